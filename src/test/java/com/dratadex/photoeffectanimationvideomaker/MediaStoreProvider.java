package com.dratadex.photoeffectanimationvideomaker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store for tests and the run: registered under the "media" authority, it
 * answers the app's MediaStore queries with the files added here. A row names the file's path
 * and its folder; every other column the app asks for is given from them.
 */
public class MediaStoreProvider extends ContentProvider {

    private static final List<String[]> rows = new ArrayList<>();
    private static final List<Cursor> cursors = new ArrayList<>();

    /** Registers the provider and empties it. */
    public static void install() {
        rows.clear();
        cursors.clear();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /** Adds a file of kind "images", "video" or "audio". */
    public static void add(String kind, String path, String folder) {
        rows.add(new String[]{kind, path, folder});
    }

    /** True when every cursor this provider gave out has been closed. */
    public static boolean allClosed() {
        return cursors.stream().allMatch(Cursor::isClosed);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        String kind = uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : "";
        String[] columns = projection != null ? projection
                : new String[]{"_id", "_data", "bucket_display_name", "title", "duration"};
        MatrixCursor cursor = new MatrixCursor(columns);
        cursors.add(cursor);
        int id = 0;
        for (String[] row : rows) {
            if (!row[0].equals(kind)) {
                continue;
            }
            id++;
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                switch (columns[i]) {
                    case "_id": values[i] = id; break;
                    case "_data": values[i] = row[1]; break;
                    case "bucket_display_name": values[i] = row[2]; break;
                    case "title": case "_display_name":
                        values[i] = new java.io.File(row[1]).getName(); break;
                    default: values[i] = 0;
                }
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // A new row is a temp file, which the caller writes through the returned file Uri.
        try {
            return Uri.fromFile(java.io.File.createTempFile("media", ".jpg"));
        } catch (java.io.IOException e) {
            return null;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
