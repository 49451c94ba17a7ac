/*
 * Kinds of item-list change, from edits and moves to expand and collapse.
 */
package nc.renaelcrepus.appcache;

public enum ModelEvent {

	CHANGE,
	NO_MORE_LOAD,
	FILTER,
	UNDO,
	ADD_SUB_ITEM,
	REM_SUB_ITEM,

	MOVE,
	LINK,
	UNLINK,
	SELECTION,

	MERGE,
	SPLIT,

	EXPANDED,
	COLLAPSED
}
