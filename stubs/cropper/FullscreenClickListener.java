// Stand-in for the image cropper's CropImage.ActivityBuilder (renamed; the cropper is not served):
// opens the crop screen (cropper.CropImageActivity) on an image, for request code 203.
package cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import imagecrop.CropSettings;

public class FullscreenClickListener {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    private final Uri source;
    public final Object settings = new CropSettings();

    public FullscreenClickListener(Uri source, int unused) {
        this.source = source;
    }

    public Intent getIntent(Context context) {
        Intent intent = new Intent(context, CropImageActivity.class);
        intent.putExtra(CropImageActivity.EXTRA_SOURCE, source);
        intent.putExtra(CropImageActivity.EXTRA_GUIDELINES, ((CropSettings) settings).overlayMode.name());
        return intent;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(getIntent(activity), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
    }
}
