/* Replacement for the com.objsp.framework bundle (served by no registry), written from the app's calls. */
package com.objsp.framework.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.objsp.framework.orm.annotation.Column;
import com.objsp.framework.orm.annotation.Id;
import com.objsp.framework.orm.annotation.Table;
import com.objsp.framework.orm.exception.DbException;
import com.objsp.framework.orm.sqlite.Selector;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 小型 ORM：表名取 @Table(name)，列取带 @Id / @Column 的字段（含父类）。
 * 表在第一次用到时按字段建立（CREATE TABLE IF NOT EXISTS），值一律作为参数绑定。
 */
public class SQLiteDB {

	private final File file;
	private SQLiteDatabase db;

	private SQLiteDB(File file) {
		this.file = file;
	}

	/**
	 * 数据库文件 dir/name。dir 是本应用的标准数据库目录（/data/data/包名/databases）或无法创建时，
	 * 用 context.getDatabasePath(name)（在设备上即同一位置）。
	 */
	public static SQLiteDB createDB(Context context, String dir, String name) {
		File d = new File(dir);
		boolean standard = d.getPath().equals("/data/data/" + context.getPackageName() + "/databases");
		if (standard || !(d.isDirectory() || d.mkdirs()) || !d.canWrite()) {
			return new SQLiteDB(context.getDatabasePath(name));
		}
		return new SQLiteDB(new File(d, name));
	}

	private synchronized SQLiteDatabase db() {
		if (db == null || !db.isOpen()) {
			file.getParentFile().mkdirs();
			db = SQLiteDatabase.openOrCreateDatabase(file, null);
		}
		return db;
	}

	public synchronized void close() {
		if (db != null) {
			db.close();
			db = null;
		}
	}

	public <T> List<T> queryAll(Class<T> entityType) throws DbException {
		return query(entityType, null, null, null);
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> queryAll(Selector selector) throws DbException {
		return (List<T>) query(selector.getEntityType(), selector.getWhereClause(),
				selector.getWhereArgs(), null);
	}

	/** 第一条符合条件的记录，没有时为 null。 */
	@SuppressWarnings("unchecked")
	public <T> T findFirst(Selector selector) throws DbException {
		List<?> list = query(selector.getEntityType(), selector.getWhereClause(),
				selector.getWhereArgs(), "1");
		return list.isEmpty() ? null : (T) list.get(0);
	}

	/** 插入一条记录；整数主键为 0 时由数据库分配并写回实体。 */
	public void save(Object entity) throws DbException {
		Class<?> type = entity.getClass();
		try {
			ContentValues cv = new ContentValues();
			Field idField = null;
			for (Field f : fields(type)) {
				if (f.isAnnotationPresent(Id.class)) {
					idField = f;
					if (isUnsetId(f, entity)) {
						continue;
					}
				}
				put(cv, columnName(f), f.get(entity));
			}
			long rowId = db().insertOrThrow(table(type), null, cv);
			if (idField != null && isUnsetId(idField, entity)) {
				setValue(idField, entity, rowId);
			}
		} catch (DbException e) {
			throw e;
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	/** 按主键更新给定的列（不给列名时更新全部列）。 */
	public void update(Object entity, String... columns) throws DbException {
		Class<?> type = entity.getClass();
		try {
			ContentValues cv = new ContentValues();
			Field idField = null;
			for (Field f : fields(type)) {
				String col = columnName(f);
				if (f.isAnnotationPresent(Id.class)) {
					idField = f;
				} else if (columns.length == 0 || contains(columns, col)) {
					put(cv, col, f.get(entity));
				}
			}
			if (idField == null) {
				throw new DbException("no @Id in " + type.getName());
			}
			Object id = idField.get(entity);
			db().update(table(type), cv, columnName(idField) + "=?",
					new String[] { String.valueOf(id) });
		} catch (DbException e) {
			throw e;
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	private <T> List<T> query(Class<T> type, String where, String[] args, String limit)
			throws DbException {
		List<T> list = new ArrayList<T>();
		Cursor c = null;
		try {
			c = db().query(table(type), null, where, args, null, null, null, limit);
			Constructor<T> ctor = type.getDeclaredConstructor();
			ctor.setAccessible(true);
			List<Field> fields = fields(type);
			while (c.moveToNext()) {
				T entity = ctor.newInstance();
				for (Field f : fields) {
					int i = c.getColumnIndex(columnName(f));
					if (i >= 0 && !c.isNull(i)) {
						setValue(f, entity, read(c, i, f.getType()));
					}
				}
				list.add(entity);
			}
			return list;
		} catch (DbException e) {
			throw e;
		} catch (Exception e) {
			throw new DbException(e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/** 表名，并在第一次用到时建表。 */
	private String table(Class<?> type) throws DbException {
		Table t = type.getAnnotation(Table.class);
		if (t == null) {
			throw new DbException("no @Table on " + type.getName());
		}
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(t.name()).append(" (");
		boolean first = true;
		for (Field f : fields(type)) {
			if (!first) {
				sql.append(", ");
			}
			first = false;
			sql.append(columnName(f)).append(' ').append(sqlType(f.getType()));
			if (f.isAnnotationPresent(Id.class)) {
				sql.append(isInteger(f.getType()) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
			}
		}
		sql.append(')');
		db().execSQL(sql.toString());
		return t.name();
	}

	private static List<Field> fields(Class<?> type) {
		List<Field> list = new ArrayList<Field>();
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (f.isAnnotationPresent(Id.class) || f.isAnnotationPresent(Column.class)) {
					f.setAccessible(true);
					list.add(f);
				}
			}
		}
		return list;
	}

	/** 整数主键且值为 0 或 null：由数据库分配。 */
	private static boolean isUnsetId(Field f, Object entity) throws IllegalAccessException {
		Object v = f.get(entity);
		return isInteger(f.getType()) && (v == null || ((Number) v).longValue() == 0);
	}

	private static String columnName(Field f) {
		Id id = f.getAnnotation(Id.class);
		return id != null ? id.column() : f.getAnnotation(Column.class).column();
	}

	private static boolean contains(String[] columns, String col) {
		for (String c : columns) {
			if (c.equals(col)) {
				return true;
			}
		}
		return false;
	}

	private static boolean isInteger(Class<?> t) {
		return t == int.class || t == Integer.class || t == long.class || t == Long.class
				|| t == short.class || t == Short.class;
	}

	private static String sqlType(Class<?> t) {
		if (isInteger(t) || t == boolean.class || t == Boolean.class) {
			return "INTEGER";
		}
		if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
			return "REAL";
		}
		if (t == byte[].class) {
			return "BLOB";
		}
		return "TEXT";
	}

	private static void put(ContentValues cv, String col, Object v) {
		if (v == null) {
			cv.putNull(col);
		} else if (v instanceof Boolean) {
			cv.put(col, ((Boolean) v) ? 1 : 0);
		} else if (v instanceof Number) {
			if (v instanceof Float || v instanceof Double) {
				cv.put(col, ((Number) v).doubleValue());
			} else {
				cv.put(col, ((Number) v).longValue());
			}
		} else if (v instanceof byte[]) {
			cv.put(col, (byte[]) v);
		} else {
			cv.put(col, v.toString());
		}
	}

	private static Object read(Cursor c, int i, Class<?> t) {
		if (t == int.class || t == Integer.class) {
			return c.getInt(i);
		}
		if (t == long.class || t == Long.class) {
			return c.getLong(i);
		}
		if (t == short.class || t == Short.class) {
			return c.getShort(i);
		}
		if (t == boolean.class || t == Boolean.class) {
			return c.getInt(i) != 0;
		}
		if (t == float.class || t == Float.class) {
			return c.getFloat(i);
		}
		if (t == double.class || t == Double.class) {
			return c.getDouble(i);
		}
		if (t == byte[].class) {
			return c.getBlob(i);
		}
		return c.getString(i);
	}

	private static void setValue(Field f, Object entity, Object value) throws IllegalAccessException {
		Class<?> t = f.getType();
		if (value instanceof Long && (t == int.class || t == Integer.class)) {
			value = ((Long) value).intValue();
		} else if (value instanceof Long && (t == short.class || t == Short.class)) {
			value = ((Long) value).shortValue();
		}
		f.set(entity, value);
	}
}
