// Stand-in for the image cropper's guideline modes (renamed, not served).
package j5;

public enum l_2 {
    OFF, ON_TOUCH, ON
}
