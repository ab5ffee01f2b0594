package com.brivoza.as400.access;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * The JDEWJDBCPreparedStatement class wraps a PreparedStatement and routes its
 * parameter values through the JDE World parameter record. It is created using methods in the JDEWJDBCConnection class.
 *
 * @see java.sql.PreparedStatement
 */
public class JDEWJDBCPreparedStatement extends JDEWJDBCStatement implements PreparedStatement     //$codepro.audit.disable com.instantiations.assist.eclipse.analysis.relativeOrder.concreteClassMethodPosition, com.instantiations.assist.eclipse.analysis.relativeOrder.abstractClassMethodPosition
{
    private JDEWJDBCResultSetMetaData jdeMetaData;
	private JDEWJDBCParameterMetaData prmmetadata;
    private JDEWStructPreparedStmt myRow;


/**
 * Package-private constructor. Use JDEWJDBCConnection methods to create
 * JDEWJDBCPreparedStatements. It also creates the structured record that will hold
 * our Bind variable values.
 */
JDEWJDBCPreparedStatement(JDEWJDBCConnection conn, JDEWJDBCSQLStatement sqlstmt, PreparedStatement myStmt) throws SQLException
{
	// The parent must be built first, because the parameter record below reads the connection and
	// the SQL statement from it.
	super(conn,myStmt,sqlstmt);
	// Holds one entry per parameter marker, and every setXXX except setNull writes through it.
	myRow = new JDEWStructPreparedStmt(getJdeConn(),getJdeSQLStmt().getParameterMarkerSpecs(),this, myStmt);


}


/**
 * @see java.sql.PreparedStatement#addBatch()
 */
public void addBatch() throws SQLException {
	getMyPrepStmt().addBatch();
}

/**
 * Clears the current parameter values immediately. In general, parameter values remain in
 * force for repeated use of a statement. Setting the parameter values individually using any of
 * the valid setXXX methods. In some cases, calling the clearParameters() method is necessary.
 *
 */
public void clearParameters() throws SQLException
{
	getMyPrepStmt().clearParameters();
}

/* (non-Javadoc)
 * @see java.sql.PreparedStatement#execute()
 */
public boolean execute() throws SQLException {
	return getMyPrepStmt().execute();
}

/* (non-Javadoc)
 * @see java.sql.PreparedStatement#executeQuery()
 */
public ResultSet executeQuery() throws SQLException {
	// Wraps each result set with the statement's column specs so column values are read through
	// the JDE World mapping.
	JDEWJDBCResultSet rs1 = new JDEWJDBCResultSet(this,getRsColumns(),getMyPrepStmt().executeQuery());
	return rs1;
}

/* (non-Javadoc)
 * @see java.sql.PreparedStatement#executeUpdate()
 */
public int executeUpdate() throws SQLException {
	return getMyPrepStmt().executeUpdate();
}

/* (non-Javadoc)
 * @see java.sql.PreparedStatement#getMetaData()
 */
public ResultSetMetaData getMetaData() throws SQLException {
	return getJDEMetaData();
}

/**
 * Built once and cached; close clears the cache so the next call builds it again.
 */
private ResultSetMetaData getJDEMetaData() throws SQLException {

	if(jdeMetaData == null){
		ResultSetMetaData myrsmd = getMyPrepStmt().getMetaData();
		// A statement that returns no result set may give null, which is returned as is and not
		// cached, so later calls ask again.
		if(myrsmd == null){
			jdeMetaData = null;
			return null;
		}
		// The last argument is the date format ID from the connection's system, passed on for date
		// columns.
		jdeMetaData = new JDEWJDBCResultSetMetaData(getRsColumns(), getJdeConn().getProperties(), myrsmd,false, getJdeConn().getSystem().getJDBCDateFormatID());
	}
	return jdeMetaData;
}

/**
 * Gets the number, types and properties of a PreparedStatement object's parameters.
 */
public ParameterMetaData getParameterMetaData() throws SQLException
{
	// Built again on every call, unlike getMetaData, so changed parameter specs are always picked
	// up.
	ParameterMetaData myparams = getMyPrepStmt().getParameterMetaData();
	// The parameter record's columns are in parameter-marker order, which the metadata indexes by
	// parameter number minus one.
	JDEWPNodeColumnSpec[] colSpec = getMyRow().getStructColumns();
	prmmetadata = new JDEWJDBCParameterMetaData(colSpec,myparams, getJdeConn().getSystem().getJDBCDateFormatID());
	return prmmetadata;
}


/**
 * @see java.sql.PreparedStatement#setArray(int, Array)
 */
public void setArray(int i, Array parameterValue) throws SQLException
{
// Values go through the parameter record instead of straight to the driver, so they are converted
// by each marker's column spec.
JDEWSQLData data = getMyRow().getSQLData(i);
data.setArray(parameterValue);
}

/**
 * @see java.sql.PreparedStatement#setAsciiStream(int, InputStream, int)
 */
public void setAsciiStream(int i, InputStream parameterValue, int length) throws SQLException
{
JDEWSQLData data = getMyRow().getSQLData(i);
data.setAsciiStream(parameterValue, length);
}

/**
 * @see java.sql.PreparedStatement#setBigDecimal(int, BigDecimal)
 */
public void setBigDecimal(int i, BigDecimal parameterValue) throws SQLException
{
	JDEWSQLData data = getMyRow().getSQLData(i);
	data.setBigDecimal(parameterValue);
}

/**
 * @see java.sql.PreparedStatement#setBinaryStream(int, InputStream, int)
 */
public void setBinaryStream(int i, InputStream parameterValue, int length) throws SQLException
{
	JDEWSQLData data = getMyRow().getSQLData(i);
	data.setBinaryStream(parameterValue,length);
}

/**
 * @see java.sql.PreparedStatement#setBlob(int, Blob)
 */
public void setBlob(int i, Blob parameterValue) throws SQLException
{
	JDEWSQLData data = getMyRow().getSQLData(i);
	data.setBlob(parameterValue);
}

/**
 * @see java.sql.PreparedStatement#setBoolean(int, boolean)
 */
public void setBoolean(int i, boolean parameterValue) throws SQLException
{
	JDEWSQLData data = getMyRow().getSQLData(i);
	data.setBoolean(parameterValue);
}

/**
 * @see java.sql.PreparedStatement#setByte(int, byte)
 */
public void setByte(int i, byte parameterValue) throws SQLException
{
JDEWSQLData data = getMyRow().getSQLData(i);
data.setByte(parameterValue);
}

/**
 * @see java.sql.PreparedStatement#setBytes(int, byte[])
 */
public void setBytes(int i, byte[] parameterValue) throws SQLException
{
	JDEWSQLData data = getMyRow().getSQLData(i);
	data.setBytes(parameterValue);
}

/**
 * @see java.sql.PreparedStatement#setCharacterStream(int, Reader, int)
 */
public void setCharacterStream(int i, Reader parameterValue, int length) throws SQLException
{
	JDEWSQLData data = getMyRow().getSQLData(i);
	data.setCharacterStream(parameterValue,length);
}

/**
 * @see java.sql.PreparedStatement#setClob(int, Clob)
 */
public void setClob(int i, Clob parameterValue) throws SQLException
{
	JDEWSQLData data = getMyRow().getSQLData(i);
	data.setClob(parameterValue);
}

/**
 * @see java.sql.PreparedStatement#setDate(int, Date)
 */
public void setDate(int i, Date parameterValue) throws SQLException
{
	JDEWSQLData data = getMyRow().getSQLData(i);
	data.setDate(parameterValue);
}

/**
 * @see java.sql.PreparedStatement#setDate(int, Date, Calendar)
 */
public void setDate(int i, Date parameterValue, Calendar calendar) throws SQLException
{
	JDEWSQLData data = getMyRow().getSQLData(i);
	data.setDate(parameterValue,calendar);
}

/**
 * Invokes setDB2Default on the underlying prepared statement by reflection.
 */
public void setDB2Default(int i) throws SQLException
{
	// The driver method takes a primitive int, so the type is given separately; the boxed Integer
	// alone would look up an Integer parameter.
	Object[] myParms = new Object[1];
	myParms[0] = Integer.valueOf(i);

	Class<?>[] myParmsTypes = new Class<?>[1];
	myParmsTypes[0] = int.class;
	
	// Only for a driver whose prepared statement defines setDB2Default; no JDBC interface declares
	// it.
	invokeMethodVoidWithSQLException(getMyPrepStmt(), "setDB2Default", myParms, myParmsTypes);
}

/**
 * Reaches setDB2Unassigned on the driver by reflection, in the same way as setDB2Default.
 */
public void setDB2Unassigned(int i) throws SQLException
{
	Object[] myParms = new Object[1];
	myParms[0] = Integer.valueOf(i);

	Class<?>[] myParmsTypes = new Class<?>[1];
	myParmsTypes[0] = int.class;
	
	invokeMethodVoidWithSQLException(getMyPrepStmt(), "setDB2Unassigned", myParms, myParmsTypes);
}

/**
 * @see java.sql.PreparedStatement#setDouble(int, double)
 */
public void setDouble(int i, double parameterValue) throws SQLException
{
	JDEWSQLData data = getMyRow().getSQLData(i);
	data.setDouble(parameterValue);
}

/**
 * @see java.sql.PreparedStatement#setFloat(int, float)
 */
public void setFloat(int i, float parameterValue) throws SQLException
{
	JDEWSQLData data = getMyRow().getSQLData(i);
	data.setFloat(parameterValue);
}

/**
 * @see java.sql.PreparedStatement#setInt(int, int)
 */
public void setInt(int i, int parameterValue) throws SQLException
{
	JDEWSQLData data = getMyRow().getSQLData(i);
	data.setInt(parameterValue);
}

/**
 * @see java.sql.PreparedStatement#setLong(int, long)
 */
public void setLong(int i, long parameterValue) throws SQLException
{
	JDEWSQLData data = getMyRow().getSQLData(i);
	data.setLong(parameterValue);
}

/**
 * @see java.sql.PreparedStatement#setNull(int, int)
 */
public void setNull(int i, int sqlType) throws SQLException
{
	// Null goes straight to the driver, past the parameter record, so the record's entry for this
	// parameter is not updated.
	getMyPrepStmt().setNull(i,sqlType);
}

/**
 * @see java.sql.PreparedStatement#setNull(int, int, String)
 */
public void setNull(int i, int sqlType, String typeName) throws SQLException
{
	// Like the two-argument setNull, this goes past the parameter record.
	getMyPrepStmt().setNull(i, sqlType, typeName);
}

/**
 * @see java.sql.PreparedStatement#setObject(int, Object)
 */
public void setObject(int i, Object parameterValue) throws SQLException
{
	JDEWSQLData data = getMyRow().getSQLData(i);
	data.setObject(parameterValue);
}

/**
 * @see java.sql.PreparedStatement#setObject(int, Object, int)
 */
public void setObject(int i, Object parameterValue, int sqlType) throws SQLException
{
	JDEWSQLData data = getMyRow().getSQLData(i);
	data.setObject(parameterValue,sqlType);
}

/**
 * @see java.sql.PreparedStatement#setObject(int, Object, int, int)
 */
public void setObject(int i, Object parameterValue, int sqlType, int scale) throws SQLException
{
	JDEWSQLData data = getMyRow().getSQLData(i);
	data.setObject(parameterValue, sqlType, scale);
}

/**
 * @see java.sql.PreparedStatement#setRef(int, Ref)
 */
public void setRef(int i, Ref parameterValue) throws SQLException
{
	JDEWSQLData data = getMyRow().getSQLData(i);
	data.setRef(parameterValue);
}

/**
 * @see java.sql.PreparedStatement#setShort(int, short)
 */
public void setShort(int i, short parameterValue) throws SQLException
{
	JDEWSQLData data = getMyRow().getSQLData(i);
	data.setShort(parameterValue);
}

/**
 * @see java.sql.PreparedStatement#setString(int, String)
 */
public void setString(int i, String parameterValue) throws SQLException
{
	JDEWSQLData data = getMyRow().getSQLData(i);
	data.setString(parameterValue);
}

/**
 * @see java.sql.PreparedStatement#setTime(int, Time)
 */
public void setTime(int i, Time parameterValue) throws SQLException
{
	JDEWSQLData data = getMyRow().getSQLData(i);
	data.setTime(parameterValue);
}

/**
 * @see java.sql.PreparedStatement#setTime(int, Time, Calendar)
 */
public void setTime(int i, Time parameterValue, Calendar calendar) throws SQLException
{
	JDEWSQLData data = getMyRow().getSQLData(i);
	data.setTime(parameterValue, calendar);
}

/**
 * @see java.sql.PreparedStatement#setTimestamp(int, Timestamp)
 */
public void setTimestamp(int i, Timestamp parameterValue) throws SQLException
{
	JDEWSQLData data = getMyRow().getSQLData(i);
	data.setTimestamp(parameterValue);
}

/**
 * @see java.sql.PreparedStatement#setTimestamp(int, Timestamp, Calendar)
 */
public void setTimestamp(int i, Timestamp parameterValue, Calendar calendar) throws SQLException
{
	JDEWSQLData data = getMyRow().getSQLData(i);
	data.setTimestamp(parameterValue, calendar);
}

/**
 * @see java.sql.PreparedStatement#setUnicodeStream(int, InputStream, int)
 */
@Deprecated
public void setUnicodeStream(int i, InputStream parameterValue, int length) throws SQLException
{
	JDEWSQLData data = getMyRow().getSQLData(i);
	data.setUnicodeStream(parameterValue, length);
}

/**
 * @see java.sql.PreparedStatement#setURL(int, URL)
 */
public void setURL(int i, URL parameterValue) throws SQLException
{
	JDEWSQLData data = getMyRow().getSQLData(i);
	data.setURL(parameterValue);
}

/* (non-Javadoc)
 * @see java.sql.PreparedStatement#setAsciiStream(int, java.io.InputStream, long)
 */
public void setAsciiStream(int parameterIndex, InputStream x, long length) throws SQLException {
	JDEWSQLData data = getMyRow().getSQLData(parameterIndex);
	data.setAsciiStream(x,length);
}

/* (non-Javadoc)
 * @see java.sql.PreparedStatement#setAsciiStream(int, java.io.InputStream)
 */
public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException {
	JDEWSQLData data = getMyRow().getSQLData(parameterIndex);
	data.setAsciiStream(x);
}

/* (non-Javadoc)
 * @see java.sql.PreparedStatement#setBinaryStream(int, java.io.InputStream, long)
 */
public void setBinaryStream(int parameterIndex, InputStream x, long length) throws SQLException {
	JDEWSQLData data = getMyRow().getSQLData(parameterIndex);
	data.setBinaryStream(x,length);
}

/* (non-Javadoc)
 * @see java.sql.PreparedStatement#setBinaryStream(int, java.io.InputStream)
 */
public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException {
	JDEWSQLData data = getMyRow().getSQLData(parameterIndex);
	data.setBinaryStream(x);
}

/* (non-Javadoc)
 * @see java.sql.PreparedStatement#setCharacterStream(int, java.io.Reader, long)
 */
public void setCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException {
	JDEWSQLData data = getMyRow().getSQLData(parameterIndex);
	data.setCharacterStream(reader, length);
}

/* (non-Javadoc)
 * @see java.sql.PreparedStatement#setCharacterStream(int, java.io.Reader)
 */
public void setCharacterStream(int parameterIndex, Reader reader) throws SQLException {
	JDEWSQLData data = getMyRow().getSQLData(parameterIndex);
	data.setCharacterStream(reader);
}

/* (non-Javadoc)
 * @see java.sql.PreparedStatement#setBlob(int, java.io.InputStream, long)
 */
public void setBlob(int parameterIndex, InputStream inputStream, long length) throws SQLException {
	JDEWSQLData data = getMyRow().getSQLData(parameterIndex);
	data.setBlob(inputStream,length);
}

/* (non-Javadoc)
 * @see java.sql.PreparedStatement#setBlob(int, java.io.InputStream)
 */
public void setBlob(int parameterIndex, InputStream inputStream) throws SQLException {
	JDEWSQLData data = getMyRow().getSQLData(parameterIndex);
	data.setBlob(inputStream);
}

/* (non-Javadoc)
 * @see java.sql.PreparedStatement#setClob(int, java.io.Reader, long)
 */
public void setClob(int parameterIndex, Reader reader, long length) throws SQLException {
	JDEWSQLData data = getMyRow().getSQLData(parameterIndex);
	data.setClob(reader,length);	
}

/* (non-Javadoc)
 * @see java.sql.PreparedStatement#setClob(int, java.io.Reader)
 */
public void setClob(int parameterIndex, Reader reader) throws SQLException {
	JDEWSQLData data = getMyRow().getSQLData(parameterIndex);
	data.setClob(reader);	
}

/* (non-Javadoc)
 * @see java.sql.PreparedStatement#setRowId(int, java.sql.RowId)
 */
public void setRowId(int parameterIndex, RowId x) throws SQLException {
	JDEWSQLData data = getMyRow().getSQLData(parameterIndex);
	data.setRowId(x);
}

/* (non-Javadoc)
 * @see java.sql.PreparedStatement#setNString(int, java.lang.String)
 */
public void setNString(int parameterIndex, String value) throws SQLException {
	JDEWSQLData data = getMyRow().getSQLData(parameterIndex);
	data.setNString(value);
}

/* (non-Javadoc)
 * @see java.sql.PreparedStatement#setNCharacterStream(int, java.io.Reader, long)
 */
public void setNCharacterStream(int parameterIndex, Reader value, long length) throws SQLException {
	JDEWSQLData data = getMyRow().getSQLData(parameterIndex);
	data.setNCharacterStream(value, length);
}

/* (non-Javadoc)
 * @see java.sql.PreparedStatement#setNCharacterStream(int, java.io.Reader)
 */
public void setNCharacterStream(int parameterIndex, Reader value) throws SQLException {
	JDEWSQLData data = getMyRow().getSQLData(parameterIndex);
	data.setNCharacterStream(value);	
}

/* (non-Javadoc)
 * @see java.sql.PreparedStatement#setNClob(int, java.sql.NClob)
 */
public void setNClob(int parameterIndex, NClob value) throws SQLException {
	JDEWSQLData data = getMyRow().getSQLData(parameterIndex);
	data.setNClob(value);
}

/* (non-Javadoc)
 * @see java.sql.PreparedStatement#setNClob(int, java.io.Reader, long)
 */
public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException {
	JDEWSQLData data = getMyRow().getSQLData(parameterIndex);
	data.setNClob(reader, length);
}

/* (non-Javadoc)
 * @see java.sql.PreparedStatement#setNClob(int, java.io.Reader)
 */
public void setNClob(int parameterIndex, Reader reader) throws SQLException {
	JDEWSQLData data = getMyRow().getSQLData(parameterIndex);
	data.setNClob(reader);
}

/* (non-Javadoc)
 * @see java.sql.PreparedStatement#setSQLXML(int, java.sql.SQLXML)
 */
public void setSQLXML(int parameterIndex, SQLXML xmlObject) throws SQLException {
	JDEWSQLData data = getMyRow().getSQLData(parameterIndex);
	data.setSQLXML(xmlObject);
}

/**
 * Sets the parameter to the database default value.
 */
public void setDBDefault(int parameterIndex) throws SQLException {
	// Unlike setDB2Default, this goes through the parameter record rather than calling the driver
	// by reflection.
	JDEWSQLData data = getMyRow().getSQLData(parameterIndex);
	data.setDBDefault();
}

public void setDBUnassigned(int parameterIndex) throws SQLException {
	JDEWSQLData data = getMyRow().getSQLData(parameterIndex);
	data.setDBUnassigned();
}





/**
 * Sets My Row--Holds prepared statement parameters.
 * @param myRow The myRow to set.
 */
void setMyRow(JDEWStructPreparedStmt myRow)
{
	this.myRow = myRow;
}

/**
 * Gets My Row--Holds prepared statement parameters.
 * @return Returns the myRow.
 */
JDEWStructPreparedStmt getMyRow()
{
	return myRow;
}

/**
 * Gets My Prepared Statement from the Statement.
 * @return Returns the PreparedStatement.
 */
PreparedStatement getMyPrepStmt()
{
	// The parent holds the driver statement as a plain Statement; the constructor always passes a
	// PreparedStatement.
	return (PreparedStatement)getMyStatement();
}

/**
 * Closes this JDEWJDBCPreparedStatement object.
 * @see java.sql.Statement#close()
 */
public void close() throws SQLException
{
	// The parameter record and cached metadata are released, then the parent closes the driver
	// statement.
	getMyRow().close();
	setJdeMetaData(null);
	super.close();

}

/**
 * Set associated JDEEdwards meta data once retrieved.
 * @param jdeMetadata JDE World meta data.
 */
void setJdeMetaData(JDEWJDBCResultSetMetaData jdeMetadata)
{
	this.jdeMetaData = jdeMetadata;
}

/**
 * Returns associated JDEEdwards meta data once retrieved.
 * @return JDEWJDBCResultSetMetaData jdeMetaData
 */
JDEWJDBCResultSetMetaData getJdeMetaData()
{
	return jdeMetaData;
}

}
