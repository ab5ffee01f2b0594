package com.brivoza.as400.access;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Calendar;

/**
 *
 * Class extends JDEWSQLData class. This class manages all the values that
 * are stored as decimal, but with the value referring to a date.
 *
 */
final class JDEWSQLNumericDATEW extends JDEWSQLData
{

	private static final java.math.BigDecimal	default_ = BDZERO;
	private int					precision_ = 0;
	private int					scale_ = 0;
	private java.math.BigDecimal		value_ = default_;
	private java.sql.Date		dateDateValue = null;
	private String				dateStringValue = null;

	private JDEWDateFormatter	dateTransformer = null;
	private JDEWPNodeColumnSpec				nodeSpec = null;
	private JDEWSpecTableColumn				tableColumn = null;
	private JDEWSpecDataDict				ddSpec = null;



/**
Constructs a JDEWSQLNumericDATEW object for a column of a result set.

@param dateFormatter  The formatter used to convert the date values.
@param resultSet      The ResultSet in which the column exists.
@param columnIndex    The column number.

@exception  SQLException  If a database error occurs.
**/
    JDEWSQLNumericDATEW(JDEWDateFormatter dateFormatter, java.sql.ResultSet resultSet, int columnIndex)
    throws java.sql.SQLException
    {
		super(resultSet, columnIndex);
		dateTransformer = dateFormatter;
    }


    /**
    Constructs a JDEWSQLNumericDATEW object for a parameter of a prepared statement.

    @param dateFormatter  The formatter used to convert the date values.
    @param prepStmt       The prepared statement.
    @param nodeSpec       The column specification of the parameter.
    @param columnIndex    The parameter number.

    @exception  SQLException  If a database error occurs.
    **/
    JDEWSQLNumericDATEW(JDEWDateFormatter dateFormatter, JDEWJDBCPreparedStatement prepStmt, JDEWPNodeColumnSpec nodeSpec, int columnIndex)
    throws java.sql.SQLException
    {
        super(prepStmt.getMyPrepStmt(), columnIndex);
        dateTransformer = dateFormatter;
        value_ = BDZERO;
        this.nodeSpec = nodeSpec;
        if (nodeSpec.getColSpec() != null)
        {
            tableColumn = nodeSpec.getColSpec();
            if (tableColumn.getDdSpec() != null)
                ddSpec = tableColumn.getDdSpec();
        }
    }

	BigDecimal getBigDecimal() throws java.sql.SQLException
    {
        // Each call re-reads the column and recomputes the cached date, string and numeric forms
        // that the other getters return.
        value_ = super.getBigDecimal();
		// On SQL NULL, dateDateValue and dateStringValue are cleared.
		if (value_ == null) { dateDateValue = null; dateStringValue = null; return null; }
		precision_ = value_.precision();
		scale_ = value_.scale();
			String strvalue_ = value_.toString();
			try
			{
				// If the formatter accepts the stored number as a date, all three cached forms
				// come from it; the numeric result is the formatter's integer form, not the raw
				// stored decimal.
				dateDateValue = dateTransformer.getDateDate(strvalue_);
				dateStringValue = dateTransformer.getStringDate(strvalue_);
				value_ = new BigDecimal(dateTransformer.getIntDate(strvalue_).intValue());
			}
			catch (java.lang.IllegalArgumentException e)
			{
				// When the number is not a valid date, the value reads back as the raw decimal and
				// its text, and the date getters return null.
				dateDateValue = null;
				value_ = super.getBigDecimal();
				dateStringValue = value_.toString();
			}

		return(value_);
    }


    /** @deprecated */
	BigDecimal getBigDecimal(int scale) throws java.sql.SQLException
	{
		return(getBigDecimal());
	}


    String getString() throws java.sql.SQLException
    {
		getBigDecimal();
		return(dateStringValue);
    }


    java.sql.Date getDate(java.util.Calendar cal) throws java.sql.SQLException
    {
		getBigDecimal();
		return(dateDateValue);
    }


    java.sql.Date getDate() throws java.sql.SQLException
    {
		getBigDecimal();
		return(dateDateValue);
    }


    double getDouble() throws java.sql.SQLException
    {
		getBigDecimal();
    	return value_ == null ? 0 : value_.doubleValue();
    }


    float getFloat() throws java.sql.SQLException
    {
		getBigDecimal();
    	return value_ == null ? 0 : value_.floatValue();
    }


	int getInt() throws java.sql.SQLException
	{
		getBigDecimal();
		return(value_ == null ? 0 : value_.intValue());
	}


	long getLong() throws java.sql.SQLException
	{
		getBigDecimal();
		return(value_ == null ? 0 : value_.longValue());
	}


	java.lang.Object getObject() throws java.sql.SQLException
	{
		getBigDecimal();
		// Reads the column twice; the returned object is the converted decimal or the raw one when
		// it is not a date.
		return(getBigDecimal());
	}


	short getShort() throws java.sql.SQLException
	{
		getBigDecimal();
		return(value_ == null ? 0 : value_.shortValue());
	}


	java.sql.Timestamp getTimestamp(java.util.Calendar cal) throws java.sql.SQLException
	{
		getBigDecimal();
		// A non-date or NULL value returns null.
		return(dateDateValue == null ? null : new java.sql.Timestamp(dateDateValue.getTime()));
	}


	java.lang.Object getObject(java.util.Map param) throws java.sql.SQLException
	{
		return(getObject());
	}


	java.sql.Timestamp getTimestamp() throws java.sql.SQLException
	{
		getBigDecimal();
		return(dateDateValue == null ? null : new java.sql.Timestamp(dateDateValue.getTime()));
	}


/**
setBigDecimal - Sets the value as a decimal.
**/

    void setBigDecimal(BigDecimal parameterValue) throws java.sql.SQLException
    {
    	set(parameterValue);
    }



/**
setArray - Sets the value as an Array.

This method is not applicable for this type of column.
**/

    void setArray(java.sql.Array parameterValue) throws java.sql.SQLException
    {
    	set(parameterValue);
    }


/**
setAsciiStream - Sets the value as an ASCII stream.

This method is not applicable for this type of column.
**/

    void setAsciiStream(java.io.InputStream parameterValue, int length) throws java.sql.SQLException
    {
    	set(parameterValue);
    }


/**
setBinaryStream - Sets the value as an binary stream.

This method is not applicable for this type of column.
**/

    void setBinaryStream(java.io.InputStream parameterValue, int length) throws java.sql.SQLException
    {
    	set(parameterValue);
    }


/**
setBlob - Sets the value as an Blob.

This method is not applicable for this type of column.
**/

    void setBlob(java.sql.Blob parameterValue) throws java.sql.SQLException
    {
    	set(parameterValue);
    }


/**
setBoolean - Sets the value as a boolean.
**/

    void setBoolean(boolean parameterValue) throws java.sql.SQLException
    {
    	set(parameterValue);
    }


/**
setByte - Sets the value as a byte.
**/

    void setByte(byte parameterValue) throws java.sql.SQLException
    {
    	set(parameterValue);
    }


/**
setBytes - Sets the value as a bytes.

This method is not applicable for this type of column.
**/

    void setBytes(byte[] parameterValue) throws java.sql.SQLException
    {
    	set(parameterValue);
    }


/**
setCharacterStream - Sets the value as a character stream.

This method is not applicable for this type of column.
**/

    void setCharacterStream(java.io.Reader parameterValue, int length) throws java.sql.SQLException
    {
    	set(parameterValue);
    }


/**
setClob - Sets the value as an Clob.

This method is not applicable for this type of column.
**/

    void setClob(java.sql.Clob parameterValue) throws java.sql.SQLException
    {
    	set(parameterValue);
    }


/**
setDate - Sets the value as a date.
**/

    void setDate(java.sql.Date parameterValue) throws java.sql.SQLException
    {
        // A null date is stored as the number 0 rather than as SQL NULL.
        if (parameterValue == null) set(0);
		else super.setInt(convertToDATEW(parameterValue));
    }


/**
setDate - Sets the value as a date.
**/

    void setDate(java.sql.Date parameterValue, java.util.Calendar calendar) throws java.sql.SQLException
    {
        if (parameterValue == null) setInt(0);
        else if (calendar == null) setDate(parameterValue);
        else
		{
			calendar.setTime(parameterValue);
			// Builds a century-relative year-and-day number, e.g. 15 March 2024 gives
			// (2024-1900)*1000+75 = 124075.
			int y = (calendar.get(Calendar.YEAR) - 1900) * 1000;
			int d = calendar.get(Calendar.DAY_OF_YEAR);
			setInt(y+d);
		}
    }


/**
setDouble - Sets the value as a double.
**/

	void setDouble(double parameterValue) throws java.sql.SQLException
	{
		// The fraction is truncated toward zero before storing, e.g. 124075.9 becomes 124075.
		Double dbval = Double.valueOf(parameterValue);
		setInt(dbval.intValue());
	}


/**
setFloat - Sets the value as a float.
**/

    void setFloat(float parameterValue) throws java.sql.SQLException
    {
    	set(parameterValue);
    }


/**
setInt - Sets the value as an int.
**/

    void setInt(int parameterValue) throws java.sql.SQLException
    {
    	set(parameterValue);
    }


/**
setLong - Sets the value as a long.
**/

    void setLong(long parameterValue) throws java.sql.SQLException
    {
    	set(parameterValue);
    }


/**
setObject - Sets the value as an object.
**/

    void setObject(Object parameterValue) throws java.sql.SQLException
    {
    	set(parameterValue);
    }


/**
setObject - Sets the value as an object.
**/

    void setObject(Object parameterValue, int targetSqltype) throws java.sql.SQLException
    {
    	set(parameterValue);
    }


/**
setObject - Sets the value as an object.
**/

    void setObject(Object parameterValue, int targetSqltype, int scale) throws java.sql.SQLException
    {
    	set(parameterValue);
    }


/**
setRef - Sets the value as a reference.

This method is not applicable for this type of column.
**/

    void setRef(java.sql.Ref parameterValue) throws java.sql.SQLException
    {
    	set(parameterValue);
    }


/**
setShort - Sets the value as a short.
**/

    void setShort(short parameterValue) throws java.sql.SQLException
    {
    	set(parameterValue);
    }


/**
setString - Sets the value as a string.
**/

    void setString(String parameterValue) throws java.sql.SQLException
    {
    	set(parameterValue);
    }


/**
setTime - Sets the value as a time.

This method is not applicable for this type of column.
**/

    void setTime(java.sql.Time parameterValue) throws java.sql.SQLException
    {
    	set(parameterValue);
    }


/**
setTime - Sets the value as a time.

This method is not applicable for this type of column.
**/

    void setTime(java.sql.Time parameterValue, java.util.Calendar calendar) throws java.sql.SQLException
    {
    	set(parameterValue);
    }


/**
setTimestamp - Set the value as a timestamp.

This method is not applicable for this type of column.
**/

    void setTimestamp(java.sql.Timestamp parameterValue) throws java.sql.SQLException
    {
    	set(parameterValue);
    }


/**
setTimestamp - Set the value as a timestamp.

This method is not applicable for this type of column.
**/

    void setTimestamp(java.sql.Timestamp parameterValue, java.util.Calendar calendar) throws java.sql.SQLException
    {
    	set(parameterValue);
    }


/**
setUnicodeStream - Sets the value as an Unicode stream.

This method is not applicable for this type of column.
**/

    void setUnicodeStream(java.io.InputStream parameterValue, int length) throws java.sql.SQLException
    {
    	set(parameterValue);
    }


/**
setURL - Sets the value as a URL.

This method is not applicable for this type of column.
**/

    void setURL(java.net.URL parameterValue) throws java.sql.SQLException
    {
    	set(parameterValue);
    }



/**
updateArray - Updates an Array value.

This method is not applicable for this type of column.
**/

    void updateArray(java.sql.Array columnValue) throws java.sql.SQLException
    {
    	set(columnValue);
    }


/**
updateBigDecimal - Updates a BigDecimal value.
**/

    void updateBigDecimal(BigDecimal columnValue) throws java.sql.SQLException
    {
    	set(columnValue);
    }


/**
updateAsciiStream - Updates an ASCII stream.

This method is not applicable for this type of column.
**/

    void updateAsciiStream(java.io.InputStream columnValue, int length) throws java.sql.SQLException
    {
    	set(columnValue);
    }


/**
updateBinaryStream - Updates a binary stream.

This method is not applicable for this type of column.
**/

    void updateBinaryStream(java.io.InputStream columnValue, int length) throws java.sql.SQLException
    {
    	set(columnValue);
    }


/**
updateBoolean - Updates a boolean value.
**/

    void updateBoolean(boolean columnValue) throws java.sql.SQLException
    {
    	set(columnValue);
    }


/**
updateBlob - Updates an Blob value.

This method is not applicable for this type of column.
**/

    void updateBlob(java.sql.Blob columnValue) throws java.sql.SQLException
    {
    	set(columnValue);
    }


/**
updateByte - Updates a byte value.
**/

    void updateByte(byte columnValue) throws java.sql.SQLException
    {
    	set(columnValue);
    }


/**
updateBytes - Updates a bytes value.

This method is not applicable for this type of column.
**/

    void updateBytes(byte[] columnValue) throws java.sql.SQLException
    {
    	set(columnValue);
    }


/**
updateCharacterStream - Updates a character stream.

This method is not applicable for this type of column.
**/

    void updateCharacterStream(java.io.Reader columnValue, int length) throws java.sql.SQLException
    {
    	set(columnValue);
    }


/**
updateClob - Updates a Clob value.

This method is not applicable for this type of column.
**/

    void updateClob(java.sql.Clob columnValue) throws java.sql.SQLException
    {
    	set(columnValue);
    }


/**
updateDate - Updates a date value.
**/

    void updateDate(java.sql.Date columnValue) throws java.sql.SQLException
    {
    	set(columnValue);
    }


/**
updateDouble - Updates a double value.
**/

    void updateDouble(double columnValue) throws java.sql.SQLException
    {
    	set(columnValue);
    }


/**
updateFloat - Updates a float value.
**/

    void updateFloat(float columnValue) throws java.sql.SQLException
    {
    	set(columnValue);
    }


/**
updateInt - Updates an int value.
**/

    void updateInt(int columnValue) throws java.sql.SQLException
    {
    	set(columnValue);
    }


/**
updateLong - Updates a long value.
**/

    void updateLong(long columnValue) throws java.sql.SQLException
    {
    	set(columnValue);
    }


/**
updateObject - Updates an Object value.
**/

    void updateObject(Object columnValue) throws java.sql.SQLException
    {
    	set(columnValue);
    }


/**
updateObject - Updates an Object value.
**/

    void updateObject(Object columnValue, int scale) throws java.sql.SQLException
    {
    	set(columnValue);
    }


/**
updateRef - Updates a reference value.

This method is not applicable for this type of column.
**/

    void updateRef(java.sql.Ref columnValue) throws java.sql.SQLException
    {
    	set(columnValue);
    }


/**
updateShort - Updates a short value.
**/

    void updateShort(short columnValue) throws java.sql.SQLException
    {
    	set(columnValue);
    }


/**
updateString - Updates a string value.
**/

    void updateString(String columnValue) throws java.sql.SQLException
    {
    	set(columnValue);
    }


/**
updateTime - Updates a time value.

This method is not applicable for this type of column.
**/

    void updateTime(java.sql.Time columnValue) throws java.sql.SQLException
    {
    	set(columnValue);
    }


/**
updateTimestamp - Updates a timestamp value.

This method is not applicable for this type of column.
**/

    void updateTimestamp(java.sql.Timestamp columnValue) throws java.sql.SQLException
    {
    	set(columnValue);
    }


    /**
     * Every setter ends up here: Date goes straight through the formatter, while String, Number
     * and Boolean are first turned into text and parsed as a date.
     */
    private int convertToDATEW(Object object) throws java.sql.SQLException
    {
        String stringvalue = null;
        int datew;

        if (object instanceof String)
            stringvalue = (String)object;
        else if (object instanceof Date)
        {
            Date parameterValue = (Date)object;
            datew = dateTransformer.getIntDate(parameterValue);
            return datew;
        }
        else if (object instanceof Number)
        {
            Number num = (Number)object;
            // Built from the double, so a Long beyond 2^53 can lose digits before conversion.
            BigDecimal bd = new BigDecimal(num.doubleValue());
            stringvalue = bd.toString();
        }
        else if (object instanceof Boolean)
        {
            boolean b = ((Boolean)object).booleanValue();
            // Booleans become the text "1" or "0" and are then parsed by the formatter like any
            // other string.
            stringvalue = b?"1":"0";
        }
        else
            throw new SQLException(getClass().getSimpleName() + ":\t" + "Data type mismatch. Data type conversion from " + object.getClass().getName() + " to " + default_.getClass().getName() + ".");

        datew = dateTransformer.getIntDate(stringvalue);
        return datew;
    }


    private void set(Object object) throws java.sql.SQLException
    {
        // A null argument is stored as the number 0, as for a null date.
        if (object == null)
        {
            if (getMyPreparedStatement() != null) super.setInt(0);
            if (getMyResultSet() != null) super.updateInt(0);
        }
        else
        {
            // The object may be bound to a prepared statement, an updatable result set, or both,
            // depending on how this object was constructed.
            if (getMyPreparedStatement() != null) super.setInt(convertToDATEW(object));
            if (getMyResultSet() != null) super.updateInt(convertToDATEW(object));
        }
    }


}
