/*
 * Defines how the sport database file is created. The constructor does not open the file;
 * Android's SQLiteOpenHelper calls onCreate the first time a readable or writable database is
 * requested while the file holds no database yet. onCreate builds a single table whose column
 * names come from the static strings in SportBean, so those strings decide the schema.
 */
package com.hh.commonplugin;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

    // 数据库版本
    private static final int DATABASE_VERSION = 1;
    // 数据库名称
    private static final String DATABASE_NAME = "sport.db";
    // 数据库表名
    public static final String DATABASE_TABLE_NAME = "sportRecord";

    public DatabaseHelper(Context context) {
        //调用父类SQLiteOpenHelper的构造函数
        //参数Context上下文  CursorFactory可选的游标工厂或null使用默认的返回游标  version当前数据库版本
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        Log.v("pppp","DataBaseHelper 构造方法");
    }

    /**
     * Lets a caller pick the file name, cursor factory and version instead of sport.db and version
     * 1. onCreate still creates the sportRecord table in whatever file that names.
     */
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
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
        //创建sport表, id为主键且自增
        final String CREATE_TABLE_SPORT = "CREATE TABLE IF NOT EXISTS " + DATABASE_TABLE_NAME + "(" +
                SportBean.SPORT_TABLE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                //动作数量
                SportBean.SPORT_ACTION_COUNT + " integer, " +
                //完成的动作
                SportBean.SPORT_ACTION + " varchar, " +
                //运动日期 年
                SportBean.SPORT_DATE_YEAR + " integer, " +
                //运动日期 月
                SportBean.SPORT_DATE_MONTH + " integer, " +
                //运动日期 日
                SportBean.SPORT_DATE_DAY + " integer, " +
                //运动时间 小时分钟
                SportBean.SPORT_DATE_TIME + " varchar, " +
                //运动时长
                SportBean.SPORT_TIME + " varchar, " +
                //完成度
                SportBean.SPORT_COMPLETE + " varchar, " +
                //暂停次数
                SportBean.SPORT_PAUSE + " varchar)";

        // IF NOT EXISTS keeps this from throwing when the table is already in the file.
        // AUTOINCREMENT makes SQLite never reuse the id of a deleted row.
        sqLiteDatabase.execSQL(CREATE_TABLE_SPORT);
        Log.v("ppppp","DatabaseHelper>>>>>onCrate>>" + CREATE_TABLE_SPORT);
    }

    /**
     * Called only when an existing file's version is below the one passed to the constructor. The
     * body makes no schema change, so an existing table keeps the columns it was created with.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }


}
