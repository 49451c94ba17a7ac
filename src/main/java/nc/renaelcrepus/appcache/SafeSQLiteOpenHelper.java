/*
 * SQLiteOpenHelper base that, when DebugCheck reports a debuggable build, refuses to open the
 * database from the main thread. It also checks that the opened database is non-null before
 * returning it. Subclasses must pass a non-null context and name.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;

public abstract class SafeSQLiteOpenHelper extends SQLiteOpenHelper {
    public SafeSQLiteOpenHelper(Context context, String str, SQLiteDatabase.CursorFactory cursorFactory, int i, DatabaseErrorHandler databaseErrorHandler, int i2) {
        // The cursor factory and error handler arguments are not passed on: the parent receives
        // null for both, so its defaults apply.
        super(context, str, null, i, null);
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if ((i2 & 0x10) != 0) {
        }
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        // Reject database access from the main thread when the check is enabled
        if (DebugCheck.isDebuggable() && Preconditions.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The thread check runs before super, so a main-thread call fails before any database is
        // opened.
        SQLiteDatabase readableDatabase = super.getReadableDatabase();
        Preconditions.requireNotNullMessage(readableDatabase, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return readableDatabase;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        // Applies the same debuggable-build, main-thread rule as getReadableDatabase.
        if (DebugCheck.isDebuggable() && Preconditions.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        SQLiteDatabase writableDatabase = super.getWritableDatabase();
        Preconditions.requireNotNullMessage(writableDatabase, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return writableDatabase;
    }
}
