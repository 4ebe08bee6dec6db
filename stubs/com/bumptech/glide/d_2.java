// Stand-in for renamed library internals merged into Glide's package: Firebase Database's server
// values, and the image cropper's static helpers (pick an image, read the crop result).
package com.bumptech.glide;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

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

    /** Opens the system's image picker; its result comes back with request code 200. */
    public static void T(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, null), 200);
    }

    /** The picked image's uri from the picker's result. */
    public static Uri A(Activity activity, Intent data) {
        return data == null ? null : data.getData();
    }

    /** The cropped image's uri from the crop screen's result (request code 203). */
    public static j5.j_2 t(Intent data) {
        return new j5.j_2(data == null ? null : data.getData());
    }
}
