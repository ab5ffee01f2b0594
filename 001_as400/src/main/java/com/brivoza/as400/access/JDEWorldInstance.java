package com.brivoza.as400.access;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * This class represents a JD Edwards World instance in a JD Edwards World database connection.
 *
 * <p><b>This class is strictly internal to the JDBC Driver for JD Edwards World, and must not be
 * used for any other purpose.</b></p>
 *
 * <p>This class keeps track of the JD Edwards World instance that will be used for schema retrieval
 * for an underlying database connection. A connection that has connected to a database successfully
 * will have exactly one JDEWorldInstance object attached.</p>
 *
 * @see JDEWJDBCConnection
 **/
class JDEWorldInstance extends JDEWJDBCObject implements Cloneable {
//---------------------------------------------------------------------------
//
// Static and constants
//
//---------------------------------------------------------------------------
  final static int TYPE_INITA = 1;
  final static int TYPE_INIT = 2;

//---------------------------------------------------------------------------
//
// Object data members
//
//---------------------------------------------------------------------------

  private String jdeInstanceLibrary = null;
  private JDEWorldQJDFDataArea qjdf;
  private boolean valid = true;
  private JDEWSpecEnvironment[] jdeWorldEnvironments;
  private int jdeWorldEnvCount = 0;
  private boolean envSelected = false;
  private int jdeWorldCurrEnvIndex = 0;
  private String[] systemLibraryList;
  private int F0092Count = 0;
  private boolean F0092Usable = false;  // F0092 exists in the security library
  private boolean F0093Usable = false;  // F0093 exists in the security library
  private boolean F0094Usable = false;  // F0094 exists in the security library
  private boolean F00921Usable = false; // F00921 exists in the security library, optional
  private boolean F00944Usable = false; // F00944 exists in the security library, optional

  /**
   * Constructor
   **/
  JDEWorldInstance () {
  }

  /**
   * Constructor
   *<P>
   * @param jdeConn JDE World JDBC connection
   * @exception SQLException If an error occurs.
   **/
  JDEWorldInstance (JDEWJDBCConnection jdeConn)
  throws SQLException
  {
  // Store off the jdeWorld Instance in this connection
    jdeConn.getProperties().printVerbose("\tJDEWorldInstance:\t\tLoading JDE World instance.");
    // The connection is pointed at this instance before any lookup runs, so it stays attached even
    // if initialization or the environment load below throws.
    jdeConn.setJdeWrldInstance ( this);

  // Initialize the JDE World Instance object
    initInstanceObject(jdeConn);

  // Reset the data
    refresh(jdeConn);

    // Reached only when both initialization and the environment load succeeded; any failure above
    // leaves the constructor by exception.
    jdeConn.getProperties().printVerbose("\tJDEWorldInstance:\t\tFinished loading JDE Instance "+getJdeInstanceLibrary()+"/QJDF");
  }

  /**
   * Retrieve RowCount from the underlying SQL object (F0092)
   * @param conn Database Connection.
   * @throws java.sql.SQLException
   */
  private void getF0092RowCount (JDEWJDBCConnection conn) throws SQLException {
    PreparedStatement st1 = null;
    ResultSet rs1 = null;

    try {
      Connection myConn = conn.getMyConnection();
      // The security library comes from the QJDF data area, so this must run after setQjdf; the
      // catalog separator is taken from the live connection metadata rather than hard-coded.
      String sql = "select count(*) from "+getQjdf().getJdeSecurityDataLibrary()+myConn.getMetaData().getCatalogSeparator()+"F0092\nFOR READ ONLY";
      st1 = myConn.prepareStatement(sql);
      rs1 = st1.executeQuery();
      // count(*) always yields one row; the check only keeps F0092Count at its previous value if
      // none comes back.
      if (rs1.next())
      {
        setF0092Count(rs1.getInt(1));
      }
    } finally {
      // Result set is closed before its statement; both are null-checked because prepareStatement
      // or executeQuery may have thrown before assignment.
      if(rs1!=null) rs1.close();
      if(st1!=null) st1.close();
    }
  }
  /**
   * Initialize object instance for JDEWSpecEnvironment to get list
   * @param conn Database Connection.
   * @throws java.sql.SQLException
   */
  void initInstanceObject (JDEWJDBCConnection conn)
  throws SQLException
  {
  // Get System Library list
    initSystemLibraryList(conn);

    // The instance library must be set before the QJDF lookup, since it names the library that
    // holds the data area.
    setJdeInstanceLibrary( conn.getJdeUserInitPgmLib());

  // Get the information from the QJDF data area
    conn.getProperties().printVerbose("\tJDEWorldInstance:\t\tRetrieving JDE World QJDF data area.");
    setQjdf( new JDEWorldQJDFDataArea(conn.getSystem(), getJdeInstanceLibrary()));
    // A constructor never returns null, so this branch cannot run; a missing or unreadable data
    // area surfaces as an exception from the constructor instead.
    if (getQjdf() == null)
    {
      setValid(false);
      throw new SQLException( "\tJDEWorldInstance:\t\tERROR: Data area "+getJdeInstanceLibrary()+"/QJDF does not exist. \nCannot identify the JDE World instance for the current user.");
    }
    // Null here means the security library field of QJDF was blank.
    if (getQjdf().getJdeSecurityDataLibrary() == null)
    {
      setValid(false);
      throw new SQLException( "\tJDEWorldInstance:\t\tERROR: Data area "+getJdeInstanceLibrary()+"/QJDF does not indicate a security data library.\nCannot identify the JDE World instance for the current user.");
    }

  // Check that the specified library exists
    if (conn.getSystem().checkSpecificObject(getQjdf().getJdeSecurityDataLibrary(), "QSYS", "*LIB") == null)
    {
      // Each failure marks the instance invalid before throwing so the connection can tell a
      // half-built instance from a usable one.
      setValid(false);
      throw new SQLException( "\tJDEWorldInstance:\t\tERROR: Data area "+getJdeInstanceLibrary()+"/QJDF indicates a security library that does not exist.\nCannot identify the JDE World instance for the current user.");
    }
    // Runs only after the security library is confirmed to exist, so the count query cannot name a
    // missing library.
    getF0092RowCount(conn);

  // Check for the existence of JDE World files in the security library.
    checkFiles(conn);
  }

  /**
   * Set SQL.
   * @param conn Database Connection.
   * @param envName Selected Envronmemnt.
   * @param userID The User ID.
   * @throws java.sql.SQLException
   * @return The SQL statement.
   */
  String setSQLFor_J98INITA_Env_User (JDEWJDBCConnection conn, String envName, String userID)
  throws SQLException
  {
    // TYPE_INITA selects environments through the library-list tables F0094 and F0093.
    return getSQL(TYPE_INITA, envName, userID,
                conn.getMyConnection().getMetaData().getCatalogSeparator());
  }

  /**
   * Set SQL.
   * @param conn Database Connection.
   * @param envName Selected Envronmemnt.
   * @param userID The User ID.
   * @throws java.sql.SQLException
   * @return The SQL statement.
   */
  String setSQLFor_J98INIT_Env_User (JDEWJDBCConnection conn, String envName, String userID)
  throws SQLException
  {
    // TYPE_INIT reads the library list stored directly on the user record in F0092.
    return getSQL(TYPE_INIT, envName, userID,
                conn.getMyConnection().getMetaData().getCatalogSeparator());
  }

  /**
   * Retrive the environments.
   * @param conn Database Connection.
   * @param sql SQL statement.
   * @throws java.sql.SQLException
   */
  void rtvEnvironments (JDEWJDBCConnection conn, String sql)
  throws SQLException
  {
    ArrayList envArrayList = new ArrayList();
    PreparedStatement st1 = null;
    ResultSet rs1 = null;
    try
    {
      JDEWSpecEnvironmentFactory fac;
      JDEWSpecEnvironmentSchema sch;
      fac = JDEWSpecEnvironmentFactory.getInstance(conn.getSpecServer());
      // The schema is looked up by security library so the environment cache is per instance.
      sch = (JDEWSpecEnvironmentSchema)fac.getSpecSchema(conn, getQjdf().getJdeSecurityDataLibrary());

  // Determine the Name of the JDE User
      st1=conn.getMyConnection().prepareStatement( sql+"\nFOR READ ONLY");
      rs1 = st1.executeQuery();
      while (rs1.next())
      {
        // The connection user name is read inside the loop, once per row.
        String connuser = conn.getMetaData().getUserName().trim();
        String recuser = rs1.getString("ULUSER").trim();

    // Save off user specific data
        if ( connuser.equals(recuser))
        {
        // Extract information from the User specific fields.
          String groups[] = new String[1];
          groups[0] = rs1.getString("ULUGRP").trim();
          if ( groups[0].length() == 0)
          {
            // A blank group is stored as null, not an empty string.
            groups[0] = null;
          }
          conn.setJdeUserGroups ( groups);
          conn.setJdeUserCurrLib(rs1.getString("ULCLIB").trim());
          conn.setJdeUserAddressBookNumber( rs1.getInt("ULAN8"));
        }
        // Column 1 is LMLL in both query shapes, since TYPE_INIT aliases ULUSER to LMLL.
        String envName = rs1.getString(1).trim();

    // Check for existing environment in local cache or refresh
        JDEWSpecEnvironment newenv = sch.getWorldEnvironment(envName);
        // An environment already cached in the schema is reused; only unknown names are built from
        // the current row and saved.
        if ( newenv == null)
        {
          newenv = new JDEWSpecEnvironment(conn.getMyConnection(), conn.getSystem(), rs1, conn.getProperties(), getSystemLibraryList(), F00944Usable);
          sch.saveWorldEnvironment(newenv);
        }
        envArrayList.add(newenv);
      }
      // An empty result is an error, so a connected instance always holds at least one
      // environment.
      if (envArrayList.isEmpty())
      {
        String error = "\tJDEWorldInstance: No environments found.\nProvide a valid JDE Environment name using \nthe \"JDEWEnvironment\" connection property or URL connection parameter \nor consult your System Administrator to obtain a valid JDE Environment \nlibrary list name";
        throw new SQLException (error);
      }
      else
      {
        // The raw ArrayList is copied into a typed array; count and array are set together so the
        // count always matches the array length.
        Object []objArray = envArrayList.toArray();
        JDEWSpecEnvironment[] envList = new JDEWSpecEnvironment [objArray.length];
        for (int i=0; i < objArray.length; i++)
        {
          envList[i] = (JDEWSpecEnvironment) objArray[i];
        }
        setJdeWorldEnvCount(envList.length);
        setJdeWorldEnvironments(envList);
      }
    } finally {
      // Runs on both success and failure.
      if(rs1!=null) rs1.close();
      if(st1!=null) st1.close();
    }
  }

  /**
   * Set CurrEnv Index by ID.
   * @param envIndex int
   * @throws java.sql.SQLException
   */
  private void setJdeWorldCurrEnvIndexByIndexID ( int envIndex)
  throws SQLException
  {
    // Selection is cleared first so any exception below leaves no environment selected.
    setEnvSelected(false);
    // Index must satisfy 0 <= envIndex < env count; otherwise it is rejected as an invalid list
    // index.
    if (envIndex >= 0 && envIndex < getJdeWorldEnvCount())
    {
      if ( getJdeWorldEnvironments() != null && getJdeWorldEnvironments()[envIndex] != null)
      {
        // A cached environment that reports itself invalid is refused even though it exists.
        if (!(getJdeWorldEnvironments()[envIndex].isValid()))
        { String error = "JDEWorldInstance:Invalid JDE Environment name: Provide a valid JDE Environment name using \nthe \"JDEWEnvironment\" connection property or URL connection parameter \nor consult your System Administrator to obtain a valid JDE Environment \nlibrary list name"; throw new SQLException(error);
           }
        setJdeWorldCurrEnvIndex(envIndex);
        setEnvSelected(true);
      }else
      { String error = "JDEWorldInstance: No environments exist for the current user.\nProvide a valid JDE Environment name using \nthe \"JDEWEnvironment\" connection property or URL connection parameter \nor consult your System Administrator to obtain a valid JDE Environment \nlibrary list name"; throw new SQLException (error);
        }
    } else {
      String error = "JDEWorldInstance: Invalid environment list index.";
      throw new SQLException (error);
    }
  }

  /**
   * Set CurrEnv Index by name.
   * @param conn , A Database connection.
   * @param envname Environment name.
   * @throws java.sql.SQLException 
   */
  void setJdeWorldCurrEnvIndexByName (JDEWJDBCConnection conn, String envname)
  throws SQLException
  {
    setEnvSelected(false);
    // Null, empty or all-blank names are rejected before any lookup.
    if (envname == null || envname.trim().equals("")) { 
      String error = "JDEWorldInstance: Provide a valid JDE Environment name using \nthe \"JDEWEnvironment\" connection property or URL connection parameter \nor consult your System Administrator to obtain a valid JDE Environment \nlibrary list name";
      throw new SQLException (error);
    }
    if ( getJdeWorldEnvCount() == 0)
    {
      String error = "JDEWorldInstance: No valid environments exist. Consult your System Administrator to obtain a valid JDE Environment name.";
      throw new SQLException(error);
    }

    JDEWSpecEnvironmentFactory fac;
    JDEWSpecEnvironmentSchema sch;
    fac = JDEWSpecEnvironmentFactory.getInstance(conn.getSpecServer());

    // The single-argument getSpecSchema is used here, unlike rtvEnvironments, which passes the
    // security library.
    sch = (JDEWSpecEnvironmentSchema)fac.getSpecSchema(conn);
    // The full environment list is replaced by a one-element array holding only the named
    // environment; env count is not changed, so index 0 stays in range whenever the count was
    // positive.
    setJdeWorldEnvironments(new JDEWSpecEnvironment[1]);
    // If the name is not cached, slot 0 is null and the index check below throws the "no
    // environments" error.
    getJdeWorldEnvironments()[0] = sch.getWorldEnvironment(envname);

    setJdeWorldCurrEnvIndexByIndexID(0);

    // Only reached when selection succeeded, since every failure above throws.
    if ( !isEnvSelected())
    {
      String error = "JDEWorldInstance: Invalid Environment name provided. Consult your System Administrator to obtain a valid JDE Environment name.";
      throw new SQLException (error);
    }
    return;
  }

  /**
   * Get the name of the selected environment.
   * @return The environment name, or null if no environment is selected.
   */
  String getCurrEnvSelectionName ()
  {
    if (isEnvSelected())
    {
      // Safe to index only while envSelected is true; every path that sets it true first checked
      // the index against the array.
      return getJdeWorldEnvironments()[getJdeWorldCurrEnvIndex()].getjdeEnvName();
    } else {
      return null;
    }
  }

  /**
   * Return on Current Environment.
   * @return jdeWorldEnvironments[jdeWorldCurrEnvIndex]
   */
  JDEWSpecEnvironment getJdeWorldCurrEnv()
  {
    if ( isEnvSelected())
    {
      return getJdeWorldEnvironments()[getJdeWorldCurrEnvIndex()];
    } else {
      return null;
    }
  }

  /**
   * Return the security data library.
   *
   * @return The library name as a String.
   **/
  String getJDEWSecurityDataSchema()
  {
    return getQjdf().getJdeSecurityDataLibrary();
  }

  /**
   * Generate SQL depending on circumstances
   * @param type int
   * @param liblName String
   * @param userName String
   * @param sep String
   * @return Variable String SQL.
   */
  String getSQL (int type, String liblName, String userName, String sep)
  {
    String selectListA = "";
    String selectListB = "";
    String sqlFrom = "";
    String sqlwhere = "";
    String sql = "";

    // Single quotes are doubled so names can be placed in string literals, e.g. O'NEIL becomes
    // O''NEIL.
    if (liblName != null)
    {
     liblName = liblName.replaceAll("'", "''");
    }

    if (userName != null)
    {
     userName = userName.replaceAll("'", "''");
    }

    if (type == TYPE_INITA)
    {
      selectListA = "SELECT    B.LMLL,   B.LMDL01, B.LMUL01, B.LMUL02, B.LMUL03, \n"
                   +"B.LMUL04, B.LMUL05, B.LMUL06, B.LMUL07, B.LMUL08, B.LMUL09, \n"
                   +"B.LMUL10, B.LMUL11, B.LMUL12, B.LMUL13, B.LMUL14, B.LMUL15, \n"
                   +"B.LMUL16, B.LMUL17, B.LMUL18, B.LMUL19, B.LMUL20, B.LMUL21, \n"
                   +"B.LMUL22, B.LMUL23, B.LMUL24, B.LMUL25, D.ULUSER, D.ULUGRP, \n"
                   +"D.ULCLIB, D.ULAN8";
      // The table name is library + separator + file, e.g. SECLIB with "." gives SECLIB.F0094.
      sqlFrom += getJDEWSecurityDataSchema() + sep + "F0094 B ";
      if (liblName != null)
      {
        sqlwhere = appendSqlwhere( sqlwhere, "B.LMLL = '"+liblName+"' ");
      }
      // The FROM is a parenthesised join F0094 -> F0093 -> F0092, so the user columns D.* in the
      // select list exist with or without a user filter.
      sqlFrom = "("+sqlFrom+" \n\t"+"join "+getJDEWSecurityDataSchema()+sep+"F0093 a on b.lmll = a.llll \n\tjoin "+getJDEWSecurityDataSchema()+sep+"F0092 d on A.LLUSER = d.ULUSER ) ";
      if ( userName != null)
      {
        sqlwhere = appendSqlwhere( sqlwhere, "A.LLUSER  = '"+userName+"' ");
      }
      // Rows whose first library slot is blank are always excluded.
      sqlwhere = appendSqlwhere( sqlwhere, " B.LMUL01 <>' ' ");
    }

    if( type == TYPE_INIT)
    {
      // Columns are aliased to the F0094 names so the result can be UNIONed with the TYPE_INITA
      // query and read by the same column names.
      selectListA = "SELECT B.ULUSER AS LMLL, B.ULUSER AS LMDL01, B.ULUL01 AS LMUL01, \n"
                   +"B.ULUL02 AS LMUL02, B.ULUL03 AS LMUL03, B.ULUL04 AS LMUL04, \n"
                   +"B.ULUL05 AS LMUL05, B.ULUL06 AS LMUL06, B.ULUL07 AS LMUL07, \n"
                   +"B.ULUL08 AS LMUL08, B.ULUL09 AS LMUL09, B.ULUL10 AS LMUL10, \n"
                   +"B.ULUL11 AS LMUL11, B.ULUL12 AS LMUL12, B.ULUL13 AS LMUL13, \n"
                   +"B.ULUL14 AS LMUL14, B.ULUL15 AS LMUL15, B.ULUL16 AS LMUL16, \n"
                   +"B.ULUL17 AS LMUL17, B.ULUL18 AS LMUL18, B.ULUL19 AS LMUL19, \n"
                   +"B.ULUL20 AS LMUL20, B.ULUL21 AS LMUL21, B.ULUL22 AS LMUL22, \n"
                   +"B.ULUL23 AS LMUL23, B.ULUL24 AS LMUL24, B.ULUL25 AS LMUL25, \n"
                   +"B.ULUSER, B.ULUGRP, B.ULCLIB, B.ULAN8";
      sqlFrom += getJDEWSecurityDataSchema() + sep + "F0092 B ";
      if ( userName != null || liblName != null)
      {
        // The user filter wins; with no user, the library name is matched against the user ID
        // instead.
        sqlwhere = appendSqlwhere(sqlwhere, "B.ULUSER  = '"+((userName!=null)? userName: liblName)+"' ");
      }
      sqlwhere = appendSqlwhere(sqlwhere, "B.ULUL01 <>' ' ");
    }

    // F00944 is left-joined so rows without a match survive; the LMUETY test keeps 'E' rows for
    // library lists, 'U' rows for users, or unmatched rows.
    if(F00944Usable)
    {
      // C.* adds columns to both halves of a UNION; both halves must be built with the same flag
      // for their column counts to match.
      selectListB += ", C.* ";
      if (type == TYPE_INITA)
      {
        sqlFrom += " \n\t"+"left join "+getJDEWSecurityDataSchema()+sep+"F00944 c on b.LMLL = c.LMLL ";
        sqlwhere = appendSqlwhere( sqlwhere, "(C.LMUETY = 'E' or C.LMUETY is null)");
      } else {
        sqlFrom += " \n\t"+"left join "+getJDEWSecurityDataSchema()+sep+"F00944 c on B.ULUSER = c.lmll ";
        sqlwhere = appendSqlwhere( sqlwhere, "(C.LMUETY = 'U' or C.LMUETY is null)");
      }
    }
    sql = selectListA+selectListB+" \nFROM "+sqlFrom;
    // With no filter the WHERE keyword is omitted entirely.
    if (sqlwhere.length()>0)
    {
      sql += " \nwhere "+sqlwhere;
    }
    return sql;
  }

  /**
   * Initialize System Library List
   * @param conn , A Database connection.
   * @throws java.sql.SQLException
   */
  void initSystemLibraryList (JDEWJDBCConnection conn) throws SQLException
  {
    int libcount = 0;
    String [] syslibl;

    try
    {
      syslibl = conn.getSpecServer().getSysLibl();
      // Sized for the worst case; libraries that fail the existence check leave trailing null
      // slots.
      String [] validLibs = new String [syslibl.length];
      for (int i=0; i < syslibl.length; i++)
      {
        syslibl[i] = syslibl[i].trim();
        if (conn.getSystem().checkSpecificObject(syslibl[i], "QSYS", "*LIB") != null)
        {
          // Valid libraries are packed to the front, so validLibs[0..libcount-1] are all non-null.
          validLibs[libcount++] = syslibl[i].trim();
        }
      }
      // The final list holds only libraries that exist, e.g. 5 entries with 3 found gives a
      // 3-element array.
      systemLibraryList = new String [libcount];
      libcount = 0;
      for (int i=0; i < systemLibraryList.length; i++)
      {
        if (validLibs[i] != null)
        {
          systemLibraryList[libcount++] = validLibs[i];
        }
      }
    } catch (Exception e)
    {
      // On any failure systemLibraryList stays as it was, possibly null, and no exception reaches
      // the caller.
      syslibl = new String[1];
    }
  }

  /**
   * Check Files
   * @param conn , Database connection 
   * @throws java.sql.SQLException 
   */
  void checkFiles ( JDEWJDBCConnection conn)
  throws SQLException
  {
  // Determine what Specific F files are present in the JDE Security library
    if (conn.getSystem().checkSpecificObject("F0092", getJDEWSecurityDataSchema(), "*FILE") != null) {
      F0092Usable = true;
    }
    if( conn.getSystem().checkSpecificObject("F0093", getJDEWSecurityDataSchema(), "*FILE") != null) {
    F0093Usable = true;
    }
    if (conn.getSystem().checkSpecificObject("F0094", getJDEWSecurityDataSchema(), "*FILE") != null) {
    F0094Usable = true;
    }
    if (conn.getSystem().checkSpecificObject("F00921", getJDEWSecurityDataSchema(), "*FILE") != null) {
    F00921Usable = true;
    }
    if (conn.getSystem().checkSpecificObject("F00944", getJDEWSecurityDataSchema(), "*FILE") != null) {
    F00944Usable = true;
    }

    // F0092, F0093 and F0094 are required; F00921 only triggers a warning, and F00944 only changes
    // the generated SQL.
    if (F0092Usable && F0093Usable && F0094Usable)
    {
      if ( !F00921Usable)
      {
        System.out.println("JDEWorldInstance: WARNING: File F00921 not found in library "+getJDEWSecurityDataSchema());
      }
    } else {
      setValid(false);
      throw new SQLException("JDEWorldInstance: Library "+getJDEWSecurityDataSchema()+" does not contain the 3 files F0092, F0093 and F0094.");
    }
    return;
  }

  private void refresh (JDEWJDBCConnection conn)
  throws SQLException
  {
    String sqlStmt;

    conn.getProperties().printVerbose("\tJDEWorldInstance:\t\tRetrieving all JDE World environments.");

    // Null environment and user produce unfiltered queries, so every user-level environment and
    // every library-list environment held by a user is loaded.
    sqlStmt = setSQLFor_J98INIT_Env_User(conn, null, null);
    // Plain UNION also drops duplicate rows across the two halves.
    sqlStmt += " UNION ";
    sqlStmt += setSQLFor_J98INITA_Env_User(conn, null, null);
    rtvEnvironments(conn, sqlStmt);
  }

  /**
   * Clauses are joined with AND; the first clause gets no prefix.
   */
  private String appendSqlwhere ( String sqlwhere, String clause)
  {
    if (sqlwhere.length() > 0)
    {
      sqlwhere +=" \n\tand ";
    }
    sqlwhere += clause;
    return sqlwhere;
  }


  // ----------------------------------------------------------------------
  //
  // Overridable methods.
  //
  // ----------------------------------------------------------------------

  /**
   * Creates a shallow clone of this JDEWorldInstance.
   *
   * @return The clone, or null if cloning fails.
   **/
  @Override
  protected JDEWorldInstance clone()
  {
    try
    {
      // The clone shares the environment array, library list and data area with this object.
      return (JDEWorldInstance)super.clone();
    }
    catch(CloneNotSupportedException e)
    {
      System.out.println("JDEWorldInstance: CloneNotSupportedException error cloning object "+toString());
    }
    return null;
}

  // ----------------------------------------------------------------------
  //
  // Package scope Property access.
  //
  // ----------------------------------------------------------------------
  /**
   * Set F0092 count
   * @param f0092Count int F0092 Count
   */
  void setF0092Count (int f0092Count)
  {
    F0092Count = f0092Count;
  }
  /**
   * Get F0092Count
   * @return F0092Count
   */
  int getF0092Count ()
  {
    return F0092Count;
  }
  /**
   * Set System Library List
   * @param systemLibraryList
   */
  void setSystemLibraryList (String[] systemLibraryList)
  {
    this.systemLibraryList = systemLibraryList;
  }
  /**
   * Get System Library List
   * @return systemLibraryList
   */
  String[] getSystemLibraryList ()
  {
    return systemLibraryList;
  }
  /**
   * Get String System Lbrary List
   * @return System library list as a space separated String.
   */
  String getSystemLibraryListString (){
    // Libraries are joined with single spaces, e.g. {A, B} gives "A B"; this fails if the list was
    // never initialized.
    final String LIBL_SEPARATOR = " ";
    String libl = "";

    for(int i=0; i < systemLibraryList.length; i++){
      libl = libl.concat(systemLibraryList[i]) + LIBL_SEPARATOR;
    }
    return libl.trim();
  }
  /**
   * Set F0092
   * @param useF0092 boolean
   */
  void setF0092Usable (boolean useF0092)
  {
    F0092Usable = useF0092;
  }
  /**
   * Get F0092 usable
   * @return F0092Usable
   */
  boolean isF0092Usable ()
  {
    return F0092Usable;
  }
  /**
   * Set F0093
   * @param useF0093 boolean
   */
  void setF0093Usable (boolean useF0093)
  {
    F0093Usable = useF0093;
  }
  /**
   * Is F0093 useable
   * @return F0093Usable boolean
   */
  boolean isF0093Usable ()
  {
    return F0093Usable;
  }
  /**
   * Set F0094
   * @param useF0094 boolean
   */
  void setF0094Usable (boolean useF0094)
  {
    F0094Usable = useF0094;
  }
  /**
   * Is F0094 useable
   * @return F0094Usable
   */
  boolean isF0094Usable ()
  {
    return F0094Usable;
  }
  /**
   * Set F00921
   * @param useF00921 boolean
   */
  void setF00921Usable (boolean useF00921)
  {
    F00921Usable = useF00921;
  }
  /**
   * Is F00921 useable
   * @return F00921Usable
   */
  boolean isF00921Usable ()
  {
    return F00921Usable;
  }
  /**
   * Set F00944 usable
   * @param useF00944 boolean
   */
  void setF00944Usable (boolean useF00944)
  {
    F00944Usable = useF00944;
  }
  /**
   * Is F00944 usable
   * @return F00944Usable
   */
  boolean isF00944Usable ()
  {
    return F00944Usable;
  }
  /**
   * Set valid
   * @param valid boolean
   */
  void setValid (boolean valid)
  {
    this.valid = valid;
  }

  /**
   * Is valid.
   * @return The validity
   */
  boolean isValid ()
  {
    return valid;
  }
  /**
   * Set JDE World Environments
   * @param jdeWorldEnvironments
   */
  void setJdeWorldEnvironments (JDEWSpecEnvironment[] jdeWorldEnvironments)
  {
    this.jdeWorldEnvironments = jdeWorldEnvironments;
  }

  /**
   * Get JDE World Environments
   * @return jdeWorldEnvironments
   */
  JDEWSpecEnvironment[] getJdeWorldEnvironments ()
  {
    return jdeWorldEnvironments;
  }
  /**
   * Set Instance Library
   * @param jdeEnvObjectLibrary Library containing the QJDF data area
   */
  void setJdeInstanceLibrary (String jdeEnvObjectLibrary)
  {
    jdeInstanceLibrary = jdeEnvObjectLibrary;
  }

 /**
   * Get Intance Libary.
   *
   * @return jdeInstanceLibrary
   **/
  String getJdeInstanceLibrary ()
  {
    return jdeInstanceLibrary;
  }
  /**
   * Set JDEWorldDataArea.
   * @param qjdf JDE World Data Area
   */
  void setQjdf (JDEWorldQJDFDataArea qjdf)
  {
    this.qjdf = qjdf;
  }
  /**
   * Get JDEWorldQJDFDataArea
   * @return qjdf
   */
  JDEWorldQJDFDataArea getQjdf ()
  {
    return qjdf;
  }

  /**
   * Set Environment Count
   * @param jdeWorldEnvCount
   */
  void setJdeWorldEnvCount (int jdeWorldEnvCount)
  {
    this.jdeWorldEnvCount = jdeWorldEnvCount;
  }
  /**
   * Get Environment Count
   * @return jdeWorldEnvCount
   */
  int getJdeWorldEnvCount ()
  {
    return jdeWorldEnvCount;
  }
  /**
   * Is Environment selected
   * @return envSelected
   */
  boolean isEnvSelected ()
  {
    return envSelected;
  }
  /**
   * Set Environment as selected
   * @param envSelected
   */
  void setEnvSelected (boolean envSelected)
  {
    this.envSelected = envSelected;
  }
  /**
   * Set Current Environment index
   * @param jdeWorldCurrEnvIndex
   */
  void setJdeWorldCurrEnvIndex (int jdeWorldCurrEnvIndex)
  {
    this.jdeWorldCurrEnvIndex = jdeWorldCurrEnvIndex;
  }
  /**
   * Get Current Environment index.
   * @return jdeWorldCurrEnvIndex, or -1 if no environment is selected.
   */
  int getJdeWorldCurrEnvIndex ()
  {
    // The stored index is hidden while no environment is selected, so -1 signals no selection.
    if ( !isEnvSelected())
    {
      return -1;
    } else {
      return jdeWorldCurrEnvIndex;
    }
  }
}
