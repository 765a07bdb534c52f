// Stand-in for xUtils 2's WhereBuilder: a WHERE clause of "column op ?" terms joined by AND, values bound as parameters.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {
	private final StringBuilder mSql = new StringBuilder();
	private final List<String> mArgs = new ArrayList<String>();

	public static WhereBuilder b(String column, String op, Object value) {
		return new WhereBuilder().and(column, op, value);
	}

	WhereBuilder and(String column, String op, Object value) {
		if (mSql.length() > 0) {
			mSql.append(" AND ");
		}
		mSql.append('"').append(column).append('"');
		if (value == null) {
			mSql.append(" IS NULL");
		} else {
			mSql.append(' ').append(op).append(" ?");
			// boolean 列存 1/0
			mArgs.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : value.toString());
		}
		return this;
	}

	public String[] getArgs() {
		return mArgs.toArray(new String[0]);
	}

	@Override
	public String toString() {
		return mSql.toString();
	}
}
