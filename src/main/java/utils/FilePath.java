/*
 * Copies live in the cache folder, so the system may delete them when storage runs low. A later
 * pick with the same display name overwrites the earlier copy.
 */
package utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked file's Uri into a path the screens can open as a java.io.File.
 */
public class FilePath {

    private FilePath() {
    }

    /**
     * A file Uri gives its own path. A content Uri (gallery, documents, downloads) is copied into
     * the app's cache folder "picked" under its display name, and the copy's path is returned, so
     * later steps (size check, in-place compression, upload) work on the app's own file and never
     * on the user's original. Returns null when the Uri cannot be read.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri's path is returned as is; whether that file exists is left to the caller.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        File folder = new File(context.getCacheDir(), "picked");
        // An existing folder is reused; if it is absent and cannot be made, the result is null.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return null;
        }
        File target = new File(folder, displayName(context, uri));
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            try {
                // FileOutputStream truncates an existing file of the same name, so the copy never
                // keeps bytes of an earlier one.
                OutputStream out = new FileOutputStream(target);
                try {
                    // Copies in 8 KB chunks until read returns -1. The nested finally blocks close
                    // the output and then the input even when a write fails.
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
        return target.getAbsolutePath();
    }

    /** The name the provider gives the file, else the last path segment of the Uri. */
    private static String displayName(Context context, Uri uri) {
        String name = null;
        // A provider may return null or an empty cursor; both fall through to the Uri's last
        // segment.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    name = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        if (name == null || name.isEmpty()) {
            name = uri.getLastPathSegment();
        }
        if (name == null || name.isEmpty()) {
            name = "picked_file";
        }
        // Keep only the file name part, never a path.
        return new File(name.replace('\\', '/')).getName();
    }
}
