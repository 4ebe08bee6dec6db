// Stand-in for a renamed library internal (merged into Glide's package: Firebase Database's
// server values).
package com.bumptech.glide;

import java.util.HashMap;

import app.repo.ValueProvider;
import snapshot.Node;

public final class d_2 {
    /** The values the server fills in: the current time. */
    public static HashMap s(Object clock) {
        HashMap values = new HashMap();
        values.put("timestamp", Long.valueOf(System.currentTimeMillis()));
        return values;
    }

    /** The node with server placeholders resolved; this stand-in's nodes carry none, so it is the node itself. */
    public static Node P(Node node, ValueProvider existing, HashMap serverValues) {
        return node;
    }
}
