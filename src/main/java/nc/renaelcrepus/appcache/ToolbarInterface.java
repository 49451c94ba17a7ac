/*
 * Contract for a toolbar wrapper: window callback and title, progress, icon and overflow-menu
 * state, popup dismissal, recreation, and preparing a panel menu with a presenter callback.
 */
package nc.renaelcrepus.appcache;

import androidx.appcompat.view.menu.MenuPresenter;

import android.view.Menu;
import android.view.Window;

public interface ToolbarInterface {

    void setWindowCallback(Window.Callback callback);

    void setWindowTitle(CharSequence title);

    void setProgress(int progress);

    boolean hasIcon();

    boolean hasExpandedActionView();

    boolean isOverflowMenuShowing();

    boolean hideOverflowMenu();

    void dismissPopups();

    void recreate();

    boolean isTitleVisible();

    void preparePanel(Menu rootMenu, MenuPresenter.Callback cb);

}
