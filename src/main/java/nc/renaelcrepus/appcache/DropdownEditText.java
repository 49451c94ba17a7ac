/*
 * Turns an autocomplete text field into a Material-themed dropdown that usually sits inside a
 * TextInputLayout. The constructor applies a theme overlay and removes typing when the XML input
 * type is 0. It also builds a modal ListPopupWindow anchored to the field; that popup shares the
 * field's adapter, and setAdapter keeps the two in sync. showDropDown opens that popup instead of
 * the built-in one when touch exploration is on and the input type is 0. findTextInputLayout finds
 * the enclosing layout, which getHint and onMeasure use to borrow its hint and to size the field.
 */
package nc.renaelcrepus.appcache;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.ListPopupWindow;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Filterable;
import android.widget.ListAdapter;

import com.google.android.material.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Locale;

public class DropdownEditText extends AppCompatAutoCompleteTextView {

  /**
   * Reused output buffer for the popup background's padding in onMeasure, so measuring allocates
   * no new Rect.
   */
  public final Rect dropDownPadding = new Rect();
  /**
   * May be null if the service lookup returns null; showDropDown checks before using it.
   */
  public final AccessibilityManager accessibilityManager;
  /**
   * Shown only on the touch-exploration path in showDropDown; other cases use the superclass
   * dropdown.
   */
  public final ListPopupWindow popupWindow;

  public DropdownEditText(Context context, AttributeSet attributeSet) {
    // The context is wrapped before super, so getContext() in the lines below already returns the
    // overlay-themed context.
    super(MaterialThemeOverlay.wrap(context, attributeSet, R.attr.autoCompleteTextViewStyle, 0),
        attributeSet,
        R.attr.autoCompleteTextViewStyle);
    Context themedContext = getContext();
    TypedArray obtainStyledAttributes =
        ThemeEnforcement.obtainStyledAttributes(themedContext,
            attributeSet,
            R.styleable.MaterialAutoCompleteTextView,
            R.attr.autoCompleteTextViewStyle,
            R.style.Widget_AppCompat_AutoCompleteTextView);
    // Typing is removed only when inputType is set explicitly to 0, which leaves a selection-only
    // field; if the attribute is absent, the key listener stays.
    if (obtainStyledAttributes.hasValue(
        R.styleable.MaterialAutoCompleteTextView_android_inputType) && obtainStyledAttributes.getInt(
        R.styleable.MaterialAutoCompleteTextView_android_inputType,
        0) == 0) {
      setKeyListener(null);
    }
    this.accessibilityManager =
        (AccessibilityManager) themedContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
    this.popupWindow = new ListPopupWindow(themedContext, null, androidx.appcompat.R.attr.listPopupWindowStyle,
        0);
    this.popupWindow.setModal(true);
    this.popupWindow.setAnchorView(this);
    // 2 is ListPopupWindow.INPUT_METHOD_NOT_NEEDED, so the popup does not make room for the soft
    // keyboard.
    this.popupWindow.setInputMethodMode(2);
    // This is whatever adapter the superclass holds during construction; setAdapter below replaces
    // it later.
    this.popupWindow.setAdapter(getAdapter());
    this.popupWindow.setOnItemClickListener(new DropdownItemClickListener(this));
    // Recycled only after every attribute read; the TypedArray must not be touched afterwards.
    obtainStyledAttributes.recycle();
  }

  /**
   * Passing false as the filter flag replaces the text without starting a new filter pass on the
   * adapter.
   */
  public static void applySelection(DropdownEditText view, Object item) {
    view.setText(view.convertSelectionToString(item), false);
  }

  /**
   * Returns the enclosing layout's hint while that layout shows it, and otherwise the field's own
   * hint.
   */
  @Override
  public CharSequence getHint() {
    TextInputLayout findTextInputLayout = findTextInputLayout();
    return (findTextInputLayout == null
        || !findTextInputLayout.isProvidingHint()) ? super.getHint()
        : findTextInputLayout.getHint();
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    TextInputLayout findTextInputLayout = findTextInputLayout();
    if (findTextInputLayout != null
        && findTextInputLayout.isProvidingHint()
        && super.getHint()
        == null
        && Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).equals("")) {
      setHint("");
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Integer.MIN_VALUE is MeasureSpec.AT_MOST; in EXACTLY or UNSPECIFIED mode the superclass
    // measurement stands unchanged.
    if (MeasureSpec.getMode(widthMeasureSpec) == Integer.MIN_VALUE) {
      int measuredWidth = getMeasuredWidth();
      // Tracks the current item view type while measuring, then holds the content width.
      int contentWidth = 0;
      ListAdapter adapter = getAdapter();
      TextInputLayout findTextInputLayout = findTextInputLayout();
      if (adapter != null && findTextInputLayout != null) {
        // Mode 0 is UNSPECIFIED, so each item reports its natural size and is not clipped to the
        // field.
        int makeMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), 0);
        int makeMeasureSpec2 = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), 0);
        // The window holds at most 15 items and ends 15 past the selection. For example, with
        // selection 20 and 100 items, items 20 to 34 are measured. With the popup closed and 8
        // items, max(0, -1) + 15 gives 15, capped to 8, so items 0 to 7 are measured.
        int max =
            Math.max(0, !this.popupWindow.isShowing() ? -1 : this.popupWindow.getSelectedItemPosition())
                + 15;
        int min = Math.min(adapter.getCount(), max);
        int max2 = Math.max(0, min + -15);
        View view = null;
        int maxItemWidth = 0;
        while (max2 < min) {
          int itemViewType = adapter.getItemViewType(max2);
          // Dropping the view when the type changes stops getView from receiving a convertView of
          // another type.
          if (itemViewType != contentWidth) {
            view = null;
            contentWidth = itemViewType;
          }
          view = adapter.getView(max2, view, findTextInputLayout);
          // measure needs layout params; views returned without any get WRAP_CONTENT in both
          // directions.
          if (view.getLayoutParams() == null) {
                view.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
          }
          view.measure(makeMeasureSpec, makeMeasureSpec2);
          maxItemWidth = Math.max(maxItemWidth, view.getMeasuredWidth());
          max2++;
        }
        Drawable background = this.popupWindow.getBackground();
        if (background != null) {
          // Adds the background's left and right padding so the items fit inside the drawable's
          // insets.
          background.getPadding(this.dropDownPadding);
          Rect rect = this.dropDownPadding;
          maxItemWidth = maxItemWidth + rect.left + rect.right;
        }
        // The width of the layout's end icon is added on top of the widest item.
        contentWidth = findTextInputLayout.findViewById(R.id.text_input_end_icon).getMeasuredWidth() + maxItemWidth;
      }
      // The result is at least the superclass width, widened to the content, and capped at the
      // spec size. With 200, 260 and 300, the width is 260; with a content width of 400, it is
      // 300. With no adapter or layout, the content width stays 0.
      setMeasuredDimension(Math.min(Math.max(measuredWidth, contentWidth), MeasureSpec.getSize(widthMeasureSpec)),
          getMeasuredHeight());
    }
  }

  /**
   * Walks up the parent chain and returns the nearest TextInputLayout, or null if none is found;
   * the search runs again on every call.
   */
  public final TextInputLayout findTextInputLayout() {
    for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
      if (parent instanceof TextInputLayout) {
        return (TextInputLayout) parent;
      }
    }
    return null;
  }

  @Override
  public <T extends ListAdapter & Filterable> void setAdapter(T adapter) {
    super.setAdapter(adapter);
    // Passes the adapter through getAdapter() so the popup and the superclass always show the same
    // adapter.
    this.popupWindow.setAdapter(getAdapter());
  }

  @Override
  public void showDropDown() {
    // When the input type is not 0, or touch exploration is off, the superclass dropdown is used.
    if (getInputType() == 0) {
      AccessibilityManager accessibilityManager2 = this.accessibilityManager;
      if (accessibilityManager2 != null && accessibilityManager2.isTouchExplorationEnabled()) {
        this.popupWindow.show();
        return;
      }
    }
    super.showDropDown();
  }
}
