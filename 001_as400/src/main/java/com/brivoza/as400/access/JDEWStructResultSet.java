/*
 * Wraps a JDBC ResultSet in the JDEWStruct column model and hands out one JDEWSQLData wrapper per
 * column. getSQLData turns a 1-based column index into its column spec. It hides non-displayable
 * columns unless the set holds database column metadata, then picks a wrapper class from the JDBC
 * column type and from data dictionary flags: scale offset, DATEW, and UDC or FILE lookup rules.
 * Each wrapper is built on the first request for its column and cached in the inherited myRowCols
 * array. Later requests reuse it, so the type and spec checks run once per column. close and
 * finalize both close the underlying ResultSet.
 */
package com.brivoza.as400.access;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Package-private; the column specs go to JDEWStruct, and the ResultSet given here is the one
 * every wrapper reads from.
 */
class JDEWStructResultSet extends JDEWStruct
{

	/**
	 * Stored and returned through its accessors only; getSQLData never reads it.
	 */
	private JDEWJDBCResultSet jdeResultSet;
	private ResultSet myResultSet;
	/**
	 * When true, getSQLData skips the displayable filter and all data dictionary lookups, and
	 * SMALLINT, INTEGER and BIGINT columns get the metadata wrappers instead of plain or scaled
	 * ones.
	 */
	private boolean databaseColumnMetadata =false;

	/**
	 * These are 1-based column positions compared with columnIndex in the VARCHAR branch; 0
	 * matches no column, because each check there also requires the index to be greater than 0.
	 */
	private int libraryNameIndex=0;
	private int tableNameIndex=0;
	private int columnNameIndex=0;
	private int typeNameIndex=0;
	private int precisionIndex=0;
	private int scaleIndex=0;


	/**
	 * The four name indexes use the same 1-based numbering as JDBC column access; pass 0 for any
	 * that the result set lacks.
	 */
	JDEWStructResultSet(JDEWJDBCConnection conn,JDEWPNodeColumnSpec[] rsColumns,JDEWJDBCResultSet jdeResultSet,ResultSet myResultSet,boolean isMetadata,int libraryNameIndex,int tableNameIndex,int columnNameIndex,int typeNameIndex)
	throws SQLException
	{
		super(conn,rsColumns);
		setJdeResultSet(jdeResultSet);
		setMyResultSet(myResultSet);
		setDatabaseColumnMetadata(isMetadata);
		this.libraryNameIndex=libraryNameIndex;
		this.tableNameIndex=tableNameIndex;
		this.columnNameIndex=columnNameIndex;
		this.typeNameIndex=typeNameIndex;
		precisionIndex=0;
		scaleIndex=0;
	}

	@Override
	JDEWSQLData getSQLData(int columnIndex)
	throws java.sql.SQLException
	{


			try {


					int JDEWScale=0;
					boolean needsDATEWFormatting = false;
					boolean needsScaleAdjusting = false;






					// Converts the JDBC 1-based index to an array slot, so column 1 becomes slot 0
					// and column 0 or below is rejected; only the lower bound is checked here.
					int index0=columnIndex - 1;

					if (index0 < 0) {
						throw new SQLException("JDEWJDBCResultSet: Invalid Column Index");

					}

					JDEWPNodeColumnSpec nodeSpec= getStructColumnEntry(index0);


					// Returns null before anything is cached, so a non-displayable column never
					// gets a wrapper and its slot stays null.
					if (isDatabaseColumnMetadata() == false) {
						if (nodeSpec !=null) {
							if (nodeSpec.isDisplayable() ==false) {
								return null;
							}
						}
					}

					JDEWSpecTableColumn colSpec=null;
					if (nodeSpec != null)
						colSpec=nodeSpec.getColSpec();

					JDEWSpecDataDict ddspec=null;

					// The flags are set only from a data dictionary entry that reports isFound;
					// otherwise both stay false and numeric and date columns fall through to plain
					// JDEWSQLData.
					if (databaseColumnMetadata == false) {



						if ((colSpec != null)) {
							ddspec=colSpec.getDdSpec();
							if (ddspec !=null) {
								if (ddspec.isFound()) {
									// Any nonzero offset, positive or negative, turns on scaled
									// wrapping.
									needsScaleAdjusting=(ddspec.getScaleOffset() !=0 );
									JDEWScale=0;
									needsDATEWFormatting=(ddspec.isDATEW());
								}
							}

						}

					}

					// The cache is sized from the underlying result set's column count, not from
					// the struct column specs, and is allocated only once.
					if ((myRowCols == null)) {
						myRowCols=new JDEWSQLData[getMyResultSet().getMetaData().getColumnCount()];
					}

					// After the first request for a column, later calls skip everything below and
					// return the same wrapper object.
					if (myRowCols[index0] == null) {


						JDEWSpecJoinable joinTable=null;
						JDEWSQLData prevcol=null;

						// The lookup needs a previous column, which it passes as prevcol. For
						// example, column 3 (slot 2) is paired with whatever is cached in slot 1,
						// which is null if column 2 has not been requested yet.
						if ((index0 >0) && (ddspec !=null) && (nodeSpec.getColumnString().startsWith("'VC0"))) {
							// The UDC table is fetched from the factory for this connection's spec
							// server, keyed by FRERO1 and FRERO2.
							if (ddspec.getFRERUL().equals("UDC")) {
								JDEWSpecUDCTableFactory fac=JDEWSpecUDCTableFactory.getInstance(getJdeConn().getSpecServer());
								joinTable=(JDEWSpecJoinable) fac.getUDCTable(getJdeConn(),ddspec.getFRERO1(),ddspec.getFRERO2());
								prevcol=myRowCols[index0 - 1];
							} else if (ddspec.getFRERUL().equals("FILE")) {
								// FRERO1 is upper-cased and trimmed before comparing, so " f0010 "
								// also matches. Any other FILE value leaves joinTable null, and
								// the column gets a plain wrapper.
								if (ddspec.getFRERO1().toUpperCase().trim().equals("F0010")) {
									JDEWSpecCompanyConstantsFactory fac=JDEWSpecCompanyConstantsFactory.getInstance(getJdeConn().getSpecServer());
									JDEWSpecCompanyConstantsSchema schema=(JDEWSpecCompanyConstantsSchema) fac.getSpecSchema(getJdeConn());
									// The schema is loaded here on each first request for such a
									// column; the caching above keeps it from loading again for
									// that column.
									schema.load(getJdeConn());
									joinTable=(JDEWSpecJoinable) schema;
									prevcol=myRowCols[index0 - 1];
								} else if (ddspec.getFRERO1().toUpperCase().trim().equals("F0013")) {
									JDEWSpecCurrencyCodesFactory fac=JDEWSpecCurrencyCodesFactory.getInstance(getJdeConn().getSpecServer());
									JDEWSpecCurrencyCodesSchema schema=(JDEWSpecCurrencyCodesSchema) fac.getSpecSchema(getJdeConn());
									schema.load(getJdeConn());
									joinTable=(JDEWSpecJoinable) schema;
									prevcol=myRowCols[index0 - 1];
								} else if (ddspec.getFRERO1().toUpperCase().trim().equals("F0014")) {
									JDEWSpecPaymentTermsFactory fac=JDEWSpecPaymentTermsFactory.getInstance(getJdeConn().getSpecServer());
									JDEWSpecPaymentTermsSchema schema=(JDEWSpecPaymentTermsSchema) fac.getSpecSchema(getJdeConn());
									schema.load(getJdeConn());
									joinTable=(JDEWSpecJoinable) schema;
									prevcol=myRowCols[index0 - 1];
								}

							}

						}



						// The column type comes from the underlying result set's metadata, using
						// the 1-based columnIndex.
						int coltyp=getMyResultSet().getMetaData().getColumnType(columnIndex);

						// Types with no special handling get a plain JDEWSQLData; a type code not
						// listed reaches the default case and fails.
						switch (coltyp)

						{


							case java.sql.Types.LONGNVARCHAR: {
								myRowCols[index0]=new JDEWSQLData(getMyResultSet(), columnIndex);
							}
							break;

							case java.sql.Types.NCHAR: {
								myRowCols[index0]=new JDEWSQLData(getMyResultSet(), columnIndex);
							}
							break;

							case java.sql.Types.NVARCHAR: {
								myRowCols[index0]=new JDEWSQLData(getMyResultSet(), columnIndex);
							}
							break;

							case java.sql.Types.ROWID: {
								myRowCols[index0]=new JDEWSQLData(getMyResultSet(), columnIndex);
							}
							break;

							case java.sql.Types.BIT :    {
								myRowCols[index0]=new JDEWSQLData(getMyResultSet(), columnIndex);
							}
							break;

							case java.sql.Types.TINYINT:   {
								if (needsScaleAdjusting == true) {
									// getStructColumns()[columnIndex - 1] is the same spec as
									// nodeSpec, the struct column entry at index0.
									myRowCols[index0]=new JDEWSQLNumericScale(getMyResultSet(), getStructColumns()[columnIndex - 1], columnIndex);
								} else {
									myRowCols[index0]=new JDEWSQLData(getMyResultSet(), columnIndex);
								}
							}
							break;

							case java.sql.Types.SMALLINT : {
								// In metadata mode the metadata wrapper wins, and
								// needsScaleAdjusting is never set in that mode anyway.
								if (isDatabaseColumnMetadata()) {
									myRowCols[index0]=new JDEWSQLInteger(getJdeConn(), getMyResultSet(), columnIndex,isDatabaseColumnMetadata());
								} else {
									if (needsScaleAdjusting == true) {
										myRowCols[index0]=new JDEWSQLNumericScale(getMyResultSet(), getStructColumns()[columnIndex - 1], columnIndex);
									} else {
										myRowCols[index0]=new JDEWSQLData(getMyResultSet(), columnIndex);
									}
								}
							}
							break;

							case java.sql.Types.INTEGER :   {
								if (isDatabaseColumnMetadata()) {
									myRowCols[index0]=new JDEWSQLInteger(getJdeConn(), getMyResultSet(), columnIndex,isDatabaseColumnMetadata());
								} else {
									if (needsScaleAdjusting == true) {
										myRowCols[index0]=new JDEWSQLNumericScale(getMyResultSet(), getStructColumns()[columnIndex - 1], columnIndex);
									} else {
										myRowCols[index0]=new JDEWSQLData(getMyResultSet(), columnIndex);
									}
								}
							}
							break;

							case java.sql.Types.BIGINT:   {
								if (isDatabaseColumnMetadata()) {
									myRowCols[index0]=new JDEWSQLBigint(getMyResultSet(), columnIndex, getJdeConn(),isDatabaseColumnMetadata());
								} else {
									if (needsScaleAdjusting == true) {
										myRowCols[index0]=new JDEWSQLNumericScale(getMyResultSet(), getStructColumns()[columnIndex - 1], columnIndex);
									} else {
										myRowCols[index0]=new JDEWSQLData(getMyResultSet(), columnIndex);
									}
								}
							}
							break;

							case java.sql.Types.FLOAT:       {
								if (needsScaleAdjusting == true) {
									myRowCols[index0]=new JDEWSQLNumericScale(getMyResultSet(), getStructColumns()[columnIndex - 1], columnIndex);
								} else {
									myRowCols[index0]=new JDEWSQLData(getMyResultSet(), columnIndex);
								}
							}
							break;

							case java.sql.Types.REAL:        {
								if (needsScaleAdjusting == true) {
									myRowCols[index0]=new JDEWSQLNumericScale(getMyResultSet(), getStructColumns()[columnIndex - 1], columnIndex);
								} else {
									myRowCols[index0]=new JDEWSQLData(getMyResultSet(), columnIndex);
								}
							}
							break;

							case java.sql.Types.DOUBLE:      {
								if (needsScaleAdjusting == true) {
									myRowCols[index0]=new JDEWSQLNumericScale(getMyResultSet(), getStructColumns()[columnIndex - 1], columnIndex);
								} else {
									myRowCols[index0]=new JDEWSQLData(getMyResultSet(), columnIndex);
								}
							}
							break;

							case java.sql.Types.DECIMAL:     {
								if (needsScaleAdjusting == true) {
									myRowCols[index0]=new JDEWSQLNumericScale(getMyResultSet(), getStructColumns()[columnIndex - 1], columnIndex);
								} else {
									myRowCols[index0]=new JDEWSQLData(getMyResultSet(), columnIndex);
								}
							}
							break;

							case java.sql.Types.NUMERIC:     {
								// DATEW is checked first, so a NUMERIC column flagged both DATEW
								// and with a scale offset becomes JDEWSQLNumericDATEW and is not
								// scaled. The transformer is named by the column's "corr.column"
								// string.
								if (needsDATEWFormatting) {
									JDEWDateFormatter dt=getDateTransformer_DB_To_JDBC(9, true, false, nodeSpec.getCorrString() + "." + nodeSpec.getColumnString());
									myRowCols[index0]=new JDEWSQLNumericDATEW( dt, getMyResultSet(), columnIndex);
								} else if (needsScaleAdjusting == true) {
									myRowCols[index0]=new JDEWSQLNumericScale(getMyResultSet(), getStructColumns()[columnIndex - 1], columnIndex);
								} else {
									myRowCols[index0]=new JDEWSQLData(getMyResultSet(), columnIndex);
								}
							}
							break;


							case java.sql.Types.BINARY:      {
								myRowCols[index0]=new JDEWSQLData(getMyResultSet(), columnIndex);
							}
							break;

							case java.sql.Types.VARBINARY:   {
								myRowCols[index0]=new JDEWSQLData(getMyResultSet(), columnIndex);
							}
							break;

							case java.sql.Types.LONGVARBINARY: {
								myRowCols[index0]=new JDEWSQLData(getMyResultSet(), columnIndex);
							}
							break;

							case java.sql.Types.DATE:        {
								// DATE columns have only the DATEW variant; a scale offset is not
								// applied here.
								if (needsDATEWFormatting) {
									JDEWDateFormatter dt=getDateTransformer_DB_To_JDBC(9, true, false, nodeSpec.getCorrString() + "." + nodeSpec.getColumnString());
									myRowCols[index0]=new JDEWSQLDateDATEW( dt, getMyResultSet(), columnIndex);
								} else {
									myRowCols[index0]=new JDEWSQLData(getMyResultSet(), columnIndex);
								}
							}
							break;

							case java.sql.Types.TIME:       {
								myRowCols[index0]=new JDEWSQLData(getMyResultSet(), columnIndex);
							}
							break;

							case java.sql.Types.TIMESTAMP:   {
								myRowCols[index0]=new JDEWSQLData(getMyResultSet(), columnIndex);
							}
							break;

							case java.sql.Types.CHAR :       {
								// Char and varchar columns with a join table get a wrapper that
								// holds that table and the previous column's wrapper.
								if ((joinTable !=null) && (index0 >0)) {
									myRowCols[index0]=new JDEWSQLChar(getMyResultSet(), columnIndex, joinTable, prevcol);
								} else {



									myRowCols[index0]=new JDEWSQLData(getMyResultSet(), columnIndex);


								}

							}
							break;

							case java.sql.Types.VARCHAR:     {
								if ((joinTable !=null) && (index0 >0)) {
									myRowCols[index0]=new JDEWSQLVarchar(getMyResultSet(), columnIndex, joinTable, prevcol);
								} else {


									// last argument selects the nomenclature kind: 3 = type, 2 = column, 1 = table
									if (  (typeNameIndex > 0) && ( typeNameIndex == columnIndex)) {
										myRowCols[index0]=new JDEWSQLVarcharNomenclature( getJdeConn(), getMyResultSet(),libraryNameIndex,tableNameIndex,columnNameIndex,columnIndex, 3);

									} else if (  (columnNameIndex > 0) && ( columnNameIndex == columnIndex)) {
										myRowCols[index0]=new JDEWSQLVarcharNomenclature( getJdeConn(), getMyResultSet(),libraryNameIndex,tableNameIndex,columnNameIndex,columnIndex, 2);

									} else if (  (tableNameIndex > 0) && ( tableNameIndex == columnIndex)) {
										myRowCols[index0]=new JDEWSQLVarcharNomenclature( getJdeConn(), getMyResultSet(),libraryNameIndex,tableNameIndex,0,columnIndex, 1);

									} else {
										myRowCols[index0]=new JDEWSQLData(getMyResultSet(), columnIndex);
									}
								}
							}
							break;

							case java.sql.Types.LONGVARCHAR: {
								myRowCols[index0]=new JDEWSQLData(getMyResultSet(), columnIndex);
							}
							break;

							case java.sql.Types.NULL:        {
								myRowCols[index0]=new JDEWSQLData(getMyResultSet(), columnIndex);
							}
							break;

							case java.sql.Types.BOOLEAN:     {
								myRowCols[index0]=new JDEWSQLData(getMyResultSet(), columnIndex);
							}
							break;



							// OTHER is treated like the numeric types, so it is scaled when the
							// data dictionary asks for it.
							case java.sql.Types.OTHER:      {
								if (needsScaleAdjusting == true) {
									myRowCols[index0]=new JDEWSQLNumericScale(getMyResultSet(), getStructColumns()[columnIndex - 1], columnIndex);
								} else {
									myRowCols[index0]=new JDEWSQLData(getMyResultSet(), columnIndex);
								}
							}
							break;

							case java.sql.Types.ARRAY: {
								myRowCols[index0]=new JDEWSQLData(getMyResultSet(), columnIndex);
							}
							break;

							case java.sql.Types.BLOB:    {
								myRowCols[index0]=new JDEWSQLData(getMyResultSet(), columnIndex);
							}
							break;

							case java.sql.Types.CLOB:         {
								myRowCols[index0]=new JDEWSQLData(getMyResultSet(), columnIndex);
							}
							break;



							case java.sql.Types.REF:        {
								myRowCols[index0]=new JDEWSQLData(getMyResultSet(), columnIndex);
							}
							break;



							case java.sql.Types.DATALINK:        {
								myRowCols[index0]=new JDEWSQLData(getMyResultSet(), columnIndex);
							}
							break;

							case java.sql.Types.DISTINCT:        {
								myRowCols[index0]=new JDEWSQLData(getMyResultSet(), columnIndex);
							}
							break;

							case java.sql.Types.STRUCT:        {
								myRowCols[index0]=new JDEWSQLData(getMyResultSet(), columnIndex);
							}
							break;

							case java.sql.Types.JAVA_OBJECT:     {
								myRowCols[index0]=new JDEWSQLData(getMyResultSet(), columnIndex);
							}
							break;

							case java.sql.Types.SQLXML :      {
								myRowCols[index0]=new JDEWSQLData(getMyResultSet(), columnIndex);
							}
							break;

							case java.sql.Types.NCLOB :      {
								myRowCols[index0]=new JDEWSQLData(getMyResultSet(), columnIndex);
							}
							break;



							// Only an unlisted type code gets here, and nothing is cached for it,
							// so the next call for that column fails again.
							default: {
								throw new SQLException("JDEWJDBCResultSet: Unsupported SQLData type:" + coltyp);
							}

						}

					}
					// Null only if no branch assigned a wrapper, which the switch does not allow.
					return myRowCols[index0];
		}
		catch (SQLException e)
		{
			// The stack trace prints only when the connection's verbose property is set; the
			// exception is always rethrown unchanged.
			if (getJdeConn().getProperties().isJDEWVerbose()) {
				e.printStackTrace();
			}
			throw e;

		}

	}




	private boolean isDatabaseColumnMetadata() {
		return databaseColumnMetadata;
	}

	private void setDatabaseColumnMetadata(boolean databaseColumnMetadata) {
		this.databaseColumnMetadata = databaseColumnMetadata;
	}

	ResultSet getMyResultSet() {
		return myResultSet;
	}
	private void setMyResultSet(ResultSet myResultSet) {
		this.myResultSet = myResultSet;
	}

	/**
	 * Delegates to the wrapped ResultSet and so needs a ResultSet to have been supplied.
	 */
	boolean isClosed()
	throws SQLException
	{
		return getMyResultSet().isClosed();
	}

	void setJdeResultSet(JDEWJDBCResultSet jdeResultSet) {
		this.jdeResultSet = jdeResultSet;
	}
	JDEWJDBCResultSet getJdeResultSet() {
		return jdeResultSet;
	}

	/**
	 * Close failures are printed, not thrown. The field is left set, so finalize may call close on
	 * the same ResultSet again.
	 */
	@Override
	void close()
	{
		if (myResultSet != null) {
	        try {
	            myResultSet.close();
	        } catch (SQLException sqle) {
	            sqle.printStackTrace();
	        }
		}

	}

	@Override
	protected void finalize() throws Throwable {
        super.finalize();
        try {
        	if (myResultSet != null) {
	            try {
	                myResultSet.close();
	            } catch (SQLException sqle) {
	                sqle.printStackTrace();
	            }
            }
        } finally {
            myResultSet = null;
       }
	}


}
