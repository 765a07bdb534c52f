// Stand-in for xUtils 2's DbUtils: a small ORM over SQLite for classes mapped with the db.annotation annotations.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.db.annotation.Unique;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {

	public static class DaoConfig {
		private final Context context;
		private String dbName = "xUtils.db";

		public DaoConfig(Context context) {
			this.context = context;
		}

		public void setDbName(String dbName) {
			this.dbName = dbName;
		}
	}

	/**
	 * 表的映射: 表名来自 @Table(name), 否则是类名; 列是 @Id/@Column/@Foreign 字段和其余简单类型字段(列名即字段名),
	 * 不含 static、transient 和 @Transient 字段。名为 id 的整数字段(或 @Id)是自增主键。
	 */
	private static class TableInfo {
		String name;
		Field id;
		String idColumn;
		boolean autoId;
		final Map<String, Field> columns = new LinkedHashMap<String, Field>();
	}

	private static final Map<Class<?>, TableInfo> TABLES = new HashMap<Class<?>, TableInfo>();

	private final SQLiteDatabase mDb;

	private DbUtils(DaoConfig config) {
		mDb = config.context.openOrCreateDatabase(config.dbName, Context.MODE_PRIVATE, null);
	}

	/**
	 * Each call here opens a new DbUtils over the database, whereas xUtils 2 keeps one instance
	 * per database name and hands that same instance back.
	 */
	public static DbUtils create(DaoConfig config) {
		return new DbUtils(config);
	}

	public SQLiteDatabase getDatabase() {
		return mDb;
	}

	public boolean tableIsExist(Class<?> entityType) throws DbException {
		try (Cursor c = mDb.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
				new String[]{info(entityType).name})) {
			return c.moveToFirst() && c.getInt(0) > 0;
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	public void createTableIfNotExist(Class<?> entityType) throws DbException {
		TableInfo t = info(entityType);
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(t.name).append("\" (");
		for (Map.Entry<String, Field> e : t.columns.entrySet()) {
			Field f = e.getValue();
			sql.append('"').append(e.getKey()).append("\" ").append(sqlType(columnType(f)));
			if (f == t.id) {
				sql.append(t.autoId ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
			} else if (f.isAnnotationPresent(Unique.class)) {
				sql.append(" UNIQUE");
			}
			sql.append(", ");
		}
		sql.setLength(sql.length() - 2);
		exec(sql.append(')').toString());
	}

	/**
	 * Unlike xUtils 2, where only saveBindingId binds the id, save here writes the new row id back
	 * into an auto-increment id field itself.
	 */
	public void save(Object entity) throws DbException {
		createTableIfNotExist(entity.getClass());
		TableInfo t = info(entity.getClass());
		List<Object> args = new ArrayList<Object>();
		StringBuilder names = new StringBuilder(), marks = new StringBuilder();
		for (Map.Entry<String, Field> e : t.columns.entrySet()) {
			if (t.autoId && e.getValue() == t.id) {
				continue;
			}
			names.append(names.length() > 0 ? ", \"" : "\"").append(e.getKey()).append('"');
			marks.append(marks.length() > 0 ? ", ?" : "?");
			args.add(value(e.getValue(), entity));
		}
		try {
			SQLiteStatement st = mDb.compileStatement("INSERT INTO \"" + t.name + "\" (" + names + ") VALUES (" + marks + ")");
			for (int i = 0; i < args.size(); i++) {
				DatabaseUtils.bindObjectToProgram(st, i + 1, args.get(i));
			}
			long rowId = st.executeInsert();
			st.close();
			if (rowId == -1) {
				throw new DbException("insert into " + t.name + " failed");
			}
			if (t.autoId) {
				setField(t.id, entity, rowId);
			}
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	/** 保存实体; 自增 id 由 save 写回实体 */
	public void saveBindingId(Object entity) throws DbException {
		save(entity);
	}

	/** 按实体的 id 更新给出的列 */
	public void update(Object entity, String... columnNames) throws DbException {
		if (!tableIsExist(entity.getClass())) {
			return;
		}
		TableInfo t = info(entity.getClass());
		Object id = t.id == null ? null : value(t.id, entity);
		if (id == null) {
			throw new DbException("no id value in " + entity);
		}
		List<Object> args = new ArrayList<Object>();
		StringBuilder sql = new StringBuilder("UPDATE \"").append(t.name).append("\" SET ");
		for (String name : columnNames) {
			Field f = t.columns.get(name);
			if (f == null) {
				throw new DbException("no column " + name + " in " + t.name);
			}
			sql.append(args.isEmpty() ? "\"" : ", \"").append(name).append("\" = ?");
			args.add(value(f, entity));
		}
		args.add(id);
		exec(sql.append(" WHERE \"").append(t.idColumn).append("\" = ?").toString(), args.toArray());
	}

	public <T> List<T> findAll(Class<T> entityType) throws DbException {
		return findAll(Selector.from(entityType));
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) throws DbException {
		TableInfo t = info(selector.getEntityType());
		List<T> list = new ArrayList<T>();
		try (Cursor c = mDb.rawQuery(selector.toSql(t.name), selector.getArgs())) {
			while (c.moveToNext()) {
				list.add((T) entity(selector.getEntityType(), t, c));
			}
		} catch (SQLException e) {
			throw new DbException(e);
		}
		return list;
	}

	public <T> T findFirst(Selector selector) throws DbException {
		// This reads every matching row and keeps the first, whereas xUtils 2 adds LIMIT 1 to the
		// query.
		List<T> list = findAll(selector);
		return list.isEmpty() ? null : list.get(0);
	}

	public void dropTable(Class<?> entityType) throws DbException {
		exec("DROP TABLE IF EXISTS \"" + info(entityType).name + "\"");
	}

	public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
		if (tableIsExist(entityType)) {
			exec("DELETE FROM \"" + info(entityType).name + "\" WHERE " + whereBuilder, (Object[]) whereBuilder.getArgs());
		}
	}

	private void exec(String sql, Object... args) throws DbException {
		try {
			mDb.execSQL(sql, args);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	private static synchronized TableInfo info(Class<?> type) {
		TableInfo t = TABLES.get(type);
		if (t != null) {
			return t;
		}
		t = new TableInfo();
		Table table = type.getAnnotation(Table.class);
		t.name = table != null ? table.name() : type.getName().replace('.', '_');
		for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int mod = f.getModifiers();
				if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isAnnotationPresent(Transient.class)) {
					continue;
				}
				String name;
				if (f.isAnnotationPresent(Id.class)) {
					name = f.getAnnotation(Id.class).column();
				} else if (f.isAnnotationPresent(Column.class)) {
					name = f.getAnnotation(Column.class).column();
				} else if (f.isAnnotationPresent(Foreign.class)) {
					name = f.getAnnotation(Foreign.class).column();
				} else if (sqlType(f.getType()) != null) {
					name = f.getName();
				} else {
					continue;
				}
				f.setAccessible(true);
				t.columns.put(name, f);
				if (t.id == null && (f.isAnnotationPresent(Id.class) || f.getName().equals("id"))) {
					t.id = f;
					t.idColumn = name;
					Class<?> k = f.getType();
					t.autoId = k == int.class || k == Integer.class || k == long.class || k == Long.class;
				}
			}
		}
		TABLES.put(type, t);
		return t;
	}

	/**
	 * Only String, int, long, short, boolean, float and double (and their boxes) get a column
	 * here, so a plain field of another type such as Date, char or byte[] is silently left out,
	 * while xUtils 2 stores those through its column converters.
	 */
	private static String sqlType(Class<?> k) {
		if (k == String.class) {
			return "TEXT";
		}
		if (k == int.class || k == Integer.class || k == long.class || k == Long.class || k == short.class
				|| k == Short.class || k == boolean.class || k == Boolean.class) {
			return "INTEGER";
		}
		if (k == float.class || k == Float.class || k == double.class || k == Double.class) {
			return "REAL";
		}
		return null;
	}

	/** 列的值类型: 外键列取被引用列的类型 */
	private static Class<?> columnType(Field f) {
		Foreign foreign = f.getAnnotation(Foreign.class);
		return foreign == null ? f.getType() : info(f.getType()).columns.get(foreign.foreign()).getType();
	}

	/** 存入的值: 外键字段存被引用对象那一列的值 */
	private static Object value(Field f, Object entity) throws DbException {
		try {
			Object v = f.get(entity);
			Foreign foreign = f.getAnnotation(Foreign.class);
			if (foreign != null && v != null) {
				v = info(f.getType()).columns.get(foreign.foreign()).get(v);
			}
			return v;
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	private Object entity(Class<?> type, TableInfo t, Cursor c) throws DbException {
		try {
			Constructor<?> ctor = type.getDeclaredConstructor();
			ctor.setAccessible(true);
			Object entity = ctor.newInstance();
			for (Map.Entry<String, Field> e : t.columns.entrySet()) {
				int i = c.getColumnIndex(e.getKey());
				if (i < 0 || c.isNull(i)) {
					continue;
				}
				Field f = e.getValue();
				Object v = read(c, i, columnType(f));
				Foreign foreign = f.getAnnotation(Foreign.class);
				if (foreign != null) {
					// 外键: 取被引用表中那一列等于该值的第一行
					try {
						v = findFirst(Selector.from(f.getType()).where(foreign.foreign(), "=", v));
					} catch (DbException notLoaded) {
						v = null;
					}
				}
				setField(f, entity, v);
			}
			return entity;
		} catch (ReflectiveOperationException e) {
			throw new DbException(e);
		}
	}

	private static Object read(Cursor c, int i, Class<?> k) {
		if (k == String.class) {
			return c.getString(i);
		}
		if (k == boolean.class || k == Boolean.class) {
			return c.getInt(i) != 0;
		}
		if (k == float.class || k == Float.class || k == double.class || k == Double.class) {
			return c.getDouble(i);
		}
		return c.getLong(i);
	}

	/** 按字段类型写入(数字在这里换成字段的类型) */
	private static void setField(Field f, Object entity, Object v) throws DbException {
		Class<?> k = f.getType();
		if (v instanceof Number) {
			Number n = (Number) v;
			if (k == int.class || k == Integer.class) {
				v = n.intValue();
			} else if (k == long.class || k == Long.class) {
				v = n.longValue();
			} else if (k == short.class || k == Short.class) {
				v = n.shortValue();
			} else if (k == float.class || k == Float.class) {
				v = n.floatValue();
			}
		}
		if (v == null && k.isPrimitive()) {
			return;
		}
		try {
			f.set(entity, v);
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
	}
}
