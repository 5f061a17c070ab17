package com.sdk.field;

import java.sql.SQLException;

import com.sdk.sqltype.BaseType;

/** A persisted field: its Java type, the persister's lookup map and the value for unknown enum names. */
public class FieldType {
	private final Class<?> type;
	private final Enum<?> unknownEnumValue;
	private final Object enumMap;

	public FieldType(Class<?> type, Enum<?> unknownEnumValue, BaseType persister) throws SQLException {
		this.type = type;
		this.unknownEnumValue = unknownEnumValue;
		this.enumMap = persister.createEnumMap(this);
	}

	public Class<?> getType() {
		return type;
	}

	public Object getEnumMap() {
		return enumMap;
	}

	public Enum<?> getUnknownEnumValue() {
		return unknownEnumValue;
	}

	@Override
	public String toString() {
		return type.getName();
	}
}
