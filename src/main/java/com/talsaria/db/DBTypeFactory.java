/*
 * Maps a java.sql.Types code to a Java type name; VARCHAR, CHAR and any unlisted code give
 * "String".
 */
package com.talsaria.db;

import java.sql.Types;

/**
 * 到数据库的对象转换工厂
 *
 */
public class DBTypeFactory {

	public static void main(String[] args){
	}
	/**
	 * 取得java数据类型定义
	 */
	public static String getDBType(int type) {
		switch (type) {
		case Types.VARCHAR:
		case Types.CHAR:
			return "String";
		case Types.BOOLEAN:
			return "boolean";
		case Types.INTEGER:
		// TINYINT also maps to int.
		case Types.TINYINT:
			return "int";
		case Types.BIGINT:
			return "long";
		default:
			return "String";
		}
	}
}
