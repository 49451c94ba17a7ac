/*
 * Shows a header with a formatted file size, a temperature with a centigrade unit, or only a
 * description. The constructor inflates the layout, binds the labels and the container, and keeps
 * the description label's original layout params. Each setter stores its value and calls refresh,
 * which picks the mode from size first, then degree. When neither value is non-negative, the
 * number and unit labels are removed and the description is placed beside the check mark view.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Header view of the done page, showing a size or a degree together with a description.
 *
 */
public final class SizeHeaderView extends RelativeLayout {

    /**
     * Byte count to display. Any non-negative value wins over degree in refresh, and a negative
     * value means no size. It starts at -1.
     */
    public long size;

    /**
     * Temperature shown with the centigrade unit, used only while size is negative. A negative
     * value means no degree.
     */
    public int degree;

    /**
     * Text put into the description label on every refresh. setDesc rejects null, so it stays
     * non-null.
     */
    public String desc;

    public ConstraintLayout constraintLayout;

    public TextView sizeLabel;

    public TextView unitLabel;

    public TextView descLabel;

    /**
     * The description label's params as inflated, kept once so refresh can restore them after
     * description-only mode has replaced them with its own.
     */
    public ConstraintLayout.LayoutParams layoutParams;

    /**
     * Constructor.
     *
     * @param context Context.
     */
    public SizeHeaderView(Context context) {
        super(context);
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap<>();
        // Both start at -1, so a refresh before any setter lands in description-only mode with the
        // 24sp text size.
        this.size = -1;
        this.degree = -1;
        this.desc = "";

        // With attachToRoot true, the returned root is this view itself, so the lookups below
        // search its newly added children.
        View root = LayoutInflater.from(context).inflate(R.layout.done_page_size_header, this, true);
        View constraintView = root.findViewById(R.id.constraint_layout);
        // Each lookup must succeed before its cast, so a layout missing one of these ids fails
        // here rather than later in refresh.
        Preconditions.requireNotNullMessage(constraintView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.constraintLayout = (ConstraintLayout) constraintView;
        View sizeView = root.findViewById(R.id.size_label);
        Preconditions.requireNotNullMessage(sizeView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.sizeLabel = (TextView) sizeView;
        View unitView = root.findViewById(R.id.unit_label);
        Preconditions.requireNotNullMessage(unitView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.unitLabel = (TextView) unitView;
        View descView = root.findViewById(R.id.desc_label);
        Preconditions.requireNotNullMessage(descView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView descText = (TextView) descView;
        this.descLabel = descText;
        // Read before any refresh can swap the params, so these are the layout's own constraints
        // for the description.
        ViewGroup.LayoutParams layoutParams = descText.getLayoutParams();
        if (layoutParams != null) {
            // The cast assumes the description label's parent is a ConstraintLayout; any other
            // parent gives a ClassCastException.
            this.layoutParams = (ConstraintLayout.LayoutParams) layoutParams;
            TextView sizeText = this.sizeLabel;
            if (sizeText != null) {
                // The labels start empty and the constructor does not call refresh, so nothing
                // shows until a setter or an explicit refresh runs.
                sizeText.setText("");
                TextView unitText = this.unitLabel;
                if (unitText != null) {
                    unitText.setText("");
                    TextView descTextView = this.descLabel;
                    if (descTextView != null) {
                        descTextView.setText("");
                        return;
                    } else {
                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Get the current size.
     *
     * @return size.
     */
    public final long getSize() {
        return this.size;
    }

    /**
     * Set the size.
     *
     * @param size Size.
     */
    public final void setSize(long size) {
        // Every setter redraws at once. Setting size and then degree redraws twice, and size still
        // takes precedence if it is non-negative.
        this.size = size;
        refresh();
    }

    /**
     * Get the current degree.
     *
     * @return Degree.
     */
    public final int getDegree() {
        return this.degree;
    }

    /**
     * Set the degree.
     *
     * @param degree Degree.
     */
    public final void setDegree(int degree) {
        // A degree only shows while size is negative, so setting one has no visible effect over a
        // non-negative size.
        this.degree = degree;
        refresh();
    }

    /**
     * Get the current desc.
     *
     * @return Desc.
     */
    public final String getDesc() {
        return this.desc;
    }

    /**
     * Set the desc.
     *
     * @param desc Desc.
     */
    public final void setDesc(String desc) {
        // The null check runs before the field is written, so a rejected call leaves the old
        // description in place.
        Preconditions.requireNotNullParameter(desc, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.desc = desc;
        refresh();
    }

    /**
     * Refresh the displaying header.
     */
    public final void refresh() {
        int densityReady;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // The mode is chosen in this order: a non-negative size, then a non-negative degree, then
        // description only.
        int currentDegree = this.degree;
        // Zero counts as a size, so size 0 shows a formatted zero rather than falling through to
        // degree.
        if (this.size >= 0) {
            TextView sizeText = this.sizeLabel;
            if (sizeText != null) {
                sizeText.setVisibility(View.VISIBLE);
                TextView unitText = this.unitLabel;
                if (unitText != null) {
                    unitText.setVisibility(View.VISIBLE);
                    TextView descText = this.descLabel;
                    if (descText != null) {
                        ConstraintLayout.LayoutParams savedParams = this.layoutParams;
                        if (savedParams != null) {
                            // Puts back the inflated params in case an earlier description-only
                            // refresh re-anchored the description next to the check mark.
                            descText.setLayoutParams(savedParams);
                            // The formatted size is split on spaces. A result of the form "12 MB"
                            // gives two parts: the number for the size label and the unit for the
                            // unit label.
                            List<String> parts = StringUtils.split(FileSizeFormatter.INSTANCE.format(this.size, true), new String[]{" "}, false, 0, 6);
                            // Any other part count, such as text with no space or with several
                            // spaces, takes the else branch, which writes fixed strings to both
                            // labels.
                            if (parts.size() == 2) {
                                TextView sizeText2 = this.sizeLabel;
                                if (sizeText2 != null) {
                                    sizeText2.setText(parts.get(0));
                                    TextView unitText2 = this.unitLabel;
                                    if (unitText2 != null) {
                                        unitText2.setText(parts.get(1));
                                    } else {
                                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        throw null;
                                    }
                                } else {
                                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    throw null;
                                }
                            } else {
                                TextView sizeText2 = this.sizeLabel;
                                if (sizeText2 != null) {
                                    sizeText2.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    TextView unitText2 = this.unitLabel;
                                    if (unitText2 != null) {
                                        unitText2.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    } else {
                                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        throw null;
                                    }
                                } else {
                                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    throw null;
                                }
                            }
                        } else {
                            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                    } else {
                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else if (currentDegree >= 0) {
            TextView sizeText = this.sizeLabel;
            if (sizeText != null) {
                sizeText.setVisibility(View.VISIBLE);
                TextView unitText = this.unitLabel;
                if (unitText != null) {
                    unitText.setVisibility(View.VISIBLE);
                    TextView descText = this.descLabel;
                    if (descText != null) {
                        ConstraintLayout.LayoutParams savedParams = this.layoutParams;
                        if (savedParams != null) {
                            // Restores the original description constraints, as in the size
                            // branch, so switching from description-only mode back to a number
                            // works.
                            descText.setLayoutParams(savedParams);
                            TextView sizeText2 = this.sizeLabel;
                            if (sizeText2 != null) {
                                // String.valueOf gives the bare integer with no grouping or unit;
                                // the unit goes only in its own label.
                                sizeText2.setText(String.valueOf(this.degree));
                                TextView unitText2 = this.unitLabel;
                                if (unitText2 != null) {
                                    unitText2.setText(getContext().getString(R.string.centigrade_unit));
                                } else {
                                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    throw null;
                                }
                            } else {
                                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            }
                        } else {
                            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                    } else {
                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            // Both size and degree are negative, so only the description is shown.
            TextView sizeText = this.sizeLabel;
            if (sizeText != null) {
                // GONE rather than INVISIBLE, so the hidden labels take no space and do not hold
                // the description in place.
                sizeText.setVisibility(View.GONE);
                TextView unitText = this.unitLabel;
                if (unitText != null) {
                    unitText.setVisibility(View.GONE);
                    // -2 is WRAP_CONTENT for both dimensions. The new params replace the saved
                    // ones and center the description vertically on the check mark view, just
                    // after its end.
                    ConstraintLayout.LayoutParams newParams = new ConstraintLayout.LayoutParams(-2, -2);
                    newParams.topToTop = R.id.check_mark_view;
                    newParams.bottomToBottom = R.id.check_mark_view;
                    newParams.startToEnd = R.id.check_mark_view;
                    // The cached density is -1 until it has been read once
                    if (DensityUtils.density == -1.0f) {
                        densityReady = 0;
                    } else {
                        densityReady = 1;
                    }
                    // Reads the system display density once and caches it in the shared static, so
                    // later refreshes reuse it.
                    if (densityReady == 0) {
                        DensityUtils.density = Resources.getSystem().getDisplayMetrics().density;
                    }
                    // 10dp converted to pixels and truncated; for example, density 2.75 gives
                    // 27.5, stored as 27.
                    newParams.leftMargin = (int) (DensityUtils.density * 10.0f);
                    TextView descText = this.descLabel;
                    if (descText == null) {
                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    } else {
                        // The saved layoutParams field is left untouched here, so the size and
                        // degree branches can still restore the original constraints.
                        descText.setLayoutParams(newParams);
                    }
                } else {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
        // Only the exact pair -1 and -1 gets 24sp. Other negatives such as -5 also take the
        // hidden-label branch above but still get 16sp here.
        if (this.size == -1 && this.degree == -1) {
            TextView descText = this.descLabel;
            if (descText != null) {
                descText.setTextSize(24.0f);
                TextView descText2 = this.descLabel;
                if (descText2 != null) {
                    // The description is written last in every mode, after the number and unit
                    // labels have been arranged.
                    descText2.setText(this.desc);
                    return;
                } else {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            TextView descText = this.descLabel;
            if (descText != null) {
                // A number is showing above the description here, so the smaller 16sp size
                // applies.
                descText.setTextSize(16.0f);
                TextView descText2 = this.descLabel;
                if (descText2 != null) {
                    descText2.setText(this.desc);
                    return;
                } else {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
    }
}
