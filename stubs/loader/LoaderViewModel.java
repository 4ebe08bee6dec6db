// Stand-in for androidx.loader's LoaderManagerImpl.LoaderViewModel (not public): the view model that
// keeps an activity's loaders; it holds none here.
package loader;

import androidx.lifecycle.ViewModel;

public class LoaderViewModel extends ViewModel {
}
