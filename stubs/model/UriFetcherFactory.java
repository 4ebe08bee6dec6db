// Stand-in for a renamed library internal (Glide's model loaders).
package model;

import android.net.Uri;

import com.bumptech.glide.load.data.e_2;

public interface UriFetcherFactory {
    e_2 openResource(Uri model);
}
