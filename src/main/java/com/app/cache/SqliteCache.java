/*
 * Stores cache entries as rows of the table created by CacheDatabaseHelper, one row per URL. Each
 * method is synchronized on the instance, gets a database from the helper and runs one statement.
 * It maps the result back as a count, a boolean for writes, or CacheEntry objects built from the
 * five columns. getEntry passes a found entry through the processor, so with StoredFileFilter an
 * entry whose file is gone comes back as null.
 */
package com.app.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.daltarix.CacheEntry;
import com.daltarix.CacheStorage;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 缓存数据库管理存储类
 */
public final class SqliteCache extends CacheStorage {
	/**
	 * 获取上下文信息, 初始会创建一个helper 帮助类用于创建数据库表
	 * @param context 上下文信息
	 */
	public SqliteCache(Context context) {
		super(context);
		helper = new CacheDatabaseHelper(context);
	}

	/**
	 * 数据库帮助类
	 */
	CacheDatabaseHelper helper;
	
	/**
	 * 关闭数据库的连接 
	 * @param db 数据库
	 */
	private static void closeDatabase(SQLiteDatabase db){
		if(db != null && db.isOpen()){
			db.close();
		}
	}

	// 返回缓存表中的记录数
	@Override
	public final synchronized int getEntryCount() {
		SQLiteDatabase db = helper.getReadableDatabase();
		// count(*) yields exactly one row, so reading column 0 after moveToFirst also works on an
		// empty table, giving 0.
		Cursor c  = db.rawQuery("select count(*) from " + helper.getTableName(), null);
		c.moveToFirst();
		int count = c.getInt(0);
		c.close();
		closeDatabase(db);
		return count;
	}
	@Override
	public final synchronized boolean updateUseTimes(int useNumber, String url) {
		SQLiteDatabase db = helper.getWritableDatabase();
		try{
			// Values are bound as arguments and only the table name is concatenated; a failed
			// update returns false.
			db.execSQL("update " + helper.getTableName() + " set usetimes=? where cache_url=?", new Object[]{useNumber, url});
		}catch(SQLException e){ return false; }
		closeDatabase(db);
		return true;
	}

	@Override
	public final synchronized boolean saveEntry(CacheEntry entry) {
		SQLiteDatabase db = helper.getWritableDatabase();
		boolean flag = true;
		try {
			// A duplicate cache_url breaks the unique column, and the resulting SQLException
			// yields false, which CountLimitedCache reads as not stored.
			db.execSQL("insert into " + helper.getTableName() + "(cache_url,create_time,usetimes,cache_filename,cache_size) values (?,?,?,?,?)", 
					new Object[]{
						entry.getUrl().toString(), 
						entry.getCreateAt(),
						entry.getUseTimes(),
						entry.getFileName(),
						entry.getFileSize()
					});
		} catch (SQLException e) {
			flag = false;
		}
		closeDatabase(db);
		return flag;
	}

	@Override
	public final synchronized boolean removeEntry(String key) {
		SQLiteDatabase db = helper.getWritableDatabase();
		boolean f = true;
		try {
			db.execSQL("delete from " + helper.getTableName()+ " where cache_url=?", new Object[]{key});
		} catch (SQLException e) {
			e.printStackTrace();
			f = false;
		}
		closeDatabase(db);
		return f;
	}

	@Override
	public final synchronized CacheEntry getEntry(String key) {
		CacheEntry entry;
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor c = db.rawQuery("select cache_url,create_time,usetimes,cache_filename,cache_size from " + helper.getTableName() + " where cache_url=?", new String[]{String.valueOf(key)});
		if(c != null && c.getCount() > 0){
			c.moveToFirst();
			entry = new CacheEntry();
			try {
				// A stored URL that no longer parses makes the lookup return null, as if no row
				// existed.
				entry.setUrl(new URL(c.getString(0)));
			} catch (MalformedURLException e) {
				c.close();
				return null;
			}
			entry.setCreateAt(c.getLong(1));
			entry.setUseTimes(c.getInt(2));
			entry.setFileName(c.getString(3));
			entry.setFileSize(c.getLong(4));
			c.close();
			// The processor may replace the entry with null; StoredFileFilter does so when the
			// file is missing.
			if(processor != null)
				entry = processor.process(context, entry);
		} else {
			entry = null;
			if(c != null)
				c.close();
			closeDatabase(db);
		}
		return entry;
	}

	@Override
	public final synchronized List getEntries() {
		SQLiteDatabase db = helper.getWritableDatabase();
		// No ORDER BY is given, so rows come in whatever order SQLite returns, and
		// CountLimitedCache evicts the first of them.
		Cursor c = db.rawQuery("select cache_url,create_time,usetimes,cache_filename,cache_size from " + helper.getTableName(), null);
		List list ;
		if(c != null && c.getCount() > 0) {
			list = new ArrayList();
			c.moveToFirst();
			while (!c.isAfterLast()) {
				CacheEntry entry = new CacheEntry();
				try {
					entry.setUrl(new URL(c.getString(0)));
				} catch (MalformedURLException e) {
					c.close();
					return null;
				}
				entry.setCreateAt(c.getLong(1));
				entry.setUseTimes(c.getInt(2));
				entry.setFileName(c.getString(3));
				entry.setFileSize(c.getLong(4));
				list.add(entry);
				c.moveToNext();
			}
			c.close();
		}else{
			// An empty table yields null rather than an empty list, and CountLimitedCache checks
			// for that.
			list = null;
			if(c != null)
				c.close();
			closeDatabase(db);
		}
		return list;
	}
	
}
