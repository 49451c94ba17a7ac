/*
 * Writes a five-byte file to the cache directory, gets its content uri from
 * AppFileProvider.getUriForFile, and reads it back through the content resolver: first the name
 * and size columns, then the bytes.
 */
package com.oh.device.support;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The file provider hands an app file out as a content uri at its authority, which reads back the file. */
@RunWith(RobolectricTestRunner.class)
public class AppFileProviderTest {

    @Test
    public void servesAnAppFileAtItsAuthority() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "shared.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("hello".getBytes(StandardCharsets.UTF_8));
        }
        Uri uri = AppFileProvider.getUriForFile(file);
        assertEquals("com.oh.app.fileprovider", uri.getAuthority());

        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            // The cursor has one row, and moveToFirst places it there before the columns are read.
            cursor.moveToFirst();
            assertEquals("shared.txt", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(5L, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            byte[] buffer = new byte[16];
            // in.read returns the byte count, 5, so only "hello" is decoded from the 16-byte
            // buffer.
            assertEquals("hello", new String(buffer, 0, in.read(buffer), StandardCharsets.UTF_8));
        }
    }
}
