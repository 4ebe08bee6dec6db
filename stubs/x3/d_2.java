// Stand-in for the image cropper's request builder (renamed, not served): hands the image to the
// crop screen of cropper.FullscreenClickListener (the system's crop action), for request code 203.
package x3;

import android.app.Activity;
import android.net.Uri;

import cropper.FullscreenClickListener;
import imagecrop.CropSettings;
import imagecrop.OverlayMode;

public final class d_2 {
    private final Uri source;
    /** The crop options (j5.i_2). */
    public final Object c = new j5.i_2();

    public d_2(Uri source, int unused) {
        this.source = source;
    }

    public void l(Activity activity) {
        FullscreenClickListener crop = new FullscreenClickListener(source, 0);
        ((CropSettings) crop.settings).overlayMode = OverlayMode.valueOf(((j5.i_2) c).d.name());
        crop.start(activity);
    }
}
