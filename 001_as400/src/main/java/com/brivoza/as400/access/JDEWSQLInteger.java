package com.brivoza.as400.access;

import java.math.BigDecimal;

/**
 *
 * Class extends JDEWSQLData class. This class manages all the integer values that
 * are stored as integer.
 *
 */
final class JDEWSQLInteger extends JDEWSQLData
{

	private JDEWJDBCConnection					jdeConn;

	private boolean							isColumnMetaData;

	private int								value_;
	private int								scale_;
	private java.math.BigDecimal			bigDecimalValue_ = null;

	private int COLUMN_SIZE = 0;
	private int DECIMAL_DIGITS = 0;
	private int DATA_TYPE = 0;

/**
Constructs a JDEWSQLInteger object for a column of a result set.

@param conn            The connection.
@param resultSet       The ResultSet in which the column exists.
@param columnIndex     The column number.
@param columnMetadata  Whether the result set holds column metadata.

@exception  SQLException  If a database error occurs.
**/
	JDEWSQLInteger(JDEWJDBCConnection conn, java.sql.ResultSet resultSet, int columnIndex, boolean columnMetadata)
	throws java.sql.SQLException
	{
		super(resultSet, columnIndex);

	
		jdeConn = conn;
		isColumnMetaData = columnMetadata;
		if (isColumnMetaData)
		{
		  try
		  {
			// Locates the positions of the metadata columns by name so getInt can tell when it is
			// reading one of them; a position of 0 means not found.
			java.sql.ResultSetMetaData rsmd = getMyResultSet().getMetaData();

			for (int i = 1; i <= rsmd.getColumnCount(); i++)
			{
					if (rsmd.getColumnName(i).equalsIgnoreCase("COLUMN_SIZE"))
						COLUMN_SIZE = i;

					if (rsmd.getColumnName(i).equalsIgnoreCase("DECIMAL_DIGITS"))
						DECIMAL_DIGITS = i;

					if (rsmd.getColumnName(i).equalsIgnoreCase("DATA_TYPE"))
						DATA_TYPE = i;
			}
		  }
		  catch (java.sql.SQLException e)
		  {
			// Metadata not available
			isColumnMetaData = false;
		  }
		  // DATA_TYPE may be absent and stay 0; only COLUMN_SIZE and DECIMAL_DIGITS are required
		  // for the metadata rewrite to stay enabled.
		  if (COLUMN_SIZE == 0 || DECIMAL_DIGITS == 0)
		  	isColumnMetaData = false;
		}
	}

    /*	Methods implemented for JDEWSQLData */
 
    /**
    getAsciiStream - Get the value as a stream of one byte ASCII
    characters.
    **/

    java.io.InputStream getAsciiStream()
      throws java.sql.SQLException
    {
    	return null;
    }

    
    /** 
    getBigDecimal - Get the value as a BigDecimal object.

    @deprecated 
    **/


    java.math.BigDecimal getBigDecimal(int scale)
    throws java.sql.SQLException
    {
		// Refreshes value_ from the result set before converting; scale_ is never assigned in this
		// class, so only the integer branch below runs unless it is set elsewhere.
		getInt();
		if (scale_ > 0)
		{
			if (scale >= 0) return bigDecimalValue_.setScale(scale);
			return bigDecimalValue_;
		}
		// A non-positive requested scale returns the plain integer; a positive one pads zeros,
		// e.g. 42 with scale 2 gives 42.00.
		if (scale <= 0) return BigDecimal.valueOf(value_);
		return BigDecimal.valueOf(value_).setScale(scale);
    }


    /**
    getBinaryStream - Get the value as stream of bytes.

    This method is not applicable for this type of column.
    **/

    java.io.InputStream getBinaryStream()
      throws java.sql.SQLException
    {
    	return null;
    }


    /**
    getBlob - Get the value as a Blob.

    This method is not applicable for this type of column.
    **/

    java.sql.Blob getBlob()
      throws java.sql.SQLException
    {
    	return null;
    }

    /**
    getBoolean - Get the value as a boolean.
    **/

    boolean getBoolean()
      throws java.sql.SQLException
    {
		getInt();
		return (value_ != 0);
    }


    /**
    getByte - Get the value as a byte.
    **/

    byte getByte()
      throws java.sql.SQLException
    {
		getInt();
		return (byte)value_;
    }

    /**
    getBytes - Get the value as a byte array.
    **/

    byte[] getBytes()
      throws java.sql.SQLException
    {
		return null;
    }



    /**
    getCharacterStream - Get the value as stream of two byte Unicode
    characters.

    This method is not applicable for this type of column.
    **/

    java.io.Reader getCharacterStream()
      throws java.sql.SQLException
    {
        return null;
    }


    /**
    getClob - Get the value as a Clob.

    This method is not applicable for this type of column.
    **/

    java.sql.Clob getClob()
            throws java.sql.SQLException
    {
		return null;
    }


    /**
    getDate - Get the value as a Date.

    This method is not applicable for this type of column.
    **/

    java.sql.Date getDate(java.util.Calendar cal)
      throws java.sql.SQLException
    {
		return null;
    }


    /**
    getDouble - Get the value as a double.
    **/

    double getDouble()
	throws java.sql.SQLException
    {
		getInt();
		if (scale_ > 0) return bigDecimalValue_.doubleValue();
		return (double)value_;
    }


    /**
    getFloat - Get the value as a float.
    **/

    float getFloat()
	throws java.sql.SQLException
    {
		getInt();
		if (scale_ > 0) return bigDecimalValue_.floatValue();
		return (float)value_;
    }


	/**
	getInt - Get the value as an int.
	**/

	int getInt()
		throws java.sql.SQLException
	{
	    // Every getter reads the raw int first; the block below may then replace it for metadata
	    // rows, so callers must go through getInt to see the adjusted value.
	    value_ = getMyResultSet().getInt(getColumnIndex());

	    //	DateW support for DatabaseMetaData.Columns()
	    if (isColumnMetadata())
	    {
            // Only the size, decimal-digits and type columns of a column-metadata row are
            // rewritten; all other columns pass through unchanged.
            if ((getColumnIndex() == COLUMN_SIZE) || (getColumnIndex() == DECIMAL_DIGITS) || (getColumnIndex() == DATA_TYPE))
            {
                // Reads sibling columns of the current row by name, so the result set must carry
                // TABLE_SCHEM, TABLE_NAME and COLUMN_NAME.
                String lib = getMyResultSet().getString("TABLE_SCHEM");
                String name = getMyResultSet().getString("TABLE_NAME");
                String colname = getMyResultSet().getString("COLUMN_NAME");
                JDEWSpecDataDict dd = null;
                JDEWSpecTable ts = null;
                try
                {
                    // Lookup failures are printed and swallowed; dd stays null and the raw
                    // database value is returned.
                    ts = JDEWSpecTableFactory.getInstance(getJdeConn().getSpecServer()).getTableSpec(getJdeConn(), name, lib, true);
                    if ((ts != null) && (ts.isObjFound()) && (ts.isJDEObject()))
                        dd = ts.getColumnSpec(getJdeConn(), colname).getDdSpec();
                }
                catch (Exception eDd)
                {
                    eDd.printStackTrace();
                }

                if (dd != null)
                {
                    // Date-typed fields are reported with size 8 and type 91, the java.sql.Types
                    // code for DATE, in place of the stored numeric definition.
                    if (dd.isDATEW())
                    {
                        if (getColumnIndex() == COLUMN_SIZE)
                        {
                            value_ = 8;
                        }
                        if (getColumnIndex() == DATA_TYPE)
                        {
                            value_ = 91;
                        }
                    }
                    // The decimal-digit count is adjusted for every field with a positive scale
                    // offset, not only DATEW ones, e.g. stored 0 with offset 2 reports 2.
                    if (getColumnIndex() == DECIMAL_DIGITS)
                    {
                        int offset = dd.getScaleOffset();
                        if (offset > 0)
                            value_ +=  offset;
                    }
                }
            }
	    }

		return(value_);
	}


    /**
    getLong - Get the value as a long.
    **/

    long getLong()
      throws java.sql.SQLException
    {
        getInt();
        return value_;
    }


    /**
    getObject - Get the value as an Object.
    **/

    Object getObject()
	throws java.sql.SQLException
    {
		getInt();
		// Boxes the freshly read, possibly metadata-adjusted, int.
		return(new Integer(value_));
    }


    /**
    getShort - Get the value as a short.
    **/

    short getShort()
      throws java.sql.SQLException
    {
		getInt();
		return (short)value_;
    }


    /**
    getString - Get the value as a string.
    **/

    String getString()
       throws java.sql.SQLException
    {
		getInt();
        if (scale_ > 0) return bigDecimalValue_.toString();
	    return Integer.toString(value_);
    }
    

    /**
    getTime - Get the value as a time.

    This method is not applicable for this type of column.
    **/

    java.sql.Time getTime(java.util.Calendar cal)
      throws java.sql.SQLException
    {
    	return null;
    }


    /**
    getTimestamp - Get the value as a timestamp.

    This method is not applicable for this type of column.
    **/

    java.sql.Timestamp getTimestamp(java.util.Calendar cal)
      throws java.sql.SQLException
    {
		return null;
    }


    /**
    getUnicodeStream - Get the value as a stream of two byte Unicode
    characters.

    This method is not applicable for this type of column.
    @deprecated 
    **/


    java.io.InputStream getUnicodeStream()
      throws java.sql.SQLException
    {
    	return null;
    }

	private boolean isColumnMetadata()
	{
		return (isColumnMetaData);
	
	}

	JDEWJDBCConnection getJdeConn() { return jdeConn; }

}
