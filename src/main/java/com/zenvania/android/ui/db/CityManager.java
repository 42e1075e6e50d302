/*
 * Gives access to a bundled SQLite table of city names. The database file lives under DB_PATH.
 * openDateBase copies it from the app's assets on first use and keeps the opened handle in a field
 * that closeDatabase releases. getCityNames and getResultForKeywords do not use that field: each
 * opens its own handle on the same file, reads T_City rows into CityModel objects and closes the
 * handle before returning. Keyword results are then reordered by the first letter of their pinyin.
 */
package com.zenvania.android.ui.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.zenvania.android.ui.bean.CityModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CityManager {
	private SQLiteDatabase database;
	private Context mContext;
	public static final String DB_NAME = "china_city_name.db";
	private static final String PACKAGE_NAME = "com.zenvania.android";
	/**
	 * With a data directory of "/data" this gives "/data/data/com.zenvania.android".
	 */
	public static final String DB_PATH = "/data"
			+ Environment.getDataDirectory().getAbsolutePath() + "/" + PACKAGE_NAME;
	private String dbFilePath;
	/**
	 * Size in bytes of each chunk read from the asset stream during the copy.
	 */
	private final int BUFFER_SIZE = 400000;

	public CityManager(Context context) {
		this.mContext = context;
		dbFilePath = DB_PATH + "/" + DB_NAME;
	}

	/**
	 * Opens the city database, copying it from assets first if needed, and stores the handle for
	 * closeDatabase.
	 */
	public void openDateBase() {
		this.database = this.openDateBase(DB_PATH + "/" + DB_NAME);
	}

	/**
	 * 数据库文件不存在时从assets拷贝并打开
	 */
	private SQLiteDatabase openDateBase(String dbFile) {
		File file = new File(dbFile);
		// Only a missing file triggers the copy; an existing file is kept as it is, whatever its
		// contents.
		if (!(file.exists())) {
			try {
				InputStream is = this.mContext.getAssets().open("china_city_name.db");
				FileOutputStream fos = new FileOutputStream(dbFile);
				byte[] buffer = new byte[BUFFER_SIZE];
				int count = 0;
				// read returns -1 at end of stream, which ends the loop; each pass writes only the
				// count bytes actually filled.
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
				return SQLiteDatabase.openOrCreateDatabase(dbFile, null);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// A failed copy removes the partial file, so the next call copies again.
			file.delete();
		}
		return database;
	}

	/**
	 * Does nothing when no handle was stored or it is already closed.
	 */
	public void closeDatabase() {
		if (this.database != null && this.database.isOpen()) {
			this.database.close();
		}
	}

	public ArrayList<CityModel> getCityNames() {
		ArrayList<CityModel> names = new ArrayList<CityModel>();
		SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(DB_PATH+"/"+DB_NAME, null);
		Cursor cursor = database.rawQuery(
				"SELECT * FROM T_City ORDER BY NameSort", null);
		// Rows arrive sorted by NameSort, so the list keeps that order; columns are looked up by
		// name, so the table's column order does not matter.
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			CityModel cityModel = new CityModel();
			cityModel.setCityName(cursor.getString(cursor
					.getColumnIndex("CityName")));
			cityModel.setNameSort(cursor.getString(cursor
					.getColumnIndex("NameSort")));
			cityModel.setPinyin(cursor.getString(cursor.getColumnIndex("Pinyin")));
			names.add(cityModel);
		}
		cursor.close();
		database.close();
		return names;
	}

	public ArrayList<CityModel> getResultForKeywords(String keywords){
		SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(DB_PATH+"/"+DB_NAME,null);
		// With SQL precedence, AND binds before OR, so a row matches when CityName contains
		// keywords, or when Pinyin contains them and NameSort equals the first letter of keywords
		// upper-cased; for "bei" that letter is "B". An empty keywords string makes substring
		// throw StringIndexOutOfBoundsException.
		Cursor cursor = database.rawQuery("select * from T_City where CityName like ? or Pinyin like ? and NameSort = ?", new String[]{"%"+keywords+"%", "%"+keywords+"%", keywords.toUpperCase().substring(0, 1)});
		ArrayList<CityModel> result = new ArrayList<CityModel>();
		for(int i=0;i<cursor.getCount();i++){
			cursor.moveToPosition(i);
			CityModel cityModel = new CityModel();
			cityModel.setCityName(cursor.getString(cursor.getColumnIndex("CityName")));
			cityModel.setNameSort(cursor.getString(cursor.getColumnIndex("NameSort")));
			cityModel.setPinyin(cursor.getString(cursor.getColumnIndex("Pinyin")));
			result.add(cityModel);
		}
		cursor.close();
		database.close();
		// The sort is stable, so cities sharing a pinyin initial stay in query order.
		Collections.sort(result, comparator);
		return result;
	}
	
	/**
	 * Orders cities by the first character of pinyin alone, so "bei" and "bao" compare equal
	 * because both start with "b".
	 */
	Comparator comparator = new Comparator<CityModel>(){

		@Override
		public int compare(CityModel lhs, CityModel rhs) {
			String aStr = lhs.getPinyin().substring(0,1);
			String bStr = rhs.getPinyin().substring(0,1);
			return aStr.compareTo(bStr);
		}
	};
}
