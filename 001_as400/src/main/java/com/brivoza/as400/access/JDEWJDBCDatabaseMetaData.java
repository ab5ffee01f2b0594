/*
 * Wraps a host DatabaseMetaData and answers most JDBC metadata calls by delegating to it, while
 * rewriting the arguments of catalog queries to fit the connection's library list. Pattern-taking
 * methods replace the catalog with the connection's own, map a null, '*'-prefixed or '%'-suffixed
 * schema to *LIBL, and wrap the host result in JDEWJDBCMetadataResultSet or its schema-filter
 * variant. getTables and getSchemas do not ask the host: they build their own SQL over the QSYS2
 * catalog views and run it on the connection's underlying connection; for tables the SQL also
 * joins F9801 descriptions. The only shared state is the two fields set at construction, and conn
 * supplies catalog, library lists, properties and nomenclature on each call. A few answers are
 * fixed here rather than delegated: driver name and version numbers, the ALTER TABLE column
 * support flags and the wrapper methods.
 */
package com.brivoza.as400.access;

import com.brivoza.as400.nomenclature.JDEWNomenclature;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;

/**
 * The JDEWJDBCDatabaseMetaData class provides information about the database
 * as a whole. Methods of this class provide the ability to discover database
 * vendor-specific information about the underlying JDE World database.
 * This includes SQL information about the DBMS itself supported SQL grammar
 * supported SQL types.
 **/
public class JDEWJDBCDatabaseMetaData extends JDEWSpecDBObject implements DatabaseMetaData {
	
   /**
    * Host metadata that nearly every answer and most result sets come from; no method tests it for
    * null, so it must be set before any call.
    */
   private DatabaseMetaData myMetadata;
   /**
    * Wrapper connection that owns this object: it supplies the catalog forced onto queries, the
    * library lists, the properties and the underlying connection for the SQL this class runs
    * itself, and it is handed to every result-set wrapper.
    */
   private JDEWJDBCConnection conn;

   /**
    * Stores both references exactly as given, with no checks; every later call depends on both
    * being non-null.
    */
   public JDEWJDBCDatabaseMetaData(JDEWJDBCConnection conn, DatabaseMetaData metadata) {

	  this.conn = conn;
	  this.myMetadata = metadata;
	  
   }
   /**
    * Like most boolean and limit queries below, the answer comes straight from the host metadata
    * with nothing rewritten, so it describes the host database rather than this layer.
    */
   public boolean allProceduresAreCallable() throws SQLException {
      return this.myMetadata.allProceduresAreCallable();
   }

   public boolean allTablesAreSelectable() throws SQLException {
      return this.myMetadata.allTablesAreSelectable();
   }

   public boolean dataDefinitionCausesTransactionCommit() throws SQLException {
      return this.myMetadata.dataDefinitionCausesTransactionCommit();
   }

   public boolean dataDefinitionIgnoredInTransactions() throws SQLException {
      return this.myMetadata.dataDefinitionIgnoredInTransactions();
   }

   public boolean deletesAreDetected(int resultSetType) throws SQLException {
      return this.myMetadata.deletesAreDetected(resultSetType);
   }

   public boolean doesMaxRowSizeIncludeBlobs() throws SQLException {
      return this.myMetadata.doesMaxRowSizeIncludeBlobs();
   }

   /**
    * The catalog is forced to the connection's own, whatever the caller passed. The schema is then
    * normalised: null, a value starting with '*' or one ending with '%' all become *LIBL. So
    * 'PROD%' and '*ALL' search the library list, while 'PRODDTA' or 'PR%D' reach the host
    * unchanged.
    */
   public ResultSet getAttributes(String catalog, String schemaPattern,
		String typeNamePattern, String attributeNamePattern) throws SQLException {
	   
      catalog=conn.getCatalog();
      
      if (schemaPattern==null) 
    	   schemaPattern = "*LIBL";
       else if (schemaPattern.startsWith("*"))
    	   schemaPattern = "*LIBL";
       else if (schemaPattern.endsWith("%"))
    	   schemaPattern = "*LIBL";
      
      ResultSet rs1 = this.myMetadata.getAttributes(catalog, schemaPattern, 
    		   typeNamePattern, attributeNamePattern); 
      // Wrapped with the two-argument constructor, unlike the other wrapped results in this class,
      // which pass four zero indexes.
      return new JDEWJDBCMetadataResultSet(conn, rs1);
   }

   /**
    * Takes a specific schema and table rather than patterns, so only the catalog is replaced; the
    * schema reaches the host as given, null included.
    */
   public ResultSet getBestRowIdentifier(String catalog, String schema,
		String table, int scope, boolean nullable) throws SQLException {
	   
	  catalog=conn.getCatalog();
	  ResultSet rs1 = this.myMetadata.getBestRowIdentifier(catalog, schema, 
    		   table, scope, nullable);
	  return new JDEWJDBCMetadataResultSet(conn, rs1, 0, 0, 0, 0);
   }

   /**
    * There is no argument to rewrite, so the host catalog list is only wrapped.
    */
   public ResultSet getCatalogs() throws SQLException {
	   
      ResultSet rs1 = this.myMetadata.getCatalogs();
      return new JDEWJDBCMetadataResultSet(conn, rs1, 0, 0, 0, 0);
   }

   public String getCatalogSeparator() throws SQLException {
      return this.myMetadata.getCatalogSeparator();
   }

   public String getCatalogTerm() throws SQLException {
      return this.myMetadata.getCatalogTerm();
   }

   /**
    * The catalog is replaced, but the schema is left as given, unlike the pattern methods that map
    * to *LIBL; table and column pattern pass through.
    */
   public ResultSet getColumnPrivileges(String catalog, String schema,
		String table, String columnPattern) throws SQLException {
	   
      catalog=conn.getCatalog();
      
      ResultSet rs1 = this.myMetadata.getColumnPrivileges(catalog, schema, 
    		   table, columnPattern);
	  return new JDEWJDBCMetadataResultSet(conn, rs1, 0, 0, 0, 0);
   }

   /**
    * Resolves a single exact table name to its true object name before asking the host, and
    * returns a schema-filtering wrapper rather than the plain one.
    */
   public ResultSet getColumns(String catalog, String schemaPattern,
		String tablePattern, String columnPattern) throws SQLException {

	  JDEWJDBCMetadataSchemaFilterResultSet rsCols = null;
	  
      catalog=conn.getCatalog();
      
      // After this block schemaPattern is never null: it is either *LIBL or a caller value that
      // neither starts with '*' nor ends with '%'.
      if (schemaPattern==null) 
    	   schemaPattern = "*LIBL";
       else if (schemaPattern.startsWith("*"))
    	   schemaPattern = "*LIBL";
       else if (schemaPattern.endsWith("%"))
    	   schemaPattern = "*LIBL";
      
      // a specific table name is resolved to its library and true name; patterns are passed on as given
      if (tablePattern == null)
		
         ;
		
      else if (tablePattern.startsWith("*") ||
    		   tablePattern.endsWith("%"))
		
    	 ;
		
      else {
		  
          // Only reached for an exact name such as 'F0101', because null, '*'-prefixed and
          // '%'-suffixed patterns fall into the empty branches above.
          String lib = null;
          // The table factory is fetched for each call from the connection's spec server.
          JDEWSpecTableFactory tfac = JDEWSpecTableFactory.getInstance(conn.getSpecServer());
    	  // Because the schema was normalised above, the null test never holds here. *LIBL leads
    	  // to a lookup with no schema, and a named library is handed to the factory as well; in
    	  // both cases the library comes from the returned schema's name.
    	  if (schemaPattern == null ||
    		  schemaPattern.startsWith("*")) {
		  
              lib = tfac.getSchema(conn, tablePattern, null).getSchemaName();
    	  } else {
		  
    		  // -- schema name was supplied by the caller - just use it 
    		  lib = tfac.getSchema(conn, tablePattern, schemaPattern).getSchemaName();
    	  }
    	  
    	  // When a library is found, tablePattern becomes the true object name from the table
    	  // spec. schemaPattern itself is not changed, so a *LIBL request still reaches the host
    	  // as *LIBL, now with the resolved name.
    	  if (lib != null) {
    		  JDEWSpecTable ts = tfac.getTableSpec(conn, tablePattern, lib, false);
    		  
              tablePattern = ts.getObjectTrueName();
    	  }
   }
   
   // The host sees the forced catalog, the normalised schema and possibly a resolved table name;
   // columnPattern passes through untouched.
   ResultSet rs1 = this.myMetadata.getColumns(catalog, schemaPattern,
		   tablePattern,  columnPattern);
   // In the JDBC getColumns layout, positions 2, 3, 4 and 6 hold TABLE_SCHEM, TABLE_NAME,
   // COLUMN_NAME and TYPE_NAME; these indexes go to the schema-filter wrapper together with the
   // host rows.
   rsCols = new JDEWJDBCMetadataSchemaFilterResultSet(conn, rs1,
   				 2,
   				 3,
   				 4,
   				 6);

   return rsCols;
   }
  
   /**
    * Returns the wrapper connection, not the host's, so callers that follow this link stay inside
    * this layer.
    */
   public Connection getConnection() {
      return conn;
   }

   /**
    * Unlike the other key methods, neither catalog is replaced: all six values go to the host
    * exactly as passed.
    */
   public ResultSet getCrossReference(String primaryCatalog,
		String primarySchema, String primaryTable, String foreignCatalog,
		String foreignSchema, String foreignTable) throws SQLException {
	   
      ResultSet rs1 = this.myMetadata.getCrossReference(primaryCatalog, 
    		   primarySchema, primaryTable, foreignCatalog,
    		   foreignSchema, foreignTable);
	  return new JDEWJDBCMetadataResultSet(conn, rs1, 0, 0, 0, 0);
   }

   public int getDatabaseMajorVersion() throws SQLException {
      return this.myMetadata.getDatabaseMajorVersion();
   }

   public int getDatabaseMinorVersion() throws SQLException {
      return this.myMetadata.getDatabaseMinorVersion();
   }

   public String getDatabaseProductName() throws SQLException {
      return this.myMetadata.getDatabaseProductName();
   }

   public String getDatabaseProductVersion() throws SQLException {
      return this.myMetadata.getDatabaseProductVersion();
   }

   public int getDefaultTransactionIsolation() throws SQLException {
      return this.myMetadata.getDefaultTransactionIsolation();
   }

   /**
    * getDriverMajorVersion and getDriverMinorVersion give 3 and 1, which match the first two parts
    * of the string built by getDriverVersion.
    */
   public int getDriverMajorVersion() {
      ((JDEWJDBCConnection) this.getConnection()).getProperties();
      return 3;
   }

   public int getDriverMinorVersion() {
      ((JDEWJDBCConnection) this.getConnection()).getProperties();
      return 1;
   }

   /**
    * The name is a fixed string, independent of the host driver's own name.
    */
   public String getDriverName() {
      ((JDEWJDBCConnection) this.getConnection()).getProperties();
      return "Oracle JDE World JDBC Driver";
   }

   /**
    * Appends 3 and '.', then '1.3', so the result is '3.1.3'.
    */
   public String getDriverVersion() {
      StringBuilder builder = new StringBuilder();
      ((JDEWJDBCConnection) this.getConnection()).getProperties();
      builder.append(3).append(".");
      ((JDEWJDBCConnection) this.getConnection()).getProperties();
      return builder.append("1.3").toString();
   }

   /**
    * Takes a specific schema and table, so only the catalog is overridden; the same holds for
    * imported keys, primary keys and version columns below.
    */
   public ResultSet getExportedKeys(String catalog, String schema,
		   String table) throws SQLException {
	   
      catalog=conn.getCatalog();
      ResultSet rs1 = this.myMetadata.getExportedKeys(catalog, schema, table);
	  return new JDEWJDBCMetadataResultSet(conn, rs1, 0, 0, 0, 0);
}

   public String getExtraNameCharacters() throws SQLException {
      return this.myMetadata.getExtraNameCharacters();
   }

   public String getIdentifierQuoteString() throws SQLException {
      return this.myMetadata.getIdentifierQuoteString();
   }

   public ResultSet getImportedKeys(String catalog, String schema,
		String table) throws SQLException {
	   
	  // The catalog is forced to the connection's own before the host lookup, so a caller's
	  // catalog argument has no effect.
	  catalog=conn.getCatalog();
	  ResultSet rs1 = this.myMetadata.getImportedKeys(catalog, schema, table);
	  return new JDEWJDBCMetadataResultSet(conn, rs1, 0, 0, 0, 0);
   }

   /**
    * The unique and approximate flags are forwarded unchanged, so the host decides how they narrow
    * the index rows.
    */
   public ResultSet getIndexInfo(String catalog, String schema, String table,
		   boolean unique, boolean approximate) throws SQLException {
	   
      catalog=conn.getCatalog();
      ResultSet rs1 = this.myMetadata.getIndexInfo(catalog, schema, table,
		   unique, approximate);

	  return new JDEWJDBCMetadataResultSet(conn, rs1, 0, 0, 0, 0);
   }

   public int getJDBCMajorVersion() throws SQLException {
      return this.myMetadata.getJDBCMajorVersion();
   }

   public int getJDBCMinorVersion() throws SQLException {
      return this.myMetadata.getJDBCMinorVersion();
   }

   public int getMaxBinaryLiteralLength() throws SQLException {
      return this.myMetadata.getMaxBinaryLiteralLength();
   }

   public int getMaxCatalogNameLength() throws SQLException {
      return this.myMetadata.getMaxCatalogNameLength();
   }

   public int getMaxCharLiteralLength() throws SQLException {
      return this.myMetadata.getMaxCharLiteralLength();
   }

   public int getMaxColumnNameLength() throws SQLException {
      return this.myMetadata.getMaxColumnNameLength();
   }

   public int getMaxColumnsInGroupBy() throws SQLException {
      return this.myMetadata.getMaxColumnsInGroupBy();
   }

   public int getMaxColumnsInIndex() throws SQLException {
      return this.myMetadata.getMaxColumnsInIndex();
   }

   public int getMaxColumnsInOrderBy() throws SQLException {
      return this.myMetadata.getMaxColumnsInOrderBy();
   }

   public int getMaxColumnsInSelect() throws SQLException {
      return this.myMetadata.getMaxColumnsInSelect();
   }

   public int getMaxColumnsInTable() throws SQLException {
      return this.myMetadata.getMaxColumnsInTable();
   }

   public int getMaxConnections() throws SQLException {
      return this.myMetadata.getMaxConnections();
   }

   public int getMaxCursorNameLength() throws SQLException {
      return this.myMetadata.getMaxCursorNameLength();
   }

   public int getMaxIndexLength() throws SQLException {
      return this.myMetadata.getMaxIndexLength();
   }

   public int getMaxProcedureNameLength() throws SQLException {
      return this.myMetadata.getMaxProcedureNameLength();
   }

   public int getMaxRowSize() throws SQLException {
      return this.myMetadata.getMaxRowSize();
   }

   public int getMaxSchemaNameLength() throws SQLException {
      return this.myMetadata.getMaxSchemaNameLength();
   }

   public int getMaxStatementLength() throws SQLException {
      return this.myMetadata.getMaxStatementLength();
   }

   public int getMaxStatements() throws SQLException {
      return this.myMetadata.getMaxStatements();
   }

   public int getMaxTableNameLength() throws SQLException {
      return this.myMetadata.getMaxTableNameLength();
   }

   public int getMaxTablesInSelect() throws SQLException {
      return this.myMetadata.getMaxTablesInSelect();
   }

   public int getMaxUserNameLength() throws SQLException {
      return this.myMetadata.getMaxUserNameLength();
   }

   public String getNumericFunctions() throws SQLException {
      return this.myMetadata.getNumericFunctions();
   }

   public ResultSet getPrimaryKeys(String catalog, String schema,
			String table) throws SQLException {
	   
      catalog=conn.getCatalog();
	  ResultSet rs1 = this.myMetadata.getPrimaryKeys(catalog, schema, table);
	  return new JDEWJDBCMetadataResultSet(conn, rs1, 0, 0, 0, 0);
   }

   /**
    * Same catalog override and *LIBL mapping as getAttributes; procedure and column patterns pass
    * through unchanged.
    */
   public ResultSet getProcedureColumns(String catalog, String schemaPattern,
		 String procedurePattern, String columnPattern) throws SQLException {

      catalog=conn.getCatalog();
      
      if (schemaPattern==null) 
    	   schemaPattern = "*LIBL";
       else if (schemaPattern.startsWith("*"))
    	   schemaPattern = "*LIBL";
       else if (schemaPattern.endsWith("%"))
    	   schemaPattern = "*LIBL";
      
      ResultSet rs1 = this.myMetadata.getProcedureColumns(catalog, schemaPattern,
    		   procedurePattern, columnPattern);
	  return new JDEWJDBCMetadataResultSet(conn, rs1, 0, 0, 0, 0);
   }

   /**
    * A schema such as 'APP%' becomes *LIBL, so procedures are listed from the library list instead
    * of every matching library.
    */
   public ResultSet getProcedures(String catalog, String schemaPattern,
		String procedurePattern) throws SQLException {
	   
      catalog=conn.getCatalog();
      
      if (schemaPattern==null) 
    	   schemaPattern = "*LIBL";
       else if (schemaPattern.startsWith("*"))
    	   schemaPattern = "*LIBL";
       else if (schemaPattern.endsWith("%"))
    	   schemaPattern = "*LIBL";
      
      ResultSet rs1 = this.myMetadata.getProcedures(catalog, schemaPattern,
    		   procedurePattern);
	  return new JDEWJDBCMetadataResultSet(conn, rs1, 0, 0, 0, 0);
   }

   public String getProcedureTerm() throws SQLException {
      return this.myMetadata.getProcedureTerm();
   }

   public int getResultSetHoldability() throws SQLException {
	   return this.myMetadata.getResultSetHoldability();
   }

   /**
    * Answered from the connection's own library list instead of the host's schema listing; the
    * rows from getLibraryList are wrapped like host results.
    */
   public ResultSet getSchemas() throws SQLException {
	   
       ResultSet rs1 = this.getLibraryList(null, null);
       return new JDEWJDBCMetadataResultSet(conn, rs1, 0, 0, 0, 0);
   }

   /**
    * Both arguments are forwarded, but getLibraryList replaces the catalog and builds its filter
    * only from the library list, so every call returns the same libraries.
    */
   public ResultSet getSchemas(String catalog, 
		String schemaPattern) throws SQLException {
	   
       ResultSet rs1 = this.getLibraryList(catalog, schemaPattern);
       return new JDEWJDBCMetadataResultSet(conn, rs1, 0, 0, 0, 0);	   
   }

   public String getSchemaTerm() throws SQLException {
      return this.myMetadata.getSchemaTerm();
   }

   public String getSearchStringEscape() throws SQLException {
      return this.myMetadata.getSearchStringEscape();
   }

   public String getSQLKeywords() throws SQLException {
      return this.myMetadata.getSQLKeywords();
   }

   public int getSQLStateType() throws SQLException {
      return this.myMetadata.getSQLStateType();
   }

   public String getStringFunctions() throws SQLException {
      return this.myMetadata.getStringFunctions();
   }

   /**
    * Super-table lookups get the same catalog override and *LIBL mapping; typeNamePattern is
    * forwarded as given.
    */
   public ResultSet getSuperTables(String catalog, String schemaPattern,
		 String typeNamePattern) throws SQLException {

      catalog=conn.getCatalog();
      
      if (schemaPattern==null) 
    	   schemaPattern = "*LIBL";
       else if (schemaPattern.startsWith("*"))
    	   schemaPattern = "*LIBL";
       else if (schemaPattern.endsWith("%"))
    	   schemaPattern = "*LIBL";

      ResultSet rs1 = this.myMetadata.getSuperTables(catalog, schemaPattern, 
    		   typeNamePattern);
	  return new JDEWJDBCMetadataResultSet(conn, rs1, 0, 0, 0, 0);
   }

   /**
    * Same normalisation as getSuperTables, with the host answering for types instead of tables.
    */
   public ResultSet getSuperTypes(String catalog, String schemaPattern,
		 String typeNamePattern) throws SQLException {
	   
      catalog=conn.getCatalog();
      
      if (schemaPattern==null) 
    	   schemaPattern = "*LIBL";
       else if (schemaPattern.startsWith("*"))
    	   schemaPattern = "*LIBL";
       else if (schemaPattern.endsWith("%"))
    	   schemaPattern = "*LIBL";
      
      ResultSet rs1 = this.myMetadata.getSuperTypes(catalog, schemaPattern, 
    		   typeNamePattern);
	  return new JDEWJDBCMetadataResultSet(conn, rs1, 0, 0, 0, 0);
   }

   public String getSystemFunctions() throws SQLException {
      return this.myMetadata.getSystemFunctions();
   }

   /**
    * Table privileges keep tablePattern as given, with no true-name resolution, unlike getColumns.
    */
   public ResultSet getTablePrivileges(String catalog, String schemaPattern,
		 String tablePattern) throws SQLException {
	   
      catalog=conn.getCatalog();
      
      if (schemaPattern==null) 
    	   schemaPattern = "*LIBL";
       else if (schemaPattern.startsWith("*"))
    	   schemaPattern = "*LIBL";
       else if (schemaPattern.endsWith("%"))
    	   schemaPattern = "*LIBL";
      
      ResultSet rs1 = this.myMetadata.getTablePrivileges(catalog, schemaPattern, 
    		   tablePattern);
	  return new JDEWJDBCMetadataResultSet(conn, rs1, 0, 0, 0, 0);
   }

   /**
    * Standard JDBC entry point. It runs the library-list query without the two reporting-system
    * columns and without a reporting-code filter. Unlike getColumns, the schema is not mapped to
    * *LIBL here: getTableSQL ignores a '*' schema, and the user library list still limits the
    * rows.
    */
   public ResultSet getTables(String catalog, String schemaPattern,
		 String tablePattern, String[] tableTypes) {
	   
	      // standard lookup without the reporting system columns
	      try {
	    	  JDEWJDBCMetadataSchemaFilterResultSet mtrs = null;
	    	  ResultSet rs1 = getTables(catalog, schemaPattern,
			 		 tablePattern, tableTypes, null, false);
	    	  // Columns 2 and 3 of the SQL built by getTableSQL are TABLE_SCHEM and TABLE_NAME,
	    	  // and those positions go to the schema-filter wrapper.
	    	  mtrs = new JDEWJDBCMetadataSchemaFilterResultSet(conn, rs1, 2, 3, 0, 0);
	    	  return mtrs;
	      } 
	      catch (SQLException sqle) {
	    	  
	    	  // This overload declares no SQLException, so a failure while building or running the
	    	  // query is printed to standard error and the caller receives null instead of a
	    	  // result set.
	    	  sqle.printStackTrace();
	    	  
	    	  return null;
	      }
   }
   
   /**
    * Extended entry point: adds JDE_INST_SYS and JDE_REPORT_SYS columns from the F9801 join and,
    * when non-empty codes are given, keeps only tables whose SISYR is among them. SQL errors
    * propagate to the caller.
    */
   public ResultSet getTables(String catalog, String schemaPattern,
		 String tablePattern, String[] tableTypes, String[] reportingSystemCodes ) throws SQLException {

	  JDEWJDBCMetadataSchemaFilterResultSet mtrs = null; 

      ResultSet rs1 = getTables(catalog,schemaPattern,tablePattern,tableTypes, reportingSystemCodes, true);
      mtrs = new JDEWJDBCMetadataSchemaFilterResultSet(conn, rs1,
    		  2,
    		  3,
    		  0,0);
      return mtrs;
     
   }

   /**
    * Table types come from the host unchanged, so they may list types that getTables maps, for
    * example TABLE for BASE TABLE.
    */
   public ResultSet getTableTypes() throws SQLException {
	   
      ResultSet rs1 = this.myMetadata.getTableTypes();
      return new JDEWJDBCMetadataResultSet(conn, rs1, 0, 0, 0, 0);
   }

   public String getTimeDateFunctions() throws SQLException {
      return this.myMetadata.getTimeDateFunctions();
   }

   /**
    * Type information comes from the host and is only wrapped.
    */
   public ResultSet getTypeInfo() throws SQLException {
      ResultSet rs1 = this.myMetadata.getTypeInfo();
      return new JDEWJDBCMetadataResultSet(conn, rs1, 0, 0, 0, 0);
   }

   /**
    * UDT lookups get the same catalog override and *LIBL mapping; the types array goes to the host
    * as passed.
    */
   public ResultSet getUDTs(String catalog, String schemaPattern,
		 String typeNamePattern, int[] types) throws SQLException {
	   
      catalog=conn.getCatalog();
      
      if (schemaPattern==null) 
    	   schemaPattern = "*LIBL";
       else if (schemaPattern.startsWith("*"))
    	   schemaPattern = "*LIBL";
       else if (schemaPattern.endsWith("%"))
    	   schemaPattern = "*LIBL";
      
      ResultSet rs1 = this.myMetadata.getUDTs(catalog, schemaPattern,
    		   typeNamePattern, types);
	  return new JDEWJDBCMetadataResultSet(conn, rs1, 0, 0, 0, 0);
   }

   /**
    * Reports the URL held in this driver's properties rather than the host driver's URL.
    */
   public String getURL() {
	      return conn.getProperties().getJdeURL();
   }

   public String getUserName() throws SQLException {
      return this.myMetadata.getUserName();
   }

   public ResultSet getVersionColumns(String catalog, String schema,
		String table) throws SQLException {
	   
      catalog=conn.getCatalog();
      ResultSet rs1 = this.myMetadata.getVersionColumns(catalog, schema, table);
	  return new JDEWJDBCMetadataResultSet(conn, rs1, 0, 0, 0, 0);
   }

   /**
    * Change-detection and visibility answers from here on depend only on the result-set type and
    * come from the host.
    */
   public boolean insertsAreDetected(int resultSetType) throws SQLException {
      return this.myMetadata.insertsAreDetected(resultSetType);
   }

   public boolean isCatalogAtStart() throws SQLException {
      return this.myMetadata.isCatalogAtStart();
   }

   /**
    * True only when both the connection's action code and the host report read-only; if either
    * allows writes, the result is false.
    */
   public boolean isReadOnly() throws SQLException {

	  return conn.getJdeActionCode().isReadOnly() && this.myMetadata.isReadOnly();
   }

   public boolean locatorsUpdateCopy() throws SQLException {
      return this.myMetadata.locatorsUpdateCopy();
   }

   public boolean nullPlusNonNullIsNull() throws SQLException {
      return this.myMetadata.nullPlusNonNullIsNull();
   }

   public boolean nullsAreSortedAtEnd() throws SQLException {
      return this.myMetadata.nullsAreSortedAtEnd();
   }

   public boolean nullsAreSortedAtStart() throws SQLException {
      return this.myMetadata.nullsAreSortedAtStart();
   }

   public boolean nullsAreSortedHigh() throws SQLException {
      return this.myMetadata.nullsAreSortedHigh();
   }

   public boolean nullsAreSortedLow() throws SQLException {
      return this.myMetadata.nullsAreSortedLow();
   }

   public boolean othersDeletesAreVisible(int resultSetType) throws SQLException {
      return this.myMetadata.othersDeletesAreVisible(resultSetType);
   }

   public boolean othersInsertsAreVisible(int resultSetType) throws SQLException {
      return this.myMetadata.othersInsertsAreVisible(resultSetType);
   }

   public boolean othersUpdatesAreVisible(int resultSetType) throws SQLException {
      return this.myMetadata.othersUpdatesAreVisible(resultSetType);
   }

   public boolean ownDeletesAreVisible(int resultSetType) throws SQLException {
      return this.myMetadata.ownDeletesAreVisible(resultSetType);
   }

   public boolean ownInsertsAreVisible(int resultSetType) throws SQLException {
      return this.myMetadata.ownInsertsAreVisible(resultSetType);
   }

   public boolean ownUpdatesAreVisible(int resultSetType) throws SQLException {
      return this.myMetadata.ownUpdatesAreVisible(resultSetType);
   }

   public boolean storesLowerCaseIdentifiers() throws SQLException {
      return this.myMetadata.storesLowerCaseIdentifiers();
   }

   public boolean storesLowerCaseQuotedIdentifiers() throws SQLException {
      return this.myMetadata.storesLowerCaseQuotedIdentifiers();
   }

   public boolean storesMixedCaseIdentifiers() throws SQLException {
      return this.myMetadata.storesMixedCaseIdentifiers();
   }

   public boolean storesMixedCaseQuotedIdentifiers() throws SQLException {
      return this.myMetadata.storesMixedCaseQuotedIdentifiers();
   }

   public boolean storesUpperCaseIdentifiers() throws SQLException {
      return this.myMetadata.storesUpperCaseIdentifiers();
   }

   public boolean storesUpperCaseQuotedIdentifiers() throws SQLException {
      return this.myMetadata.storesUpperCaseQuotedIdentifiers();
   }

   /**
    * Fixed false whatever the host answers; supportsAlterTableWithDropColumn below is fixed false
    * the same way.
    */
   public boolean supportsAlterTableWithAddColumn() throws SQLException {
      return false;
   }

   public boolean supportsAlterTableWithDropColumn() throws SQLException {
      return false;
   }

   public boolean supportsANSI92EntryLevelSQL() throws SQLException {
      return this.myMetadata.supportsANSI92EntryLevelSQL();
   }

   public boolean supportsANSI92FullSQL() throws SQLException {
      return this.myMetadata.supportsANSI92FullSQL();
   }

   public boolean supportsANSI92IntermediateSQL() throws SQLException {
      return this.myMetadata.supportsANSI92IntermediateSQL();
   }

   public boolean supportsBatchUpdates() throws SQLException {
      return this.myMetadata.supportsBatchUpdates();
   }

   public boolean supportsCatalogsInDataManipulation() throws SQLException {
      return this.myMetadata.supportsCatalogsInDataManipulation();
   }

   public boolean supportsCatalogsInIndexDefinitions() throws SQLException {
      return this.myMetadata.supportsCatalogsInIndexDefinitions();
   }

   public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException {
      return this.myMetadata.supportsCatalogsInPrivilegeDefinitions();
   }
   
   public boolean supportsCatalogsInProcedureCalls() throws SQLException {
      return this.myMetadata.supportsCatalogsInProcedureCalls();
   }
   
   public boolean supportsCatalogsInTableDefinitions() throws SQLException {
      return this.myMetadata.supportsCatalogsInTableDefinitions();
   }

   public boolean supportsColumnAliasing() throws SQLException {
      return this.myMetadata.supportsColumnAliasing();
   }

   public boolean supportsConvert() throws SQLException {
      return this.myMetadata.supportsConvert();
   }

   public boolean supportsConvert(int fromType, int toType) throws SQLException {
      return this.myMetadata.supportsConvert(fromType, toType);
   }

   public boolean supportsCoreSQLGrammar() throws SQLException {
      return this.myMetadata.supportsCoreSQLGrammar();
   }

   public boolean supportsCorrelatedSubqueries() throws SQLException {
      return this.myMetadata.supportsCorrelatedSubqueries();
   }

   public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException {
      return this.myMetadata.supportsDataDefinitionAndDataManipulationTransactions();
   }

   public boolean supportsDataManipulationTransactionsOnly() throws SQLException {
      return this.myMetadata.supportsDataManipulationTransactionsOnly();
   }

   public boolean supportsDifferentTableCorrelationNames() throws SQLException {
      return this.myMetadata.supportsDifferentTableCorrelationNames();
   }

   public boolean supportsExpressionsInOrderBy() throws SQLException {
      return this.myMetadata.supportsExpressionsInOrderBy();
   }

   public boolean supportsExtendedSQLGrammar() throws SQLException {
      return this.myMetadata.supportsExtendedSQLGrammar();
   }

   public boolean supportsFullOuterJoins() throws SQLException {
      return this.myMetadata.supportsFullOuterJoins();
   }

   public boolean supportsGetGeneratedKeys() throws SQLException {
      return this.myMetadata.supportsGetGeneratedKeys();
   }

   public boolean supportsGroupBy() throws SQLException {
      return this.myMetadata.supportsGroupBy();
   }

   public boolean supportsGroupByBeyondSelect() throws SQLException {
      return this.myMetadata.supportsGroupByBeyondSelect();
   }

   public boolean supportsGroupByUnrelated() throws SQLException {
      return this.myMetadata.supportsGroupByUnrelated();
   }

   public boolean supportsIntegrityEnhancementFacility() throws SQLException {
      return this.myMetadata.supportsIntegrityEnhancementFacility();
   }

   public boolean supportsLikeEscapeClause() throws SQLException {
      return this.myMetadata.supportsLikeEscapeClause();
   }

   public boolean supportsLimitedOuterJoins() throws SQLException {
      return this.myMetadata.supportsLimitedOuterJoins();
   }

   public boolean supportsMinimumSQLGrammar() throws SQLException {
      return this.myMetadata.supportsMinimumSQLGrammar();
   }

   public boolean supportsMixedCaseIdentifiers() throws SQLException {
      return this.myMetadata.supportsMixedCaseIdentifiers();
   }

   public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException {
      return this.myMetadata.supportsMixedCaseQuotedIdentifiers();
   }

   public boolean supportsMultipleOpenResults() throws SQLException {
      return this.myMetadata.supportsMultipleOpenResults();
   }

   public boolean supportsMultipleResultSets() throws SQLException {
      return this.myMetadata.supportsMultipleResultSets();
   }

   public boolean supportsMultipleTransactions() throws SQLException {
      return this.myMetadata.supportsMultipleTransactions();
   }
   
   public boolean supportsNamedParameters() throws SQLException {
      return this.myMetadata.supportsNamedParameters();
   }
   
   public boolean supportsNonNullableColumns() throws SQLException {
      return this.myMetadata.supportsNonNullableColumns();
   }

   public boolean supportsOpenCursorsAcrossCommit() throws SQLException {
      return this.myMetadata.supportsOpenCursorsAcrossCommit();
   }

   public boolean supportsOpenCursorsAcrossRollback() throws SQLException {
	   
      return this.myMetadata.supportsOpenCursorsAcrossRollback();
   }

   public boolean supportsOpenStatementsAcrossCommit() throws SQLException {
	   
      return this.myMetadata.supportsOpenStatementsAcrossCommit();
   }

   public boolean supportsOpenStatementsAcrossRollback() throws SQLException {
	   
      return this.myMetadata.supportsOpenStatementsAcrossRollback();
   }

   public boolean supportsOrderByUnrelated() throws SQLException {
	   
      return this.myMetadata.supportsOrderByUnrelated();
   }

   public boolean supportsOuterJoins() throws SQLException {
	   
      return this.myMetadata.supportsOuterJoins();
   }

   public boolean supportsPositionedDelete() throws SQLException {
	   
      return this.myMetadata.supportsPositionedDelete();
   }

   public boolean supportsPositionedUpdate() throws SQLException {
	   
      return this.myMetadata.supportsPositionedUpdate();
   }

   public boolean supportsResultSetConcurrency(int resultSetType,
			 int resultSetConcurrency) throws SQLException {
	   
      return this.myMetadata.supportsResultSetConcurrency(resultSetType, 
    		   resultSetConcurrency);
   }

   public boolean supportsResultSetHoldability(int holdability) throws SQLException {
	   
	  return this.myMetadata.supportsResultSetHoldability(holdability);
   }

   public boolean supportsSavepoints() throws SQLException {
	   return this.myMetadata.supportsSavepoints();
   }

   public boolean supportsResultSetType(int resultSetType)
		         throws SQLException {
      return this.myMetadata.supportsResultSetType(resultSetType);
   }

   public boolean supportsSchemasInDataManipulation() throws SQLException {
      return this.myMetadata.supportsSchemasInDataManipulation();
   }

   public boolean supportsSchemasInIndexDefinitions() throws SQLException {
      return this.myMetadata.supportsSchemasInIndexDefinitions();
   }

   public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException {
      return this.myMetadata.supportsSchemasInPrivilegeDefinitions();
   }

   public boolean supportsSchemasInProcedureCalls() throws SQLException {
      return this.myMetadata.supportsSchemasInProcedureCalls();
   }

   public boolean supportsSchemasInTableDefinitions() throws SQLException {
      return this.myMetadata.supportsSchemasInTableDefinitions();
   }

   public boolean supportsSelectForUpdate() throws SQLException {
      return this.myMetadata.supportsSelectForUpdate();
   }

   public boolean supportsStatementPooling() throws SQLException {
      return this.myMetadata.supportsStatementPooling();
   }

   public boolean supportsStoredProcedures() throws SQLException {
      return this.myMetadata.supportsStoredProcedures();
   }

   public boolean supportsSubqueriesInComparisons() throws SQLException {
      return this.myMetadata.supportsSubqueriesInComparisons();
   }

   public boolean supportsSubqueriesInExists() throws SQLException {
      return this.myMetadata.supportsSubqueriesInExists();
   }

   public boolean supportsSubqueriesInIns() throws SQLException {
      return this.myMetadata.supportsSubqueriesInIns();
   }

   public boolean supportsSubqueriesInQuantifieds() throws SQLException {
      return this.myMetadata.supportsSubqueriesInQuantifieds();
   }

   public boolean supportsTableCorrelationNames() throws SQLException {
      return this.myMetadata.supportsTableCorrelationNames();
   }

   public boolean supportsTransactionIsolationLevel(int level) throws SQLException {
	      return this.myMetadata.supportsTransactionIsolationLevel(level);
	   }
   
   public boolean supportsTransactions() throws SQLException {
      return this.myMetadata.supportsTransactions();
   }

   public boolean supportsUnion() throws SQLException {
      return this.myMetadata.supportsUnion();
   }

   public boolean supportsUnionAll() throws SQLException {
      return this.myMetadata.supportsUnionAll();
   }

   /**
    * Delegates to the host metadata's toString, so logs show the host object's text rather than
    * anything about this wrapper.
    */
   public String toString() {
	   
      return this.myMetadata.toString();
   }

   public boolean updatesAreDetected(int resultSetType) throws SQLException {
	   
      return this.myMetadata.updatesAreDetected(resultSetType);
   }

   public boolean usesLocalFilePerTable() throws SQLException {
      return this.myMetadata.usesLocalFilePerTable();
   }

   public boolean usesLocalFiles() throws SQLException {
      return this.myMetadata.usesLocalFiles();
   }
   /**
    * Client-info properties come from the host and are wrapped like other metadata results; there
    * are no arguments to rewrite.
    */
   public java.sql.ResultSet getClientInfoProperties() throws java.sql.SQLException {
	      ResultSet rs1 = this.myMetadata.getClientInfoProperties();
	      return new JDEWJDBCMetadataResultSet(conn, rs1, 0, 0, 0, 0);
   }

   /**
    * Function lookups get the same catalog override and *LIBL mapping as procedures.
    */
   public ResultSet getFunctions(String catalog, String schemaPattern,
		 String functionNamePattern) throws SQLException {

      catalog=conn.getCatalog();
      
      if (schemaPattern==null) 
    	   schemaPattern = "*LIBL";
       else if (schemaPattern.startsWith("*"))
    	   schemaPattern = "*LIBL";
       else if (schemaPattern.endsWith("%"))
    	   schemaPattern = "*LIBL";
      
      ResultSet rs1 = this.myMetadata.getFunctions(catalog, schemaPattern,
    		   functionNamePattern);
	  return new JDEWJDBCMetadataResultSet(conn, rs1, 0, 0, 0, 0);
   }

   /**
    * Function columns follow getFunctions: catalog forced, schema normalised, both name patterns
    * forwarded.
    */
   public ResultSet getFunctionColumns(String catalog, String schemaPattern,
		 String functionNamePattern, String columnNamePattern) throws SQLException {

      catalog=conn.getCatalog();
      
      if (schemaPattern==null) 
    	   schemaPattern = "*LIBL";
       else if (schemaPattern.startsWith("*"))
    	   schemaPattern = "*LIBL";
       else if (schemaPattern.endsWith("%"))
    	   schemaPattern = "*LIBL";
      
      ResultSet rs1 = this.myMetadata.getFunctionColumns(catalog, schemaPattern,
    		   functionNamePattern, columnNamePattern);
	  return new JDEWJDBCMetadataResultSet(conn, rs1, 0, 0, 0, 0);
   }

   // lists the libraries of the connection's full library list that hold tables
   private ResultSet getLibraryList(String catalog, String schemaPattern) throws SQLException {

	  PreparedStatement st1 = null;
	  ResultSet rs1 = null;

      catalog=conn.getCatalog();

      // Selects distinct trimmed SYS_DNAME values from QSYS2 SYSTABLES and tags each row with the
      // host server name as TABLE_CATALOG. The host's catalog separator joins QSYS2 to the view
      // name.
      StringBuffer sql1 = new StringBuffer("SELECT distinct Rtrim(SYS_DNAME) as TABLE_SCHEM, '"
    		  + conn.getProperties().getHostServerName() + "' as TABLE_CATALOG \n"
    		  + "FROM QSYS2" + getCatalogSeparator() + "SYSTABLES \n"
    		  + "WHERE SYS_DNAME in (");

      // Uses the full library list, whereas getTableSQL limits tables to the user library list.
      String[] libl = conn.getFullLibraryList();
      String txt = "";
      // Builds a quoted, comma-separated list, skipping null and empty entries and adding a comma
      // only once text exists, so {'A', '', 'B'} becomes 'A', 'B'.
      for (int i = 0; i < libl.length; i++) {
    	  if (libl[i] != null && libl[i].length() > 0) {
    		  if (txt.length() > 0)
    			  txt = txt + ", ";
    		  txt = txt + "'" + libl[i] + "'";
    	  }
      }
      sql1.append(txt);
      sql1.append(") \nFOR READ ONLY");

      // The statement is left open because closing a JDBC Statement also closes its ResultSet, and
      // that result set is returned to the caller.
      st1 = conn.getMyConnection().prepareStatement(sql1.toString());
      rs1 = st1.executeQuery();
      return rs1;
   }

   /**
    * All values are already inlined in the SQL text, so the prepared statement runs with no
    * parameters; it stays open for the same reason as in getLibraryList.
    */
   private ResultSet getTables(String catalog, String schemaPattern,
		 String tablePattern, String[] tableTypes, String[] reportingSystemCodes,
		 boolean withSYR) throws SQLException {

	  PreparedStatement st1 = null;
	  ResultSet rs1 = null;

      String sql1 = getTableSQL(catalog, schemaPattern, tablePattern, tableTypes,
    		  reportingSystemCodes, withSYR);
      st1 = conn.getMyConnection().prepareStatement(sql1);
      rs1 = st1.executeQuery();
      return rs1;
   }

   // builds the table query over QSYS2, joined with the F9801 descriptions
   private String getTableSQL(String catalog, String schemaPattern,
		 String tablePattern, String[] tableTypes, String[] reportingSystemCodes,
		 boolean withSYR) throws SQLException {

      // Catalog, schema and table are upper-cased and trimmed, and each single quote is doubled so
      // the value can sit inside an SQL string literal; " prod'x " becomes PROD''X.
      if (catalog != null)
    	  catalog = catalog.toUpperCase().trim().replace("'", "''");
      if (schemaPattern != null)
    	  schemaPattern = schemaPattern.toUpperCase().trim().replace("'", "''");
      if (tablePattern != null)
    	  tablePattern = tablePattern.toUpperCase().trim().replace("'", "''");

      // The nomenclature from the properties later decides which column a table pattern is matched
      // against.
      JDEWNomenclature nom = conn.getProperties().getChosenTableNomenclature();
      // The library holding F9801 comes from the current environment of the connection's instance
      // and is spliced into the description subquery.
      String F9801lib = conn.getJdeWrldInstance().getJdeWorldCurrEnv().getF9801Schema();

      // The user library list becomes the IN list that every returned table's schema must belong
      // to; entries are quoted as they stand, with no trimming or skipping.
      String[] libs = conn.getUserLibraryList();
      String sqllibl = "";
      for (int i = 0; i < libs.length; i++) {
    	  if (i > 0)
    		  sqllibl = sqllibl + ", ";
    	  sqllibl = sqllibl + "'" + libs[i] + "'";
      }

      String sqlTypes = "";
      // Each non-empty type is trimmed and upper-cased in the caller's array itself. 'TABLE'
      // becomes 'BASE TABLE', the value that the select list maps back to TABLE, and other types
      // are quoted with quotes doubled. So {"table", " view "} yields 'BASE TABLE', 'VIEW'.
      for (int i = 0; tableTypes != null && i < tableTypes.length; i++) {
    	  if (tableTypes[i].length() > 0) {
    		  tableTypes[i] = tableTypes[i].trim().toUpperCase();
    		  if (i > 0)
    			  sqlTypes = sqlTypes + ", ";
    		  if (tableTypes[i].equals("TABLE"))
    			  sqlTypes = sqlTypes + "'BASE TABLE'";
    		  else
    			  sqlTypes = sqlTypes + "'" + tableTypes[i].replace("'", "''") + "'";
    	  }
      }

      String sqlsyr = "";
      // Reporting codes are quoted with quotes doubled but are neither trimmed nor upper-cased, so
      // they are compared with SISYR as given.
      for (int i = 0; reportingSystemCodes != null && i < reportingSystemCodes.length; i++) {
    	  if (reportingSystemCodes[i].length() > 0) {
    		  if (i > 0)
    			  sqlsyr = sqlsyr + ", ";
    		  sqlsyr = sqlsyr + "'" + reportingSystemCodes[i].replace("'", "''") + "'";
    	  }
      }

      // The select list follows the JDBC getTables column order from TABLE_CAT to REF_GENERATION,
      // with base tables reported as TABLE.
      StringBuffer sql1 = new StringBuffer("SELECT                          \n T.TABLE_CATALOG    \t\t\tAS  TABLE_CAT,            \n T.TABLE_SCHEMA   \t\t\tAS  TABLE_SCHEM,          \n T.TABLE_NAME    \t\t\tAS  TABLE_NAME,         \n CASE WHEN T.TABLE_TYPE = 'BASE TABLE' THEN 'TABLE'              \n ELSE T.TABLE_TYPE END \t\tAS TABLE_TYPE,            \n");
      // REMARKS comes from the system table text of the joined systables row.
      sql1.append(" S.TABLE_TEXT  AS  REMARKS,            \n");
      sql1.append(" T.USER_DEFINED_TYPE_CATALOG  \t\tAS  TYPE_CAT,             \n T.USER_DEFINED_TYPE_SCHEMA  \t\tAS  TYPE_SCHEM,           \n T.USER_DEFINED_TYPE_NAME      \tAS  TYPE_NAME,            \n T.SELF_REFERENCING_COLUMN_NAME        AS  SELF_REFERENCING_COL_NAME, \n T.REFERENCE_GENERATION   \t\tAS  REF_GENERATION ");
      // With withSYR, JDE_INST_SYS and JDE_REPORT_SYS become columns 11 and 12 after
      // REF_GENERATION; without it the list ends at REF_GENERATION.
      if (withSYR) {
    	  sql1.append(",\n SVR.SISY                                AS  JDE_INST_SYS");
    	  sql1.append(",\n SVR.SISYR                               AS  JDE_REPORT_SYS \n");
      } else {
    	  sql1.append(" \n");
      }
      // TABLES supplies type and UDT columns and is inner-joined on schema and name to systables
      // for the text, so a table must appear in both views to be listed.
      sql1.append("FROM QSYS2" + getCatalogSeparator() + "TABLES t ");
      sql1.append("join QSYS2" + getCatalogSeparator() + "systables s \n");
      sql1.append(" \ton t.TABLE_SCHEMA \t=  s.TABLE_SCHEMA \n");
      sql1.append(" \tand t.TABLE_NAME  \t=  s.TABLE_NAME \n");
      // The SVR subquery pairs each LF or PF row of F9801 with the row whose SIMID equals its
      // SIBASE. DESC1 keeps v1.SIMD when the row is PF, is its own base, has a blank base, has no
      // base match or repeats the base description. Otherwise it prefixes the trimmed base
      // description. For example, base 'Address Book' and own 'By Date' give DESC1 'Address Book
      // By Date' and SORT1 'ADDRESS BOOKBY DATE', with no space and no trim.
      sql1.append("left join (SELECT  \n      case when (v1.SIFUNC = 'PF' or v1.SIMID = v1.SIBASE           \n        or v1.SIBASE=' ' or v2.SIMD is null or v1.SIMD  = v2.SIMD ) \n           then v1.SIMD                                             \n           else RTRIM(v2.SIMD)||' '||(v1.SIMD)                      \n      END     AS DESC1,                                             \n      case when (v1.SIFUNC = 'PF' or v1.SIMID = v1.SIBASE           \n        or v1.SIBASE=' ' or v2.SIMD is null )                       \n           then UPPER(v1.SIMD)                                      \n           else (UPPER(v2.SIMD)||UPPER(v1.SIMD))                    \n      END AS SORT1 ,v1.*                                            \n     FROM "
    		  + F9801lib + getCatalogSeparator() + "F9801 V1   left join " + F9801lib
    		  + getCatalogSeparator() + "F9801 V2         \n"
    		  + "     on v1.SIBASE = v2.SIMID                                        \n"
    		  + "     where v1.SIFUNC in ('LF','PF')                                 " + ") SVR \n");
      // Left join on table name only, so tables without an F9801 entry still appear with null
      // description, sort key and system columns, and the match ignores which library the table is
      // in.
      sql1.append(" \ton T.TABLE_NAME \t= SVR.SIMID \n");
      sql1.append("WHERE ");

      // The catalog filter is always present: the caller's value if non-empty, else the
      // connection's catalog. So the WHERE clause always starts with one condition, and every
      // later one can begin with 'and'.
      if (catalog != null && catalog.length() != 0)
    	  sql1.append("TABLE_CATALOG \t\t= '" + catalog + "' \n");
      else
    	  sql1.append("TABLE_CATALOG \t\t= '" + conn.getCatalog() + "' \n");

      // The schema filter is skipped for null, empty or '*' values. A '%' anywhere gives LIKE,
      // otherwise equality, so 'PROD%' gives like 'PROD%' and 'PRODDTA' gives = 'PRODDTA'.
      if (schemaPattern != null && schemaPattern.length() > 0 && !schemaPattern.startsWith("*")) {
    	  if (schemaPattern.indexOf("%") >= 0)
    		  sql1.append("and T.TABLE_SCHEMA \t\tlike '" + schemaPattern + "' \n");
    	  else
    		  sql1.append("and T.TABLE_SCHEMA = '" + schemaPattern + "' \n");
      }

      // Applied on top of any schema filter, so a named library outside the user library list
      // returns no rows.
      sql1.append("and T.TABLE_SCHEMA \t\tin (" + sqllibl + ") \n");

      // The table filter uses the same skip, LIKE and equality rules as the schema filter.
      if (tablePattern != null && tablePattern.length() > 0 && !tablePattern.startsWith("*")) {
    	  // the nomenclature decides whether the pattern matches name, text or description
    	  switch (nom.getSearchColumn()) {
    	  // Search column 1 matches the table name, 2 the system table text and 4 the
    	  // F9801-derived DESC1; each is upper-cased to meet the upper-cased pattern.
    	  case 1:
    		  sql1.append("and UPPER(T.TABLE_NAME) ");
    		  break;
    	  case 2:
    		  sql1.append("and UPPER(S.TABLE_TEXT) ");
    		  break;
    	  case 4:
    		  sql1.append("and UPPER(SVR.DESC1)      ");
    		  break;
    	  default:
    		  break;
    	  }
    	  if (tablePattern != null && tablePattern.length() > 0) {
    		  if (tablePattern.indexOf("%") >= 0)
    			  sql1.append("\t\tlike '" + tablePattern + "' \n");
    		  else
    			  sql1.append("\t\t= '" + tablePattern + "' \n");
    	  }
      }

      // The type filter applies only when at least one non-empty type was given, so a null or
      // empty array admits every type.
      if (sqlTypes != null && sqlTypes.length() > 0)
    	  sql1.append("and T.TABLE_TYPE \t\tin (" + sqlTypes + ") \n");

      // Only the withSYR form filters by SISYR, so the four-argument getTables never restricts by
      // reporting code.
      if (withSYR && reportingSystemCodes != null && sqlsyr.length() > 0)
    	  sql1.append("and SVR.SISYR \t\tin (" + sqlsyr + ") \n");

      // Ordering by SORT1 puts tables within a library in order of their F9801-derived description
      // rather than their names.
      sql1.append(" ORDER by T.TABLE_CATALOG, T.TABLE_SCHEMA,  SVR.SORT1 \n");
      // FOR READ ONLY declares the cursor non-updatable; rows are only read into the wrapper
      // result set.
      sql1.append("\nFOR READ ONLY");

      // With SQL tracing on, the full statement text is printed through the properties before it
      // is returned for preparing.
      if (conn.getProperties().isJDEWTraceSQL())
    	  conn.getProperties().printVerbose(sql1.toString());

      return sql1.toString();
   }

   /**
    * Row-id lifetime, stored-function call syntax and autocommit-failure behaviour are host
    * answers passed straight through.
    */
   public RowIdLifetime getRowIdLifetime() throws SQLException {
      return this.myMetadata.getRowIdLifetime();
   }

   public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException {
      return this.myMetadata.supportsStoredFunctionsUsingCallSyntax();
   }

   public boolean autoCommitFailureClosesAllResultSets() throws SQLException {
      return this.myMetadata.autoCommitFailureClosesAllResultSets();
   }

   /**
    * Returns false for every interface, including DatabaseMetaData itself, and unwrap below
    * returns null. So the host metadata cannot be reached through the wrapper methods.
    */
   public boolean isWrapperFor(Class<?> iface) {
      return false;
   }

   public <T> T unwrap(Class<T> iface) throws SQLException {
      return null;
   }

   // JDBC 4.1 members, answered by the host.

   public ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern,
         String columnNamePattern) throws SQLException {
      // Pseudo-columns go to the host with every argument as passed, with no catalog override or
      // *LIBL mapping, and the host result is returned unwrapped.
      return this.myMetadata.getPseudoColumns(catalog, schemaPattern, tableNamePattern, columnNamePattern);
   }

   /**
    * Answered by the host like the other capability checks, with nothing changed by this layer.
    */
   public boolean generatedKeyAlwaysReturned() throws SQLException {
      return this.myMetadata.generatedKeyAlwaysReturned();
   }
}
