// Stand-in for an outside library's dialog fragment (the obfuscated g5.k_2) whose content view
// DialogClickListener rebuilds: only the members that class calls.
package g5;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;

public class k_2 extends DialogFragment {
    /** The layout of the dialog's content. */
    public static int y;
    /** The state the content resumes with. */
    public t_2 x;

    public View l(boolean attach) {
        return LayoutInflater.from(requireContext()).inflate(y, null, attach);
    }

    public void s(t_2 state) {
        x = state;
    }
}
