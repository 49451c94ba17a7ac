/*
 * Runs cursor-backed filtering for a client adapter. performFiltering runs on the filter's worker
 * thread and asks the client for a cursor that matches the constraint. publishResults then hands
 * any new cursor to the client so it replaces the one being shown. The client must be both a
 * CursorAdapterDelegate and a CursorAdapter, because the methods cast it to each of those types.
 */
package nc.renaelcrepus.appcache;

import android.database.Cursor;

import androidx.cursoradapter.widget.CursorAdapter;
import android.widget.Filter;

public class CursorFilter extends Filter {

    /**
     * Set by the constructor; a null client makes performFiltering throw NullPointerException
     * before any query is tried.
     */
    public CursorFilterClient client;

    public interface CursorFilterClient {
    }

    public CursorFilter(CursorFilterClient client) {
        this.client = client;
    }

    @Override
    public CharSequence convertResultToString(Object obj) {
        // Turns a chosen result row into text by passing it to the client's convertToString.
        CursorFilterClient cursorFilterClient = this.client;
        Cursor cursor = (Cursor) obj;
        return ((CursorAdapterDelegate) cursorFilterClient).convertToString(cursor);
    }

    @Override
    public Filter.FilterResults performFiltering(CharSequence charSequence) {
        CursorAdapterDelegate delegate = (CursorAdapterDelegate) this.client;
        if (delegate == null) {
            throw null;
        }
        // A null constraint becomes an empty string, so toString is never called on null.
        String constraint = charSequence == null ? "" : charSequence.toString();
        Cursor cursor;
        // Query only while the owning view is shown; failed queries yield no results
        if (delegate.ownerView.getVisibility() == 0 && delegate.ownerView.getWindowVisibility() == 0) {
            try {
                // getCount is called right after the query so that any RuntimeException the cursor
                // throws while counting is caught here.
                cursor = delegate.query(delegate.queryConfig, constraint, 50);
                if (cursor != null) {
                    cursor.getCount();
                }
            } catch (RuntimeException e) {
                cursor = null;
            }
        } else {
            cursor = null;
        }
        Filter.FilterResults filterResults = new Filter.FilterResults();
        // Count and values stay in step: with no cursor, zero results are published with null
        // values.
        if (cursor != null) {
            filterResults.count = cursor.getCount();
            filterResults.values = cursor;
        } else {
            filterResults.count = 0;
            filterResults.values = null;
        }
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        // The new cursor is swapped in only when one was produced and it differs from the
        // adapter's current cursor; a null result leaves the old cursor shown.
        CursorFilterClient cursorFilterClient = this.client;
        Cursor cursor = ((CursorAdapter) cursorFilterClient).getCursor();
        Object obj = filterResults.values;
        if ((obj == null || obj == cursor) ? false : true) {
            Cursor newCursor = (Cursor) obj;
            ((CursorAdapterDelegate) cursorFilterClient).changeCursor(newCursor);
        }
    }
}
