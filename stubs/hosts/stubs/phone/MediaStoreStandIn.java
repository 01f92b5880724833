package stubs.phone;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the phone's media store (the provider behind MediaStore, authority "media"): the
 * external volume's files table in SQLite, as the phone's media provider keeps it. An insert
 * names a file by its path (_data), or by its folder under the external storage (relative_path)
 * and name (_display_name), and its MIME type; the store fills in what the file tells: size,
 * folder (bucket id and name), name, title, dates, media type and, for a picture, its size in pixels,
 * and again when a row's file opened for writing is closed (opening it makes the folder and file).
 * Queries on the files, images, video and audio tables, or one row of them, take the caller's
 * selection, arguments, order and limit ("N offset M") as the media provider does; a row's URI
 * opens its file. It keeps no thumbnails.
 */
public class MediaStoreStandIn extends ContentProvider {
    private static final String[] KINDS = {"file", "images", "audio", "video"};
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, mime_type TEXT,"
                + " media_type INTEGER, width INTEGER, height INTEGER, duration INTEGER DEFAULT 0, _size INTEGER,"
                + " bucket_id INTEGER, bucket_display_name TEXT, _display_name TEXT, title TEXT, relative_path TEXT,"
                + " date_added INTEGER, date_modified INTEGER, orientation INTEGER DEFAULT 0, datetaken INTEGER, is_pending INTEGER DEFAULT 0,"
                + " description TEXT)");
        return true;
    }

    /** The media type a table holds (its index in KINDS; 0, files, holds all), from the URI's path. */
    private static int kind(Uri uri) {
        List<String> path = uri.getPathSegments();
        return path.size() < 2 ? 0 : Math.max(0, Arrays.asList(KINDS).indexOf(path.get(1)));
    }

    private static String rowId(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+") ? last : null;
    }

    private static Uri tableUri(int kind) {
        return Uri.parse("content://media/external/" + (kind == 0 ? "file" : KINDS[kind] + "/media"));
    }

    /** The table's and row's condition, then the caller's, with their arguments in that order. */
    private static String where(Uri uri, String selection, String[] selectionArgs, List<String> args) {
        List<String> terms = new ArrayList<>();
        if (kind(uri) != 0) {
            terms.add("media_type=?");
            args.add(String.valueOf(kind(uri)));
        }
        if (rowId(uri) != null) {
            terms.add("_id=?");
            args.add(rowId(uri));
        }
        if (selection != null && !selection.isEmpty()) {
            terms.add("(" + selection + ")");
            if (selectionArgs != null) {
                args.addAll(Arrays.asList(selectionArgs));
            }
        }
        return terms.isEmpty() ? null : String.join(" AND ", terms);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal cancellationSignal) {
        Bundle q = queryArgs == null ? Bundle.EMPTY : queryArgs;
        String limit = q.getString("android:query-arg-sql-limit");
        if (limit == null && q.containsKey(ContentResolver.QUERY_ARG_LIMIT)) {
            limit = q.getInt(ContentResolver.QUERY_ARG_LIMIT) + " offset " + q.getInt(ContentResolver.QUERY_ARG_OFFSET, 0);
        }
        return select(uri, projection, q.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                q.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS), q.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER), limit);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return select(uri, projection, selection, selectionArgs, sortOrder, null);
    }

    private Cursor select(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, String limit) {
        List<String> path = uri.getPathSegments();
        if (path.size() > 2 && !path.get(2).equals("media")) { // thumbnails and the like: it keeps none
            return new MatrixCursor(projection == null ? new String[]{"_id"} : projection);
        }
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args);
        if (limit != null) { // "N offset M" as SQLite's "M,N"
            String[] parts = limit.trim().toLowerCase(Locale.ROOT).split("\\s+offset\\s+");
            limit = parts.length == 2 ? parts[1] + "," + parts[0] : parts[0];
        }
        String sql = SQLiteQueryBuilder.buildQueryString(false, "files", projection, where, null, null, sortOrder, limit);
        Cursor cursor = db.rawQuery(sql, args.toArray(new String[0]));
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor c = query(uri, new String[]{"mime_type"}, null, null, null)) {
            return rowId(uri) != null && c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        String data = values.getAsString("_data");
        File file = data != null ? new File(data) : new File(new File(Environment.getExternalStorageDirectory(),
                values.getAsString("relative_path")), values.getAsString("_display_name"));
        String mime = String.valueOf(values.getAsString("mime_type"));
        int type = mime.startsWith("image/") ? 1 : mime.startsWith("audio/") ? 2 : mime.startsWith("video/") ? 3 : 0;
        row.put("media_type", type);
        row.put("date_added", System.currentTimeMillis() / 1000);
        describe(file, type, row);
        Uri inserted = ContentUris.withAppendedId(tableUri(type), db.insert("files", null, row));
        getContext().getContentResolver().notifyChange(inserted, null);
        return inserted;
    }

    /** What the file tells into row: path, size, name, title, folder, date and a picture's size in pixels. */
    private static void describe(File file, int type, ContentValues row) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        String folder = file.getParentFile().getAbsolutePath();
        row.put("_data", file.getPath());
        row.put("_size", file.length());
        row.put("_display_name", file.getName());
        row.put("title", file.getName().replaceFirst("\\.[^.]*$", ""));
        row.put("bucket_display_name", file.getParentFile().getName());
        row.put("bucket_id", folder.toLowerCase(Locale.ROOT).hashCode());
        row.put("relative_path", folder.startsWith(root) ? folder.substring(root.length()) + "/" : null);
        row.put("date_modified", file.lastModified() / 1000);
        if (type == 1 && !row.containsKey("width") && file.exists()) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), bounds);
            row.put("width", bounds.outWidth);
            row.put("height", bounds.outHeight);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        return db.update("files", values, where(uri, selection, selectionArgs, args), args.toArray(new String[0]));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        return db.delete("files", where(uri, selection, selectionArgs, args), args.toArray(new String[0]));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor c = query(uri, new String[]{"_data", "media_type"}, null, null, null)) {
            if (rowId(uri) == null || !c.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            File file = new File(c.getString(0));
            int type = c.getInt(1);
            if (!mode.contains("w")) {
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
            }
            file.getParentFile().mkdirs();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode), new Handler(Looper.getMainLooper()), e -> {
                ContentValues row = new ContentValues();
                describe(file, type, row);
                update(uri, row, null, null);
                getContext().getContentResolver().notifyChange(uri, null);
            });
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
    }
}
