/*
 * Stores enums by their toString() text instead of name(); overriding enumKey changes both the
 * written value and the lookup map built in EnumNameType.
 */
package com.sdk.sqltype;

import com.j256.ormlite.field.SqlType;

public class EnumToStringType extends EnumNameType {

	public static final EnumToStringType INSTANCE2 = new EnumToStringType();

	public static EnumToStringType getInstance()
	{
		return INSTANCE2;
	}

	public EnumToStringType()
	{
		super(SqlType.STRING, new Class<?>[] { Enum.class });
	}

	public EnumToStringType(SqlType sqlType, Class<?>[] classes)
	{
		super(sqlType, classes);
	}

	@Override
	public String enumKey(final Enum<?> enumVal)
	{
		return enumVal.toString();
	}

}
