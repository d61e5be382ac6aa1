/*
 * Keeps two local SQLite tables through SQLiteOpenHelper. One holds bookmarked entries keyed by an
 * integer id, with title, artist, image link and date. The other holds liked music ids under a row
 * id that SQLite assigns. Each insert, query and delete method opens the database itself and
 * closes it before returning, so callers never hold a connection. The db field only carries the
 * handle from the private open helpers into the method that uses it. Any change of the schema
 * version drops both tables and rebuilds them empty.
 */
package ir.torbevan.mp3onlinemusic.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import ir.torbevan.mp3onlinemusic.Moduls.favmodule;

import java.util.ArrayList;

public class Database extends SQLiteOpenHelper {
   public static final String DATABASE_NAME="datatemp.db";
    SQLiteDatabase db;
   public static final String TABLE_NAME="dbase_fav";
   public static final String TABLE_NAME_LIKE="dbase_like";


    public Database(Context context) {
        // Schema version 1; a higher number passed here makes existing installs run onUpgrade.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase Db) {
        // Runs once, when the database file does not exist yet. Because id is INTEGER PRIMARY KEY,
        // it is the rowid, so the bookmark table holds at most one row per id.
        Db.execSQL("CREATE TABLE "+TABLE_NAME+"("+
                "id INTEGER PRIMARY KEY ,"+
                "title TEXT ,"+
                "artist TEXt ,"+
                "linkimage TEXT ,"+
                "date TEXT "+")"
        );

        Db.execSQL("CREATE TABLE "+TABLE_NAME_LIKE+"("+
                "id INTEGER PRIMARY KEY ,"+
                "musicid TEXT "+")"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops instead of migrating, so any version change loses every stored bookmark and like.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_LIKE);
        onCreate(db);
    }

    private void open_writetable() {
        db = getWritableDatabase();
    }

    private void open_readtable() {
        db = getReadableDatabase();
    }

    public void Insertbookmark(ArrayList<favmodule> favlistitem) {
        // Only element 0 is read. An empty list throws IndexOutOfBoundsException at the first get,
        // and nothing is inserted.
        open_writetable();
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("id", Integer.valueOf(favlistitem.get(0).getId()));
        contentvalues.put("title", favlistitem.get(0).getTitle());
        contentvalues.put("artist", favlistitem.get(0).getArtist());
        contentvalues.put("linkimage", favlistitem.get(0).getLinkimage());
        contentvalues.put("date", favlistitem.get(0).getDate());

        try {
            // SQLiteDatabase.insert reports a constraint failure such as a repeated id by
            // returning -1 instead of throwing. That case never reaches the catch, and the
            // existing row stays as it was.
            db.insert(TABLE_NAME, null, contentvalues);
        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    public void Insertlike(String musicid) {
        open_writetable();
        ContentValues contentvalues = new ContentValues();
        // Only musicid is set, so SQLite assigns the next integer to the INTEGER PRIMARY KEY id.
        // The same musicid can end up in several rows.
        contentvalues.put("musicid", musicid);

        try {
            db.insert(TABLE_NAME_LIKE, null, contentvalues);
        } catch (Exception e) {
            Log.e("DB ERROR", e.toString());
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    public Boolean IsLike(int musicid) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            // Example: musicid 42 builds WHERE musicid=42, and any row with that value makes
            // moveToFirst succeed and returns true. The finally block closes the cursor and the
            // helper after the result is chosen.
            String Query = "SELECT * FROM " + TABLE_NAME_LIKE+" WHERE musicid="+musicid;
            cursor = db.rawQuery(Query, null);
            if (cursor.moveToFirst()) {
                return true;
            }
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            this.close();
        }
    }

    public ArrayList<favmodule> GetAllfavorite() {
        ArrayList<favmodule> list = new ArrayList<>();
        try {
            open_readtable();
            String Query = "SELECT * FROM " + TABLE_NAME;
            Cursor cursor = db.rawQuery(Query, null);
            cursor.moveToFirst();

            if (cursor.moveToFirst()) {
                do {
                    // Columns are read by position in creation order: 0 id as int, then title,
                    // artist, linkimage and date as strings. An empty table skips the loop and
                    // returns an empty list.
                    list.add(new favmodule(cursor.getInt(0),
                            cursor.getString(1),
                            cursor.getString(2),
                            cursor.getString(3),
                            cursor.getString(4)
                    ));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } finally {
            this.close();
        }
        return list;
    }

    public Boolean IsBookmark(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            // Example: id 7 becomes WHERE id=7. It returns true only between an Insertbookmark for
            // that id and a DeleteBookmark for it.
            String Query = "SELECT * FROM " + TABLE_NAME+" WHERE id="+id;
            cursor = db.rawQuery(Query, null);
            if (cursor.moveToFirst()) {
                return true;
            }
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            this.close();
        }
    }

    /**
     * Empties whichever table the caller names.
     */
    public void DeleteAll(String table) { // DELETE FROM table
        open_writetable();
        db = this.getWritableDatabase();
        // A null where clause removes every row. The name is used as given, so a table that does
        // not exist makes delete throw an SQLiteException.
        db.delete(table,null,null);
        db.close();
    }

    public void DeleteBookmark(int id) {
        open_writetable();
        db = this.getWritableDatabase();
        // Deleting an id that has no row changes nothing and raises no error.
        db.delete(TABLE_NAME,"id="+id,null);
        db.close();
    }

    public void show() {
        // Debug aid: the whole bookmark table is dumped as text by
        // DatabaseUtils.dumpCursorToString and written to the log at warning level.
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select * from " + TABLE_NAME;
        Cursor c = db.rawQuery(query, null);
        String allRows = DatabaseUtils.dumpCursorToString(c);
        c.close();
        Log.w("DataBase=> ", allRows);
        this.close();
    }

}
