// Stand-in for the image cropper's request builder (renamed, not served): hands the image to the
// system's crop action, whose result comes back with request code 203.
package x3;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class d_2 {
    private final Uri source;
    /** The crop options (j5.i_2). */
    public final Object c = new j5.i_2();

    public d_2(Uri source, int unused) {
        this.source = source;
    }

    public void l(Activity activity) {
        j5.i_2 options = (j5.i_2) c;
        Intent intent = new Intent("com.android.camera.action.CROP").setDataAndType(source, "image/*")
                .putExtra("crop", "true").putExtra("scale", options.v_3)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, 203);
    }
}
