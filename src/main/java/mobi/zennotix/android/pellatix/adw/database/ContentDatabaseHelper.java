/*
 * Creates and versions the SQLite database behind the stored poll votes; the column names are
 * public so ApiClient can name them in its queries and inserted rows.
 */
package mobi.zennotix.android.pellatix.adw.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local content database. "pollTable" holds one vote per poll: a new vote for the same
 * poll replaces the old one.
 */
public class ContentDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "content.db";
    private static final int DATABASE_VERSION = 1;

    public static final String TABLE_POLL = "pollTable";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_POLL_ID = "pollId";
    public static final String COLUMN_OPTION_ID = "optionId";

    public ContentDatabaseHelper(final Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        // _id is the key column Android cursor adapters expect; pollId is NOT NULL and UNIQUE, so
        // the table holds at most one row per poll.
        db.execSQL("CREATE TABLE " + TABLE_POLL + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_POLL_ID + " TEXT NOT NULL UNIQUE, " + COLUMN_OPTION_ID + " TEXT)");
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // Any version change drops the table, and every stored vote with it, before recreating it.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_POLL);
        onCreate(db);
    }
}
