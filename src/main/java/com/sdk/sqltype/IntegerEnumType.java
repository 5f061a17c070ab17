/*
 * Persists enum fields as INTEGER columns holding the constant's ordinal. javaToSqlArg writes
 * ordinal(), createEnumMap maps each ordinal back to its constant, and sqlArgToJava uses that map
 * to turn a stored integer into the enum, passing misses to BaseType.resolveEnumValue with the
 * field's unknown-enum value. resultToJava itself returns only the raw int.
 */
package com.sdk.sqltype;

import com.j256.ormlite.field.SqlType;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/** 
 * 一个获取和保存枚举的ORM持久化类
 */
public class IntegerEnumType extends com.sdk.sqltype.BaseType {

	public static final IntegerEnumType INSTANCE = new com.sdk.sqltype.IntegerEnumType();

	public static IntegerEnumType getInstance()
	{
		return INSTANCE;
	}

	public IntegerEnumType()
	{
		// Passes no class list, unlike the two-argument constructor.
		super(SqlType.INTEGER);
	}

	public IntegerEnumType(SqlType sqlType, Class<?>[] classes)
	{
		super(sqlType, classes);
	}

	@Override
	public boolean isSupportedForDefault()
	{
		return false;
	}

	@Override
	public Object parseDefaultString(final com.sdk.field.FieldType fieldType, final String defaultStr)
	{
		return Integer.parseInt(defaultStr);
	}

	@Override
	public Class<?> getPrimitiveType()
	{
		return int.class;
	}

	@Override
	public Object resultToJava(final com.sdk.field.FieldType fieldType, final com.sdk.support.DatabaseResults results,
							   final int columnPos) throws SQLException
	{

		final int value = results.getInt(columnPos);

		return value;
	}

	@Override
	public Object sqlArgToJava(final com.sdk.field.FieldType fieldType, final Object sqlArg, final int columnPos)
			throws SQLException
	{
		if (fieldType == null)
		{
			return sqlArg;
		}
		final Integer value = (Integer) sqlArg;

		final Map<Integer, Enum<?>> enumMap = (Map<Integer, Enum<?>>) fieldType.getEnumMap();

		Enum<?> enumVal;
		if (enumMap == null)
		{
			enumVal = null;
		} else
		{
			// A stored 7 for an enum with three constants finds nothing, so enumVal is null and
			// resolveEnumValue picks the outcome.
			enumVal = enumMap.get(value);
		}
		return com.sdk.sqltype.BaseType.resolveEnumValue(fieldType, value, enumVal, fieldType.getUnknownEnumValue());
	}

	@Override
	public Object javaToSqlArg(final com.sdk.field.FieldType fieldType, final Object obj)
	{

		final Enum<?> enumVal = (Enum<?>) obj;

		// Ordinals follow declaration order, so with constants A, B, C the value B is stored as 1;
		// reordering or inserting constants changes which stored numbers map to which values.
		return enumVal.ordinal();
	}

	@Override
	public Object createEnumMap(final com.sdk.field.FieldType fieldType) throws SQLException
	{
		final Map<Integer, Enum<?>> enumMap = new HashMap<Integer, Enum<?>>();

		final Enum<?>[] enums = (Enum<?>[]) fieldType.getType()
				.getEnumConstants();
		if (enums == null)
		{
			throw new SQLException("Could not get enum-constants for field " + fieldType);
		}

		for (final Enum<?> enumVal : enums)
		{
			enumMap.put(enumVal.ordinal(), enumVal);
		}
		return enumMap;
	}

}
