/*
 * Creates and opens the weight database file through SQLiteOpenHelper, which calls onCreate once,
 * when the file has no database yet. onCreate builds a single table with an autoincrement id plus
 * year, month, day and weight columns, all declared integer and named by the strings in
 * WeightData.
 */
package com.hh.commonplugin;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class WeightDataBaseHelper extends SQLiteOpenHelper {

    // 数据库版本
    private static final int DATABASE_VERSION = 1;
    // 数据库名称
    private static final String DATABASE_NAME = "weight.db";
    // 数据库表名
    public static final String DATABASE_TABLE_NAME = "Weight";

    public WeightDataBaseHelper(Context context) {
        //调用父类SQLiteOpenHelper的构造函数
        //参数Context上下文  CursorFactory可选的游标工厂或null使用默认的返回游标  version当前数据库版本
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        Log.v("pppp","DataBaseHelper 构造方法");
    }

    /**
     * A caller-chosen name or version replaces weight.db and version 1. The same Weight table is
     * created in that file.
     */
    public WeightDataBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
            int version){
        super(context,name,factory,version);
    }

    /**
     * 当数据库首次创建时，执行该方法，一般将创建表等初始化操作放在该方法中执行，重写onCreate方法，调用sqLiteDatabase.execSQL();
     * executeSQL定义建表语句
     *
     * @param sqLiteDatabase
     * 数据库
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // 创建表
        //创建Weight表, id为主键且自增
        final String CREATE_TABLE_WEIGHT = "CREATE TABLE IF NOT EXISTS "
                + DATABASE_TABLE_NAME + "("
                + WeightData.ID  + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                // 年
                + WeightData.YEAR + " integer, "
                // 月
                + WeightData.MONTH + " integer, "
                + WeightData.DAY + " integer, "
                + WeightData.WEIGHT + " integer)";

        // IF NOT EXISTS lets this run against a file that already holds the table without
        // throwing.
        sqLiteDatabase.execSQL(CREATE_TABLE_WEIGHT);
        Log.v("ppppp","DatabaseHelper>>>>>onCrate>>" + CREATE_TABLE_WEIGHT);
    }

    /**
     * The body is empty, so raising the version leaves an existing table's columns as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }


}
