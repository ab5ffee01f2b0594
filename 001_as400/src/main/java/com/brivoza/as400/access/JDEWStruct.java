/*
 * Base for row or parameter structures: it holds a node's column specs, an upper-cased name index
 * over them, the connection, and a lazily filled array of per-column SQL data wrappers that
 * subclasses build in getSQLData. It also builds date formatters that convert between the
 * connection's JDBC date format and a given database format.
 */
package com.brivoza.as400.access;

import java.sql.SQLException;
import java.util.Hashtable;


abstract class JDEWStruct {
	/**
	 * Indexed by zero-based column position; subclasses fill it and return the cached entries.
	 */
	JDEWSQLData[] myRowCols = null;
	private JDEWPNodeColumnSpec[]  structColumns = null;
	private Hashtable<String, JDEWPNodeColumnSpec> columnNames;
	private JDEWJDBCConnection jdeConn;
	
	
	abstract JDEWSQLData getSQLData(int columnIndex) throws SQLException;
	
	abstract void close();
	

	JDEWStruct(JDEWJDBCConnection conn, JDEWPNodeColumnSpec[]  rsColumns) {
		jdeConn = conn;
		setStructColumns(rsColumns);
	}

	/**
	 * Returns null for a null list or an index out of range, which getSQLData treats as a column
	 * with no spec.
	 */
	JDEWPNodeColumnSpec getStructColumnEntry(int index) {
		if (structColumns != null && index >= 0 && index < structColumns.length)
			return structColumns[index];
		return null;
	}

	/**
	 * The name index is replaced even for a null list, so getColumnNames never returns null. Names
	 * are upper-cased for lookup, entries without a name are skipped, and a repeated name keeps
	 * the last column.
	 */
	void setStructColumns(JDEWPNodeColumnSpec[] columnList) {
		structColumns = columnList;
		columnNames = new Hashtable<String, JDEWPNodeColumnSpec>(10);
		if (columnList != null) {
			columnNames = new Hashtable<String, JDEWPNodeColumnSpec>(columnList.length);
			for (int c = 0; c < columnList.length; c++) {
				if (columnList[c].getColumnString()!=null)
					columnNames.put(columnList[c].getColumnString().toUpperCase(), columnList[c]);
			}
		}
	}
	Hashtable<String,JDEWPNodeColumnSpec> getColumnNames() {
		return columnNames;
	}
	
	JDEWPNodeColumnSpec [] getStructColumns () {
		return structColumns;
	}

	
	/**
	 * The JDBC side takes its format id and separator from the connection; only the database
	 * format id and the numeric flags come from the caller. The DB_To_JDBC variant below does the
	 * same with source and target swapped.
	 */
	JDEWDateFormatter getDateTransformer_JDBC_To_DB(int DBFormatId,boolean isJDBCDateNumeric,boolean isDBDateNumeric,String transformerDescription) {

		String JDBCSep=jdeConn.getJDBCDateSeparator();
		String DBSep="";
		
		int JDBCFormatId = getJdeConn().getSystem().getJDBCDateFormatID();
		return(getDateTransformer(JDBCFormatId,isJDBCDateNumeric,JDBCSep,DBFormatId,isDBDateNumeric,DBSep,transformerDescription));
	}

	JDEWDateFormatter getDateTransformer_DB_To_JDBC(int DBDateFormatId,boolean isDBDateNumeric,boolean isJDBCDateNumeric,String transformerDescription) {

		String JDBCSep=jdeConn.getJDBCDateSeparator();
		
		String DBSep="";
		int JDBCFormatId = getJdeConn().getSystem().getJDBCDateFormatID();
		return(getDateTransformer(DBDateFormatId,isDBDateNumeric,DBSep,JDBCFormatId,isJDBCDateNumeric,JDBCSep,transformerDescription));
	}
	
	/**
	 * Both formats are given the current environment's century year.
	 */
	private JDEWDateFormatter getDateTransformer(int fromFormatId,boolean isFromDateNumeric,String fromSep,int toFormatId,boolean isToDateNumeric,String toSep, String transformerDescription) {

		int jdeCYR = getJdeConn().getJdeWrldInstance().getJdeWorldCurrEnv().getCenturyYear();
		JDEWDateFormat fromDateFormat = new JDEWDateFormat(fromFormatId,fromSep,isFromDateNumeric,jdeCYR);
		JDEWDateFormat toDateFormat = new JDEWDateFormat(toFormatId,toSep,isToDateNumeric,jdeCYR);
		return new JDEWDateFormatter(fromDateFormat,toDateFormat, transformerDescription);
	}

	void setJdeConn(JDEWJDBCConnection jdeConn) {
		this.jdeConn = jdeConn;
	}

	JDEWJDBCConnection getJdeConn() {
		return jdeConn;
	}
	
}
