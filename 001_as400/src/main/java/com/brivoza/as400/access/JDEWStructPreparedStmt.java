/*
 * Wraps each parameter of a prepared statement in an SQL data object chosen from its JDBC
 * parameter type and its column's data dictionary entry. Numeric types get a scale wrapper when
 * the entry has a scale offset, and numeric date columns get a date-converting wrapper. The
 * constructor builds every wrapper up front, getSQLData then returns the cached one, and close
 * releases the underlying statement.
 */
package com.brivoza.as400.access;

import java.sql.PreparedStatement;
import java.sql.SQLException;


class JDEWStructPreparedStmt extends JDEWStruct {
	
	/**
	 * The connection's own statement wrapper, passed only to the date-converting wrapper; every
	 * other wrapper gets the raw statement below.
	 */
	private JDEWJDBCPreparedStatement jdePrepStmt;
	private PreparedStatement myPrepStmt;

	/**
	 * columnIndex is one-based as in JDBC. An index of 0 or below throws, and an index past the
	 * parameter count fails on the array. A column whose spec is not displayable always yields
	 * null, and nothing is cached for it. A column with no spec, no column spec or no found data
	 * dictionary entry gets no adjustment.
	 */
	JDEWSQLData getSQLData(int columnIndex) throws SQLException {
		int JDEWScale=0;
		boolean needsDATEWFormatting=false;
		boolean needsScaleAdjusting=false;
		int coltyp;

		int index0 = columnIndex-1;
		if (index0 < 0)
			throw new SQLException("JDEWStructPreparedStmt: Invalid Column Index");

		JDEWPNodeColumnSpec nodeSpec = getStructColumnEntry(index0);
		if (nodeSpec != null && (nodeSpec.isDisplayable()==false)) return null;
		JDEWSpecTableColumn colSpec=null;
		if (nodeSpec != null) colSpec = nodeSpec.getColSpec();
				
		JDEWSpecDataDict ddspec=null;

		if (colSpec != null) {
			ddspec = colSpec.getDdSpec();
			
			if (ddspec!=null && ddspec.isFound()==true) {
				// Only a found entry sets these flags; they are computed on every call but matter
				// only when a slot is first built.
				needsScaleAdjusting=(ddspec.getScaleOffset()!=0);
				JDEWScale=0;
				needsDATEWFormatting=ddspec.isDATEW();
			}
		}
		// Normally already allocated by the constructor, with one slot per parameter.
		if (myRowCols == null) {
			myRowCols = new JDEWSQLData[getMyPrepStmt().getParameterMetaData().getParameterCount()];
		}
		// Each slot is built once and then returned unchanged on later calls.
		if (myRowCols[index0] == null) {
			coltyp = getMyPrepStmt().getParameterMetaData().getParameterType(columnIndex);
			switch (coltyp) {
				case java.sql.Types.ARRAY:
					myRowCols[index0] = new JDEWSQLData(myPrepStmt,columnIndex);
					break;
				case java.sql.Types.BIGINT:
					// needsScaleAdjusting can only be true when nodeSpec exists, so the
					// structColumns index passed to the scale wrapper is in range; the same holds
					// for every numeric case below.
					if (needsScaleAdjusting)
						myRowCols[index0] = new JDEWSQLNumericScale(myPrepStmt,getStructColumns()[columnIndex-1],columnIndex);
					else
						myRowCols[index0] = new JDEWSQLData(myPrepStmt,columnIndex);
					break;
				case java.sql.Types.BINARY:
					myRowCols[index0] = new JDEWSQLData(myPrepStmt,columnIndex);
					break;
				case java.sql.Types.BIT:
					myRowCols[index0] = new JDEWSQLData(myPrepStmt,columnIndex);
					break;
				case java.sql.Types.BLOB:
					myRowCols[index0] = new JDEWSQLData(myPrepStmt,columnIndex);
					break;
				case java.sql.Types.CHAR:
					myRowCols[index0] =  new JDEWSQLData(myPrepStmt,columnIndex);
					break;
				case java.sql.Types.CLOB:
					myRowCols[index0] =  new JDEWSQLData(myPrepStmt,columnIndex);
					break;
				case java.sql.Types.DATALINK:
					myRowCols[index0] =  new JDEWSQLData(myPrepStmt,columnIndex);
					break;
				case java.sql.Types.DATE:
					myRowCols[index0] = new JDEWSQLData(myPrepStmt,columnIndex);
					break;
				case java.sql.Types.DECIMAL:
					if (needsScaleAdjusting)
						myRowCols[index0] = new JDEWSQLNumericScale(myPrepStmt,getStructColumns()[columnIndex-1],columnIndex);
					else 
						myRowCols[index0] = new JDEWSQLData(myPrepStmt,columnIndex);
					break;
				case java.sql.Types.DISTINCT:
					myRowCols[index0] =  new JDEWSQLData(myPrepStmt,columnIndex);
					break;
				case java.sql.Types.DOUBLE:
					if (needsScaleAdjusting)
						myRowCols[index0] = new JDEWSQLNumericScale(myPrepStmt,getStructColumns()[columnIndex-1],columnIndex);
					else
						myRowCols[index0] = new JDEWSQLData(myPrepStmt,columnIndex);
					break;
				case java.sql.Types.FLOAT:
					if (needsScaleAdjusting)
						myRowCols[index0] = new JDEWSQLNumericScale(myPrepStmt,getStructColumns()[columnIndex-1],columnIndex);
					else
						myRowCols[index0] = new JDEWSQLData(myPrepStmt,columnIndex);
					break;
				case java.sql.Types.INTEGER:
					if (needsScaleAdjusting)
						myRowCols[index0] = new JDEWSQLNumericScale(myPrepStmt,getStructColumns()[columnIndex-1],columnIndex);
					else
						myRowCols[index0] = new JDEWSQLData(myPrepStmt,columnIndex);
					break;
				case java.sql.Types.JAVA_OBJECT:
					myRowCols[index0] =  new JDEWSQLData(myPrepStmt,columnIndex);
					break;
				case java.sql.Types.LONGVARBINARY:
					myRowCols[index0] =  new JDEWSQLData(myPrepStmt,columnIndex);
					break;
				case java.sql.Types.LONGVARCHAR:
					myRowCols[index0] =  new JDEWSQLData(myPrepStmt,columnIndex);
					break;
				case java.sql.Types.NULL:
					myRowCols[index0] =  new JDEWSQLData(myPrepStmt,columnIndex);
					break;
				case java.sql.Types.NUMERIC:
					// date columns stored as numbers are converted between JDBC and database formats
					if (needsDATEWFormatting) {
						// The date check comes before the scale check, so a numeric date column
						// that also has a scale offset gets only the date wrapper. The formatter
						// description joins the correlation and column strings with a dot, so "A"
						// and "COL" give "A.COL".
						JDEWDateFormatter dt = getDateTransformer_JDBC_To_DB(9, true, true, nodeSpec.getCorrString() + "." + nodeSpec.getColumnString());
						myRowCols[index0] = new JDEWSQLNumericDATEW(dt,jdePrepStmt,getStructColumns()[columnIndex-1],columnIndex);
					}
					else if (needsScaleAdjusting)
						myRowCols[index0] = new JDEWSQLNumericScale(myPrepStmt,getStructColumns()[columnIndex-1],columnIndex);
					else
						myRowCols[index0] = new JDEWSQLData(myPrepStmt,columnIndex);
					break;
				case java.sql.Types.OTHER:
					if (needsScaleAdjusting)
						myRowCols[index0] = new JDEWSQLNumericScale(myPrepStmt,getStructColumns()[columnIndex-1],columnIndex);
					else
						myRowCols[index0] = new JDEWSQLData(myPrepStmt,columnIndex);
					break;
				case java.sql.Types.REAL:
					if (needsScaleAdjusting)
						myRowCols[index0] = new JDEWSQLNumericScale(myPrepStmt,getStructColumns()[columnIndex-1],columnIndex);
					else
						myRowCols[index0] = new JDEWSQLData(myPrepStmt,columnIndex);
					break;
				case java.sql.Types.REF:
					myRowCols[index0] =  new JDEWSQLData(myPrepStmt,columnIndex);
					break;
				case java.sql.Types.SMALLINT:
					if (needsScaleAdjusting)
						myRowCols[index0] = new JDEWSQLNumericScale(myPrepStmt,getStructColumns()[columnIndex-1],columnIndex);
					else
						myRowCols[index0] = new JDEWSQLData(myPrepStmt,columnIndex);
					break;
				case java.sql.Types.STRUCT:
					myRowCols[index0] =  new JDEWSQLData(myPrepStmt,columnIndex);
					break;
				case java.sql.Types.TIME:
					myRowCols[index0] =  new JDEWSQLData(myPrepStmt,columnIndex);
					break;
				case java.sql.Types.TIMESTAMP:
					myRowCols[index0] =  new JDEWSQLData(myPrepStmt,columnIndex);
					break;
				case java.sql.Types.TINYINT:
					if (needsScaleAdjusting)
						myRowCols[index0] = new JDEWSQLNumericScale(myPrepStmt,getStructColumns()[columnIndex-1],columnIndex);
					else
						myRowCols[index0] = new JDEWSQLData(myPrepStmt,columnIndex);
					break;
				case java.sql.Types.VARBINARY:
					myRowCols[index0] =  new JDEWSQLData(myPrepStmt,columnIndex);
					break;
				case java.sql.Types.VARCHAR:
					myRowCols[index0] =  new JDEWSQLData(myPrepStmt,columnIndex);
					break;
				case java.sql.Types.NCHAR:
				case java.sql.Types.LONGNVARCHAR:
				case java.sql.Types.NVARCHAR:
					myRowCols[index0] =  new JDEWSQLData(myPrepStmt,columnIndex);
					break;
				case java.sql.Types.BOOLEAN:
					myRowCols[index0] =  new JDEWSQLData(myPrepStmt,columnIndex);
					break;
				case java.sql.Types.ROWID:
				case java.sql.Types.SQLXML:
				case java.sql.Types.NCLOB:
					myRowCols[index0] =  new JDEWSQLData(myPrepStmt,columnIndex);
					break;
				// Any type code not listed is rejected, with its numeric value in the message.
				default:
					throw new SQLException("JDEWStructPreparedStmt: Unsupported SQLData type:"+ coltyp);
			}
		}
		return (myRowCols[index0]);
	}

	/**
	 * The statement must be stored before the loop because getSQLData reads its parameter
	 * metadata. The loop builds a wrapper for every parameter up front and leaves null slots for
	 * non-displayable columns. The connection set by super is what the date formatters read.
	 */
	JDEWStructPreparedStmt(JDEWJDBCConnection conn, JDEWPNodeColumnSpec[] rsColumns,JDEWJDBCPreparedStatement prepStmt, PreparedStatement myPrepStmt) throws SQLException {
		super(conn, rsColumns);
		this.jdePrepStmt=prepStmt;
		setMyPrepStmt(myPrepStmt);
		this.myRowCols=new JDEWSQLData[myPrepStmt.getParameterMetaData().getParameterCount()];
		for(int i=1;i<=myRowCols.length; i++) {
			getSQLData(i);
		}
		
	}

	void setMyPrepStmt(PreparedStatement stmt) {
		this.myPrepStmt = stmt;
	}

	PreparedStatement getMyPrepStmt() {
		return myPrepStmt;
	}

	/**
	 * Errors from closing are printed and swallowed, so close never throws. The reference is kept,
	 * so finalize may close the statement again, which JDBC treats as having no effect.
	 */
	@Override
	void close() {
		if (myPrepStmt!=null) {
			try {
				myPrepStmt.close();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			}
		}		
	}
	
	/**
	 * Runs at garbage collection as a fallback close; the reference is cleared in finally even if
	 * closing fails.
	 */
	protected void finalize() throws Throwable {
		super.finalize();
		try {
			if (myPrepStmt!=null) {
				try {
					myPrepStmt.close();
				} catch (SQLException sqle) {
					sqle.printStackTrace();
				}
			}
		}
		finally {
			myPrepStmt=null;
		}
	}
}
