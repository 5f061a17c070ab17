package com.sdk.sqltype;

import com.j256.ormlite.field.SqlType;

/** Base of the number column persisters. */
public abstract class NumberBaseType extends BaseType {
	public NumberBaseType(SqlType sqlType, Class<?>[] classes) {
		super(sqlType, classes);
	}
}
