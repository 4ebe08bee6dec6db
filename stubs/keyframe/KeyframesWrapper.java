// Stand-in for a Lottie internal (BaseKeyframeAnimation's private keyframes wrapper, renamed): the
// keyframes an animation steps through.
package keyframe;

import value.Keyframe;

public interface KeyframesWrapper {
    boolean isEmpty();

    Keyframe getSnapshot();

    boolean isScrolling(float progress);

    boolean setVisible(float progress);

    float getMinScale();

    float getMaxScale();

    void reset();
}
