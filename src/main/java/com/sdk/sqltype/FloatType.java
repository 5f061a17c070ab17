/*
 * Maps Float fields to a FLOAT column, reading values with DatabaseResults.getFloat.
 */
package com.sdk.sqltype;

import com.j256.ormlite.field.SqlType;
import com.sdk.field.FieldType;
import com.sdk.support.DatabaseResults;

import java.sql.SQLException;

public class FloatType extends NumberBaseType
{

	public static final FloatType INSTANCE = new FloatType();

	public static FloatType getInstance()
	{
		return INSTANCE;
	}

	public FloatType()
	{
		super(SqlType.FLOAT, new Class<?>[] { Float.class });
	}

	public FloatType(SqlType sqlType, Class<?>[] classes)
	{
		super(sqlType, classes);
	}

	@Override
	public boolean isSupportedForDefault()
	{
		// Reports defaults as unsupported even though parseDefaultString can turn text such as
		// "1.5" into 1.5f.
		return false;
	}

	@Override
	public Object parseDefaultString(final FieldType fieldType, final String defaultStr)
	{
		// A non-numeric default string makes Float.parseFloat throw NumberFormatException.
		return Float.parseFloat(defaultStr);
	}

	@Override
	public Object resultToJava(final FieldType fieldType, final DatabaseResults results, final int columnPos)
			throws SQLException
	{
		return results.getFloat(columnPos);
	}
}
