/*
 * Selection listener that restores list-selection visibility in its owner's dropdown popup when an
 * item is chosen.
 */
package nc.renaelcrepus.appcache;

import android.view.View;
import android.widget.AdapterView;

public class ListSelectionListener implements AdapterView.OnItemSelectedListener {
    public final SpinnerOwner owner;

    public ListSelectionListener(SpinnerOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // -1 is AdapterView's invalid position. The popup is touched only for a real selection and
        // only if the owner currently has one; clearing the selection does nothing.
        if (position != -1) {
            DropdownPopup dropdownPopup = this.owner.dropdownPopup;
            if (dropdownPopup != null) {
                dropdownPopup.setListSelectionHidden(false);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
