// Stand-in for the image cropper's request builder (renamed, not served): opens the crop screen
// stand-in (cropper.CropImageActivity) on the image, for request code 203.
package x3;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cropper.CropImageActivity;

public final class d_2 {
    private final Uri source;
    /** The crop options (j5.i_2). */
    public final Object c = new j5.i_2();

    public d_2(Uri source, int unused) {
        this.source = source;
    }

    public void l(Activity activity) {
        Intent intent = new Intent(activity, CropImageActivity.class);
        intent.putExtra(CropImageActivity.EXTRA_SOURCE, source);
        intent.putExtra(CropImageActivity.EXTRA_GUIDELINES, ((j5.i_2) c).d.name());
        activity.startActivityForResult(intent, 203);
    }
}
