/*
 * Adapts search-suggestion cursors for a view and builds their query from a SearchableInfo. query
 * turns the searchable's provider authority, optional path, the user's text and a row limit into a
 * content uri and runs it through the resolver of ownerView's context. The cursor is null when
 * there is no searchable or no suggestion authority.
 */
package nc.renaelcrepus.appcache;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import androidx.cursoradapter.widget.CursorAdapter;

/**
 * A cursor adapter of search suggestions for a view: CursorFilter queries the suggestions of queryConfig's
 * provider while ownerView is shown.
 */
public abstract class CursorAdapterDelegate extends CursorAdapter implements CursorFilter.CursorFilterClient {

    public final View ownerView;
    public final SearchableInfo queryConfig;

    public CursorAdapterDelegate(Context context, View ownerView, SearchableInfo queryConfig) {
        // Starts with no cursor; true is CursorAdapter's autoRequery flag.
        super(context, null, true);
        this.ownerView = ownerView;
        this.queryConfig = queryConfig;
    }

    /** Queries the suggestion provider of searchable for query, at most limit rows (0: no limit). */
    public Cursor query(SearchableInfo searchable, String query, int limit) {
        if (searchable == null) {
            return null;
        }
        String authority = searchable.getSuggestAuthority();
        if (authority == null) {
            return null;
        }
        Uri.Builder builder = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(authority)
                .query("").fragment("");
        String contentPath = searchable.getSuggestPath();
        if (contentPath != null) {
            // Appended already encoded, so slashes in it stay path separators; the query text
            // below goes through appendPath, which encodes it.
            builder.appendEncodedPath(contentPath);
        }
        builder.appendPath(SearchManager.SUGGEST_URI_PATH_QUERY);
        String selection = searchable.getSuggestSelection();
        String[] selectionArgs = null;
        // With a selection the text is its single argument; without one it becomes the last path
        // segment. Example: no path, no selection, text "cat", limit 50 gives path
        // search_suggest_query/cat and a limit=50 parameter.
        if (selection != null) {
            selectionArgs = new String[]{query};
        } else {
            builder.appendPath(query);
        }
        if (limit > 0) {
            builder.appendQueryParameter("limit", String.valueOf(limit));
        }
        return ownerView.getContext().getContentResolver().query(builder.build(), null, selection, selectionArgs, null);
    }
}
