/*
 * Keeps blocked notifications in one SQLite table and exposes query and delete on it through a
 * shared instance, so callers pass only the clauses. The table is made on the first open and
 * rebuilt whenever the version rises.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The notification organizer's own store: one table of the notifications it took out of the status bar (the app,
 * title, text and time of each), behind the blocked notifications' provider.
 */
public final class NotificationDatabase extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "notification_organizer.db";
    /**
     * Raising this makes the helper call onUpgrade on the next open, which discards every stored
     * row.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String tableName = "blocked_notifications";

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_PACKAGE_NAME = "package_name";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_TEXT = "text";
    public static final String COLUMN_POST_TIME = "post_time";
    public static final String COLUMN_CHANNEL_ID = "channel_id";

    /**
     * Built when the class is first loaded, so BaseApplication.appContext must already be set by
     * then.
     */
    public static final NotificationDatabase database = new NotificationDatabase(BaseApplication.appContext);

    public NotificationDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column but the id is NOT NULL with a default, so an insert that leaves one out
        // stores '' or 0; AUTOINCREMENT keeps ids of deleted rows from being handed out again.
        db.execSQL("CREATE TABLE " + tableName + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_PACKAGE_NAME + " TEXT NOT NULL DEFAULT '', "
                + COLUMN_TITLE + " TEXT NOT NULL DEFAULT '', "
                + COLUMN_TEXT + " TEXT NOT NULL DEFAULT '', "
                + COLUMN_POST_TIME + " INTEGER NOT NULL DEFAULT 0, "
                + COLUMN_CHANNEL_ID + " TEXT NOT NULL DEFAULT '')");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
        onCreate(db);
    }

    public final Cursor query(String[] projection, String selection, String[] selectionArgs, String groupBy,
                              String having, String orderBy, String limit) {
        // A null clause is left out, so passing null for all seven arguments returns every column
        // of every row.
        return getReadableDatabase().query(tableName, projection, selection, selectionArgs, groupBy, having, orderBy,
                limit);
    }

    public final int delete(String selection, String[] selectionArgs) {
        // A null selection deletes all rows; the result is the number of rows removed.
        return getWritableDatabase().delete(tableName, selection, selectionArgs);
    }
}
