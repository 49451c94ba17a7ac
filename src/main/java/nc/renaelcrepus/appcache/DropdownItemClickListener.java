package nc.renaelcrepus.appcache;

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
        if (position < 0) {
            SpinnerOwner spinnerOwner = owner.popupWindow;
            item = !spinnerOwner.isShowing() ? null : spinnerOwner.listView.getSelectedItem();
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
            SpinnerOwner viewOwner = this.popupWindow.popupWindow;
            view = !viewOwner.isShowing() ? null : viewOwner.listView.getSelectedView();
            SpinnerOwner positionOwner = this.popupWindow.popupWindow;
            position = !positionOwner.isShowing() ? -1 : positionOwner.listView.getSelectedItemPosition();
            SpinnerOwner idOwner = this.popupWindow.popupWindow;
            id = !idOwner.isShowing() ? Long.MIN_VALUE : idOwner.listView.getSelectedItemId();
        }
        
        SpinnerOwner spinnerOwner = popupWindow.popupWindow;
        listener.onItemClick(spinnerOwner.listView, view, position, id);
        
        popupWindow.popupWindow.dismiss();
    }
    
    public final DropdownEditText popupWindow;
}
