package com.brivoza.as400.access;

import com.brivoza.as400.nomenclature.JDEWNomenclature;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The JDEWSpecTable class holds the metadata obtained from the JDE SR spec
 * tables for a single table.
 */
public class JDEWSpecTable extends JDEWSpecDBObject implements JDEWSpecDescribable  {
  private String TABLE_LIB        = null;
  private String TABLE_NAME       = null;
  private String SYSTEM_TABLE_LIB = null;
  private String SYSTEM_TABLE_NAME= null;
  private String TABLE_TYPE       = null;
  private String FILE_TYPE       = null;
  private String TABLE_TEXT       = null;
  private String svrDesc                   = null;
  private String svrFunctionUse            = null;
  private String TABLE_PREFIX          = "";
  private String svrReportingSystemCode= null;
  private String svrSystemCode         = null;
  private String svrFunctionCode           = null;


  private int  NUM_FIELDS = 0;
  private boolean specLoaded  = false;
  private boolean objFound    = false;
  private boolean JDEObject   = false;

  private JDEWSpecTableColumnList columnList;
  private ConcurrentHashMap<String,String> altNames = new ConcurrentHashMap<String,String>(10);

  /**
   * This constructor takes the current row of the table spec query.
   * A null prefix marks a table that is not a JDE object.
   *
   * @param rs1 - The input recordset
   * @exception SQLException
   */

  JDEWSpecTable(ResultSet rs1) throws SQLException {
    // Set first so a table built from a spec row always counts as found, even before its column
    // list is loaded.
    setObjFound(true);
    setTABLE_LIB            (escapeQuote(rs1.getString("DBNAME").trim()));
    setTABLE_NAME           (escapeQuote(rs1.getString("NAME").trim()));
    setTABLE_TYPE           (escapeQuote(rs1.getString("TYPE").trim()));
    setFILE_TYPE           (escapeQuote(rs1.getString("FILETYPE").trim()));
    setTABLE_TEXT           (escapeQuote(rs1.getString("LABEL").trim()));
    setNUM_FIELDS           (rs1.getInt("COLCOUNT"));
    setSYSTEM_TABLE_LIB     (escapeQuote(rs1.getString("SYS_DNAME").trim()));
    setSYSTEM_TABLE_NAME    (escapeQuote(rs1.getString("SYS_TNAME").trim()));

    // SIPFX is read without trim because null is the signal here; a null prefix means no table
    // prefix record came back, so none of the SI* fields are read.
    String pfx = escapeQuote(rs1.getString("SIPFX"));
    if (pfx == null) {
      setJDEObject(false);
     }
    else {
      setJDEObject(true);
      setTABLE_PREFIX         (pfx.trim());
      // SIMD, SIFUNU and SIFUNC are trimmed and so must be non-null whenever a prefix exists, or
      // the constructor throws NullPointerException.
      setSvrDesc         (escapeQuote(rs1.getString("SIMD").trim()));
      // The system codes are stored untrimmed, unlike the other prefix fields.
      setSvrReportingSystemCode   (escapeQuote(rs1.getString("SISYR")));
      setSvrSystemCode    (escapeQuote(rs1.getString("SISY")));
      setSvrFunctionUse   (escapeQuote(rs1.getString("SIFUNU").trim()));
      setSvrFunctionCode (escapeQuote(rs1.getString("SIFUNC").trim()));
    }
  }


  /**
   * Add the LibraryName to the JDEWSpecTable
   * @param TABLE_LIB the name of the library of the object
   */
  private void setTABLE_LIB(String TABLE_LIB) {  this.TABLE_LIB = TABLE_LIB; }

  /**
   * Get the LibraryName of the JDEWSpecTable
   * @return the name of the library of the object
   */
  public String getTABLE_LIB() {
   return TABLE_LIB;
  }

  /**
   * Add the ObjectName to the JDEWSpecTable
   * @param TABLE_NAME the name of the table object
   */
  private void setTABLE_NAME(String TABLE_NAME) {
    this.TABLE_NAME = TABLE_NAME;
  }

  /**
   * Get the ObjectName of the JDEWSpecTable
   * @return the name of the table object
   */
  public String getTABLE_NAME() {   return TABLE_NAME; }


  /**
   * Set flag indicating the object was found in the database.
   *
   * @param objFound true if valid object false otherwise
   */
  private void setObjFound(boolean objFound) {
    this.objFound = objFound;
  }

  /**
   * Test flag indicating the object was found in the database.
   *
   * @return true if valid object false otherwise
   */
   public boolean isObjFound() {return objFound; }

  /**
   * Set flag indicating if this is an actual JDE table,
   * i.e. a table prefix record was returned for it.
   *
   * @param isJDETab true if it is a JDE object
   */
  private void setJDEObject(boolean isJDETab) {
    JDEObject = isJDETab;
  }

  /**
   * Test flag for actual JDE table.
   *
   * @return true if it is a JDE object
   */
  public boolean isJDEObject() { return JDEObject;}



  /**
   * Add the NumberOfFields to the JDEWSpecTable
   * @param NUM_FIELDS the number of fields containing in the table.
   */
  private void setNUM_FIELDS(int NUM_FIELDS) {
    this.NUM_FIELDS = NUM_FIELDS;
  }

  /**
   * Get the NumberOfFields  of the JDEWSpecTable
   *@return the nuber of fields contained in the table
   */
  public int getNUM_FIELDS(){
   return NUM_FIELDS;
  }


  /**
   * Retrieves the nomenclature defined for the column specified.
   * Called by outside JDETable classes to get formatted object names.
   *
   * @param conn - A valid JDBC connection object.
   * @param colName - The name used to obtain the result type
   */
  public String getColumnNomenclature (JDEWJDBCConnection conn, String colName) throws SQLException{
    // Loads the column list on first use; columnList stays null until loadDetail has finished.
    if ( !isSpecLoaded() )
      loadDetail(conn);
    return columnList.getObjectNomenclature(columnList.getNomenclature(conn), colName);
  }


  /**
   * Retrieves the schema specification object for the column specified.
   * Used by internal JDETable classes
   *
   * @param conn - A valid JDBC connection object.
   * @param colName - The name used to obtain the result type
   */
  public JDEWSpecTableColumn getColumnSpec (JDEWJDBCConnection conn, String colName) throws SQLException {
    if ( !isSpecLoaded() )
      loadDetail(conn);
    return (JDEWSpecTableColumn)columnList.getObjectSpecification(conn, colName,true);
  }

  /**
   * Retrieves the True colName for the column.
   * Used by inside/outside JDETable classes
   *
   * @param idx - The field index used to obtain the result colName
   * @exception SQLException - specification detail not loaded
   */
  public String getColumnTrueName(int idx) throws SQLException{
    // Unlike the other column lookups this one never loads on demand, so callers must have called
    // loadDetail or a name-based lookup first.
    if ( !isSpecLoaded() )
      throw new SQLException ("JDEWSpecTable: Table specification detail not loaded");
    return columnList.getObjectSpecification(idx).getObjectTrueName();
  }


  public String getSvrDesc() {   return svrDesc; }

  /**
   * Builds the user BU security clause for the current column list,
   * substituting the table alias and the JDE function name placeholders.
   *
   * @param conn a JDEWJDBCConnection object used to get the security info
   * @param tableAlias the alias used in sql with '<alias>' placeholder
   * @return The string containing user BU Security Range statements
   */
  StringBuffer getUserBUSecClause (JDEWJDBCConnection conn, String tableAlias) throws SQLException {

    if ( !isSpecLoaded() )
      loadDetail(conn);
    // The security clause comes back with placeholders that are filled in below; an empty clause
    // is returned unchanged.
    StringBuffer tableuserSql = columnList.bldBUSecClause(conn);
    final String functionString = conn.getJDEFunctionSQLName(1);
    if ( tableuserSql.length() > 0 ) {
      String replacement = "";
      // With no alias, the placeholder becomes empty so columns stay unqualified; otherwise "T1"
      // yields "T1.".
      if ( tableAlias == null || tableAlias.equals(""))   replacement = "";
      else replacement = tableAlias + ".";

      String sqltxt = tableuserSql.toString();
      // The alias goes in before the function name, and the combined text replaces the buffer's
      // contents so the caller gets the same buffer object back.
      sqltxt = jdeReplace(sqltxt, "<alias>", replacement);
                sqltxt = jdeReplace(sqltxt, "<JDEisNumber>", functionString);
      tableuserSql.setLength(0);
      tableuserSql.append(sqltxt);
    }
    return tableuserSql;
  }


  /**
   * Add the TableType to the JDEWSpecTable
   * @param TABLE_TYPE the table type
   */
  private void setTABLE_TYPE(String TABLE_TYPE) {
    this.TABLE_TYPE = TABLE_TYPE;
  }

  /**
   * Get the TableType of the JDEWSpecTable
   * @return the table type
   */
  public String getTABLE_TYPE() {
   return TABLE_TYPE;
  }


  /**
   * Set the alternate description for a table/view/synonym
   */
  private void setTABLE_TEXT(String TABLE_TEXT) {
   // Blank or all-space text is stored as null, so getTABLE_TEXT returns either null or a
   // non-blank value.
   if (TABLE_TEXT == null || TABLE_TEXT.trim().length() <= 0 )
     this.TABLE_TEXT = null;
   else
    this.TABLE_TEXT = TABLE_TEXT;
  }

  /**
   * retrieve the alt description for a table/view/synonyme
   * @return alternate description -  returns null if not present
   */

  public String getTABLE_TEXT() {   return TABLE_TEXT; }


  /**
   * Add the object type PREFIX table
   * @param TABLE_PREFIX the table prefix
   */
  private void setTABLE_PREFIX(String TABLE_PREFIX) {
    this.TABLE_PREFIX = TABLE_PREFIX;
  }



  /**
   * Set the alternate description from the type record for a table prefix
   * @param svrDesc set the alt description from the type svr spec table
   */
  private void setSvrDesc(String svrDesc) {
    // Like TABLE_TEXT, a blank description becomes null.
    if ( svrDesc == null || svrDesc.trim().length() <= 0 )
      this.svrDesc  = null;
    else
      this.svrDesc  = svrDesc;
  }


  /**
   * The lock is used only inside loadDetail, which is also synchronized, so in practice one thread
   * at a time runs the load.
   */
  ReentrantReadWriteLock table_rwl = new ReentrantReadWriteLock();

  /**
   * Loads the column list and its descriptions for the table once.
   *
   * @param conn This is the JDEWJDBCConnection sending the query
   *@exception SQLException
   */
  @Override
  public synchronized void loadDetail(JDEWJDBCConnection conn) throws SQLException {
    // Double-checked load: the flag is tested under the read lock, then tested again under the
    // write lock, because another thread may have loaded between the unlock and the lock.
    table_rwl.readLock().lock();
    if ( !isSpecLoaded() ) {
      table_rwl.readLock().unlock();
      // A read lock cannot be upgraded; the read lock is released before the write lock is taken,
      // or this thread would deadlock.
      table_rwl.writeLock().lock();
      try {
      if ( !isSpecLoaded() ) {
        final JDEWSpecTableColumnFactory fac = JDEWSpecTableColumnFactory.getInstance(conn.getSpecServer());
        final JDEWSpecTableColumnSchema schem = (JDEWSpecTableColumnSchema) fac.getSchema(conn, getTABLE_LIB());
        // The schema is looked up by the table's library, so every table in the same library
        // shares one schema object.
        setColumnList ( schem.getTableColumnList(conn, this) );

        // Load descriptions
        getColumnList().loadListDescriptions(conn);
        // The flag is set only after both the list and its descriptions have loaded; if either
        // throws, the flag stays false and the next call retries, and the write lock is still
        // released on that path.
        setSpecLoaded ( true );
      }
      // downgrade: take the read lock before releasing the write lock
      table_rwl.readLock().lock();
      } finally {
        table_rwl.writeLock().unlock();
      }
    }
    table_rwl.readLock().unlock();
  }


    /**
     * Set flag to note the table specification detail
     * was loaded successfully from the SR spec tables.
     *
     * @param specLoaded true if we attempted to load specDetail w/o error
     */
    private void setSpecLoaded(boolean specLoaded) {
      this.specLoaded = specLoaded;
    }


    /**
     * Test flag for the table specification detail
     * loaded successfully from the SR spec tables.
     * @return true if we loaded specDetail w/o error
     */
    private boolean isSpecLoaded() {return specLoaded; }


    /**
     * Pad the True ObjectName - left justify
     * @return padded name of table object
     */
    String getObjectName_Padded() {
      String tableName_padded = TABLE_NAME;
      // Names shorter than 10 characters are right-padded to 10, for example "F0101" becomes
      // "F0101" plus five spaces; longer names pass through unchanged.
      if (TABLE_NAME.length() < 10)
        tableName_padded = padRight (TABLE_NAME, 10);
      return tableName_padded;
    }

    /**
     * Get the True ObjectName
     *@return True name of the table object
     */
    @Override
    public String getObjectTrueName() {
      return getTABLE_NAME();
    }


    /**
     * Get the formatted nomenclature for the TABLE object contained in the JDEWSpecTable
     *@return the table name formatted for the nomenclature
     */
	  @Override
	  public String getFormattedObjectName(JDEWNomenclature nom) {
		  String nomObjName = null;
		  // The formatted name is cached for each nomenclature name, and putIfAbsent keeps the
		  // first value if two threads race, so every caller sees the same string.
		  if ( !altNames.containsKey(nom.getName()) ) {
              // The default nomenclature uses the bare table name; any other gets the padded name
              // together with the type and descriptions.
              if ( nom.isDefault() )   nomObjName = getObjectTrueName();
              else       nomObjName = nom.getFormattedTableName( getObjectName_Padded(), TABLE_TYPE, TABLE_TEXT, svrDesc);
        altNames.putIfAbsent(nom.getName(), nomObjName);
		  }
		  return altNames.get(nom.getName());
	  }



  /**
   * Add the SystemTableName to the JDEWSpecTable
   * @param SYSTEM_TABLE_NAME the name of the table object
   */
  private void setSYSTEM_TABLE_NAME(String SYSTEM_TABLE_NAME) {
    this.SYSTEM_TABLE_NAME = SYSTEM_TABLE_NAME;
  }

  /**
   * Get the SystemTableName of the JDEWSpecTable
   * @return the system name of the table object
   */
  public String getSYSTEM_TABLE_NAME() {   return SYSTEM_TABLE_NAME; }

  /**
   * Add the SystemLibraryName to the JDEWSpecTable
   * @param SYSTEM_TABLE_LIB the name of the library of the table object
   */
  private void setSYSTEM_TABLE_LIB(String SYSTEM_TABLE_LIB) {  this.SYSTEM_TABLE_LIB = SYSTEM_TABLE_LIB; }

  /**
   * Get the SystemLibraryName to the JDEWSpecTable
   * @return the name of the library of the object
   */
  public String getSYSTEM_TABLE_LIB() {
   return SYSTEM_TABLE_LIB;
  }



    /**
     * Set the file type for the JDEWSpecTable
     * @param FileType the table file type
     */
    private void setFILE_TYPE(String FileType) {
      this.FILE_TYPE = FileType;
    }


  /**
   * Get the combination of library and table name
   * @return the table library followed by the table name
   */
  @Override
  public String getObjectKey() {
    // The key is the library and table name joined with no separator, for example "LIB1" and
    // "F0101" give "LIB1F0101".
    return( getTABLE_LIB() + getTABLE_NAME());
  }






  /**
   * Retrieves the schema specification object for the column specified.
   * Used by internal JDETable classes
   *
   * @param conn - A valid JDBC connection object.
   * @param idx - The field index to obtain the result colName
   */
  public JDEWSpecTableColumn getColumnSpec (JDEWJDBCConnection conn, int idx) throws SQLException{
    if ( !isSpecLoaded() )
      loadDetail(conn);

    return (JDEWSpecTableColumn)columnList.getObjectSpecification(idx);
  }


  boolean containsColumn(JDEWNomenclature nom, String colname)  {
      // There is no load-on-demand here, so calling this before the spec is loaded throws
      // NullPointerException.
      return ( columnList.containsKey(nom, colname) );
  }


	void setSvrFunctionUse(String svrFUSE) {
		this.svrFunctionUse = svrFUSE;
	}

	public String getSvrFunctionUse() {
		return svrFunctionUse;
	}


  void setColumnList(JDEWSpecTableColumnList list) {
    // If the new list has any columns, the table is marked found; an empty list leaves the flag as
    // it was.
    if (columnList != list) {
      columnList = list;
      if ( list.getTableColumnCount( ) > 0 )
        setObjFound(true);
    }
  }

  /**
   * Returns the column list for the table.
   * @return column list for the table
   */
  public JDEWSpecTableColumnList getColumnList() {
    return columnList;
  }

  /**
   * Set the ReportingSystem for this table
   *
   *@param svrReportingSystemCode the reporting system
   */
  private final void setSvrReportingSystemCode(String svrReportingSystemCode) {
    this.svrReportingSystemCode = svrReportingSystemCode;
  }

  /**
   * Get the ReportingSystem for this table
   *@return the reporting system
   */
  public final String getSvrReportingSystemCode() {
    return svrReportingSystemCode;
  }

  /**
   * Set the SystemCode for this table
   *
   *@param svrSystemCode the system code
   */
  private final void setSvrSystemCode(String svrSystemCode) {
    this.svrSystemCode = svrSystemCode;
  }

  /**
   * Get the SystemCode for this table
   *
   *@return the system code
   */
  public final String getSvrSystemCode() {
    return svrSystemCode;
  }

  /**
   * Set the FunctionCode for this table
   *
   *@param svrFunctionCode the function code
   */
  private final void setSvrFunctionCode(String svrFunctionCode) {
    this.svrFunctionCode = svrFunctionCode;
  }

  /**
   * Get the FunctionCode for this table
   *
   *@return the function code
   */
  public final String getSvrFunctionCode() {
    return svrFunctionCode;
  }

    public final boolean isZTable() {
      if (!isJDEObject())
        return false;
      if (!isObjFound())
        return false;
      // A Z table needs a function use of exactly 3 characters starting with "23" but not "230";
      // for example "231" qualifies while "23" and "230" do not.
      if (svrFunctionUse == null || svrFunctionUse.length() != 3 || !svrFunctionUse.startsWith("23") || svrFunctionUse.equals("230"))
        return false;
      return true;
    }

    JDEWSpecUserTablePermissions getUserTablePermissions (JDEWJDBCConnection conn)throws SQLException {
        // A new factory is created on each call, so no permissions are cached on this table.
        final JDEWSpecUserTablePermissionsFactory of = new JDEWSpecUserTablePermissionsFactory();
        return of.getUserTablePermissionsInstance(conn, this);
}

 }
