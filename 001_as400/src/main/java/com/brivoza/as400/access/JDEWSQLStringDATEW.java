package com.brivoza.as400.access;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * Column wrapper that exposes a numeric Julian DATEW column as a formatted date string and
 * converts written values back to the integer form.
 */
final class JDEWSQLStringDATEW 
	extends JDEWSQLData 
{
	//  Default value
	private static final String default_ = "";
	
	//  Number width
	private int precision_ = 0;
	
	//  Scale of the numbers
	private int scale_ = 0;
	
	//  Value of the column value.
	private String value_ = default_;
	
	//  Internal Date and int representations of the Julian date.
	private Date dateDateValue = null;
	/**
	 * Left null when the column is null or the stored value cannot be converted; getInt and the
	 * numeric getters built on it then return 0.
	 */
	private Integer dateIntValue = 0;
	
	// JDEDateFormatting object.
	private JDEWDateFormatter dateTransformer = null;
	
	// Constructor
	JDEWSQLStringDATEW(JDEWDateFormatter dt, ResultSet rs1, int col) throws SQLException
	{
		super(rs1, col);
		
		dateTransformer = dt;
	}
	
	/*
	 *  Getter methods.
	 */
	BigDecimal	getBigDecimal() throws SQLException {
		// Both BigDecimal getters return the Julian integer, not the formatted string.
		return new BigDecimal(getInt());
	}
	
	@Deprecated
	BigDecimal getBigDecimal(int scale) throws SQLException {
		return new BigDecimal(getInt());
	}
	
	/**
	 * Each call rereads the column and refreshes every cached representation; the other getters
	 * depend on this side effect.
	 */
	String	getString() throws SQLException {
		// Get the Julian numeric.
		value_ = super.getString();

		// First check for null
    		if (value_ == null) {
    			// A null column clears the cached Date and int representations.
    			dateDateValue = null;
    			dateIntValue = null;
    			return null;
    		}
    		
		try	{
			// Convert all representations.
			value_ = dateTransformer.getStringDate(value_);
			precision_ = value_.length();
			scale_ = 0;
			
			// Internally store the Java Date and Julian date formats
			dateDateValue = dateTransformer.getDateDate(value_);
			dateIntValue = dateTransformer.getIntDate(value_);
		}
		catch (IllegalArgumentException iae)	{
			// Not a convertible date: fall back to the raw column value.
			value_ = super.getString();
			precision_ = value_.length();
			scale_ = 0;
			dateDateValue = null;
			dateIntValue = null;			
		}
		// Value has already been set.
		return value_;
	}
	
	/**
	 * The calendar is ignored.
	 */
	Date	getDate(Calendar calendar) throws SQLException {
		return getDate();
	}
	
	Date	getDate() throws SQLException	{
		// Rebuild from origins.
		getString();
		return dateDateValue;
	}
	
	double getDouble() throws SQLException {
		return new Integer(getInt()).doubleValue();
	}
	
	float	getFloat() throws SQLException	{
		return new Integer(getInt()).floatValue();
	}
	
	int	getInt() throws SQLException	{
		// Rebuild from origins.
		getString();
		return (dateIntValue == null) ? 0 : dateIntValue;
	}
	
	long	getLong() throws SQLException {
		return new Integer(getInt()).longValue();
	}
	
	/**
	 * Returns the formatted date string, not a Date or Integer.
	 */
	Object	getObject() throws SQLException	{
		return getString();
	}
	
	Object	getObject(Map typeMap) throws SQLException {
		return getObject();
	}
	
	short	getShort() throws SQLException {
		return new Integer(getInt()).shortValue();
	}
	
	/**
	 * Returns null when the column is null or not a convertible date, since getDate then yields
	 * no Date.
	 */
	Timestamp getTimestamp() throws SQLException {
		Date d = getDate();
		return (d == null) ? null : new Timestamp(d.getTime());
	}
	
	Timestamp getTimestamp(Calendar calendar) throws SQLException {
		return getTimestamp();
	}
	
	/**
	 * Every setter below ignores its extra arguments and passes only the value to set().
	 */
	void	setBigDecimal(BigDecimal parameterValue) throws SQLException
	{
		set(parameterValue);
		return;
	}
	void	setArray(Array parameterValue) throws SQLException	{
		set(parameterValue);
		return;
	}
	void	setAsciiStream(InputStream parameterValue, int length) throws SQLException	{
		set(parameterValue);
		return;
	}
	void    setBinaryStream(InputStream parameterValue, int length) throws SQLException	{
		set(parameterValue);
		return;
	}
	void    setBlob(Blob parameterValue) throws SQLException	{
		set(parameterValue);
		return;
	}
	void    setBoolean(boolean parameterValue) throws SQLException	{
		set(parameterValue);
		return;
	}
	void    setByte(byte parameterValue) throws SQLException	{
		set(parameterValue);
		return;
	}
	void    setBytes(byte[] parameterValue) throws SQLException	{
		set(parameterValue);
		return;
	}
	void    setCharacterStream(Reader parameterValue, int length) throws SQLException	{
		set(parameterValue);		
		return;
	}
	void    setClob(Clob parameterValue) throws SQLException	{
		set(parameterValue);		
		return;
	}
	void    setDate(Date parameterValue) throws SQLException	{
		set(parameterValue);		
		return;
	}
	void    setDate(Date parameterValue, Calendar cal) throws SQLException	{
		set(parameterValue);		
		return;
	}
	void    setDouble(double parameterValue) throws SQLException	{
		set(parameterValue);		
		return;
	}
	void    setFloat(float parameterValue) throws SQLException	{
		set(parameterValue);		
		return;
	}
	void    setInt(int parameterValue) throws SQLException	{
		set(parameterValue);		
		return;
	}
	void    setLong(long parameterValue) throws SQLException	{
		set(parameterValue);		
		return;
	}
	void    setObject(Object parameterValue) throws SQLException	{
		set(parameterValue);		
		return;
	}
	void    setObject(Object parameterValue, int targetSQLType) throws SQLException	{
		set(parameterValue);		
		return;
	}
	void    setObject(Object parameterValue, int targetSQLType, int scale) throws SQLException	{
		set(parameterValue);		
		return;
	}
	void    setRef(Ref parameterValue) throws SQLException	{
		set(parameterValue);		
		return;
	}
	void    setShort(short parameterValue) throws SQLException	{
		set(parameterValue);		
		return;
	}
	void    setString(String parameterValue) throws SQLException	{
		set(parameterValue);		
		return;
	}
	void    setTime(Time parameterValue) throws SQLException	{
		set(parameterValue);		
		return;
	}
	void    setTime(Time parameterValue, Calendar cal) throws SQLException	{
		set(parameterValue);		
		return;
	}
	void    setTimestamp(Timestamp parameterValue) throws SQLException	{
		set(parameterValue);		
		return;
	}
	void    setTimestamp(Timestamp parameterValue, Calendar cal) throws SQLException	{
		set(parameterValue);		
		return;
	}
	@Deprecated
	void    setUnicodeStream(InputStream parameterValue, int length) throws SQLException	{
		set(parameterValue);		
		return;
	}
	void    setURL(URL parameterValue) throws SQLException	{
		set(parameterValue);		
		return;
	}
	
	// Methods used for updating.
	
	void updateArray(Array columnValue) throws SQLException {
		set(columnValue);
	}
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

	private int convertToDATEW(Object object) throws SQLException	{
		// Only String, Date, Timestamp, Number and Boolean convert; other types raise a
		// type-mismatch SQLException before any date parsing.
		String	stringvalue = null;
		if (object instanceof String)	{
			// Straight conversion
			stringvalue = (String)object;
		}
		else if (object instanceof Date || object instanceof Timestamp)	{
			// Dates go straight through the formatter, as in the numeric DATEW column.
			return dateTransformer.getIntDate(new Date(((java.util.Date)object).getTime()));
		}
		else if (object instanceof Number)	{
			stringvalue = object.toString();
		}
		else if (object instanceof Boolean)	{
			boolean boolvalue = ((Boolean)object).booleanValue();
			stringvalue = (boolvalue)?"1":"0";
		}
		else	{
			// Cannot make any assumption.
			throw new SQLException(getClass().getSimpleName() + ":\t" +
					"Data type mismatch. " + "Data type conversion from " + object.getClass().getName() + " to " +
					String.valueOf(default_).getClass().getName() + ".");
		}
		
		// The string goes through the same formatter used for reading, so it must be a form that
		// getIntDate accepts.
		return dateTransformer.getIntDate(stringvalue);
	}
	
	// Working set method.
	private void set(Object object) throws SQLException	{
		if (object != null)	{
			// Call set methods with all types of data.
			if (getMyPreparedStatement() != null)	{
				// Conversion runs separately for each target.
				super.setInt(convertToDATEW(object));
			}
			if (getMyResultSet() != null)	{
				super.updateInt(convertToDATEW(object));
			}
		}
		else	{
			// A null value is written as 0, the blank julian date, as in the numeric DATEW column.
			if (getMyPreparedStatement() != null)	super.setInt(0);
			if (getMyResultSet() != null)	super.updateInt(0);
		}
	}
}
