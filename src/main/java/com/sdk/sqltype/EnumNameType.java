/*
 * Stores enum fields as strings keyed by the constant's name. createEnumMap builds a
 * key-to-constant map from the field's enum type, javaToSqlArg writes the key, and sqlArgToJava
 * looks the stored string up in that map, passing misses to BaseType.resolveEnumValue along with
 * the field's unknown-enum value. enumKey is the one place the key is derived, so a subclass that
 * overrides it changes writing and lookup together.
 */
package com.sdk.sqltype;

import com.j256.ormlite.field.SqlType;
import com.sdk.field.FieldType;
import com.sdk.support.DatabaseResults;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class EnumNameType extends BaseType {

	/**
	 * Public and mutable, so changing it alters the width reported by every instance.
	 */
	public static int defaultWidth = 100;

	public static final EnumNameType INSTANCE = new EnumNameType();

	public static EnumNameType getInstance() {
		return INSTANCE;
	}

	public EnumNameType() {
		super(SqlType.STRING, new Class<?>[] { Enum.class });
	}

	@Override
	public Object resultToJava(final FieldType fieldType, final DatabaseResults results, final int columnPos)
			throws SQLException {
		return results.getString(columnPos);
	}

	@Override
	public int getDefaultWidth() {
		return defaultWidth;
	}

	public EnumNameType(SqlType sqlType, Class<?>[] classes) {
		super(sqlType, classes);
	}

	@Override
	public Object sqlArgToJava(final FieldType fieldType, final Object sqlArg, final int columnPos) throws SQLException {
		// Without field metadata the raw string is returned unconverted.
		if (fieldType == null) {
			return sqlArg;
		}
		final String value = (String) sqlArg;

		final Map<String, Enum<?>> enumMap = (Map<String, Enum<?>>) fieldType.getEnumMap();
		Enum<?> enumVal;
		// With no enum map, enumVal stays null and resolveEnumValue decides the result.
		if (enumMap == null) {
			enumVal = null;
		} else {
			enumVal = enumMap.get(value);
		}
		return BaseType.resolveEnumValue(fieldType, value, enumVal, fieldType.getUnknownEnumValue());
	}

	@Override
	public Object javaToSqlArg(final FieldType fieldType, final Object obj) {
		return enumKey((Enum<?>) obj);
	}

	@Override
	public Object createEnumMap(final FieldType fieldType) throws SQLException {
		final Map<String, Enum<?>> enumMap = new HashMap<String, Enum<?>>();
		final Enum<?>[] enums = (Enum<?>[]) fieldType.getType().getEnumConstants();
		if (enums == null) {
			throw new SQLException("Could not get enum-constants for field " + fieldType
					+ ", not an enum or maybe generic?");
		}

		for (final Enum<?> enumVal : enums) {
			enumMap.put(enumKey(enumVal), enumVal);
		}
		return enumMap;
	}

	public String enumKey(final Enum<?> enumVal) {
		return enumVal.name();
	}

	@Override
	public Object parseDefaultString(final FieldType fieldType, final String defaultStr) {
		return defaultStr;
	}

}
