// Stand-in for xUtils 2's Selector: a SELECT over one entity's table for DbUtils.findAll/findFirst.
package com.lidroid.xutils.db.sqlite;

public class Selector {
	private final Class<?> mEntityType;
	private WhereBuilder mWhere;
	private String mOrderBy;

	private Selector(Class<?> entityType) {
		mEntityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector where(String column, String op, Object value) {
		mWhere = WhereBuilder.b(column, op, value);
		return this;
	}

	public Selector and(String column, String op, Object value) {
		mWhere.and(column, op, value);
		return this;
	}

	public Selector orderBy(String column, boolean desc) {
		// A later orderBy call replaces the earlier one here, whereas xUtils 2 keeps each call's
		// column and orders by all of them in turn.
		mOrderBy = '"' + column + (desc ? "\" DESC" : "\"");
		return this;
	}

	public Class<?> getEntityType() {
		return mEntityType;
	}

	public String toSql(String table) {
		return "SELECT * FROM \"" + table + "\"" + (mWhere == null ? "" : " WHERE " + mWhere)
				+ (mOrderBy == null ? "" : " ORDER BY " + mOrderBy);
	}

	public String[] getArgs() {
		return mWhere == null ? new String[0] : mWhere.getArgs();
	}
}
