/*
 * Finds children whose start and end positions stand in a chosen relation to the parent's start
 * and end, as reported by a ChildProvider. Both search methods load the four positions into the
 * shared SearchState and let matchesFlags test them against a bitmask, so each call overwrites
 * that state.
 */
package nc.renaelcrepus.appcache;

import android.view.View;

public class ViewSearcher {
	public final ChildProvider	provider;
	public SearchState			state;
	
	//--------------------------------------------------------------------------------------------------------------
	
	public interface ChildProvider {
		View getChildAt(int offset);
		int	 getParentStart	();
		int	 getParentEnd	();
		int	 getChildStart	(View child);
		int	 getChildEnd	(View child);
	}
	
	//--------------------------------------------------------------------------------------------------------------

	public ViewSearcher(ChildProvider provider) {
		this.provider	= provider;
		this.state		= new SearchState();
	}
	
	public View findChild(int fromIndex, int toIndex, int matchFlags, int boundsFlags) {
		View found = null;
		final int parentStart	= provider.getParentStart();
		final int parentEnd		= provider.getParentEnd ();
		
		// Walks from fromIndex toward toIndex, leaving toIndex out; equal indices search nothing
		// and return null.
		final int inc = toIndex > fromIndex ? 1 : -1;
		for (int i = fromIndex; i != toIndex; i += inc) {
			final View test	= provider.getChildAt(i);
			final int start	= provider.getChildStart(test);
			final int end	= provider.getChildEnd	(test);
			// The fields are reused: left holds the parent start, top the parent end, right the
			// child start and bottom the child end.
			state.left	= parentStart;
			state.top	= parentEnd;
			state.right	= start;
			state.bottom= end;
			if (matchFlags != 0) {
				state.flags = 0;
				state.flags |= matchFlags;
				// A match on matchFlags is returned at once, ahead of any fallback.
				if (state.matchesFlags()) {
					return test;
				}
			}
			
			// the last child matching the bounds flags is kept as fallback
			if (boundsFlags != 0) {
				state.flags = 0;
				state.flags |= boundsFlags;
				if (state.matchesFlags()) {
					found = test;
				}
			}
		}
		return found;
	}
	
	public boolean isChildMatch(View child, int flags) {
		boolean match=false;
		final int parentStart	= provider.getParentStart();
		final int parentEnd		= provider.getParentEnd ();
		final int start			= provider.getChildStart(child);
		final int end			= provider.getChildEnd	(child);
		state.left	= parentStart;
		state.top	= parentEnd;
		state.right	= start;
		state.bottom= end;
		// With no flags nothing can match, so the result is false.
		if (flags != 0) {
			state.flags = 0;
			state.flags |= flags;
			match = state.matchesFlags();
		}
		return match;
	}
	
	//--------------------------------------------------------------------------------------------------------------

	public static class SearchState {
		public SearchState() {
			flags = 0;
		}
		public int flags;
		public int top;
		public int left;
		public int bottom;
		public int right;
		
		public int compareAxis(int a, int b) {
			//////1: greater; 2: equal; 4: less than
			if (a > b) return 1;
			if (a == b) return 2;
			return 4;
		}
		
		/**
		 * Each four-bit group tests one pair: bits 0-2 child start vs parent start, 4-6 child
		 * start vs parent end, 8-10 child end vs parent start, 12-14 child end vs parent end. A
		 * group with no bits set is skipped. For example, parent 0..100 and child 10..50 pass
		 * 0x6003, since 10 > 0 fits 0x3 and 50 < 100 fits 0x6000.
		 */
		public boolean matchesFlags() {
			if ((flags & 0x7 ) != 0 && (flags & (compareAxis(right	, left) << 0)) == 0) {
				return false;
			}
			if ((flags & 0x70) != 0 && (flags & (compareAxis(right	, top) << 4)) == 0) {
				return false;
			}
			if ((flags & 0x700) != 0 && (flags & (compareAxis(bottom, left) << 8)) == 0) {
				return false;
			}
			if ((flags & 0x7000) != 0 && (flags & (compareAxis(bottom, top) << 12)) == 0) {
				return false;
			}
			return true;
		}
	}
}
