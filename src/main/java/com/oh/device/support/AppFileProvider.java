package com.oh.device.support;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import nc.renaelcrepus.appcache.BaseApplication;

/**
 * The app's FileProvider: hands the app's files to other apps (installers, share targets) as content:// uris.
 * Its authority is the package name plus ".fileprovider"; the paths it serves are in res/xml/app_file_paths.xml.
 */
public final class AppFileProvider extends FileProvider {

    public static String getAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

    /** A content uri for the file, readable by whoever is granted it. */
    public static Uri getUriForFile(File file) {
        Context context = BaseApplication.appContext;
        return FileProvider.getUriForFile(context, getAuthority(context), file);
    }
}
