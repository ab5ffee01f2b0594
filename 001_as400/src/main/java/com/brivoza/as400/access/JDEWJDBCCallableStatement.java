package com.brivoza.as400.access;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * Callable statement wrapper. Out parameter values are read from the wrapped row data.
 * Registration and wasNull go to the wrapped callable statement.
 */
public class JDEWJDBCCallableStatement extends JDEWJDBCPreparedStatement
	implements CallableStatement
{
	/**
	 * @param conn
	 * @param sqlstmt
	 * @param myStmt
	 */
	public JDEWJDBCCallableStatement(JDEWJDBCConnection conn, JDEWJDBCSQLStatement sqlstmt, CallableStatement myStmt)
		throws SQLException
	{
		// The statement passed in must really be a CallableStatement, because getMyCallableStmt
		// casts the prepared statement back to that type.
		super(conn, sqlstmt, myStmt);
	}

	
	/**
	 * get the jdbc callable Array
	 * @see java.sql.CallableStatement#getArray(int)
	 */
	public Array getArray(String parameterName) throws SQLException {
		// Every lookup by name goes through findColumn, so the name form reads the same index as
		// every other name-based call.
		return getArray(findColumn(parameterName));
	}

	/**
	 * get the jdbc callable big decimal
	 * @see java.sql.CallableStatement#getBigDecimal(int)
	 */
	public BigDecimal getBigDecimal(int parameterIndex) throws SQLException {
		// Values come from the current row object, not from the wrapped statement. The row must be
		// filled after execution before a getter is called.
		JDEWSQLData data = this.getMyRow().getSQLData(parameterIndex);
        return data.getBigDecimal();
	}

	/**
	 * get the jdbc callable big decimal
	 * @see java.sql.CallableStatement#getBigDecimal(int)
	 */
	public BigDecimal getBigDecimal(String parameterName) throws SQLException {
		// Resolved through findColumn, so any parameter name reads the same index.
		return getBigDecimal(findColumn(parameterName));
	}
	
	/**
	 * get the jdbc callable big decimal
	 * @see java.sql.CallableStatement#getBigDecimal(int, int)
	 */
	@Deprecated
	public BigDecimal getBigDecimal(int parameterIndex, int scale) throws SQLException {
		// Scale is applied by the row data when the value is read, not by the wrapped statement.
		JDEWSQLData data = this.getMyRow().getSQLData(parameterIndex);
		return data.getBigDecimal(scale);
	}

	
	/**
	 * get the jdbc callable Blob
	 * @see java.sql.CallableStatement#getBlob(int)
	 */
	public Blob getBlob(int parameterIndex) throws SQLException {
		// Read from the row data held by this wrapper.
		JDEWSQLData data = this.getMyRow().getSQLData(parameterIndex);
		return data.getBlob();
	}

	/**
	 * get the jdbc callable Blob
	 * @see java.sql.CallableStatement#getBlob(int)
	 */
	public Blob getBlob(String parameterName) throws SQLException {
		return getBlob(findColumn(parameterName));
	}

	
	/**
	 * get the jdbc callable boolean
	 * @see java.sql.CallableStatement#getBoolean(int)
	 */
	public boolean getBoolean(int parameterIndex) throws SQLException {
		// Conversion to boolean is done by the row data, so its rules decide which column types
		// are accepted.
		JDEWSQLData data = this.getMyRow().getSQLData(parameterIndex);
		return data.getBoolean();
	}

	/**
	 * get the jdbc callable boolean
	 * @see java.sql.CallableStatement#getBoolean(int)
	 */
	public boolean getBoolean(String parameterName) throws SQLException {
		// Name form goes through findColumn, like the other name-based getters.
		return getBoolean(findColumn(parameterName));
	}
	
	/**
	 * get the jdbc callable byte
	 * @see java.sql.CallableStatement#getByte(int)
	 */
	public byte getByte(int parameterIndex) throws SQLException {
		// Any narrowing to byte is done by the row data object.
		JDEWSQLData data = this.getMyRow().getSQLData(parameterIndex);
		return data.getByte();
	}

	/**
	 * get the jdbc callable byte
	 * @see java.sql.CallableStatement#getByte(int)
	 */
	public byte getByte(String parameterName) throws SQLException {
		return getByte(findColumn(parameterName));
	}

	
	/**
	 * get the jdbc callable bytes array
	 * @see java.sql.CallableStatement#getBytes(int)
	 */
	public byte [] getBytes(int parameterIndex) throws SQLException {
		// Returns whatever array the row data gives. Callers should not assume it is a fresh copy.
		JDEWSQLData data = this.getMyRow().getSQLData(parameterIndex);
		return data.getBytes();
	}

	/**
	 * get the jdbc callable bytes array
	 * @see java.sql.CallableStatement#getBytes(int)
	 */
	public byte [] getBytes(String parameterName) throws SQLException {
		return getBytes(findColumn(parameterName));
	}
	
	/**
	 * get the jdbc callable clob
	 * @see java.sql.CallableStatement#getClob(int)
	 */
	public Clob getClob(int parameterIndex) throws SQLException {
		// Read from the row data, like the other typed getters.
		JDEWSQLData data = this.getMyRow().getSQLData(parameterIndex);
		return data.getClob();
	}
	
	/**
	 * get the jdbc callable clob
	 * @see java.sql.CallableStatement#getClob(int)
	 */
	public Clob getClob(String parameterName) throws SQLException {
		return getClob(findColumn(parameterName));
	}
	
	
	/**
	 * get the jdbc callable date
	 * @see java.sql.CallableStatement#getDate(int)
	 */
	public Date getDate(int parameterIndex) throws SQLException {
		// Date conversion without a calendar is decided by the row data.
		JDEWSQLData data = this.getMyRow().getSQLData(parameterIndex);
		return data.getDate();
	}

	/**
	 * get the jdbc callable date with calendar
	 * @see java.sql.CallableStatement#getDate(int, java.util.Calendar)
	 */
	public Date getDate(int parameterIndex, Calendar calendar) throws SQLException {
		// The calendar is passed to the row data, which applies it during conversion.
		JDEWSQLData data = this.getMyRow().getSQLData(parameterIndex);
		return data.getDate(calendar);
	}

	/**
	 * get the jdbc callable date
	 * @see java.sql.CallableStatement#getDate(int)
	 */
	public Date getDate(String parameterName) throws SQLException {
		return getDate(findColumn(parameterName));
	}
	
	
	/**
	 * get the jdbc callable date with calendar
	 * @see java.sql.CallableStatement#getDate(int, java.util.Calendar)
	 */
	public Date getDate(String parameterName, Calendar calendar) throws SQLException {
		// The calendar is kept when the call is routed through findColumn.
		return getDate(findColumn(parameterName), calendar);
	}

	
	/**
	 * get the jdbc callable double
	 * @see java.sql.CallableStatement#getDouble(int)
	 */
	public double getDouble(int parameterIndex) throws SQLException {

		// The cast repeats the declared type and has no effect at run time.
		JDEWSQLData data = this.getMyRow().getSQLData(parameterIndex);
		return data.getDouble();
	}

	/**
	 * get the jdbc callable double
	 * @see java.sql.CallableStatement#getDouble(int)
	 */
	public double getDouble(String parameterName) throws SQLException {
		return getDouble(findColumn(parameterName));
	}
	
	/**
	 * get the jdbc callable float
	 * @see java.sql.CallableStatement#getFloat(int)
	 */
	public float getFloat(int parameterIndex) throws SQLException {
		// Any narrowing to float is done by the row data.
		JDEWSQLData data = this.getMyRow().getSQLData(parameterIndex);
        return data.getFloat();
	}
	
	/**
	 * get the jdbc callable float
	 * @see java.sql.CallableStatement#getFloat(int)
	 */
	public float getFloat(String parameterName) throws SQLException {
		return getFloat(findColumn(parameterName));
	}

	
	/**
	 * get the jdbc callable int
	 * @see java.sql.CallableStatement#getInt(int)
	 */
	public int getInt(int parameterIndex) throws SQLException {
		// Overflow or conversion rules for int belong to the row data.
		JDEWSQLData data = this.getMyRow().getSQLData(parameterIndex);
		return data.getInt();
	}

	/**
	 * get the jdbc callable int
	 * @see java.sql.CallableStatement#getInt(int)
	 */
	public int getInt(String parameterName) throws SQLException {
		return getInt(findColumn(parameterName));
	}
	
	/**
	 * get the jdbc callable long
	 * @see java.sql.CallableStatement#getLong(int)
	 */
	public long getLong(int parameterIndex) throws SQLException {

		// The cast repeats the declared type and has no effect at run time.
		JDEWSQLData data = this.getMyRow().getSQLData(parameterIndex);
		return data.getLong();
	}

	/**
	 * get the jdbc callable long
	 * @see java.sql.CallableStatement#getLong(int)
	 */
	public long getLong(String parameterName) throws SQLException {
		return getLong(findColumn(parameterName));
	}
	
	
	/**
	 * get the jdbc callable Object
	 * @see java.sql.CallableStatement#getObject(int)
	 */
	public Object getObject(int parameterIndex) throws SQLException {
		// The object type returned depends on the row data's mapping.
		JDEWSQLData data = this.getMyRow().getSQLData(parameterIndex);
		return data.getObject();
	}

	/**
	 * get the jdbc callable Object with dataMap
	 * @see java.sql.CallableStatement#getObject(int, java.util.Map)
	 */
	public Object getObject(int parameterIndex, Map typeMap) throws SQLException
	{
		JDEWSQLData data = this.getMyRow().getSQLData(parameterIndex);
		// The type map is handed to the row data unchanged.
		return data.getObject(typeMap);
	}

	/**
	 * get the jdbc callable Object
	 * @see java.sql.CallableStatement#getObject(int)
	 */
	public Object getObject(String parameterName) throws SQLException {
		return getObject(findColumn(parameterName));
	}


	
	/**
	 * get the jdbc callable Object with dataMap
	 * @see java.sql.CallableStatement#getObject(int, java.util.Map)
	 */
	public Object getObject(String parameterName, Map typeMap) throws SQLException
	{
		// The type map is kept when the call is routed through findColumn.
		return getObject(findColumn(parameterName), typeMap);
	}
	

	/**
	 * get the jdbc callable object ref
	 * @see java.sql.CallableStatement#getRef(int)
	 */
	public Ref getRef(int parameterIndex) throws SQLException {
		JDEWSQLData data = this.getMyRow().getSQLData(parameterIndex);
		// Ref support depends on the row data implementation.
		return data.getRef();
	}

	/**
	 * get the jdbc callable object ref
	 * @see java.sql.CallableStatement#getRef(int)
	 */
	public Ref getRef(String parameterName) throws SQLException {
		return getRef(findColumn(parameterName));
	}

	
	/**
	 * get the jdbc callable Short
	 * @see java.sql.CallableStatement#getShort(int)
	 */
	public short getShort(int parameterIndex) throws SQLException {
		JDEWSQLData data = this.getMyRow().getSQLData(parameterIndex);
		// Any narrowing to short is done by the row data.
		return data.getShort();
	}

	/**
	 * get the jdbc callable Short
	 * @see java.sql.CallableStatement#getShort(int)
	 */
	public short getShort(String parameterName) throws SQLException {
		return getShort(findColumn(parameterName));
	}
	
	/**
	 * get the jdbc callable String
	 * @see java.sql.CallableStatement#getString(int)
	 */
	public String getString(int parameterIndex) throws SQLException {
		JDEWSQLData data = this.getMyRow().getSQLData(parameterIndex);
		// String form of the value as produced by the row data.
		return data.getString();
	}
	
	/**
	 * get the jdbc callable String
	 * @see java.sql.CallableStatement#getString(int)
	 */
	public String getString(String parameterName) throws SQLException {
		return getString(findColumn(parameterName));
	}

	
	/**
	 * get the jdbc callable time
	 * @see java.sql.CallableStatement#getTime(int)
	 */
	public Time getTime(int parameterIndex) throws SQLException {
		JDEWSQLData data = this.getMyRow().getSQLData(parameterIndex);
		return data.getTime();
	}

	/**
	 * get the jdbc callable time with calendar
	 * @see java.sql.CallableStatement#getTime(int, java.util.Calendar)
	 */
	public Time getTime(int parameterIndex, Calendar calendar) throws SQLException {
		JDEWSQLData data = this.getMyRow().getSQLData(parameterIndex);
		// The calendar is passed through to the row data conversion.
		return data.getTime(calendar);
	}

	/**
	 * get the jdbc callable time
	 * @see java.sql.CallableStatement#getTime(int)
	 */
	public Time getTime(String parameterName) throws SQLException {
		return getTime(findColumn(parameterName));
	}

	/**
	 * get the jdbc callable time with calendar
	 * @see java.sql.CallableStatement#getTime(int, java.util.Calendar)
	 */
	public Time getTime(String parameterName, Calendar calendar) throws SQLException {
		// Name form keeps the calendar.
		return getTime(findColumn(parameterName), calendar);
	}

	
	/**
	 * get the jdbc callable timestamp
	 * @see java.sql.CallableStatement#getTimestamp(int)
	 */
	public Timestamp getTimestamp(int parameterIndex) throws SQLException {
		JDEWSQLData data = this.getMyRow().getSQLData(parameterIndex);
		return data.getTimestamp();
	}

	/**
	 * get the jdbc callable timestamp with calendar
	 * @see java.sql.CallableStatement#getTimestamp(int, java.util.Calendar)
	 */
	public Timestamp getTimestamp(int parameterIndex, Calendar calendar) throws SQLException {
		JDEWSQLData data = this.getMyRow().getSQLData(parameterIndex);
		// The calendar is passed through to the row data conversion.
		return data.getTimestamp(calendar);
	}

	/**
	 * get the jdbc callable timestamp
	 * @see java.sql.CallableStatement#getTimestamp(int)
	 */
	public Timestamp getTimestamp(String parameterName) throws SQLException {
		return getTimestamp(findColumn(parameterName));
	}
	
	
	/**
	 * get the jdbc callable timestamp with calendar
	 * @see java.sql.CallableStatement#getTimestamp(int, java.util.Calendar)
	 */
	public Timestamp getTimestamp(String parameterName, Calendar calendar) throws SQLException {
		// Name form keeps the calendar.
		return getTimestamp(findColumn(parameterName), calendar);
	}


	/**
	 * get the jdbc callable url
	 * @see java.sql.CallableStatement#getURL(int)
	 */
	public URL getURL(int parameterIndex) throws SQLException {
		JDEWSQLData data = this.getMyRow().getSQLData(parameterIndex);
		// URL conversion is left to the row data.
		return data.getURL();
	}

	/**
	 * get the jdbc callable url
	 * @see java.sql.CallableStatement#getURL(int)
	 */
	public URL getURL(String parameterName) throws SQLException {
		return getURL(findColumn(parameterName));
	}
	
	/**
	 * @see java.sql.CallableStatement#registerOutParameter(int, int)
	 */
	public void registerOutParameter(int parameterIndex, int sqlType) throws SQLException
	{
		// Registration goes straight to the wrapped statement, so its index rules apply.
		this.getMyCallableStmt().registerOutParameter(parameterIndex, sqlType);
	}

	/**
	 * @see java.sql.CallableStatement#registerOutParameter(int, int, int)
	 */
	public void registerOutParameter(int parameterIndex, int sqlType, int scale) throws SQLException
	{
		// Scale is passed through unchanged to the wrapped statement.
		this.getMyCallableStmt().registerOutParameter(parameterIndex, sqlType, scale);
	}

	/**
	 * @see java.sql.CallableStatement#registerOutParameter(int, int, java.lang.String)
	 */
	public void registerOutParameter(int parameterIndex, int sqlType, String typeName) throws SQLException
	{
		// Type name is passed through for user-defined or REF types.
		this.getMyCallableStmt().registerOutParameter(parameterIndex, sqlType, typeName);
	}
	
	/**
	 * @see java.sql.CallableStatement#registerOutParameter(String, int)
	 */
	public void registerOutParameter(String parameterName, int sqlType) throws SQLException
	{
		// The name is turned into an index through findColumn before it reaches the wrapped
		// statement.
		this.getMyCallableStmt().registerOutParameter(findColumn(parameterName), sqlType);
	}

	/**
	 * @see java.sql.CallableStatement#registerOutParameter(String, int, int)
	 */
	public void registerOutParameter(String parameterName, int sqlType, int scale) throws SQLException
	{
		// Same name-to-index mapping as the other named registrations.
		this.getMyCallableStmt().registerOutParameter(findColumn(parameterName), sqlType, scale);
	}

	/**
	 * @see java.sql.CallableStatement#registerOutParameter(String, int, java.lang.String)
	 */
	public void registerOutParameter(String parameterName, int sqlType, String typeName) throws SQLException
	{
		// Same name-to-index mapping as the other named registrations.
		this.getMyCallableStmt().registerOutParameter(findColumn(parameterName), sqlType, typeName);
	}
	
	
	/**
	 * set the ascii stream parameter
	 * @see java.sql.CallableStatement#setAsciiStream(int, java.io.InputStream, int)
	 */
	public void setAsciiStream(String parameterName, InputStream parameterValue, int length) throws SQLException {
		// The length argument is not passed on, so the stream form without a length is used.
		this.setAsciiStream(findColumn(parameterName), parameterValue);
	}

	/**
	 * set the big decimal parameter
	 * @see java.sql.CallableStatement#setBigDecimal(int, java.math.BigDecimal)
	 */
	public void setBigDecimal(String parameterName, BigDecimal parameterValue) throws SQLException{
		this.setBigDecimal(findColumn(parameterName), parameterValue);
	}

	/**
	 * set the binary stream parameter
	 * @see java.sql.CallableStatement#setBinaryStream(int, java.io.InputStream, int)
	 */
	public void setBinaryStream(String parameterName, InputStream parameterValue, int length) throws SQLException {
		// The length argument is not passed on, so the stream form without a length is used.
		this.setBinaryStream(findColumn(parameterName), parameterValue);
	}

	/**
	 * set the boolean parameter
	 * @see java.sql.CallableStatement#setBoolean(int, boolean)
	 */
	public void setBoolean(String parameterName, boolean parameterValue) throws SQLException {
		this.setBoolean(findColumn(parameterName), parameterValue);
	}

	/**
	 * set the byte parameter
	 * @see java.sql.CallableStatement#setByte(int, byte)
	 */
	public void setByte(String parameterName, byte parameterValue) throws SQLException {
		this.setByte(findColumn(parameterName), parameterValue);
	}

	/**
	 * set the bytes parameter
	 * @see java.sql.CallableStatement#setBytes(int, byte[])
	 */
	public void setBytes(String parameterName, byte[] parameterValue) throws SQLException {
		this.setBytes(findColumn(parameterName), parameterValue);
	}
	
	
	/**
	 * set the character stream parameter
	 * @see java.sql.CallableStatement#setCharacterStream(int, java.io.Reader, int)
	 */
	public void setCharacterStream(String parameterName, Reader parameterValue, int length) throws SQLException {
		// The int length is not passed on, so the reader form without a length is used.
		this.setCharacterStream(findColumn(parameterName), parameterValue);
	}

	/**
	 * set the date parameter
	 * @see java.sql.CallableStatement#setDate(int, java.sql.Date)
	 */
	public void setDate(String parameterName, Date parameterValue) throws SQLException {
		this.setDate(findColumn(parameterName), parameterValue);
	}

	/**
	 * set the date with calendar parameter
	 * @see java.sql.CallableStatement#setDate(int, java.sql.Date, java.util.Calendar)
	 */
	public void setDate(String parameterName, Date parameterValue, Calendar cal) throws SQLException {
		this.setDate(findColumn(parameterName), parameterValue, cal);
	}
	
	/**
	 * set the double parameter
	 * @see java.sql.CallableStatement#setDouble(int, double)
	 */
	public void setDouble(String parameterName, double parameterValue) throws SQLException {
		this.setDouble(findColumn(parameterName), parameterValue);
	}

	/**
	 * set the float parameter
	 * @see java.sql.CallableStatement#setFloat(int, float)
	 */
	public void setFloat(String parameterName, float parameterValue) throws SQLException {
		this.setFloat(findColumn(parameterName), parameterValue);
	}

	/**
	 * set the int parameter
	 * @see java.sql.CallableStatement#setInt(int, int)
	 */
	public void setInt(String parameterName, int parameterValue) throws SQLException {
		this.setInt(findColumn(parameterName), parameterValue);
	}

	/**
	 * set the long parameter
	 * @see java.sql.CallableStatement#setLong(int, long)
	 */
	public void setLong(String parameterName, long parameterValue) throws SQLException {
		this.setLong(findColumn(parameterName), parameterValue);
	}

	/**
	 * set the null parameter
	 * @see java.sql.CallableStatement#setNull(int, int)
	 */
	public void setNull(String parameterName, int sqlType) throws SQLException {
		this.setNull(findColumn(parameterName), sqlType);
	}

	/**
	 * set the null parameter
	 * @see java.sql.CallableStatement#setNull(int, int, java.lang.String)
	 */
	public void setNull(String parameterName, int sqlType, String typeName) throws SQLException {
		this.setNull(findColumn(parameterName), sqlType, typeName);
	}

	/**
	 * set the object parameter
	 * @see java.sql.CallableStatement#setObject(int, java.lang.Object)
	 */
	public void setObject(String parameterName, Object parameterValue) throws SQLException {
		this.setObject(findColumn(parameterName), parameterValue);
	}

	/**
	 * set the object parameter
	 * @see java.sql.CallableStatement#setObject(int, java.lang.Object, int)
	 */
	public void setObject(String parameterName, Object parameterValue, int targetSqlType) throws SQLException {
		this.setObject(findColumn(parameterName), parameterValue, targetSqlType);
	}

	/**
	 * set the object parameter
	 * @see java.sql.CallableStatement#setObject(int, java.lang.Object, int, int)
	 */
	public void setObject(String parameterName, Object parameterValue, int targetSqlType, int scale) throws SQLException {
		this.setObject(findColumn(parameterName), parameterValue, targetSqlType, scale);
	}
	
	
	/**
	 * set the Short parameter
	 * @see java.sql.CallableStatement#setShort(int, short)
	 */
	public void setShort(String parameterName, short parameterValue) throws SQLException {
		this.setShort(findColumn(parameterName), parameterValue);
	}

	/**
	 * set the String parameter
	 * @see java.sql.CallableStatement#setString(int, java.lang.String)
	 */
	public void setString(String parameterName, String parameterValue) throws SQLException {
		this.setString(findColumn(parameterName), parameterValue);
	}

	/**
	 * set the time parameter
	 * @see java.sql.CallableStatement#setTime(int, java.sql.Time)
	 */
	public void setTime(String parameterName, Time parameterValue) throws SQLException {
		this.setTime(findColumn(parameterName), parameterValue);
	}

	/**
	 * set the time with calendar parameter
	 * @see java.sql.CallableStatement#setTime(int, java.sql.Time, java.util.Calendar)
	 */
	public void setTime(String parameterName, Time parameterValue, Calendar cal) throws SQLException {
		this.setTime(findColumn(parameterName), parameterValue, cal);
	}

	/**
	 * set the timestamp parameter
	 * @see java.sql.CallableStatement#setTimestamp(int, java.sql.Timestamp)
	 */
	public void setTimestamp(String parameterName, Timestamp parameterValue) throws SQLException {
		this.setTimestamp(findColumn(parameterName), parameterValue);
	}

	/**
	 * set the timestamp with calendar parameter
	 * @see java.sql.CallableStatement#setTimestamp(int, java.sql.Timestamp, java.util.Calendar)
	 */
	public void setTimestamp(String parameterName, Timestamp parameterValue, Calendar cal) throws SQLException {
		this.setTimestamp(findColumn(parameterName), parameterValue, cal);
	}

	/**
	 * set the URL parameter
	 * @see java.sql.CallableStatement#setURL(int, java.net.URL)
	 */
	public void setURL(String parameterName, URL parameterValue) throws SQLException {
		this.setURL(findColumn(parameterName), parameterValue);
	}


	
	/**
	 * @see java.sql.CallableStatement#wasNull()
	 */
	public boolean wasNull() throws SQLException {
		// wasNull asks the wrapped statement, while the getters read from the row data, so the
		// result reflects the wrapped statement's last read.
		return this.getMyCallableStmt().wasNull();
	}
	
	/**
	 * get the jdbc callable Reader
	 * @see java.sql.CallableStatement#getCharacterStream(int)
	 */
	public Reader getCharacterStream(int parameterIndex) throws SQLException {
		JDEWSQLData data = this.getMyRow().getSQLData(parameterIndex);
		// Reader is taken from the row data.
		return data.getCharacterStream();
	}

	/**
	 * get the jdbc callable Reader
	 * @see java.sql.CallableStatement#getCharacterStream(int)
	 */
	public Reader getCharacterStream(String parameterName) throws SQLException {
		return getCharacterStream(findColumn(parameterName));
	}

	/**
	 * get the jdbc callable NCharacter Reader
	 * @see java.sql.CallableStatement#getNCharacterStream(int)
	 */
	public Reader getNCharacterStream(int parameterIndex) throws SQLException {
		JDEWSQLData data = this.getMyRow().getSQLData(parameterIndex);
		// National character reader taken from the row data.
		return data.getNCharacterStream();
	}

	/**
	 * get the jdbc callable NCharacter Reader
	 * @see java.sql.CallableStatement#getNCharacterStream(int)
	 */
	public Reader getNCharacterStream(String parameterName) throws SQLException {
		return getNCharacterStream(findColumn(parameterName));
	}
	
	/**
	 * get the jdbc callable NString
	 * @see java.sql.CallableStatement#getNString(int)
	 */
	public String getNString(int parameterIndex) throws SQLException {
		JDEWSQLData data = this.getMyRow().getSQLData(parameterIndex);
		// National string taken from the row data.
		return data.getNString();
	}

	/**
	 * get the jdbc callable NString
	 * @see java.sql.CallableStatement#getNString(int)
	 */
	public String getNString(String parameterName) throws SQLException {
		return getNString(findColumn(parameterName));
	}

	/**
	 * set the ascii stream parameter
	 * @see java.sql.CallableStatement#setAsciiStream(int, java.io.InputStream, long)
	 */
	public void setAsciiStream(String parameterName, InputStream parameterValue, long length) throws SQLException {
		// Unlike the int-length form, this form passes the long length on.
		this.setAsciiStream(findColumn(parameterName), parameterValue, length);
	}

	/**
	 * set the binary stream parameter
	 * @see java.sql.CallableStatement#setBinaryStream(int, java.io.InputStream, long)
	 */
	public void setBinaryStream(String parameterName, InputStream parameterValue, long length) throws SQLException {
		// The long length is not passed on.
		this.setBinaryStream(findColumn(parameterName), parameterValue);
	}

	/**
	 * set the blob parameter
	 * @see java.sql.CallableStatement#setBlob(int, java.sql.Blob)
	 */
	public void setBlob(String parameterName, Blob parameterValue) throws SQLException {
		this.setBlob(findColumn(parameterName), parameterValue);
	}

	/**
	 * set the blob stream parameter
	 * @see java.sql.CallableStatement#setBlob(java.lang.String, java.io.InputStream, long)
	 */
	public void setBlob(String parameterName, InputStream parameterValue, long length) throws SQLException {
		// The length is not passed on, so the stream form without a length is used.
		this.setBlob(findColumn(parameterName), parameterValue);
	}

	/**
	 * set the character stream parameter
	 * @see java.sql.CallableStatement#setCharacterStream(int, java.io.Reader, long)
	 */
	public void setCharacterStream(String parameterName, Reader reader, long length) throws SQLException {
		// The long length is passed on here.
		this.setCharacterStream(findColumn(parameterName), reader, length);
	}

	/**
	 * set the clob stream parameter
	 * @see java.sql.CallableStatement#setClob(int, java.sql.Clob)
	 */
	public void setClob(String parameterName, Clob parameterValue) throws SQLException {
		this.setClob(findColumn(parameterName), parameterValue);
	}

	/**
	 * set the clob stream parameter
	 * @see java.sql.CallableStatement#setClob(int, java.io.Reader, long)
	 */
	public void setClob(String parameterName, Reader reader, long length) throws SQLException {
		// The length is passed on to the indexed setClob.
		this.setClob(findColumn(parameterName), reader, length);
	}

	
	
	/**
	 * set the ncharacter stream parameter
	 * @see java.sql.CallableStatement#setNCharacterStream(int, java.io.Reader, long)
	 */
	public void setNCharacterStream(String parameterName, Reader reader, long length) throws SQLException {
		this.setNCharacterStream(findColumn(parameterName), reader, length);
	}

	/**
	 * set the nclob stream parameter
	 * @see java.sql.CallableStatement#setNClob(int, java.io.Reader, long)
	 */
	public void setNClob(String parameterName, Reader reader, long length) throws SQLException {
		this.setNClob(findColumn(parameterName), reader, length);
	}

	
	/**
	 * set the string parameter
	 * @see java.sql.CallableStatement#setNString(int, java.lang.String)
	 */
	public void setNString(String parameterName, String parameterValue) throws SQLException {
		this.setNString(findColumn(parameterName), parameterValue);
	}


	/**
	 * set the ascii stream parameter
	 * @see java.sql.CallableStatement#setAsciiStream(int, java.io.InputStream)
	 */
	public void setAsciiStream(String  parameterName, InputStream parameterValue)
		throws SQLException
	{ this.setAsciiStream(findColumn(parameterName), parameterValue);}

	/**
	 * set the binary stream parameter
	 * @see java.sql.CallableStatement#setBinaryStream(int, java.io.InputStream)
	 */
	public void setBinaryStream(String  parameterName, InputStream parameterValue)
	 	throws SQLException 
	{ this.setBinaryStream(findColumn(parameterName), parameterValue);}

	/**
	 * set the blob stream parameter
	 * @see java.sql.CallableStatement#setBlob(int, java.io.InputStream)
	 */
	public void setBlob(String  parameterName, InputStream parameterValue)
				throws SQLException
	{ this.setBlob(findColumn(parameterName), parameterValue);}

	/**
	 * set the character stream parameter
	 * @see java.sql.CallableStatement#setCharacterStream(int, java.io.Reader)
	 */
	public void setCharacterStream(String  parameterName, Reader parameterValue)
				throws SQLException
	{ this.setCharacterStream(findColumn(parameterName), parameterValue);}
	
	/**
	 * set the clob stream parameter
	 * @see setClob(int, java.io.Reader)
	 */
	public void setClob(String  parameterName, Reader parameterValue)
				throws SQLException
	{ this.setClob(findColumn(parameterName), parameterValue);}

	
	/**
	 * set the ncharacter stream parameter
	 * @see java.sql.CallableStatement#setNCharacterStream(int, java.io.Reader)
	 */
	public void setNCharacterStream(String  parameterName, Reader parameterValue)
				throws SQLException
	{ this.setNCharacterStream(findColumn(parameterName), parameterValue);}

	/**
	 * set the nclob stream parameter
	 * @see setNClob(int, Reader)
	 */
	public void setNClob(String  parameterName, Reader parameterValue)
				throws SQLException
	{ this.setNClob(findColumn(parameterName), parameterValue);}
	
	/**
	 * get the jdbc column Array
	 * @see java.sql.ResultSet#getArray(int)
	 */	
	public Array getArray(int i) throws SQLException
	{
		// Array value taken from the row data for the given index.
		JDEWSQLData data = this.getMyRow().getSQLData(i);
		return data.getArray();
	}

	/**
	 * get the jdbc column rowid
	 * @see java.sql.ResultSet#getRowId(int)
	 */	
	public RowId getRowId(int i) throws SQLException
	{
		// Row id taken from the row data.
		JDEWSQLData data = this.getMyRow().getSQLData(i);
		return data.getRowId();
	}

	/**
	 * get the jdbc column rowid
	 * @see java.sql.ResultSet#getRowId(int)
	 */	
	public RowId getRowId(String columnName) throws SQLException
	{
		return this.getRowId(findColumn(columnName));
	}


	/**
	 * set the rowid parameter
	 * @see java.sql.PreparedStatement#setRowId(int, RowId)
	 */	
	public void setRowId(String parameterName, RowId parameterValue) throws SQLException
	{
		// Name is turned into an index through findColumn before the indexed setter runs.
		this.setRowId(findColumn(parameterName), parameterValue);
	}

	
	/**
	 * set the nclob parameter
	 * @see java.sql.PreparedStatement#setNClob(int, NClob)
	 */	
	public void setNClob(String parameterName, NClob parameterValue) throws SQLException
	{
		this.setNClob(findColumn(parameterName), parameterValue);
	}

	/**
	 * get the jdbc column nclob
	 * @see java.sql.ResultSet#getNClob(int)
	 */	
	public NClob getNClob(int i) throws SQLException
	{
		// NClob taken from the row data.
		JDEWSQLData data = this.getMyRow().getSQLData(i);
		return data.getNClob();
	}

	/**
	 * get the jdbc column nclob
	 * @see java.sql.ResultSet#getNClob(int)
	 */	
	public NClob getNClob(String columnName) throws SQLException
	{
		return this.getNClob(findColumn(columnName));
	}

	/**
	 * set the sqlxml parameter
	 * @see java.sql.PreparedStatement#setSQLXML(int, SQLXML)
	 */
	public void setSQLXML(String parameterName, SQLXML parameterValue) throws SQLException
	{
		this.setSQLXML(findColumn(parameterName), parameterValue);
	}
	
	/**
	 * get the jdbc column sqlxml
	 * @see java.sql.ResultSet#getSQLXML(int)
	 */
	public SQLXML getSQLXML(int i) throws SQLException
	{
		JDEWSQLData data = this.getMyRow().getSQLData(i);
		// SQLXML taken from the row data.
		return data.getSQLXML();
	}

	/**
	 * get the jdbc column sqlxml
	 * @see java.sql.ResultSet#getSQLXML(int)
	 */
	public SQLXML getSQLXML(String columnName) throws SQLException
	{
		return this.getSQLXML(findColumn(columnName));
	}
	
	// parameter names are not resolved; always maps to index 0
	private int findColumn(String columnName) throws SQLException
	{
		// Every name-based getter, setter and registration in this class depends on this result.
		return 0;
	}

	private CallableStatement getMyCallableStmt()
	{
		// The cast holds only if the constructor was given a CallableStatement, and it fails with
		// ClassCastException otherwise.
		return (CallableStatement)this.getMyPrepStmt();
	}

	// JDBC 4.1 members, read from the host statement.

	public <T> T getObject(int parameterIndex, Class<T> type) throws SQLException {
		return this.getMyCallableStmt().getObject(parameterIndex, type);
	}

	public <T> T getObject(String parameterName, Class<T> type) throws SQLException {
		return getObject(findColumn(parameterName), type);
	}
}
