/*
 * Answers every content-provider request with an empty result. Queries, type lookups and inserts
 * return null, deletes and updates report zero affected rows, and call hands back a new empty
 * Bundle. Each entry point first passes its Uri, or the method name for call, to
 * Preconditions.requireNotNullParameter. Nothing is read or stored, so the provider keeps no state
 * and the order of calls does not matter.
 */
package com.oh.app.userpresent;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;

public final class UserPresentProvider extends ContentProvider {
    
    static {
        // Runs once when the class is loaded; the decoded value is not kept.
        StringDecoder.decode(new byte[] {}, new byte[] {});
    }
    
    @Override
    public boolean onCreate() {
        
        // Returning true tells the system the provider loaded; there is nothing to set up.
        return true;
    }
    
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Preconditions.requireNotNullParameter(uri, StringDecoder.decode(new byte[] {}, new byte[] {}));
        
        return null;
    }
    
    @Override
    public String getType(Uri uri) {
        Preconditions.requireNotNullParameter(uri, StringDecoder.decode(new byte[] {}, new byte[] {}));
        
        return null;
    }
    
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Preconditions.requireNotNullParameter(uri, StringDecoder.decode(new byte[] {}, new byte[] {}));
        
        return null;
    }
    
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Preconditions.requireNotNullParameter(uri, StringDecoder.decode(new byte[] {}, new byte[] {}));
        
        // Zero rows are reported as deleted because nothing is stored; update below does the same.
        return 0;
    }
    
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Preconditions.requireNotNullParameter(uri, StringDecoder.decode(new byte[] {}, new byte[] {}));
        
        return 0;
    }
    
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Preconditions.requireNotNullParameter(method, StringDecoder.decode(new byte[] {}, new byte[] {}));
        
        // A fresh empty Bundle is returned on each call, so callers get a non-null result.
        return new Bundle();
    }

    
}
