/*
 * Reads a character column as a String. When the instance is built with a code table and a
 * preceding column, any value starting with "VC0" is replaced by the table's entry for the
 * preceding column's string. getObject and getCharacterStream both go through getString.
 */
package com.brivoza.as400.access;

import java.io.Reader;
import java.io.StringReader;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

class JDEWSQLVarchar 
	extends JDEWSQLData 
{
	//  Number width
	private int length_ ;
	private int maxLength_;
	
	//  Value of the column value.
	private String value_ ;
	private JDEWSpecJoinable table_;
	private JDEWSQLData prevColumn_;
	private boolean isUDCTable;
	// Constructor
	JDEWSQLVarchar(ResultSet rs1, int col) throws SQLException
	{
		// With this constructor alone, isUDCTable stays false, so getString returns the raw column
		// text.
		super(rs1, col);
	}
	
	//Constructor used when  a usercode table needs to be used.
	JDEWSQLVarchar(ResultSet rs1, int col, JDEWSpecJoinable table,JDEWSQLData prevColumn) throws SQLException
	{
		this(rs1, col);
		table_ = table;
		prevColumn_ = prevColumn;
		// Lookup is enabled only when the table and the preceding column are both given and the
		// table reports both found flags.
		this.isUDCTable = (table_ !=null && prevColumn !=null && table_.isFound()  && table_.isValuesFound());
		length_ = 0;
		value_ = "";
		try {
			maxLength_ = rs1.getMetaData().getPrecision(col);
			
			}
		catch (SQLException e) {
			e.printStackTrace();
		}
		if (table !=null) {
			// When a table is given, its precision plus 2 replaces the metadata precision.
			maxLength_ = table.getPrecision()+2;
		}
	}
	
	Reader getCharacterStream() throws SQLException
	{
		return new StringReader(getString());
	}

	
	Object	getObject() throws SQLException {
		return getString();
	}
	
	Object  getObject(Map typeMap) throws SQLException {
		return getString();
	}
	
	String getString() throws SQLException {
		value_ = getMyResultSet().getString(getColumnIndex());
		// Values starting with "VC0" are resolved through the user defined code table.
		if (value_ != null && value_.startsWith("VC0") && isUDCTable) {
			value_ = "";
			try {
				String code = prevColumn_.getString();
				value_ = table_.getValue(code);
			} catch (Exception e) {
				 // Any failure in the lookup, including one from the preceding column, yields an
				 // empty string.
				 value_ = ""; 
			}
		}
		
		return value_;
	}
	
}
