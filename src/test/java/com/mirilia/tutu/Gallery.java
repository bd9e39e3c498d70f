/*
 * Provides a fake image store for Robolectric tests, served as a content provider. hold() replaces
 * the static file list, grants both image-read permissions and registers the provider under the
 * "media" authority. After that, the app's queries get one MatrixCursor row per held file. The
 * Bundle-based query() turns the caller's SQL limit into a sort marker, so only a first page
 * (offset 0, or no limit) returns rows and every later page comes back empty. Writes change
 * nothing.
 */
package com.mirilia.tutu;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

/** The device's photo gallery: a MediaStore provider holding the given picture files, image i + 1 being files[i]. */
public class Gallery extends ContentProvider {
    /** An 8×8 PNG picture. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAD0lEQVR42mM4gQMwDC0JAJwulgEYko6kAAAAAElFTkSuQmCC");
    /**
     * Static, so every provider instance and every test share it; hold() clears it first so files
     * from an earlier call don't remain.
     */
    private static final List<File> files = new ArrayList<>();

    /** Makes the gallery hold these files and lets the app read it. */
    static void hold(File... pictures) {
        files.clear();
        files.addAll(Arrays.asList(pictures));
        // Grants both permission names, so a permission check for either one passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // "media" is the MediaStore authority, so the app's resolver queries for images reach
        // query() below.
        Robolectric.setupContentProvider(Gallery.class, "media");
    }

    @Override public boolean onCreate() { return true; }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal cancel) {
        // A missing Bundle or a missing limit counts as the first page.
        String limit = args == null ? null : args.getString("android:query-arg-sql-limit");
        // For example, "20 offset 0" returns rows, while "20 offset 20" is a later page and
        // returns none.
        boolean later = limit != null && !limit.endsWith(" offset 0");
        // Passes the page decision to the other query() through its sort argument, with "later" as
        // a marker rather than a real ordering.
        return query(uri, projection, null, null, later ? "later" : null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        MatrixCursor c = new MatrixCursor(projection);
        // An empty cursor that still has the caller's columns ends the paging.
        if ("later".equals(sort)) return c;
        String id = uri.getLastPathSegment();
        for (int i = 0; i < files.size(); i++) {
            // A numeric last segment names one image: a URI ending in /2 keeps only files[1]. Any
            // other last segment lists every file.
            if (id.matches("\\d+") && Integer.parseInt(id) != i + 1) continue;
            Object[] row = new Object[projection.length];
            for (int k = 0; k < projection.length; k++) {
                switch (projection[k]) {
                    case "_id": row[k] = i + 1; break;
                    case "_data": row[k] = files.get(i).getAbsolutePath(); break;
                    case "mime_type": row[k] = "image/png"; break;
                    case "width": case "height": row[k] = 8; break;
                    case "_size": row[k] = files.get(i).length(); break;
                    case "bucket_id": row[k] = 1; break;
                    case "bucket_display_name": row[k] = "Camera"; break;
                    case "_display_name": row[k] = files.get(i).getName(); break;
                    // Follows row order: image i + 1 gets 1700000000 + i, so the third file gets
                    // 1700000002.
                    case "date_added": row[k] = 1700000000 + i; break;
                    // Any other requested column gets 0 instead of failing.
                    default: row[k] = 0;
                }
            }
            c.addRow(row);
        }
        return c;
    }

    @Override public String getType(Uri uri) { return "image/png"; }
    /**
     * Inserts return null, and deletes and updates report 0 rows.
     */
    @Override public Uri insert(Uri uri, ContentValues v) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
}
