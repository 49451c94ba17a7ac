/*
 * Wraps a FlashButton and a shadow view inflated from common_bottom_button_layout, and switches
 * them between two looks driven by the single positive flag. The constructor inflates the layout,
 * looks up both children, stores them and calls updateButtonState. Because positive defaults to
 * false, a new layout starts in the gray, unclickable state. setPositive is how the look changes:
 * it stores the flag and reapplies the state, turning the button's shine animation on or off and
 * showing or hiding the shadow.
 */
package com.oh.app.view;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.oh.app.common.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;

public final class BottomButtonLayout extends FrameLayout {
    
    public FlashButton flashButton;
    
    public View shadowView;
    
    public boolean positive;
    
    public BottomButtonLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[] {}, new byte[] {}));
        new LinkedHashMap();
        // Attaching to this layout means the returned view is this layout itself, so the lookups
        // below search its own inflated children.
        final View view = LayoutInflater.from(context).inflate(R.layout.common_bottom_button_layout, this, true);
        View child = view.findViewById(R.id.flash_button);
        Preconditions.requireNotNullMessage(child, StringDecoder.decode(new byte[] {}, new byte[] {}));
        this.setFlashButton((FlashButton)child);
        child = view.findViewById(R.id.button_shadow_view);
        Preconditions.requireNotNullMessage(child, StringDecoder.decode(new byte[] {}, new byte[] {}));
        this.shadowView = child;
        // Needs both children already stored, since updateButtonState reads flashButton and
        // shadowView.
        this.updateButtonState();
    }
    
    public final void setFlashButton(final FlashButton flashButton) {
        Preconditions.requireNotNullParameter(flashButton, StringDecoder.decode(new byte[] {}, new byte[] {}));
        this.flashButton = flashButton;
    }
    
    public final void setPositive(final boolean positive) {
        this.positive = positive;
        // Reapplied on every call even if the flag did not change; a repeated true does not stack
        // animations because FlashButton.startAnimation returns early while already animating.
        this.updateButtonState();
    }
    
    public final FlashButton getFlashButton() {
        final FlashButton flashButton = this.flashButton;
        if (flashButton != null) {
            return flashButton;
        }
        // Reached only if flashButton is null; the constructor assigns it before its first
        // updateButtonState call.
        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[] {}, new byte[] {}));
        throw null;
    }
    
    // Enabled state shows a green flashing button with shadow; disabled state a gray, unclickable one.
    public final void updateButtonState() {
        if (this.positive) {
            this.getFlashButton().setTextColor(ContextCompat.getColor(this.getContext(), R.color.white_color));
            this.getFlashButton().setBackgroundResource(R.drawable.primary_button_green);
            this.getFlashButton().setClickable(true);
            this.getFlashButton().startAnimation();
            final View shadowView = this.shadowView;
            if (shadowView == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[] {}, new byte[] {}));
                throw null;
            }
            shadowView.setVisibility(View.VISIBLE);
        }
        else {
            this.getFlashButton().setTextColor(ContextCompat.getColor(this.getContext(), R.color.black_36_transparent));
            this.getFlashButton().setBackgroundResource(R.drawable.primary_button_gray);
            this.getFlashButton().setClickable(false);
            // Clearing the flag makes FlashButton.onDraw stop painting the shine at once; the
            // running animator is cancelled at its next repeat, when its listener sees the flag
            // cleared.
            this.getFlashButton().animating = false;
            final View shadowView2 = this.shadowView;
            if (shadowView2 != null) {
                shadowView2.setVisibility(View.GONE);
                return;
            }
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[] {}, new byte[] {}));
            throw null;
        }
    }
}
