/*
 * Stores one row per problem id with a last-time string in an SQLite table, through Android's
 * SQLiteOpenHelper. onCreate builds the table the first time the database file is opened. Every
 * access method gets a writable handle, runs one statement and closes the handle before returning,
 * so no connection stays open between calls. insert adds a row, update rewrites the time for an
 * existing id, delete removes one id, and query and queryAll read rows back into ProblemEntity
 * objects.
 */
package com.zenvania.android.ui.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class ProblemDbHelper extends SQLiteOpenHelper {
	public static final String DB_NAME = "juai_chat";
	public static final String DB_TABLE = "juai_chat_problem";
	public static final String PROBLEM_COL = "problem_id";
	public static final String TIME_COL = "last_time";
	/**
	 * problem_id is the primary key, so at most one row exists per id.
	 */
	public static final String CREATE_TABLE = "create table " + DB_TABLE
			+ "(" + PROBLEM_COL + " varchar(50) primary key not null, "
			+ TIME_COL + " varchar(20))";

	public ProblemDbHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public ProblemDbHelper(Context context) {
		// Uses a database file named "db" at schema version 1, not DB_NAME.
		this(context, "db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs once, when the database file is first created.
		db.execSQL(CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void insert(ProblemEntity entity) {
		SQLiteDatabase sqlite = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(PROBLEM_COL, entity.questionId);
		values.put(TIME_COL, entity.time);
		// Inserting an id that already exists breaks the primary key; SQLiteDatabase.insert then
		// returns -1 and keeps the old row, so use update for known ids.
		sqlite.insert(DB_TABLE, PROBLEM_COL, values);
		sqlite.close();
	}
	
	public void delete(String uniqueId){
		SQLiteDatabase sqlite = this.getWritableDatabase();
		sqlite.delete(DB_TABLE, PROBLEM_COL+" = ?", new String[]{uniqueId});
		sqlite.close();
	}
	
	public void update(ProblemEntity entity){
		SQLiteDatabase sqlite = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(PROBLEM_COL, entity.questionId);
		values.put(TIME_COL, entity.time);
		// result counts the changed rows: 0 when no row has this id, since update never inserts.
		int result = sqlite.update(DB_TABLE, values, PROBLEM_COL+" = ?", new String[]{entity.questionId});
		Log.e("update", result+"");
		sqlite.close();
	}
	
	public ProblemEntity query(String uniqueId){
		SQLiteDatabase sqlite = this.getWritableDatabase();
		Cursor cursor = sqlite.query(DB_TABLE, null, PROBLEM_COL+" = ?", new String[]{uniqueId}, null, null, null);
		cursor.moveToFirst();
		ProblemEntity entity = null;
		// Returns null when no row has this id, otherwise the single matching row.
		if(cursor.getCount()!=0){
			entity = new ProblemEntity();
			entity.questionId = cursor.getString(cursor.getColumnIndex(PROBLEM_COL));
			entity.time = cursor.getString(cursor.getColumnIndex(TIME_COL));
		}
		if(!cursor.isClosed()){
			cursor.close();
		}
		sqlite.close();
		return entity;
	}
	
	/**
	 * 查询所有问题列表
	 */
	public ArrayList<ProblemEntity> queryAll(){
		SQLiteDatabase sqlite = this.getWritableDatabase();
		Cursor cursor = sqlite.query(DB_TABLE, null, null, null, null, null, null);
		ArrayList<ProblemEntity> data = new ArrayList<ProblemEntity>();
		// No ORDER BY, so rows come back in SQLite's storage order; an empty table gives an empty
		// list.
		while(cursor.moveToNext()){
			ProblemEntity entity = new ProblemEntity();
			entity.questionId = cursor.getString(cursor.getColumnIndex(PROBLEM_COL));
			entity.time = cursor.getString(cursor.getColumnIndex(TIME_COL));
			data.add(entity);
		}
		if(!cursor.isClosed()){
			cursor.close();
		}
		sqlite.close();
		return data;
	}
}
