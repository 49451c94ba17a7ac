package nc.renaelcrepus.appcache;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.oh.app.R;

/**
 * The call assistant's second page: which ringing calls it ends. Numbers on the black list only, those and the
 * numbers not in the contacts, or every call; kept in the call assistant's store, read by CallStateMonitor.
 */
public final class BlockStrategyFragment extends BaseFragment {
    /** Ends every ringing call. */
    public static final String KEY_BLOCK_ALL = "block_all";
    /** Also ends the calls of numbers not in the contacts. */
    public static final String KEY_UNLISTED_LOOKUP = "block_unknown";

    public RadioGroup strategyGroup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.call_assistant_fragment_block_strategy, container, false);
        strategyGroup = root.findViewById(R.id.strategy_group);
        ContentObservers prefs = BlackListStore.INSTANCE.prefs();
        if (prefs.getBoolean(KEY_BLOCK_ALL, false)) {
            strategyGroup.check(R.id.strategy_all);
        } else if (prefs.getBoolean(KEY_UNLISTED_LOOKUP, false)) {
            strategyGroup.check(R.id.strategy_unknown);
        } else {
            strategyGroup.check(R.id.strategy_black_list);
        }
        strategyGroup.setOnCheckedChangeListener((group, checkedId) -> {
            ContentObservers store = BlackListStore.INSTANCE.prefs();
            store.putBoolean(KEY_BLOCK_ALL, checkedId == R.id.strategy_all);
            store.putBoolean(KEY_UNLISTED_LOOKUP, checkedId == R.id.strategy_unknown);
        });
        return root;
    }
}
