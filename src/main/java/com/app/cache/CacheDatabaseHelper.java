/*
 * Opens the app's cache database, named after the package plus ".cache" at schema version 1, and
 * creates the one table in which SqliteCache keeps a row per cached URL.
 */
package com.app.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 缓存数据库帮助类
 */
public final class CacheDatabaseHelper extends SQLiteOpenHelper {
	/**
	 * 表名
	 */
	private String tableName = "imagecache";

	public CacheDatabaseHelper(Context context) {
		super(context, context.getPackageName() + ".cache", null, 1);
	}
	
	public final String getTableName(){
		return this.tableName;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// cache_url is unique, so a second insert for the same URL fails; SqliteCache.saveEntry
		// turns that failure into false.
		db.execSQL("create table " + tableName + "  ("
				+ "_id integer primary key autoincrement,"
				// 缓存地址,唯一
				+ "cache_url varchar(50) unique, "
				//  缓存创建时间 毫秒级别
				+ "create_time integer, "
				// 缓存被使用次数
				+ "usetimes integer,"
				// 文件名
				+ "cache_filename varchar(50),"
				// 缓存大小
				+ "cache_size integer)");
	}

	/**
	 * With this empty body, raising the version passed to super leaves the existing table as it
	 * is.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }

}
