/*
 * Backs a CursorAdapter with a single layout. The constructor stores the layout id and gets the
 * system LayoutInflater, and newView inflates that layout for each new row, leaving subclasses to
 * bind cursor data.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.database.Cursor;

import androidx.cursoradapter.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LayoutInflaterCursorAdapter extends CursorAdapter {
    public int layoutResource;
    public int layoutRes;
    public LayoutInflater inflater;

    @Deprecated
    public LayoutInflaterCursorAdapter(Context context, int layout, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        this.layoutResource = layout;
        this.layoutRes = layout;
        this.inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Passing parent with attachToRoot false gives the row its layout parameters but leaves
        // attaching it to the list.
        return inflater.inflate(layoutRes, parent, false);
    }
}
