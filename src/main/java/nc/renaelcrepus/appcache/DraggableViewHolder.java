package nc.renaelcrepus.appcache;

import android.view.View;

/**
 * ViewHolder of a group header: a tap expands or collapses the group, a long
 * click or the start of a drag collapses it.
 */
public abstract class DraggableViewHolder extends BaseViewHolder {


	public DraggableViewHolder(View view, ItemAdapter adapter) {
		super(view, adapter, false);
	}


	/**
	 * Handles a tap: an expanded group collapses, a group that is not
	 * selected expands.
	 */
	public void handleTap() {
		int position = getFlexiblePosition();
		if (adapter.isExpanded(position)) {
			beginDrag(position);
		} else if (!adapter.isSelected(position)) {
			adapter.expand(position);
		}
	}

	/**
	 * Collapses the group at the position and, when the item view lies at a
	 * negative coordinate, scrolls the list back to it.
	 *
	 * @param position the current adapter position
	 */
	public void beginDrag(int position) {
		adapter.collapse(position);
		if (itemView.getX() < 0 || itemView.getY() < 0) {
			adapter.getRecyclerView().scrollToPosition(position);
		}
	}

	@Override
	public void onActionStateChanged(int position, int actionState) {
		if (adapter.isExpanded(getFlexiblePosition()))
			beginDrag(position);
		super.onActionStateChanged(position, actionState);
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
