package com.sdk.sqltype;

import java.sql.SQLException;

import com.j256.ormlite.field.SqlType;
import com.sdk.field.FieldType;
import com.sdk.support.DatabaseResults;

/**
 * Base of the column persisters: reads the raw column value (resultToJava) and converts between
 * the Java value and the SQL argument (identity unless overridden).
 */
public abstract class BaseType {
	private final SqlType sqlType;
	private final Class<?>[] classes;

	public BaseType(SqlType sqlType) {
		this(sqlType, new Class<?>[0]);
	}

	public BaseType(SqlType sqlType, Class<?>[] classes) {
		this.sqlType = sqlType;
		this.classes = classes;
	}

	public abstract Object resultToJava(FieldType fieldType, DatabaseResults results, int columnPos) throws SQLException;

	public abstract Object parseDefaultString(FieldType fieldType, String defaultStr) throws SQLException;

	public Object sqlArgToJava(FieldType fieldType, Object sqlArg, int columnPos) throws SQLException {
		return sqlArg;
	}

	public Object javaToSqlArg(FieldType fieldType, Object obj) throws SQLException {
		return obj;
	}

	/** The per-field lookup map kept by the FieldType (enum persisters build one); null by default. */
	public Object createEnumMap(FieldType fieldType) throws SQLException {
		return null;
	}

	public int getDefaultWidth() {
		return 0;
	}

	public boolean isSupportedForDefault() {
		return true;
	}

	public Class<?> getPrimitiveType() {
		return null;
	}

	/** The matched constant, else the field's unknown-enum value, else an SQLException. */
	public static Object resolveEnumValue(FieldType fieldType, Object value, Enum<?> enumVal, Enum<?> unknownEnumVal) throws SQLException {
		if (enumVal != null) {
			return enumVal;
		}
		if (unknownEnumVal != null) {
			return unknownEnumVal;
		}
		throw new SQLException("Cannot get enum value of '" + value + "' for field " + fieldType);
	}
}
