package nc.renaelcrepus.appcache;

import android.view.View;

import androidx.appcompat.app.AlertController;
import androidx.core.widget.NestedScrollView;

public class DividerScrollListener implements NestedScrollView.OnScrollChangeListener {

    public final View topView;
    public final View bottomView;

    public DividerScrollListener(AlertController alertController, View topView, View bottomView) {
        this.topView = topView;
        this.bottomView = bottomView;
    }
}
