/*
 * Keeps jokes in a local SQLite table through the inner SQLiteOpenHelper and reads them back as
 * Jokes objects. insertData asks getJokeID for the highest joke_id already stored, which it finds
 * by scanning the whole column, and inserts only a joke with a higher id. A successful insert sets
 * the Preferences token to true, which Splash and AppNotificationReceiver later read. The helper
 * is built from FunnyApplication's context in the constructor, so the application instance must
 * exist before a JokesDataBase is created.
 */
package com.norrevik.earnmoneyforyou.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.norrevik.earnmoneyforyou.FunnyApplication;
import com.norrevik.earnmoneyforyou.data.Jokes;
import com.norrevik.earnmoneyforyou.prefe.Preferences;
import com.norrevik.earnmoneyforyou.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class JokesDataBase {

    private JoKesHelper helper;

    public JokesDataBase() {
        helper=new JoKesHelper(FunnyApplication.getInstance().getApplicationContext());
    }

    /**
     * Creates the table the first time the database file is opened. On a version change it drops
     * the table and recreates it, so all stored rows are lost.
     */
    class JoKesHelper extends SQLiteOpenHelper {
        public static final String DATABASE_NAME="jokedatabase";
        public static final String TABLE_NAME="joketable";
        public static final String UID="_id";
        public static final String JOKE="joke";
        public static final String JOKE_IMAGE="joke_image";
        public static final String JOKE_TYPE="joke_type";
        public static final String JOKE_GRAVITY="joke_gravity";
        public static final String JOKE_ID="joke_id";
        private String TAG=JoKesHelper.class.getSimpleName();

        /**
         * Raising this number makes onUpgrade run on the next open, which drops joketable with its
         * data.
         */
        public static final int DATABASE_VERSION=1;
        private static final String DROP_TABLE="DROP TABLE  IF EXISTS "+TABLE_NAME;

        /**
         * _id is the local autoincrement key copied into Jokes.index. joke_id holds the integer id
         * that insertData compares, and the image goes into a BLOB column.
         */
        public static final String CREATE_TABLE="CREATE TABLE "+TABLE_NAME+
                " ("+UID+" INTEGER PRIMARY KEY AUTOINCREMENT, "+JOKE+
                " VARCHAR(255), "+JOKE_GRAVITY+" VARCHAR(255), "+JOKE_TYPE+" VARCHAR(255), "+JOKE_ID+" INTEGER, "+JOKE_IMAGE+" BLOB);";

        public JoKesHelper(Context context) {
            super(context,DATABASE_NAME,null,DATABASE_VERSION);
            Log.d(TAG,"JokesDataBase: ");
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                Log.d(TAG,"onCreate: ");
                db.execSQL(CREATE_TABLE);
            }catch (SQLException e){
                e.printStackTrace();
            }

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            try {
                Log.d(TAG,"onUpgrade: ");
                db.execSQL(DROP_TABLE);
                // onCreate is reused here to rebuild the table after the drop.
                onCreate(db);
            }catch (SQLException e){
                e.printStackTrace();
            }
        }
    }

    public long insertData(String jok, byte[] image, String jokeType, String jokeTextGravity, String jokeId){

        Log.d("-------testing -----", "insertData: "+jokeId);
        // Stays -1 when the joke is skipped, which is also the value SQLiteDatabase.insert returns
        // when an insert fails.
        long id=-1;
        // Example: with stored joke_ids 3, 7 and 5, getJokeID returns 7, so id 8 is inserted while
        // 7 or 6 are skipped. On an empty table it returns -1, so any id of 0 or more is inserted.
        int getJokId = Utility.toInteger(jokeId);
        // Only store jokes newer than the highest id already saved
        if (getJokId > getJokeID()){
            SQLiteDatabase sqLiteDatabase=helper.getWritableDatabase();
            ContentValues cv=new ContentValues();

            // Only non-empty or non-null values are put, so a missing value leaves that column
            // NULL in the new row.
            if (!TextUtils.isEmpty(jok)) cv.put(JoKesHelper.JOKE,jok);
            if (image != null) cv.put(JoKesHelper.JOKE_IMAGE,image);
            if (jokeType != null) cv.put(JoKesHelper.JOKE_TYPE,jokeType);
            if (jokeTextGravity != null) cv.put(JoKesHelper.JOKE_GRAVITY, jokeTextGravity);
            if (getJokId > -1) cv.put(JoKesHelper.JOKE_ID, getJokId);
            id=sqLiteDatabase.insert(JoKesHelper.TABLE_NAME,null,cv);
            // The token becomes true once any row has been stored, and it stays true because
            // nothing here resets it.
            if (id != -1)
                Preferences.setToken(true);

        }
        // These two calls run on every call to insertData, including when no row was inserted.
        FunnyApplication.getInstance().jokeSyncAlarm();
        FunnyApplication.getInstance().newJokeNotification();
        return id;
    }

    public List<Jokes> getAllData(){

        List<Jokes> mJoke = new ArrayList<>();
        // joke_id is not selected here, so it is not copied into the returned objects.
        String[] coloums={JoKesHelper.UID,JoKesHelper.JOKE, JoKesHelper.JOKE_IMAGE, JoKesHelper.JOKE_GRAVITY, JoKesHelper.JOKE_TYPE};
        SQLiteDatabase sqLiteDatabase=helper.getWritableDatabase();
        Cursor cursor=sqLiteDatabase.query(JoKesHelper.TABLE_NAME,coloums,null,null,null,null,null);
        // moveToNext starts before the first row and visits each row once. An empty table yields
        // an empty list.
        while (cursor.moveToNext()){
            Jokes jokesItem = new Jokes();
            int index=cursor.getColumnIndex(JoKesHelper.UID);
            jokesItem.setIndex(cursor.getInt(index));
            int jok=cursor.getColumnIndex(JoKesHelper.JOKE);
            jokesItem.setJokeTxt(cursor.getString(jok));
            int img = cursor.getColumnIndex(JoKesHelper.JOKE_IMAGE);
            jokesItem.setJokByteImg(cursor.getBlob(img));
            int gravity = cursor.getColumnIndex(JoKesHelper.JOKE_GRAVITY);
            jokesItem.setJokeTextGravity(cursor.getString(gravity));
            int type = cursor.getColumnIndex(JoKesHelper.JOKE_TYPE);
            jokesItem.setJokeTye(cursor.getString(type));
            mJoke.add(jokesItem);
        }
        cursor.close();
        return mJoke;
    }

    /**
     * Returns the largest joke_id over all rows, or -1 when the table is empty, by reading every
     * row rather than asking SQLite for a maximum.
     */
    public int getJokeID(){
        String[] coloums={JoKesHelper.JOKE_ID};
        SQLiteDatabase sqLiteDatabase=helper.getWritableDatabase();
        Cursor cursor=sqLiteDatabase.query(JoKesHelper.TABLE_NAME,coloums,null,null,null,null,null);
        int id = -1;
        while (cursor.moveToNext()){
            int index=cursor.getColumnIndex(JoKesHelper.JOKE_ID);
            if (cursor.getInt(index) > id)
                id = cursor.getInt(index);
        }
        cursor.close();
        return id;
    }
}
