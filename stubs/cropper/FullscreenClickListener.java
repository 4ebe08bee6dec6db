// Stand-in for the image cropper's CropImage.ActivityBuilder (renamed; the cropper is not served):
// hands the image to the system's crop action, whose result (the cropped image as the result's
// data) comes back with request code 203.
package cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import imagecrop.CropSettings;

public class FullscreenClickListener {
    private final Uri source;
    public final Object settings = new CropSettings();

    public FullscreenClickListener(Uri source, int unused) {
        this.source = source;
    }

    public Intent getIntent(Context context) {
        return new Intent("com.android.camera.action.CROP").setDataAndType(source, "image/*")
                .putExtra("crop", "true")
                .putExtra("guidelines", ((CropSettings) settings).overlayMode.name())
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    public void start(Activity activity) {
        activity.startActivityForResult(getIntent(activity), 203);
    }
}
