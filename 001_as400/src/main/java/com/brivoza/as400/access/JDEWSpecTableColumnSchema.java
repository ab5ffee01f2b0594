package com.brivoza.as400.access;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.ConcurrentHashMap;

class JDEWSpecTableColumnSchema extends JDEWSpecSchema  {

	 JDEWSpecTableColumnSchema(JDEWJDBCConnection conn, String schemaName, String codeTable) throws SQLException {
		super(schemaName, codeTable);
		// The SYSTABLES row count sizes the map only; it does not limit how many entries can be
		// added.
		this.setMaxObjectCount(calcSchemaObjectCount(conn));  //Set the maximum potential number of Objects
		this.setSchemaObjectList(new ConcurrentHashMap<>(this.getMaxObjectCount())); //Potential Max No of Physical Files 
	}

    /**
     * Return the Column List for the given table, creating an empty
     * list if none exists yet.
     * 
     * @param conn
     * @param parent
     * @return Column List	
     */
    synchronized JDEWSpecTableColumnList getTableColumnList(JDEWJDBCConnection conn, JDEWSpecTable parent) throws SQLException {
    	// Because the method is synchronized, only one list is built per table name, and the check
    	// avoids the cost of building a list that would then be thrown away.
    	if (!schemaObjectList.containsKey(parent.getTABLE_NAME())) 
    		schemaObjectList.putIfAbsent(parent.getTABLE_NAME(),new JDEWSpecTableColumnList(conn, parent));
    	return (JDEWSpecTableColumnList)schemaObjectList.get(parent.getTABLE_NAME());
    }
    
    
	@Override
	int calcSchemaObjectCount(JDEWJDBCConnection conn) throws SQLException {
		  int count = 0;
		  PreparedStatement st1 = null;
	      ResultSet rs1 = null;
		try {
			String sqlCnt = "SELECT count(*) FROM QSYS2"   
						    + conn.getMetaData().getCatalogSeparator()
						    + "SYSTABLES WHERE SYS_DNAME= '" +  getSchemaName() + "'" ;                                  
			st1 = conn.getMyConnection().prepareStatement(sqlCnt + "\nFOR READ ONLY");
    		rs1 = st1.executeQuery();
    	    if (rs1.next()) 
    	    	count = rs1.getInt(1);
		} finally {
			if (rs1 != null)
				rs1.close();
			if (st1 != null)
				st1.close();
		}
    	return count;
	}
	
	
	/**
	 * load():
	 * Load all known table columns and physical tables for this library.  
	 */
	@Override
	synchronized void load(JDEWJDBCConnection conn) throws SQLException {
		String sep = conn.getMetaData().getCatalogSeparator();
		String sql = getBaseColumnListSQL(sep) + getBaseColumnListOrderBy();
		// Column rows are read only when the schema holds at least one table, and the schema is
		// marked loaded either way.
		boolean rowsfound = loadColumnLists(conn, sql);  //Load the list of Tables
		if (rowsfound) { 
			sql = getBaseColumnSQL(sep) + getColumnOrderBySQL(); //Load the Col Info for Each Table including its DD Item Spec.
			loadColumns(conn, sql);	
		}
		this.setLoaded(true);
	}
	
	
	
	
	private synchronized boolean loadColumnLists(JDEWJDBCConnection conn, String sql) throws SQLException {
		boolean recsfound = false;
		PreparedStatement st1 = null;
	    ResultSet rs1 = null;
		try {
			JDEWSpecTableFactory tablefac = JDEWSpecTableFactory.getInstance(conn.getSpecServer());
			st1 = conn.getMyConnection().prepareStatement(sql + "\nFOR READ ONLY");
			rs1 = st1.executeQuery();
			while (rs1.next())  {
				String name = rs1.getString("NAME").trim();
				// Existing lists are kept so that columns already loaded on demand are not
				// replaced.
				if (! schemaObjectList.containsKey(name))  {
					String lib = this.getSchemaName();
					JDEWSpecTable table = tablefac.getTableSpec(conn, name, lib, false);
					JDEWSpecTableColumnList tcl = new JDEWSpecTableColumnList(conn, table);
					schemaObjectList.putIfAbsent(name, tcl);
				}
				recsfound = true;
			}
		} finally {
        	   if (rs1 != null)
        		   rs1.close();
        	   if (st1 != null)
        		   st1.close();
		   }
	   return recsfound;
    }
	
	
	//Load up each Table Column list with the columns that belong to that table.
	private void loadColumns(JDEWJDBCConnection conn, String sql) throws SQLException{
		PreparedStatement st1 = null;
		ResultSet rs1 = null;
		try {
			JDEWSpecTableFactory fac = JDEWSpecTableFactory.getInstance(conn.getSpecServer());
			JDEWSpecTableSchema tableSchema = (JDEWSpecTableSchema)fac.getSchema(conn, null, this.getSchemaName());
			JDEWSpecTable table = null;
			st1 = conn.getMyConnection().prepareStatement(sql + "\nFOR READ ONLY");
			rs1 = st1.executeQuery();
			String prevTblName = "";
			JDEWSpecTableColumnList tcl = null;
			while (rs1.next()) {
				String newTblName = rs1.getString("TBNAME").trim();
				// Rows arrive grouped by TBNAME, so a change of name means the previous table's
				// rows are complete and its list can be finished.
				if (!newTblName.equals(prevTblName)) {
					if (tcl != null && table != null) {  
						//Finish the previous table's list before moving on to the next table
                        if (tcl.getFIELD_MAP().size()> 0)   
                        	tcl.loadColumnDDItem(conn);
						tcl.setSpecLoaded(true);  // When load is complete set Completion Flag i.e. this list has been loaded.
						table.setColumnList(tcl);
					}
				    table = (JDEWSpecTable)tableSchema.getObjectSpecification(conn, newTblName, false);
					tcl = getTableColumnList(conn, table);
					prevTblName = newTblName;
				}
				// tcl can only be null if getTableColumnList returned null; such rows are skipped.
				if (tcl != null) 
					tcl.loadColumn(rs1);
			} //end outer while
			// The last table has no following name change, so it is finished here after the loop.
			if (tcl != null) {  //All clear load the final list.
                if (tcl.getFIELD_MAP().size()> 0)   
                	tcl.loadColumnDDItem(conn);
				tcl.setSpecLoaded(true);  // When load is complete set Completion Flag i.e. this list has been loaded.
				if (table != null) {
					table.setColumnList(tcl);
				}
			} 
		  setLoaded(true);
		} finally {
			if (rs1 != null)
				rs1.close();
			if (st1 != null)
				st1.close();
		}
   }
	

	
	private String getBaseColumnListSQL(String separator) throws SQLException {
		// retrieve base sql for column list retrieval
		String sqlBase = "SELECT NAME FROM qsys2"
				+ separator
				+ "SYSTABLES "
				+ " WHERE SYS_DNAME = '"
				+ getSchemaName()
				+ "' "
				+ "\n";
		return sqlBase;
	}

	private String getBaseColumnListOrderBy() {
		return " ORDER BY NAME ";

	}
	
	private String getBaseColumnSQL(String separator) throws SQLException  {
		String sql = "SELECT DBNAME, TBNAME, NAME, LABELTEXT ,                                \nCOLNO, COLTYPE, LENGTH, PRECISION, SCALE                           \nFROM QSYS2" 
			+ separator
			+ "syscolumns                              \n"
			+ "\nWHERE SYS_DNAME = '"
			+ getSchemaName()
			+ "'                      \n";
		return sql;
	}

	// retrieve base sql column list order by clause retrieval
	private String getColumnOrderBySQL() throws SQLException {
		return "ORDER BY TBNAME, COLNO " + "\n";
	}
	

}
