/*
 * Exposes one SQLite table through Android's ContentProvider interface. onCreate opens a writable
 * database through the helper and stores it in a field that query, insert and delete all share, so
 * those calls depend on onCreate having succeeded. Each of them works on the table "pollTable" no
 * matter which URI is passed. Insert uses replace, so a row with a conflicting key is overwritten,
 * and each successful insert notifies observers of the new row's URI.
 */
package mobi.zennotix.android.pellatix.adw.contentproviders;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PollContentProvider extends ContentProvider {

    protected SQLiteDatabase database;
    protected mobi.zennotix.android.pellatix.adw.database.ContentDatabaseHelper helper;
    public final static Uri CONTENT_URI = Uri.parse("content://be.pellatix.android.news.mobilead.contentproviders.PollContentProvider/poll");
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Maps the "poll" path under this authority to code 1; only getType consults the matcher.
        MATCHER.addURI("be.pellatix.android.news.mobilead.contentproviders.PollContentProvider", "poll", 1);
    }

    @Override
    public boolean onCreate() {
        if (getContext() != null) {
            helper = new mobi.zennotix.android.pellatix.adw.database.ContentDatabaseHelper(getContext());
            database = helper.getWritableDatabase();
        }

        // Returning false when no context was available tells the system the provider could not
        // start.
        return database != null;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        switch (MATCHER.match(uri)) {
            case 1:
                return "vnd.android.cursor.item";

            default:
                return null;
        }
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Passing null as the column list returns every column.
        return this.database.query("pollTable", null, selection, selectionArgs, null, null, sortOrder);
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues contentValues) {
        // replace gives the row id, or -1 on failure; for example, id 7 yields CONTENT_URI with
        // "/7" appended, while -1 leaves the result null and notifies no one.
        long newId = this.database.replace("pollTable", null, contentValues);
        Uri newUri = null;
        if (newId > 0) {
            newUri = ContentUris.withAppendedId(CONTENT_URI, newId);
            if (getContext() != null) {
                getContext().getContentResolver().notifyChange(newUri, null);
            }
        }
        return newUri;
    }

    @Override
    public int delete(@NonNull Uri uri, String s, String[] strings) {
        return this.database.delete("pollTable", s, strings);
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues contentValues, String s, String[] strings) {
        return 0;
    }
}
