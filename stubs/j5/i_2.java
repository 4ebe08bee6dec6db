// Stand-in for the image cropper's options (renamed, not served): d the guidelines, v_3 whether
// the crop keeps a fixed aspect ratio.
package j5;

public final class i_2 {
    public l_2 d = l_2.ON_TOUCH;
    public boolean v_3;
}
