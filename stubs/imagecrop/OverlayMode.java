// Stand-in for the image cropper's CropImageView.Guidelines (renamed; the cropper is not served):
// when the crop grid lines show.
package imagecrop;

public enum OverlayMode {
    OFF, ON_TOUCH, ON
}
