// Stand-in for androidx.fragment's FragmentManagerViewModel (package-private, renamed): the view
// model that keeps retained fragment state; only whether state is saved automatically is kept.
package androidx.fragment.app;

import androidx.lifecycle.ViewModel;

public class a1_2 extends ViewModel {
    public final boolean stateAutomaticallySaved;

    public a1_2(boolean stateAutomaticallySaved) {
        this.stateAutomaticallySaved = stateAutomaticallySaved;
    }
}
