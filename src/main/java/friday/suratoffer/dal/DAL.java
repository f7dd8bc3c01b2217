/*
 * Stores notification texts in a local SQLite table and reads them back. A caller creates DAL with
 * a Context, calls openDB before any insert, query or delete, because those use the database
 * handle that openDB sets, and calls closeDB when done. The nested helper creates the table the
 * first time the database file is opened.
 */
package friday.suratoffer.dal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import friday.suratoffer.modal.NotificationModal;

import java.util.ArrayList;

public class DAL {

    private Context  context;
    private SQLiteDatabase sqlDB;

    public DAL(Context context){
        this.context=context;
    }

    public void openDB()
    {
        SQLiteHelper helper=new SQLiteHelper(context);
        sqlDB=helper.getWritableDatabase();
    }

    public void closeDB()
    {
        sqlDB.close();
    }

    /**
     * Returns the new row's _id, or -1 if SQLite rejects the insert; the autoincrement column
     * assigns _id itself.
     */
    public long insertINTODB(String notification)

    {
        ContentValues cv=new ContentValues();
        cv.put("notification",notification);
        return sqlDB.insert("notificationTbl", null, cv);
    }


    public ArrayList<NotificationModal> getAllData()
    {
        ArrayList<NotificationModal> list=new ArrayList<>();

        // Ordering by _id DESC lists the newest notification first, since autoincrement ids only
        // grow.
        Cursor cursor=sqlDB.query("notificationTbl", null, null, null, null, null, "_id DESC", null);

        while(cursor.moveToNext())
        {
            NotificationModal  modal=new NotificationModal();

            int _id=cursor.getInt(cursor.getColumnIndex("_id"));
            String notification=cursor.getString(cursor.getColumnIndex("notification"));

            modal.setId(_id);
            modal.setNotificationData(notification);
            list.add(modal);

        }
        cursor.close();
        return list;
    }

    public void delete(int _id) {
        // Removes at most one row, as _id is the primary key; an unknown id deletes nothing.
        sqlDB.delete("notificationTbl", "_id = "+_id, null);
    }

    public static class SQLiteHelper extends SQLiteOpenHelper
    {
        public SQLiteHelper(Context context) {
            super(context,"myDB", null, 1);

        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            String query="create table notificationTbl ( _id integer primary key autoincrement, notification text )";
            db.execSQL(query);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            onCreate(db);
        }

    }

}
