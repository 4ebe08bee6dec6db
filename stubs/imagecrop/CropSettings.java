// Stand-in for the image cropper's CropImageOptions (renamed; the cropper is not served): the crop
// screen's settings that the app sets.
package imagecrop;

public class CropSettings {
    public OverlayMode overlayMode = OverlayMode.ON_TOUCH;
}
