package com.brivoza.as400.access;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A BIGINT column of a result set. In a column metadata result set, the size, decimal digits and
 * type of a column are read as JDEWSQLInteger reads them, after the column's dictionary item.
 */
final class JDEWSQLBigint extends JDEWSQLData
{
	private final JDEWJDBCConnection jdeConn;

	private final boolean isColumnMetaData;

	JDEWSQLBigint(ResultSet resultSet, int columnIndex, JDEWJDBCConnection conn, boolean columnMetadata)
	throws SQLException
	{
		super(resultSet, columnIndex);
		jdeConn = conn;
		isColumnMetaData = columnMetadata;
	}

	long getLong() throws SQLException
	{
		// In a column metadata result set the value is worked out as JDEWSQLInteger does it, not
		// read as stored.
		if (isColumnMetaData)
		{
			return new JDEWSQLInteger(jdeConn, getMyResultSet(), getColumnIndex(), true).getLong();
		}
		return getMyResultSet().getLong(getColumnIndex());
	}

	int getInt() throws SQLException
	{
		// The narrowing casts keep only the low bits, so for example 4294967297 becomes 1 as an
		// int.
		return (int) getLong();
	}

	short getShort() throws SQLException
	{
		return (short) getLong();
	}

	byte getByte() throws SQLException
	{
		return (byte) getLong();
	}

	double getDouble() throws SQLException
	{
		return getLong();
	}

	float getFloat() throws SQLException
	{
		return getLong();
	}

	BigDecimal getBigDecimal() throws SQLException
	{
		long value = getLong();
		// wasNull tells of the last column read, so it must follow getLong.
		return getMyResultSet().wasNull() ? null : BigDecimal.valueOf(value);
	}

	Object getObject() throws SQLException
	{
		long value = getLong();
		return getMyResultSet().wasNull() ? null : Long.valueOf(value);
	}

	String getString() throws SQLException
	{
		long value = getLong();
		return getMyResultSet().wasNull() ? null : Long.toString(value);
	}
}
