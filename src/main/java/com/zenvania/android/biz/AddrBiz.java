/*
 * Reads the address hierarchy of provinces, cities and counties from the app's SQLite database
 * through the ORM. The getXxxList(Context) methods load a whole table and also cache it in the
 * matching static list. getCity and getStreet filter by parent id and cache nothing. getJuaiDb
 * prepares the database only once, tracked by a persisted preference flag.
 */
package com.zenvania.android.biz;

import android.content.Context;

import com.zenvania.android.base.AppApplication;
import com.zenvania.android.entity.CityEntity;
import com.zenvania.android.entity.ProvinceEntity;
import com.zenvania.android.entity.StreetEntity;
import com.objsp.framework.orm.SQLiteDB;
import com.objsp.framework.orm.exception.DbException;
import com.objsp.framework.orm.sqlite.Selector;
import com.objsp.framework.utils.AssetDatabaseOpenHelper;
import com.objsp.framework.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class AddrBiz {

	/**
	 * Static caches filled by the full-table loaders; each stays null until its loader is first
	 * called.
	 */
	public static List<ProvinceEntity> proviceList;
	public static List<CityEntity> cityList;
	public static List<StreetEntity> streetList;
	
	public static List<ProvinceEntity> getProviceList() {
		return proviceList;
	}

	public static void setProviceList(List<ProvinceEntity> proviceList) {
		AddrBiz.proviceList = proviceList;
	}

	public static List<CityEntity> getCityList() {
		return cityList;
	}

	public static void setCityList(List<CityEntity> cityList) {
		AddrBiz.cityList = cityList;
	}

	public static List<StreetEntity> getStreetList() {
		return streetList;
	}

	public static void setStreetList(List<StreetEntity> streetList) {
		AddrBiz.streetList = streetList;
	}

	/**
	 * 拷贝数据库
	 * @param context
	 */
	public static void getJuaiDb(Context context) {
		// The flag is written only after getWritableDatabase returns, so if that call throws, the
		// next call tries again.
		boolean bool = PreferencesUtils.getBoolean(context, "isCopyDb", false);
		if(!bool){
			AssetDatabaseOpenHelper ado = new AssetDatabaseOpenHelper(context,"juai_database.db");
			ado.getWritableDatabase();		
			PreferencesUtils.putBoolean(context, "isCopyDb", true);
		}
	}
	
	/**
	 * 获取省列表
	 * @param context
	 * @return
	 */
	public static List<ProvinceEntity> getProvinceList(Context context) {
		SQLiteDB db = AppApplication.getDB();
		List<ProvinceEntity> list = new ArrayList<ProvinceEntity>();
		// On DbException the error is printed, and an empty list is cached and returned. Callers
		// cannot tell a failure from an empty table.
		try {
			List<ProvinceEntity> provinces = db.queryAll(ProvinceEntity.class);
			for (ProvinceEntity provinceEntity : provinces) {
				list.add(provinceEntity);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Returns the cached field, which is the same list just built.
		setProviceList(list);
		return getProviceList();
	}
	
	/**
	 * 获取市列表
	 * @param context
	 * @return
	 */
	public static List<CityEntity> getCityList(Context context) {
		SQLiteDB db = AppApplication.getDB();
		List<CityEntity> list = new ArrayList<CityEntity>();
		try {
			List<CityEntity> city = db.queryAll(CityEntity.class);
			for (CityEntity cityEntity : city) {
				list.add(cityEntity);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		setCityList(list);
		return list;
	}
	
	/**
	 * 获取市列表
	 * @param context
	 * @param proId
	 * @return
	 */
	public static List<CityEntity> getCity(Context context,String proId) {
		SQLiteDB db = AppApplication.getDB();
		List<CityEntity> list = new ArrayList<CityEntity>();
		try {
			// Returns only cities whose province_Id column equals proId, e.g. all cities of one
			// province. The result is not cached.
			List<CityEntity> city = db.queryAll(Selector.from(CityEntity.class).where("province_Id", "=", proId));
			for (CityEntity cityEntity : city) {
				list.add(cityEntity);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 获取县列表
	 * @param context
	 * @return
	 */
	public static List<StreetEntity> getStreetList(Context context) {
		SQLiteDB db = AppApplication.getDB();
		List<StreetEntity> list = new ArrayList<StreetEntity>();
		try {
			List<StreetEntity> street = db.queryAll(StreetEntity.class);
			for (StreetEntity streetEntity : street) {
				list.add(streetEntity);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		setStreetList(list);
		return list;
	}
	
	/**
	 * 获取县列表
	 * @param context
	 * @param cityId
	 * @return
	 */
	public static List<StreetEntity> getStreet(Context context,String cityId) {
		SQLiteDB db = AppApplication.getDB();
		List<StreetEntity> list = new ArrayList<StreetEntity>();
		try {
			// Same pattern, keyed on city_Id; a cityId with no matches gives an empty list.
			List<StreetEntity> street = db.queryAll(Selector.from(StreetEntity.class).where("city_Id", "=", cityId));
			for (StreetEntity streetEntity : street) {
				list.add(streetEntity);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}
	
}
