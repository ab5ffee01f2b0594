/*
 * Returns the column at index, rewritten according to the type code. Code 1 gives the table's
 * formatted name. Code 2 gives the column nomenclature. Code 3 reports "DATE" for a numeric column
 * whose data dictionary item is a DATEW. Table specs come from the factory for the connection's
 * spec server, keyed by the library and table read from the same row. Any other type code returns
 * the raw value.
 */
package com.brivoza.as400.access;

import java.sql.ResultSet;
import java.sql.SQLException;

class JDEWSQLVarcharNomenclature extends JDEWSQLVarchar {

  private int length_;
  private String value_;
  private JDEWJDBCConnection conn;
  private int libraryIndex;
  private int tableIndex;
  private int columnIndex;
  private boolean isTableName = false;
  private boolean isColumnName = false;
  private boolean isTypeName = false;
  private int index;
  
  JDEWSQLVarcharNomenclature(JDEWJDBCConnection conn, ResultSet rs1, int libraryNameIndex, int tableNameIndex,int columnNameIndex, int thisIndex, int type) throws SQLException {
    // The parent is given columnNameIndex, but getString reads its own value from index.
    super(rs1, columnNameIndex);
    length_ = 0;
    value_ = "";
    this.conn = conn;
    libraryIndex = libraryNameIndex;
    tableIndex = tableNameIndex;
    columnIndex = columnNameIndex;
    index = thisIndex;

    switch(type)
    {
    // Only codes 1, 2 and 3 set a flag; any other code leaves all three flags false.
    case 1:
   	 	isTableName = true;
   	 	break;
    case 2:
   	 	isColumnName = true;
   	 	break;
    case 3:
   	 	isTypeName = true;
   	 	break;
    }

  }


  public String getString() throws SQLException {
	String lib;
	String table;
	String column;
	String value = getMyResultSet().getString(index); 
	
    if(isTableName) {
    	lib = getMyResultSet().getString(libraryIndex);
    	table = getMyResultSet().getString(tableIndex);
    	JDEWSpecTableFactory tfac = JDEWSpecTableFactory.getInstance(
		conn.getSpecServer());
    	JDEWSpecTable tab = tfac.getTableSpec(conn,table,lib,false);	
    
    	value = tab.getFormattedObjectName(conn.getProperties().getChosenTableNomenclature());
    	// Falls back to the raw table name when no formatted name is produced.
    	if (value ==null) value = table;
    	
    }
    if (isColumnName) {
	    	lib = getMyResultSet().getString(libraryIndex);
	    	table = getMyResultSet().getString(tableIndex);
	    	column = getMyResultSet().getString(columnIndex);
	    	JDEWSpecTableFactory tfac = JDEWSpecTableFactory.getInstance(
			conn.getSpecServer());
	    	JDEWSpecTable ts = tfac.getTableSpec(conn,table,lib,true);
	    	
	    	// Nomenclature is substituted only for found JDE objects; otherwise the raw value read
	    	// at index is kept.
	    	if (ts != null && ts.isObjFound() && ts.isJDEObject())  {
	    		value = ts.getColumnNomenclature(conn, column);
	    		if (value == null) value = column;
	    	
	    	}
    }
    
    // Only the exact text "NUMERIC" triggers the spec lookup for type names.
    if (isTypeName && value.equals("NUMERIC")) {
    	lib = getMyResultSet().getString(libraryIndex);
    	table = getMyResultSet().getString(tableIndex);
    	column = getMyResultSet().getString(columnIndex);
    	JDEWSpecTableFactory tfac = JDEWSpecTableFactory.getInstance(
		conn.getSpecServer());
    	JDEWSpecTable ts = tfac.getTableSpec(conn,table,lib,true);
    	
    	// Numeric columns whose data dictionary item is a DATEW are reported as DATE.
    	if (ts != null && ts.isObjFound() && ts.isJDEObject())  {
    		JDEWSpecTableColumn tc = ts.getColumnSpec(conn, column);
    		JDEWSpecDataDict ddi = tc.getDdSpec();
    		// doesDDMatch must also hold, so a DATEW item on a column that does not match its
    		// dictionary entry keeps "NUMERIC".
    		if (ddi !=null && tc.doesDDMatch() && ddi.isDATEW()) {
    			value = "DATE";
    		}
	    	
    	}     	
    }
    
    return value ;
  }
}
