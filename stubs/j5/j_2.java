// Stand-in for the image cropper's activity result (renamed, not served): b is the cropped image.
package j5;

import android.net.Uri;

public final class j_2 {
    public final Uri b;

    public j_2(Uri b) {
        this.b = b;
    }
}
