// Stand-in for a renamed library internal (Glide's data fetchers).
package com.bumptech.glide.load.data;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

/** Opens a content Uri through the content resolver. */
public class a_2 implements e_2 {
    public final ContentResolver resolver;
    public final Uri uri;
    public final int kind;

    public a_2(ContentResolver resolver, Uri uri, int kind) {
        this.resolver = resolver;
        this.uri = uri;
        this.kind = kind;
    }

    public InputStream open() throws FileNotFoundException {
        return resolver.openInputStream(uri);
    }
}
