// Stand-in for a renamed library internal (a wrapped TextView).
package text;

import android.widget.TextView;

public class TextViewWrapper {
    public final TextView textView;

    public TextViewWrapper(TextView textView) {
        this.textView = textView;
    }
}
