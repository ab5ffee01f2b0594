/*
 * Writes a numeric column value, shifting its decimal point when the column's data dictionary spec
 * asks for it. Every set and update overload hands its argument to set(). set() converts the
 * argument to a BigDecimal, applies the scale offset, and writes the result through the parent's
 * setBigDecimal, updateBigDecimal, or both, depending on which of the statement and the result set
 * is present. The spec objects are looked up once in the constructor and only read afterwards.
 */
package com.brivoza.as400.access;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

final class JDEWSQLNumericScale 
	extends JDEWSQLData 
{
	
	//  Zero value constant
	private static final BigDecimal	ZERO = BigDecimal.valueOf(0);
	/**
	 * Used together with ZERO as the result of converting a Boolean.
	 */
	private static final BigDecimal	ONE = BigDecimal.valueOf(1);

	// Value of the column value.
	private BigDecimal value_;
	
	//	This is the specification object for the column in question.
	private JDEWPNodeColumnSpec nodeSpec = null;
	
	/**
	 * Either field stays null when the column spec or its data dictionary spec is absent; set()
	 * reads only ddSpec.
	 */
	private JDEWSpecTableColumn tableColumn = null;
	private JDEWSpecDataDict ddSpec = null;
	
	// Constructor
	JDEWSQLNumericScale(ResultSet myResultSet, JDEWPNodeColumnSpec nodeSpec, int col) throws SQLException
	{
		super(myResultSet, col);
		value_ = ZERO;
		this.nodeSpec = nodeSpec;
		// Both lookups are optional here; set() treats a missing data dictionary spec as no
		// scale offset.
		if (nodeSpec.getColSpec() != null) {
			tableColumn = nodeSpec.getColSpec();
			if (tableColumn.getDdSpec() != null) {
				ddSpec = tableColumn.getDdSpec();
			}
		}
	}
	
	//	Constructor
	JDEWSQLNumericScale(PreparedStatement prepstmt, JDEWPNodeColumnSpec nodeSpec, int col)
		throws SQLException
	{
		// Resolves the specs in the same way as the result-set constructor, so set() behaves the
		// same for both targets.
		super(prepstmt, col);
		value_ = ZERO;
		this.nodeSpec = nodeSpec;
		if (nodeSpec.getColSpec() != null) {
			this.tableColumn = nodeSpec.getColSpec();
			if (tableColumn.getDdSpec() != null) {
				this.ddSpec = tableColumn.getDdSpec();
			}
		}
	}
	
	/**
	 * Each setter and updater below discards its extra arguments (length, Calendar, targetSQLType,
	 * scale) and passes only the value to set().
	 */
	void	setBigDecimal(BigDecimal parameterValue) throws SQLException
	{
		set(parameterValue);
	}
	/**
	 * Array, streams, Readers, Blob, Clob, Ref, URL, byte[] and the date and time types are not
	 * String, Number or Boolean, so set() rejects them with the type-mismatch SQLException.
	 */
	void	setArray(Array parameterValue) throws SQLException	{
		set(parameterValue);
	}
	void	setAsciiStream(InputStream parameterValue, int length) throws SQLException	{
		set(parameterValue);
	}
	void    setBinaryStream(InputStream parameterValue, int length) throws SQLException	{
		set(parameterValue);
	}
	void    setBlob(Blob parameterValue) throws SQLException	{
		set(parameterValue);
	}
	void    setBoolean(boolean parameterValue) throws SQLException	{
		set(parameterValue);
	}
	void    setByte(byte parameterValue) throws SQLException	{
		set(parameterValue);
	}
	void    setBytes(byte[] parameterValue) throws SQLException	{
		set(parameterValue);
	}
	void    setCharacterStream(Reader parameterValue, int length) throws SQLException	{
		set(parameterValue);		
	}
	void    setClob(Clob parameterValue) throws SQLException	{
		set(parameterValue);		
	}
	void    setDate(Date parameterValue) throws SQLException	{
		set(parameterValue);		
	}
	void    setDate(Date parameterValue, Calendar cal) throws SQLException	{
		set(parameterValue);		
	}
	void    setDouble(double parameterValue) throws SQLException	{
		set(parameterValue);		
	}
	void    setFloat(float parameterValue) throws SQLException	{
		set(parameterValue);		
	}
	void    setInt(int parameterValue) throws SQLException	{
		set(parameterValue);		
	}
	void    setLong(long parameterValue) throws SQLException	{
		set(parameterValue);		
	}
	void    setObject(Object parameterValue) throws SQLException	{
		set(parameterValue);		
	}
	void    setObject(Object parameterValue, int targetSQLType) throws SQLException	{
		set(parameterValue);		
	}
	/**
	 * The scale argument is ignored; the only decimal shift comes from the data dictionary scale
	 * offset.
	 */
	void    setObject(Object parameterValue, int targetSQLType, int scale) throws SQLException	{
		set(parameterValue);		
	}
	void    setRef(Ref parameterValue) throws SQLException	{
		set(parameterValue);		
	}
	void    setShort(short parameterValue) throws SQLException	{
		set(parameterValue);		
	}
	void    setString(String parameterValue) throws SQLException	{
		set(parameterValue);		
	}
	void    setTime(Time parameterValue) throws SQLException	{
		set(parameterValue);		
	}
	void    setTime(Time parameterValue, Calendar cal) throws SQLException	{
		set(parameterValue);		
	}
	void    setTimestamp(Timestamp parameterValue) throws SQLException	{
		set(parameterValue);		
	}
	void    setTimestamp(Timestamp parameterValue, Calendar cal) throws SQLException	{
		set(parameterValue);		
	}
	@Deprecated
	void    setUnicodeStream(InputStream parameterValue, int length) throws SQLException	{
		set(parameterValue);		
	}
	void    setURL(URL parameterValue) throws SQLException	{
		set(parameterValue);		
	}
	
	// Methods used for updating.
	
	void updateArray(Array columnValue) throws SQLException {
		set(columnValue);
	}
	/**
	 * Updates take the same route as sets, so the same scale shift applies to both.
	 */
	void updateBigDecimal(BigDecimal columnValue) throws SQLException {
		set(columnValue);
	}
	void updateAsciiStream(InputStream columnValue, int length) throws SQLException {
		set(columnValue);
	}
	void updateBinaryStream(InputStream columnValue, int length) throws SQLException {
		set(columnValue);
	}
	void updateBoolean(boolean columnValue) throws SQLException {
		set(columnValue);
	}
	void updateBlob(Blob columnValue) throws SQLException {
		set(columnValue);
	}
	void updateByte(byte columnValue) throws SQLException {
		set(columnValue);
	}
	void updateBytes(byte[] columnValue) throws SQLException {
		set(columnValue);
	}
	void updateCharacterStream(Reader columnValue, int length) throws SQLException {
		set(columnValue);
	}
	void updateClob(Clob columnValue) throws SQLException {
		set(columnValue);
	}
	void updateDate(Date columnValue) throws SQLException {
		set(columnValue);
	}
	void updateDouble(double columnValue) throws SQLException {
		set(columnValue);
	}
	void updateFloat(float columnValue) throws SQLException {
		set(columnValue);
	}
	void updateInt(int columnValue) throws SQLException {
		set(columnValue);
	}
	void updateLong(long columnValue) throws SQLException {
		set(columnValue);
	}
	void updateObject(Object columnValue) throws SQLException {
		set(columnValue);
	}
	/**
	 * As with setObject, the scale argument has no effect.
	 */
	void updateObject(Object columnValue, int scale) throws SQLException {
		set(columnValue);
	}
	void updateRef(Ref columnValue) throws SQLException {
		set(columnValue);
	}
	void updateShort(short columnValue) throws SQLException {
		set(columnValue);
	}
	void updateString(String columnValue) throws SQLException {
		set(columnValue);
	}
	void updateTime(Time columnValue) throws SQLException {
		set(columnValue);
	}
	void updateTimestamp(Timestamp columnValue) throws SQLException {
		set(columnValue);
	}
	
	
	//  Helper Methods:

	private BigDecimal convertToBigDecimal(Object object) throws SQLException	{
		BigDecimal	bigDecimal = null;
		// A malformed string makes the BigDecimal constructor throw NumberFormatException, not
		// SQLException.
		if (object instanceof String)	{
			// Straight conversion
			bigDecimal = new BigDecimal((String)object);
		}
		else if (object instanceof Number)	{
			// Going through toString keeps the decimal text: a Double 0.1 becomes exactly 0.1, not
			// its binary expansion. A NaN or Infinity text fails with NumberFormatException.
			bigDecimal = new BigDecimal(object.toString());
		}
		else if (object instanceof Boolean)
		{
			boolean	boolvalue = ((Boolean)object).booleanValue();
			// true maps to 1 and false maps to 0, with no scale.
			bigDecimal = (boolvalue)?ONE:ZERO;
		}
		else	{
			// Cannot make any assumption.
			throw new SQLException(getClass().getSimpleName() + ":\t" + 
					"Data type mismatch. " + "Data type conversion from " + object.getClass().getName() + " to " +
					ZERO.getClass().getName() + ".");
		}
		// Never null here, because each branch either assigns a value or throws; set() calls this
		// only with a non-null object.
		return bigDecimal;
	}
	
	// Working set method.
	private void set(Object object) throws SQLException	{
		// Stays null for a null argument, so null is what reaches the parent setter or updater.
		BigDecimal bigDecimal = null;
		
		// Only work with non-null.
		if (object != null)	{
			// Convert to hard bigdecimal
			bigDecimal = convertToBigDecimal(object);
			
			// Check the non-standard decimal positions.
			int scaleOffset = (ddSpec != null) ? ddSpec.getScaleOffset() : 0;
			
			// An offset of zero leaves the value untouched. An offset of -2 turns 12345 into
			// 123.45, and an offset of 2 turns 1.5 into 150.
			if (scaleOffset != 0)	{
				try	{
				bigDecimal = bigDecimal.scaleByPowerOfTen(scaleOffset);
				}
				catch (NumberFormatException nfe)	{
		    			// Rethrown with the raw input and the column description so that the
		    			// failing column can be identified.
		    			String msg = 	getClass().getSimpleName() + ": " + 
							"ERROR - Invalid numeric value (" + object.toString() +
							") associated with " + nodeSpec.getColumnString() + ".";
					throw new NumberFormatException(msg);
				}
			}
		}

		// The two targets are checked independently, so when both are present the same converted
		// value is written to each.
		if (getMyPreparedStatement() != null) {
			super.setBigDecimal(bigDecimal);
		}
		if (getMyResultSet() != null) {
			super.updateBigDecimal(bigDecimal);
		}		
	}
}
