/* Replacement for the com.objsp.framework bundle (served by no registry), written from the app's calls. */
package com.objsp.framework.orm.sqlite;

import java.util.ArrayList;
import java.util.List;

/** 查询条件：from(实体类).where(列, 运算符, 值)；多次 where 以 AND 连接，值作为参数绑定。 */
public class Selector {

	private final Class<?> entityType;
	private final StringBuilder where = new StringBuilder();
	private final List<String> args = new ArrayList<String>();

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector where(String columnName, String op, Object value) {
		if (where.length() > 0) {
			where.append(" AND ");
		}
		if (value == null) {
			where.append(columnName).append("=".equals(op) ? " IS NULL" : " IS NOT NULL");
		} else {
			where.append(columnName).append(' ').append(op).append(" ?");
			args.add(value instanceof Boolean ? (((Boolean) value) ? "1" : "0") : value.toString());
		}
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	/** WHERE 子句（不含 "WHERE"），没有条件时为 null。 */
	public String getWhereClause() {
		return where.length() == 0 ? null : where.toString();
	}

	public String[] getWhereArgs() {
		return args.toArray(new String[args.size()]);
	}
}
