package nc.renaelcrepus.appcache;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments (the pages of the main window, the app manager, the call assistant and the special
 * clean): an AndroidX fragment.
 */
public abstract class BaseFragment extends Fragment {
}
