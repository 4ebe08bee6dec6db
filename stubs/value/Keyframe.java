// Stand-in for Lottie's Keyframe (renamed): a value at a frame.
package value;

public class Keyframe {
    public final Object value;
    public final float frame;

    public Keyframe(Object value, float frame) {
        this.value = value;
        this.frame = frame;
    }
}
