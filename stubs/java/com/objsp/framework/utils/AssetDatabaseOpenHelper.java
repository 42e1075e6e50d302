/* Replacement for the com.objsp.framework bundle (served by no registry), written from the app's calls. */
package com.objsp.framework.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把 assets 里的数据库文件 dbName 拷到应用的数据库目录（context.getDatabasePath(dbName)，
 * 已存在则不拷）后打开。
 */
public class AssetDatabaseOpenHelper {

	private final Context context;
	private final String dbName;

	public AssetDatabaseOpenHelper(Context context, String dbName) {
		this.context = context;
		this.dbName = dbName;
	}

	public SQLiteDatabase getWritableDatabase() {
		File file = context.getDatabasePath(dbName);
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			try {
				copyAsset(file);
			} catch (IOException e) {
				throw new RuntimeException("copy assets/" + dbName + " failed", e);
			}
		}
		return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
	}

	private void copyAsset(File dest) throws IOException {
		InputStream in = context.getAssets().open(dbName);
		try {
			OutputStream out = new FileOutputStream(dest);
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
