package com.sdk.support;

import java.sql.SQLException;

/** One row of a query result, read by column position. */
public interface DatabaseResults {
	String getString(int columnIndex) throws SQLException;

	int getInt(int columnIndex) throws SQLException;

	float getFloat(int columnIndex) throws SQLException;
}
