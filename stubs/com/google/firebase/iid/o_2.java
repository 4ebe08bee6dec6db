// Stand-in for a renamed library internal (Firebase instance id); a plain stand-in.
package com.google.firebase.iid;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/** Keeps the intents handed to it, in order. */
public class o_2 {
    public final List<Intent> intents = new ArrayList<>();

    public void zzd(Intent intent) {
        intents.add(intent);
    }

    public static void zza(o_2 receiver, Intent intent) {
        receiver.zzd(intent);
    }
}
