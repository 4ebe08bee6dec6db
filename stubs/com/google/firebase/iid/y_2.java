// Stand-in for a renamed library internal (Firebase instance id); a plain stand-in.
package com.google.firebase.iid;

import android.os.Bundle;

import java.io.IOException;

public class y_2 {
    /** Sends a request bundle and answers with the reply. */
    public interface Channel {
        Object d(Bundle request) throws IOException;
    }

    public final Channel c;

    public y_2(Channel c) {
        this.c = c;
    }
}
