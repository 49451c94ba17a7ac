/*
 * Handles a click in a DropdownEditText's popup list. It resolves the chosen item, applies it to
 * the field through DropdownEditText.applySelection, forwards the click to the field's own
 * item-click listener when one is set, and then dismisses the popup.
 */
package nc.renaelcrepus.appcache;

import androidx.appcompat.widget.ListPopupWindow;

import android.view.View;
import android.widget.AdapterView;

public class DropdownItemClickListener implements AdapterView.OnItemClickListener {
    public DropdownItemClickListener(DropdownEditText editText) {
        this.popupWindow = editText;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DropdownEditText owner = this.popupWindow;
        Object item;
        // A negative position means no row was clicked, so the item comes from the popup's current
        // selection, or is null when the popup is hidden.
        if (position < 0) {
            ListPopupWindow spinnerOwner = owner.popupWindow;
            item = !spinnerOwner.isShowing() ? null : spinnerOwner.getSelectedItem();
        } else {
            item = owner.getAdapter().getItem(position);
        }

        DropdownEditText.applySelection(this.popupWindow, item);
        AdapterView.OnItemClickListener listener = this.popupWindow.getOnItemClickListener();
        if (listener == null) {
            
            popupWindow.popupWindow.dismiss();
            return;
        }
        
        // 没有有效的点击项时，使用弹窗列表当前选中的项
        if (view == null || position < 0) {
            // The fallbacks -1 and Long.MIN_VALUE mean no selection while the popup is hidden.
            // They are read before the dismiss below, which would make isShowing false.
            ListPopupWindow viewOwner = this.popupWindow.popupWindow;
            view = !viewOwner.isShowing() ? null : viewOwner.getSelectedView();
            ListPopupWindow positionOwner = this.popupWindow.popupWindow;
            position = !positionOwner.isShowing() ? -1 : positionOwner.getSelectedItemPosition();
            ListPopupWindow idOwner = this.popupWindow.popupWindow;
            id = !idOwner.isShowing() ? Long.MIN_VALUE : idOwner.getSelectedItemId();
        }
        
        ListPopupWindow spinnerOwner = popupWindow.popupWindow;
        listener.onItemClick(spinnerOwner.getListView(), view, position, id);
        
        popupWindow.popupWindow.dismiss();
    }
    
    public final DropdownEditText popupWindow;
}
