// Stand-in for a renamed library internal (the action menu view's listener that forwards to its toolbar).
package callbacks;

import androidx.appcompat.widget.r_2;

public class CallbackHolder implements r_2 {
    public final Object target;

    public CallbackHolder(Object target) {
        this.target = target;
    }
}
