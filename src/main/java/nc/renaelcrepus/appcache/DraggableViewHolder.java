package nc.renaelcrepus.appcache;

import android.view.View;

/**
 * ViewHolder that toggles selection on tap and starts a drag on long click
 * or move of an expanded item.
 */
public abstract class DraggableViewHolder extends BaseViewHolder {


	public DraggableViewHolder(View view, FlexibleAppAdapter adapter) {
		super(view, adapter, false);
	}


	/**
	 * Handles a tap: an expanded item starts a drag, an item that is not
	 * selected gets its selection toggled.
	 */
	public void handleTap() {
		int position = getFlexiblePosition();
		if (adapter.isExpanded(position)) {
			beginDrag(position);
		} else if (!adapter.isSelected(position)) {
			adapter.toggleSelection(position, false, false, false);
		}
	}

	/**
	 * Clears the selection at the position and, when the item view lies at a
	 * negative coordinate, notifies the long click listener.
	 *
	 * @param position the current adapter position
	 */
	public void beginDrag(int position) {
		adapter.setSelected(position, false);
		if (itemView.getX() < 0 || itemView.getY() < 0) {
			adapter.itemLongClickListener.onItemLongClick(position);
		}
	}

	@Override
	public void onMove(int fromPosition, int toPosition) {
		if (adapter.isExpanded(getFlexiblePosition()))
			beginDrag(fromPosition);
		super.onMove(fromPosition, toPosition);
	}

	@Override
	public void onClick(View view) {
		if (adapter.isSelectable(getFlexiblePosition()))
			handleTap();
		super.onClick(view);
	}

	@Override
	public boolean onLongClick(View view) {
		int position = getFlexiblePosition();
		if (adapter.isSelectable(position)) {
			beginDrag(position);
		}
		return super.onLongClick(view);
	}
}
