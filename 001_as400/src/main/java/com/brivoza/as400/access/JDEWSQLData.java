/*
 * Wraps one column of a JDBC result set, or one parameter of a prepared or callable statement, so
 * callers can read, set or update that single position without carrying its index around. Each
 * constructor stores one source plus the index. Most getters test whether the result set is
 * present and otherwise cast the statement to CallableStatement to read an output parameter, the
 * set methods write only to the statement, and the update methods write only to the result set.
 * One string helper rescales a typed decimal number into an integer string using the column's data
 * dictionary offset, and a few vendor-specific calls are passed by name to a helper inherited from
 * the base class.
 */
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
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * An instance is bound to one source and one index for life: the fields are private and assigned
 * only in the constructors, so a separate wrapper is needed for each column or parameter.
 */
class JDEWSQLData extends JDEWJDBCObject {
	static final BigDecimal BDZERO = BigDecimal.valueOf(0);
	static final BigDecimal BDONE = BigDecimal.valueOf(1);
	static final String STRZERO = "0";
	static final String STRONE = "1";
	/**
	 * Null unless the result-set constructor built this wrapper; whether it is null is the only
	 * test the getters use to pick their source.
	 */
	private ResultSet myResultSet = null;
	/**
	 * Null unless the statement constructor built this wrapper. Set methods and the setDB methods
	 * use it directly, while getters cast it to CallableStatement before reading an output
	 * parameter.
	 */
	private PreparedStatement myPreparedStatement = null;
	/**
	 * One-based JDBC position, used as the column index for the result set and as the parameter
	 * index for the statement. It is not range-checked here, so a bad value first surfaces as the
	 * driver's SQLException when a method uses it.
	 */
	private int columnIndex;

	/**
	 * Result-set mode: the statement stays null, so getters and update methods go to the result
	 * set, and set methods need the other constructor.
	 */
	JDEWSQLData(ResultSet resultSet, int colIndex) throws SQLException {
		myResultSet = resultSet;
		columnIndex = colIndex;
	}

	/**
	 * Parameter mode: set methods bind into this statement, and getters read output parameters
	 * from it after execution, which requires a CallableStatement.
	 */
	JDEWSQLData(PreparedStatement preparedStatement, int colIndex)
			throws SQLException {
		myPreparedStatement = preparedStatement;
		columnIndex = colIndex;
	}

	/**
	 * Has no statement branch, like the other plain stream getters, so it needs result-set mode.
	 */
	InputStream getAsciiStream() throws SQLException {

		return myResultSet.getAsciiStream(columnIndex);
	}

	/**
	 * The scale is passed straight through to the deprecated JDBC call, which returns the value
	 * with that many digits after the decimal point.
	 */
	@Deprecated
	BigDecimal getBigDecimal(int scale) throws SQLException {

		if (myResultSet != null) {
			return myResultSet.getBigDecimal(columnIndex, scale);
		}

		// Reached only when no result set was given; the cast assumes a CallableStatement on which
		// this index was registered as an output parameter before execution.
		return ((CallableStatement) myPreparedStatement).getBigDecimal(
				columnIndex, scale);

	}

	InputStream getBinaryStream() throws SQLException {

		return myResultSet.getBinaryStream(columnIndex);
	}

	Blob getBlob() throws SQLException {

		if (myResultSet != null) {
			return myResultSet.getBlob(columnIndex);
		}

		return ((CallableStatement) myPreparedStatement).getBlob(columnIndex);
	}

	boolean getBoolean() throws SQLException {

		if (myResultSet != null) {
			return myResultSet.getBoolean(columnIndex);
		}

		return ((CallableStatement) myPreparedStatement)
				.getBoolean(columnIndex);
	}

	byte getByte() throws SQLException {

		if (myResultSet != null) {
			return myResultSet.getByte(columnIndex);
		}

		return ((CallableStatement) myPreparedStatement).getByte(columnIndex);
	}

	byte[] getBytes() throws SQLException {

		if (myResultSet != null) {
			return myResultSet.getBytes(columnIndex);
		}

		return ((CallableStatement) myPreparedStatement).getBytes(columnIndex);
	}

	/**
	 * Result-set only, like the ASCII and binary stream getters above.
	 */
	Reader getCharacterStream() throws SQLException {

		return myResultSet.getCharacterStream(columnIndex);
	}

	Clob getClob() throws SQLException {

		if (myResultSet != null) {
			return myResultSet.getClob(columnIndex);
		}

		return ((CallableStatement) myPreparedStatement).getClob(columnIndex);
	}

	/**
	 * The calendar gives the driver the time zone to use when building the date from a database
	 * value that carries none.
	 */
	Date getDate(Calendar calendar) throws SQLException {

		if (myResultSet != null) {
			return myResultSet.getDate(columnIndex, calendar);
		}

		return ((CallableStatement) myPreparedStatement).getDate(columnIndex,
				calendar);
	}

	double getDouble() throws SQLException {

		if (myResultSet != null) {
			return myResultSet.getDouble(columnIndex);
		}

		return ((CallableStatement) myPreparedStatement).getDouble(columnIndex);
	}

	float getFloat() throws SQLException {

		if (myResultSet != null) {
			return myResultSet.getFloat(columnIndex);
		}

		return ((CallableStatement) myPreparedStatement).getFloat(columnIndex);
	}

	int getInt() throws SQLException {

		if (myResultSet != null) {
			return myResultSet.getInt(columnIndex);
		}

		return ((CallableStatement) myPreparedStatement).getInt(columnIndex);
	}

	long getLong() throws SQLException {

		if (myResultSet != null) {
			return myResultSet.getLong(columnIndex);
		}

		return ((CallableStatement) myPreparedStatement).getLong(columnIndex);
	}

	/**
	 * Returns whatever Java type the driver maps the SQL type to; the overload taking a type map
	 * below can route user-defined types to custom classes.
	 */
	Object getObject() throws SQLException {

		if (myResultSet != null) {
			return myResultSet.getObject(columnIndex);
		}

		return ((CallableStatement) myPreparedStatement)
				.getObject(columnIndex);
	}

	short getShort() throws SQLException {

		if (myResultSet != null) {
			return myResultSet.getShort(columnIndex);
		}

		return ((CallableStatement) myPreparedStatement).getShort(columnIndex);
	}

	String getString() throws SQLException {

		if (myResultSet != null) {
			return myResultSet.getString(columnIndex);
		}

		return ((CallableStatement) myPreparedStatement).getString(columnIndex);
	}

	/**
	 * As with getDate(Calendar), the calendar only affects how the stored value is placed in a
	 * time zone.
	 */
	Time getTime(Calendar calendar) throws SQLException {

		if (myResultSet != null) {
			return myResultSet.getTime(columnIndex, calendar);
		}

		return ((CallableStatement) myPreparedStatement).getTime(columnIndex,
				calendar);
	}

	Timestamp getTimestamp(Calendar calendar) throws SQLException {

		if (myResultSet != null) {
			return myResultSet.getTimestamp(columnIndex, calendar);
		}

		return ((CallableStatement) myPreparedStatement).getTimestamp(
				columnIndex, calendar);
	}

	/**
	 * Deprecated in JDBC and, like the other plain stream getters, read from the result set only.
	 */
	@Deprecated
	InputStream getUnicodeStream() throws SQLException {

		return myResultSet.getUnicodeStream(columnIndex);
	}

	Array getArray() throws SQLException {

		if (myResultSet != null) {
			return myResultSet.getArray(columnIndex);
		}

		return ((CallableStatement) myPreparedStatement).getArray(columnIndex);
	}

	BigDecimal getBigDecimal() throws SQLException {

		if (myResultSet != null) {
			return myResultSet.getBigDecimal(columnIndex);
		}

		return ((CallableStatement) myPreparedStatement)
				.getBigDecimal(columnIndex);
	}

	Date getDate() throws SQLException {

		if (myResultSet != null) {
			return myResultSet.getDate(columnIndex);
		}

		return ((CallableStatement) myPreparedStatement).getDate(columnIndex);
	}

	/**
	 * The raw Map is handed on unchanged and maps SQL user-defined type names to Java classes for
	 * this one read.
	 */
	Object getObject(Map typeMap) throws SQLException {

		if (myResultSet != null) {
			return myResultSet.getObject(columnIndex, typeMap);
		}

		return ((CallableStatement) myPreparedStatement).getObject(columnIndex,
				typeMap);
	}

	Ref getRef() throws SQLException {

		if (myResultSet != null) {
			return myResultSet.getRef(columnIndex);
		}

		return ((CallableStatement) myPreparedStatement).getRef(columnIndex);
	}

	Time getTime() throws SQLException {

		if (myResultSet != null) {
			return myResultSet.getTime(columnIndex);
		}

		return ((CallableStatement) myPreparedStatement).getTime(columnIndex);
	}

	Timestamp getTimestamp() throws SQLException {

		if (myResultSet != null) {
			return myResultSet.getTimestamp(columnIndex);
		}

		return ((CallableStatement) myPreparedStatement).getTimestamp(columnIndex);
	}

	URL getURL() throws SQLException {

		if (myResultSet != null) {
			return myResultSet.getURL(columnIndex);
		}

		return ((CallableStatement) myPreparedStatement).getURL(columnIndex);
	}

	RowId getRowId() throws SQLException {

		if (myResultSet != null) {
			return myResultSet.getRowId(columnIndex);
		}

		return ((CallableStatement) myPreparedStatement).getRowId(columnIndex);
	}

	NClob getNClob() throws SQLException {

		if (myResultSet != null) {
			return myResultSet.getNClob(columnIndex);
		}

		return ((CallableStatement) myPreparedStatement).getNClob(columnIndex);
	}

	SQLXML getSQLXML() throws SQLException {

		if (myResultSet != null) {
			return myResultSet.getSQLXML(columnIndex);
		}

		return ((CallableStatement) myPreparedStatement).getSQLXML(columnIndex);
	}

	String getNString() throws SQLException {
		if (myResultSet != null) {
			return myResultSet.getNString(columnIndex);
		}

		return ((CallableStatement) myPreparedStatement).getNString(columnIndex);

	}

	Reader getNCharacterStream() throws SQLException {

		if (myResultSet != null) {
			return myResultSet.getNCharacterStream(columnIndex);
		}

		return ((CallableStatement) myPreparedStatement).getNCharacterStream(columnIndex);
	}

	/**
	 * Returns null in parameter mode, so callers can test it to learn which constructor built the
	 * wrapper.
	 */
	ResultSet getMyResultSet() throws SQLException {
		return myResultSet;
	}

	int getColumnIndex() throws SQLException {
		return columnIndex;
	}

	/**
	 * From here, set methods write only to the statement and need parameter mode; a bound value
	 * stays in place until the statement rebinds or clears its parameters.
	 */
	void setBigDecimal(BigDecimal parameterValue) throws SQLException {
		myPreparedStatement.setBigDecimal(columnIndex, parameterValue);
	}

	void setArray(Array parameterValue) throws SQLException {
		myPreparedStatement.setArray(columnIndex, parameterValue);
	}

	/**
	 * The int length forms take the length as an int; the long and length-free overloads further
	 * down pass other JDBC signatures through.
	 */
	void setAsciiStream(InputStream parameterValue, int length)
			throws SQLException {
		myPreparedStatement.setAsciiStream(columnIndex, parameterValue, length);
	}

	void setBinaryStream(InputStream parameterValue, int length)
			throws SQLException {
		myPreparedStatement
				.setBinaryStream(columnIndex, parameterValue, length
						);
	}

	void setBlob(Blob parameterValue) throws SQLException {
		myPreparedStatement.setBlob(columnIndex, parameterValue);
	}

	void setBoolean(boolean parameterValue) throws SQLException {
		myPreparedStatement.setBoolean(columnIndex, parameterValue);
	}

	void setByte(byte parameterValue) throws SQLException {
		myPreparedStatement.setByte(columnIndex, parameterValue);
	}

	void setBytes(byte[] parameterValue) throws SQLException {
		myPreparedStatement.setBytes(columnIndex, parameterValue);
	}

	void setCharacterStream(Reader parameterValue, int length)
			throws SQLException {
		myPreparedStatement.setCharacterStream(columnIndex, parameterValue,
				length);
	}

	void setClob(Clob parameterValue) throws SQLException {
		myPreparedStatement.setClob(columnIndex, parameterValue);
	}

	void setDate(Date parameterValue) throws SQLException {
		myPreparedStatement.setDate(columnIndex, parameterValue);
	}

	void setDate(Date parameterValue, Calendar calendar) throws SQLException {
		myPreparedStatement.setDate(columnIndex, parameterValue, calendar);
	}

	void setDouble(double parameterValue) throws SQLException {
		myPreparedStatement.setDouble(columnIndex, parameterValue);
	}

	void setFloat(float parameterValue) throws SQLException {
		myPreparedStatement.setFloat(columnIndex, parameterValue);
	}

	void setInt(int parameterValue) throws SQLException {
		myPreparedStatement.setInt(columnIndex, parameterValue);
	}

	void setLong(long parameterValue) throws SQLException {
		myPreparedStatement.setLong(columnIndex, parameterValue);
	}

	void setObject(Object parameterValue) throws SQLException {
		myPreparedStatement.setObject(columnIndex, parameterValue);
	}

	/**
	 * sqlType is a java.sql.Types code that tells the driver which SQL type to convert the value
	 * to before sending it.
	 */
	void setObject(Object parameterValue, int sqlType) throws SQLException {
		myPreparedStatement.setObject(columnIndex, parameterValue, sqlType);
	}

	/**
	 * For DECIMAL and NUMERIC targets the scale is the number of digits after the point; for
	 * stream or reader values JDBC treats it as the data length.
	 */
	void setObject(Object parameterValue, int sqlType, int scale)
			throws SQLException {
		myPreparedStatement
				.setObject(columnIndex, parameterValue, sqlType, scale
						);
	}

	void setRef(Ref parameterValue) throws SQLException {
		myPreparedStatement.setRef(columnIndex, parameterValue);
	}

	void setShort(short parameterValue) throws SQLException {
		myPreparedStatement.setShort(columnIndex, parameterValue);
	}

	void setString(String parameterValue) throws SQLException {
		myPreparedStatement.setString(columnIndex, parameterValue);
	}

	void setTime(Time parameterValue) throws SQLException {
		myPreparedStatement.setTime(columnIndex, parameterValue);
	}

	void setTime(Time parameterValue, Calendar calendar) throws SQLException {
		myPreparedStatement.setTime(columnIndex, parameterValue, calendar);
	}

	void setTimestamp(Timestamp parameterValue) throws SQLException {
		myPreparedStatement.setTimestamp(columnIndex, parameterValue);
	}

	void setTimestamp(Timestamp parameterValue, Calendar calendar)
			throws SQLException {
		myPreparedStatement.setTimestamp(columnIndex, parameterValue, calendar);
	}

	@Deprecated
	void setUnicodeStream(InputStream parameterValue, int length)
			throws SQLException {
		myPreparedStatement.setUnicodeStream(columnIndex, parameterValue,
				length);
	}

	void setURL(URL parameterValue) throws SQLException {
		myPreparedStatement.setURL(columnIndex, parameterValue);
	}

	/**
	 * Update methods change only the current row of the result set. The change reaches the
	 * database only after the caller runs updateRow or insertRow on that result set, and this
	 * requires an updatable result set.
	 */
	void updateArray(Array columnValue) throws SQLException {
		myResultSet.updateArray(columnIndex, columnValue);
	}

	void updateAsciiStream(InputStream columnValue, int length)
			throws SQLException {
		myResultSet.updateAsciiStream(columnIndex, columnValue, length);
	}

	void updateBigDecimal(BigDecimal columnValue) throws SQLException {
		myResultSet.updateBigDecimal(columnIndex, columnValue);
	}

	void updateBinaryStream(InputStream columnValue, int length)
			throws SQLException {
		myResultSet.updateBinaryStream(columnIndex, columnValue,
				length);
	}

	void updateBoolean(boolean columnValue) throws SQLException {
		myResultSet.updateBoolean(columnIndex, columnValue);
	}

	void updateBlob(Blob columnValue) throws SQLException {
		myResultSet.updateBlob(columnIndex, columnValue);
	}

	void updateByte(byte columnValue) throws SQLException {
		myResultSet.updateByte(columnIndex, columnValue);
	}

	void updateBytes(byte[] columnValue) throws SQLException {
		myResultSet.updateBytes(columnIndex, columnValue);
	}

	void updateCharacterStream(Reader columnValue, int length)
			throws SQLException {
		myResultSet.updateCharacterStream(columnIndex, columnValue,
				length);
	}

	void updateClob(Clob columnValue) throws SQLException {
		myResultSet.updateClob(columnIndex, columnValue);
	}

	void updateDate(Date columnValue) throws SQLException {
		myResultSet.updateDate(columnIndex, columnValue);
	}

	void updateDouble(double columnValue) throws SQLException {
		myResultSet.updateDouble(columnIndex, columnValue);
	}

	void updateFloat(float columnValue) throws SQLException {
		myResultSet.updateFloat(columnIndex, columnValue);
	}

	void updateInt(int columnValue) throws SQLException {
		myResultSet.updateInt(columnIndex, columnValue);
	}

	void updateLong(long columnValue) throws SQLException {
		myResultSet.updateLong(columnIndex, columnValue);
	}

	void updateObject(Object columnValue) throws SQLException {
		myResultSet.updateObject(columnIndex, columnValue);
	}

	/**
	 * The int is JDBC's scale-or-length argument: digits after the point for decimal values, or
	 * the data length for stream and reader values.
	 */
	void updateObject(Object columnValue, int scale) throws SQLException {
		myResultSet.updateObject(columnIndex, columnValue, scale);
	}

	void updateRef(Ref columnValue) throws SQLException {
		myResultSet.updateRef(columnIndex, columnValue);
	}

	void updateShort(short columnValue) throws SQLException {
		myResultSet.updateShort(columnIndex, columnValue);
	}

	void updateString(String columnValue) throws SQLException {
		myResultSet.updateString(columnIndex, columnValue);
	}

	void updateTime(Time columnValue) throws SQLException {
		myResultSet.updateTime(columnIndex, columnValue);
	}

	void updateTimestamp(Timestamp columnValue) throws SQLException {
		myResultSet.updateTimestamp(columnIndex, columnValue);
	}

	/**
	 * Returns null in result-set mode, the counterpart of getMyResultSet.
	 */
	PreparedStatement getMyPreparedStatement() throws SQLException {
		return myPreparedStatement;
	}

	/*
	 * Converts a formatted number in string "nnn.n" format into an integer
	 * string, scaled by the decimal offset from the data dictionary spec, for
	 * columns whose data type is neither "A" nor "O".
	 */
	String formatAsNumber(String strval, JDEWPNodeColumnSpec nodeSpec)
			throws SQLException {
		
		// Every comma becomes a point before parsing, so "12,5" is read as 12.5 and, when no
		// rescaling applies, is returned as "12.5".
		strval = strval.replaceAll(",", ".");
		
		// throws exception if bad number entered
		Double dv = Double.valueOf(strval);

		// A NumberFormatException from the parse above is not caught and escapes unchanged.
		// Without a node spec, a matching column spec or a numeric data type, the comma-normalised
		// string is returned as is, so "3,75" comes back as "3.75".
		if (nodeSpec != null) {

			JDEWSpecTableColumn colSpec = nodeSpec.getColSpec();

			// The data dictionary entry is read only when the column spec reports that it matches.
			if ((colSpec != null) && colSpec.doesDDMatch()) {

				JDEWSpecDataDict ddSpec = colSpec.getDdSpec();

				// Types "A" and "O" keep the string as it is; every other type code is rescaled
				// here.
				if (!ddSpec.getFRDTAT().equalsIgnoreCase("A")
						&& !ddSpec.getFRDTAT().equalsIgnoreCase("O")) {

					int scaleOffset = ddSpec.getScaleOffset();

					// An offset of zero or less leaves the string untouched, so "7.9" with offset
					// 0 stays "7.9" rather than being truncated to "7".
					if (scaleOffset > 0) {

						// Double.valueOf accepts forms that BigDecimal rejects, such as "NaN",
						// "Infinity" or a trailing "d" suffix. Those pass the first parse, then
						// fail here and are rethrown with the column named.
						try {

							// The result has no decimal point. Example: "12.34" with scale offset
							// 2 gives 1234.0, returned as "1234".
							dv = new BigDecimal(strval.trim()).movePointRight(scaleOffset).doubleValue();

							// The decimal point is moved exactly, so no binary product lands just
							// under the whole number. intValue drops the fraction toward zero, so
							// "12.345" with offset 2 gives "1234" and "-1.29" with offset 1 gives
							// "-12". Products beyond the int range come out as Integer.MAX_VALUE
							// or Integer.MIN_VALUE.
							Integer intVal = dv.intValue();

							// The Double parsed at the start is discarded here; only the truncated
							// integer text is returned.
							strval = intVal.toString();

						} catch (NumberFormatException e) {

							// The replacement exception is unchecked, as the caught one is, so it
							// leaves this method as a NumberFormatException and not as an
							// SQLException, and it names the column through getColumnString.
							String msg = getClass().getSimpleName()
									+ ": ERROR - Invalid numeric value ("
									+ strval + ")" + "associated with "
									+ nodeSpec.getColumnString() + ".";

							throw new NumberFormatException(msg);
						}
					}
				}
			}
		}

		return strval;
	}

	/**
	 * Long-length and length-free stream updates; without a length the driver reads the stream to
	 * its end as it needs the data.
	 */
	void updateAsciiStream(InputStream parameterValue, long length)
			throws SQLException {
		myResultSet.updateAsciiStream(columnIndex, parameterValue, length);
	}

	void updateAsciiStream(InputStream parameterValue) throws SQLException {
		myResultSet.updateAsciiStream(columnIndex, parameterValue);
	}

	void updateBinaryStream(InputStream parameterValue, long length)
			throws SQLException {
		myResultSet.updateBinaryStream(columnIndex, parameterValue, length);
	}

	void updateBinaryStream(InputStream parameterValue) throws SQLException {
		myResultSet.updateBinaryStream(columnIndex, parameterValue);
	}

	void updateCharacterStream(Reader parameterValue, long length)
			throws SQLException {

		myResultSet.updateCharacterStream(columnIndex, parameterValue, length);
	}

	void updateCharacterStream(Reader parameterValue) throws SQLException {
		myResultSet.updateCharacterStream(columnIndex, parameterValue);
	}

	void updateBlob(InputStream parameterValue, long length) throws SQLException {
		myResultSet.updateBlob(columnIndex, parameterValue, length);
	}

	/**
	 * Length-free form: the BLOB content is whatever the stream yields up to end of stream.
	 */
	void updateBlob(InputStream parameterValue) throws SQLException {
		myResultSet.updateBlob(columnIndex, parameterValue);
	}

	void updateClob(Reader parameterValue, long length) throws SQLException {
		myResultSet.updateClob(columnIndex, parameterValue, length);
	}

	void updateClob(Reader parameterValue) throws SQLException {
		myResultSet.updateClob(columnIndex, parameterValue);
	}

	void updateRowId(RowId parameterValue) throws SQLException {
		myResultSet.updateRowId(columnIndex, parameterValue);
	}

	void updateNString(String nString) throws SQLException {
		myResultSet.updateNString(columnIndex, nString);
	}

	/**
	 * NClob, NString and national stream updates use the national character set forms of the JDBC
	 * calls and otherwise follow the same pattern.
	 */
	void updateNClob(NClob nClob) throws SQLException {
		myResultSet.updateNClob(columnIndex, nClob);
	}

	void updateNClob(Reader parameterValue, long length) throws SQLException {
		myResultSet.updateNClob(columnIndex, parameterValue, length);
	}

	void updateNClob(Reader parameterValue) throws SQLException {
		myResultSet.updateNClob(columnIndex, parameterValue);
	}

	void updateSQLXML(SQLXML xmlObject) throws SQLException {
		myResultSet.updateSQLXML(columnIndex, xmlObject);
	}

	void updateNCharacterStream(Reader parameterValue, long length)
			throws SQLException {
		myResultSet.updateNCharacterStream(columnIndex, parameterValue, length);
	}

	void updateNCharacterStream(Reader parameterValue) throws SQLException {
		myResultSet.updateNCharacterStream(columnIndex, parameterValue);
	}

	// Driver-specific methods, invoked by name
	void updateDBDefault() throws SQLException {
		// Runs against the result set, so it needs result-set mode. The method name is a plain
		// string, so a misspelling is not caught by the compiler.
		invokeMethodVoidWithSQLException(myResultSet,
				"updateDBDefault", null);
	}

	void updateDBUnassigned() throws SQLException {
		invokeMethodVoidWithSQLException(myResultSet,
				"updateDBUnassigned", null);
	}

	/**
	 * Same call pattern as updateDBDefault, with a different driver method name.
	 */
	void updateDB2Default() throws SQLException {
		invokeMethodVoidWithSQLException(myResultSet,
				"updateDB2Default", null);
	}

	void updateDB2Unassigned() throws SQLException {
		invokeMethodVoidWithSQLException(myResultSet,
				"updateDB2Unassigned", null);
	}

	/**
	 * Statement-side counterparts of the long-length and length-free stream updates above, with
	 * the same read-to-end behaviour when no length is given.
	 */
	void setAsciiStream(InputStream parameterValue, long length)
			throws SQLException {
		myPreparedStatement.setAsciiStream(columnIndex, parameterValue, length);
	}

	void setAsciiStream(InputStream parameterValue) throws SQLException {
		myPreparedStatement.setAsciiStream(columnIndex, parameterValue);
	}

	void setBinaryStream(InputStream parameterValue, long length)
			throws SQLException {
		myPreparedStatement.setBinaryStream(columnIndex, parameterValue, length);
	}

	void setBinaryStream(InputStream parameterValue) throws SQLException {
		myPreparedStatement.setBinaryStream(columnIndex, parameterValue);
	}

	void setCharacterStream(Reader reader, long length) throws SQLException {
		myPreparedStatement.setCharacterStream(columnIndex, reader, length);
	}

	void setCharacterStream(Reader reader) throws SQLException {
		myPreparedStatement.setCharacterStream(columnIndex, reader);
	}

	/**
	 * JDBC requires the length to equal the number of bytes the stream supplies; if they differ,
	 * the driver reports an SQLException.
	 */
	void setBlob(InputStream inputStream, long length) throws SQLException {
		myPreparedStatement.setBlob(columnIndex, inputStream, length);
	}

	void setBlob(InputStream inputStream) throws SQLException {
		myPreparedStatement.setBlob(columnIndex, inputStream);
	}

	void setClob(Reader reader, long length) throws SQLException {
		myPreparedStatement.setClob(columnIndex, reader, length);
	}

	void setClob(Reader reader) throws SQLException {
		myPreparedStatement.setClob(columnIndex, reader);
	}

	/**
	 * The RowId is bound as given; the wrapper does no conversion of it.
	 */
	void setRowId(RowId rowId) throws SQLException {
		myPreparedStatement.setRowId(columnIndex, rowId);
	}

	void setNString(String parameterValue) throws SQLException {
		myPreparedStatement.setNString(columnIndex, parameterValue);
	}

	void setNCharacterStream(Reader reader, long length) throws SQLException {
		myPreparedStatement.setNCharacterStream(columnIndex, reader, length);
	}

	void setNCharacterStream(Reader reader) throws SQLException {
		myPreparedStatement.setNCharacterStream(columnIndex, reader);
	}

	void setNClob(NClob parameterValue) throws SQLException {
		myPreparedStatement.setNClob(columnIndex, parameterValue);
	}

	void setNClob(Reader reader, long length) throws SQLException {
		myPreparedStatement.setNClob(columnIndex, reader, length);
	}

	void setNClob(Reader reader) throws SQLException {
		myPreparedStatement.setNClob(columnIndex, reader);
	}

	void setSQLXML(SQLXML xmlObject) throws SQLException {
		myPreparedStatement.setSQLXML(columnIndex, xmlObject);
	}

	// Driver-specific methods, invoked by name
	void setDBDefault() throws SQLException {
		// Uses the statement field, so it needs parameter mode; in result-set mode the null field
		// is handed to the helper unchanged.
		invokeMethodVoidWithSQLException(this.myPreparedStatement,
				"setDBDefault", null);
	}

	void setDBUnassigned() throws SQLException {
		invokeMethodVoidWithSQLException(this.myPreparedStatement,
				"setDBUnassigned", null);
	}

	/**
	 * Same call pattern as setDBDefault, with a different driver method name.
	 */
	void setDB2Default() throws SQLException {
		invokeMethodVoidWithSQLException(this.myPreparedStatement,
				"setDB2Default", null);
	}

	void setDB2Unassigned() throws SQLException {
		invokeMethodVoidWithSQLException(this.myPreparedStatement,
				"setDB2Unassigned", null);
	}

}
