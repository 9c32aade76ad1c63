/*
 * Stores and reads administrative area codes in the AREA_CODE_INFO table of the local SQLite
 * database TJSN_DATABASE. saveAreaCodes inserts rows from a list of maps in one transaction, and
 * deleteAreaCodes clears the whole table. The find methods and getAreaNameByCode select rows by
 * parent code or by their own code and copy the columns into AreaInfo objects or a name. Each
 * method gets its own handle from the shared DBOpenHelper and closes it before returning, so no
 * connection stays open between calls.
 */
package com.bribetor.tjsnPub.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.bribetor.tjsnPub.model.AreaInfo;
import com.bribetor.tjsnPub.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 省市县行政区域编码数据库操作类
 */
public class AreaCodeService {

	
	/**
	 * Helper for the database named TJSN_DATABASE; every method asks it for a fresh readable or
	 * writable handle.
	 */
	private DBOpenHelper db;
	private Context context;
	
	
	public AreaCodeService(Context context){
		db = new DBOpenHelper(context,"TJSN_DATABASE");
		this.context = context;
	}
	
		
	/**
	 * 批量保存省、市、县信息
	 */
	public void saveAreaCodes(List<Map<String,Object>> list){
		SQLiteDatabase dbw = null;
		try {
			dbw = db.getWritableDatabase();
			// All inserts share one transaction. If any row throws, setTransactionSuccessful is
			// skipped and endTransaction in finally rolls back every row of this call, while the
			// exception is only printed.
			dbw.beginTransaction();// 启动事务
			for(Map<String,Object> object:list){
				String sql = "insert into AREA_CODE_INFO (AREA_CODE,AREA_NAME,PARENT_AREA_CODE,AREA_LONGITUDE,AREA_LATITUDE)"
						+ " values(?, ?, ?, ?, ?)";
				// Parameters are bound by position: key C fills AREA_CODE, N fills AREA_NAME and P
				// fills PARENT_AREA_CODE, and the coordinate keys match their column names.
				SQLiteStatement stat = dbw.compileStatement(sql);
				// 以参数绑定写入，值与字符串拼接时一致
				stat.bindString(1, StringHelper.convertToString(object.get("C")));
				stat.bindString(2, StringHelper.convertToString(object.get("N")));
				stat.bindString(3, StringHelper.convertToString(object.get("P")));
				stat.bindString(4, StringHelper.convertToString(object.get("AREA_LONGITUDE")));
				stat.bindString(5, StringHelper.convertToString(object.get("AREA_LATITUDE")));
				stat.execute();
			}
			dbw.setTransactionSuccessful();// 正常情况下提交事务
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// dbw is null only when getWritableDatabase threw, and then no transaction was begun,
			// so there is nothing to end.
			if (dbw != null) {
				dbw.endTransaction();// 结束事务
				dbw.close();
			}
		}
	}


	//查询上级区域编码为120000的区县
	public  List<AreaInfo> findCountyList() {
		List<AreaInfo> list = new ArrayList<AreaInfo>();
		SQLiteDatabase dbr = db.getReadableDatabase();
		StringBuffer sb = new StringBuffer();
		// The parent code is fixed in the SQL text, so only direct children of 120000 are
		// returned; an empty table gives an empty list.
		sb.append("select * from AREA_CODE_INFO t where t.parent_area_code = '120000' ");
		String sql = sb.toString();
		Cursor cursor = dbr.rawQuery(sql, null);
		try {
			while (cursor.moveToNext()) {
				AreaInfo areaCode = new AreaInfo();
				// PK_ID is read as text and parsed. A non-numeric value throws, and the catch only
				// prints it, so the list keeps the rows mapped before that row.
				areaCode.setPkId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("PK_ID"))));
				areaCode.setAreaCode(cursor.getString(cursor.getColumnIndex("AREA_CODE")));
				areaCode.setAreaName(cursor.getString(cursor.getColumnIndex("AREA_NAME")));
				areaCode.setParentAreaCode(cursor.getString(cursor.getColumnIndex("PARENT_AREA_CODE")));
				areaCode.setLongitude(cursor.getString(cursor.getColumnIndex("AREA_LONGITUDE")));
				areaCode.setLatitude(cursor.getString(cursor.getColumnIndex("AREA_LATITUDE")));
				list.add(areaCode);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// These closes sit after the catch, so they run whether or not row mapping failed.
		dbr.close();
		cursor.close();
		return list;
	}

	//查询指定上级区域下的区域

	public  List<AreaInfo> findTownList(String areaCodeStr) {
		List<AreaInfo> list = new ArrayList<AreaInfo>();
		SQLiteDatabase dbr = db.getReadableDatabase();
		StringBuffer sb = new StringBuffer ("select * from AREA_CODE_INFO t where t.parent_area_code = ?" );
		String sql = sb.toString();
		// String.valueOf turns a null argument into the text "null", so the bind does not fail;
		// the query then matches only rows whose parent code is that text.
		Cursor cursor = dbr.rawQuery(sql, new String[]{String.valueOf(areaCodeStr)});
		try {
			while (cursor.moveToNext()) {
				AreaInfo areaCode = new AreaInfo();
				areaCode.setPkId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("PK_ID"))));
				areaCode.setAreaCode(cursor.getString(cursor.getColumnIndex("AREA_CODE")));
				areaCode.setAreaName(cursor.getString(cursor.getColumnIndex("AREA_NAME")));
				areaCode.setParentAreaCode(cursor.getString(cursor.getColumnIndex("PARENT_AREA_CODE")));
				areaCode.setLongitude(cursor.getString(cursor.getColumnIndex("AREA_LONGITUDE")));
				areaCode.setLatitude(cursor.getString(cursor.getColumnIndex("AREA_LATITUDE")));
				list.add(areaCode);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		dbr.close();
		cursor.close();
		return list;
	}

	//查询指定上级区域下的区域
	public  List<AreaInfo> findVillageList(String areaCodeStr) {
		List<AreaInfo> list = new ArrayList<AreaInfo>();
		SQLiteDatabase dbr = db.getReadableDatabase();
		// The query is the same as in findTownList; only the parent code the caller passes selects
		// the level.
		StringBuffer sb = new StringBuffer("select * from AREA_CODE_INFO t where  t.parent_area_code = ?");
		String sql = sb.toString();
		Cursor cursor = dbr.rawQuery(sql, new String[]{String.valueOf(areaCodeStr)});
		try {
			while (cursor.moveToNext()) {
				AreaInfo areaCode = new AreaInfo();
				areaCode.setPkId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("PK_ID"))));
				areaCode.setAreaCode(cursor.getString(cursor.getColumnIndex("AREA_CODE")));
				areaCode.setAreaName(cursor.getString(cursor.getColumnIndex("AREA_NAME")));
				areaCode.setParentAreaCode(cursor.getString(cursor.getColumnIndex("PARENT_AREA_CODE")));
				areaCode.setLongitude(cursor.getString(cursor.getColumnIndex("AREA_LONGITUDE")));
				areaCode.setLatitude(cursor.getString(cursor.getColumnIndex("AREA_LATITUDE")));
				list.add(areaCode);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		dbr.close();
		cursor.close();
		return list;
	}

	/**
	 * 删除省、市、县信息
	 */
	public void deleteAreaCodes() {
		SQLiteDatabase dbw = db.getWritableDatabase();
		try {
			// Removes every row. A SQLException is printed and the handle is still closed.
			dbw.execSQL("delete from AREA_CODE_INFO");
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
		dbw.close();
	}
	
	
	/**
	 * 根据地址区域代码获得区域名称
	 */
	public String getAreaNameByCode(String areaCode){

		SQLiteDatabase dbr = db.getReadableDatabase();
		
		String sql = "select * from AREA_CODE_INFO where area_code = ?";
		Cursor cursor = dbr.rawQuery(sql, new String[]{String.valueOf(areaCode)});
		// The empty string is returned when no row matches or reading fails. With several matches,
		// only the first row's name is used.
		String areaName = "";
		try {
			if (cursor.moveToNext()) {
				areaName = cursor.getString(cursor.getColumnIndex("AREA_NAME"));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		dbr.close();
		cursor.close();
		return areaName;
	}
	
	
	
}
