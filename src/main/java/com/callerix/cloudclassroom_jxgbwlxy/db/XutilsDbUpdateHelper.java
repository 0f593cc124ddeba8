/*
 * Opens a database through xUtils DbUtils and, when its stored version differs from the requested
 * one, copies its data into a freshly built temporary database. build reads the old version, lets
 * the listener create every table in the temporary database, then runs updateDatabase, which
 * copies rows for each class that createTable recorded in the shared static list. It then swaps
 * the temporary file into place and reopens it at the new version. build must run before
 * createTable, because build creates that list.
 */
package com.callerix.cloudclassroom_jxgbwlxy.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * DBUtil数据库更新，创建表工具
 *
 */
public class XutilsDbUpdateHelper
{
	
	/**
	 * Called once on the temporary database during an upgrade and again on the final database, so
	 * its table creation must tolerate tables that already exist.
	 */
	public interface XutilsCreateTabListener
	{
		/**
		 * 创建表，参数为新版本的表
		 * @throws Exception 
		 */
		public void createTab(DbUtils dbUtil) throws Exception;
	}

	private XutilsDbUpdateHelper()
	{

	}

	/**
	 * Static and shared by all callers; null until the first build call.
	 */
	private static List<Class<?>> tabClassArr;
	
	/**
	 * 创建DBUtils实例，带自动更新功能
	 * @param dbname 数据库名称
	 * @param newVersion 数据库版本
	 * @param listener 创建表监听，这里需要创建所有表
	 * @throws Exception 
	 */
	public static DbUtils build(Context context, String dbname, int newVersion,
			XutilsCreateTabListener listener) throws Exception
	{
		// Each build call empties the record, so only classes registered during this build are
		// copied.
		tabClassArr = Collections.synchronizedList(new ArrayList<Class<?>>());
		//临时数据库名称
		String temp_dbname = "temp_" + newVersion + "_" + dbname;
		//原数据库版本
		SQLiteDatabase database_old = context.openOrCreateDatabase(dbname, Context.MODE_PRIVATE, null);
		// A database that did not exist yet reports version 0, which skips the copy. For example,
		// old version 2 and new version 3 copy into "temp_3_" plus the name.
		int oldVersion = database_old.getVersion();
		database_old.close();
		//判断是否需要更新
		if(oldVersion != newVersion && oldVersion != 0)
		{
			Log.d("print", "发现数据库更新：OldVersion：" + oldVersion + " -- NewVersion：" + newVersion);
			DbUtils dbUtil_old = DbUtils.create(context, dbname, oldVersion, null);
			DbUtils dbUtil_new = DbUtils.create(context, temp_dbname, newVersion, null);
			//创建所有表
			listener.createTab(dbUtil_new);
			//更新
			try
			{
				updateDatabase(dbUtil_old, dbUtil_new);
			} catch (RuntimeException e)
			{
				// Closing both handles before deleting the temporary database leaves the original
				// database untouched.
				dbUtil_old.close();dbUtil_new.close();
				context.deleteDatabase(temp_dbname);
				throw e;
			}
			//更新完成，关闭数据库
			dbUtil_old.close();dbUtil_new.close();
			//删除原数据库，将新数据库改名
			context.deleteDatabase(dbname);
			// The rename must follow the deletion of the original so that the target path is free.
			context.getDatabasePath(temp_dbname).renameTo(context.getDatabasePath(dbname));
			context.deleteDatabase(temp_dbname);
		}
		//创建新数据库
		DbUtils dbUtils = DbUtils.create(context, dbname, newVersion, null);
		//创建所有表
		listener.createTab(dbUtils);
		// The second createTab call adds any tables still missing from the renamed file.
		return dbUtils;
	}
	
	@SuppressWarnings("unchecked")
	static void updateDatabase(DbUtils dbUtil_old, DbUtils dbUtil_new)
	{
		Class<Object> typeClass;
		List<Object> datas;
		// Tables are copied in the order their classes were registered.
		for (int i = 0; i < tabClassArr.size(); i++)
		{
			typeClass = (Class<Object>)tabClassArr.get(i);
			Log.d("print", "======================================================");
			try
			{
				Log.d("print", "准备更新表: " + typeClass.getName());
				datas = dbUtil_old.findAll(typeClass);
				// Empty or null results write nothing.
				if(datas != null && datas.size() >= 1)
				{
					dbUtil_new.saveAll(datas);
					Log.d("print", "更新表: " + typeClass.getName() + " " + datas.size() + "条 " +  "成功");
				}
			} catch (DbException e)
			{
				// A failing table is logged and the copy stops, so the original database is
				// kept.
				e.printStackTrace();
				Log.d("print", "更新表: " + typeClass.getName() + " " +  "失败");
				// Rethrown as unchecked so that build's catch block can clean up.
				throw new RuntimeException(e);
			}
		}
	}
	
	/**
	 * 创建表，同createTableIfNotExist只是把class保存到数组中方法数据库升级时使用
	 * @throws DbException
	 */
	public static void createTable(DbUtils dbUtils ,Class<?> classObj) throws DbException
	{
		dbUtils.createTableIfNotExist(classObj);
		// Repeated createTab calls register each class only once.
		if(!tabClassArr.contains(classObj))
			tabClassArr.add(classObj);
	}
}
