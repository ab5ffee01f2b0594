package com.brivoza.as400.access;

/**
 *
 * Class extends JDEWSQLData class. This class manages all the date values that
 * are stored in the DATEW format.
 *
 */
final class JDEWSQLDateDATEW extends JDEWSQLData
{

	private static final java.sql.Date	default_ = null;
	private int					precision_ = 0;
	private int					scale_ = 0;
	private java.sql.Date				value_ = default_;
	private String					strvalue_ = null;
	private Integer					intValue = 0;

	private JDEWDateFormatter		dateTransformer = null;


/**
Constructs a JDEWSQLDateDATEW object for a column of a result set.

@param dateFormatter  The formatter used to convert the date values.
@param resultSet      The ResultSet in which the column exists.
@param columnIndex    The column number.

@exception  SQLException  If a database error occurs.
**/
    JDEWSQLDateDATEW(JDEWDateFormatter dateFormatter, java.sql.ResultSet resultSet, int columnIndex)
    throws java.sql.SQLException
    {
		super(resultSet, columnIndex);
		dateTransformer = dateFormatter;

    }


    /**
     * Every numeric getter funnels through here, so each call re-reads the column via getDate()
     * rather than using a cached value.
     */
    private Integer getInteger() throws java.sql.SQLException
	{
		getDate();
		// A SQL NULL date maps to 0, so the numeric getters return 0 and getBoolean returns false
		// for a null column.
		if (value_ == null) { intValue = 0; return intValue; }
		intValue = dateTransformer.getIntDate(value_);
		return(intValue);
	}


	int getInt() throws java.sql.SQLException
	{
		return(getInteger().intValue());
	}


	long getLong() throws java.sql.SQLException
	{
		return(getInteger().intValue());
	}


	short getShort() throws java.sql.SQLException
	{
    	// Narrowing cast: a DATEW integer above 32767 wraps rather than failing.
    	return((short)getInt());
	}


	java.math.BigDecimal getBigDecimal() throws java.sql.SQLException
	{
			java.math.BigDecimal bdValue = new java.math.BigDecimal(getInteger().intValue());
			return(bdValue);
	}


    /** @deprecated */
	java.math.BigDecimal getBigDecimal(int scale) throws java.sql.SQLException
	{
			java.math.BigDecimal bdValue = new java.math.BigDecimal(getInteger().intValue());
			return(bdValue);
	}


    java.sql.Date getDate() throws java.sql.SQLException
    {
        // Caches the last date read so getInteger and getString can convert it without a second
        // fetch.
        value_ = super.getDate();
		return(value_);
    }


    /**
     * The Calendar variant bypasses the cache and does not update value_.
     */
    java.sql.Date getDate(java.util.Calendar cal) throws java.sql.SQLException
    {
        return super.getDate(cal);
    }


    double getDouble() throws java.sql.SQLException
    {
    	return new Double(getInteger().intValue()).doubleValue();
    }


    float getFloat() throws java.sql.SQLException
    {
    	return new Float(getInteger().intValue()).floatValue();
    }


    boolean getBoolean() throws java.sql.SQLException
    {
		if (getInteger().intValue() == 0) return false;
		return true;
    }


    String getString() throws java.sql.SQLException
    {
		getDate();
		// Unlike the numeric getters, a SQL NULL yields null here rather than a converted zero.
		if (value_ == null) return null;
		strvalue_ = dateTransformer.getStringDate(value_);
		return(strvalue_);
    }


}
