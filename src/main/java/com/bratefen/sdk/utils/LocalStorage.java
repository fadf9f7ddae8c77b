/*
 * Stores string key/value pairs in a SQLite table with a text primary-key id and a non-null text
 * value, in the style of browser local storage. One instance, built on the application context, is
 * shared through getInstance. Every read and write opens the database, does a single query or
 * change and closes it again. setItem calls getItem first to decide between update and insert.
 */
package com.bratefen.sdk.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 这个是仿浏览器 本地存储这个键值对的  对象
 */
public class LocalStorage extends SQLiteOpenHelper {

    //the new database version
    private static final int DATABASE_VERSION = 2;

    private static final String DATABASE_NAME = "local_storage.db";//数据库名

    private static LocalStorage mInstance = null;

    public static final String LOCALSTORAGE_ID = "_id";    // id
    public static final String LOCALSTORAGE_VALUE = "value"; //value

    public static final String LOCALSTORAGE_TABLE_NAME = "local_storage_table";  //表名
    /**
     * The primary key allows one row per id, and NOT NULL matches setItem rejecting null values
     * before writing.
     */
    private static final String DICTIONARY_TABLE_CREATE =  //创建表SQL
            "CREATE TABLE " + LOCALSTORAGE_TABLE_NAME + " (" +
                    LOCALSTORAGE_ID + " TEXT PRIMARY KEY, " +
                    LOCALSTORAGE_VALUE + " TEXT NOT NULL);";


    public static LocalStorage getInstance(Context context) {
        if (mInstance == null) {
            // The application context is stored so the cached helper never keeps an Activity
            // alive.
            mInstance = new LocalStorage(context.getApplicationContext());
        }
        return mInstance;
    }

    private LocalStorage(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DICTIONARY_TABLE_CREATE);  //执行创建表SQL
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.log(LocalStorage.class.getName(), "Upgrading database from version "
                + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        // Any version change drops the table, so raising DATABASE_VERSION erases every stored
        // pair.
        db.execSQL("DROP TABLE IF EXISTS " + LOCALSTORAGE_TABLE_NAME);
        onCreate(db);
    }


    /**
     * 删除一个键值对
     */
    public void removeItem(String id) {
        // A null id returns without opening the database.
        if (id == null)
            return;

        SQLiteDatabase db = getWritableDatabase();   //打开可写数据库
        db.delete(LOCALSTORAGE_TABLE_NAME, LOCALSTORAGE_ID + " = ?", new String[]{id});  //调用SQLiteDatabase对象的delete方法删除数据
        db.close();
    }

    /**
     * 清空所有键值对
     */
    public void clear() {
        SQLiteDatabase db = getWritableDatabase();
        // A null where clause deletes every row.
        db.delete(LOCALSTORAGE_TABLE_NAME, null, null);
        db.close();
    }

    /**
     * 设置指定id的值
     */
    public void setItem(String id, String value) {
        if (id == null || value == null)
            return;
        // getItem opens and closes its own handle before this one is opened. A non-null result
        // means the row exists. Example: setItem("a","1") inserts a row and a later
        // setItem("a","2") updates it.
        String tmpvalue = getItem(id);   //获取id对应的value
        SQLiteDatabase db = getWritableDatabase();  //获取可写的数据库对象
        ContentValues args = new ContentValues();  //ContentValues 对象以键值对的形式处理数据
        args.put(LOCALSTORAGE_ID, id);
        args.put(LOCALSTORAGE_VALUE, value);
        if (tmpvalue != null)
            db.update(LOCALSTORAGE_TABLE_NAME, args, LOCALSTORAGE_ID + " = ?", new String[]{id});
        else
            db.insert(LOCALSTORAGE_TABLE_NAME, null, args);

        db.close();
    }


    /**
     * 获取指定id的value值
     */
    public String getItem(String id) {
        if (id == null)
            return null;
           /*
           如果第三个参数以及后面的参数为null，这个查询语句就是select xxx,xxxx from table这种
           所以如要带where，必须带第三个参数
            */
        SQLiteDatabase db = getReadableDatabase();  //获取可读的数据库对象

        // Passing null as the column list selects all columns in table order, _id and then value.
        Cursor cursor = db.query(LOCALSTORAGE_TABLE_NAME, null, LOCALSTORAGE_ID + " = ?", new String[]{id}, null, null, null);
        String item = null;
        if (cursor.moveToFirst()) {
            // Only the first row is read, and the primary key allows at most one match.
            item = cursor.getString(1);  //因为实际上我们只有id和value两个字段  ，这样就可以取到value值了
        }
        cursor.close();
        db.close();

        return item;
    }



}
