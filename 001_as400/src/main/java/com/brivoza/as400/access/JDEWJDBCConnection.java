/*
 * Wraps a host JDBC Connection and places JDE World rules between callers and the host database.
 * Each prepared statement, callable statement and nativeSQL call first passes its SQL through
 * JDEWJDBCSQLStatement and runs the rewritten text, while most other Connection calls go straight
 * to the wrapped connection. Subclasses drive setup through preConnect, midConnect and
 * postConnect. These validate properties, read the user's JDE environment, century year, action
 * code security and library list into the inherited profile state, ensure a helper SQL function
 * exists, and load spec metadata. Spec factories, looked up through the spec server, supply data
 * dictionary items, company constants, UDC tables, user preferences, tables and date formatters.
 */
package com.brivoza.as400.access;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * The superclass that wraps the host JDBC connection for the JDEWJDBCConnection 
 * subclasses.
 **/

 public abstract class JDEWJDBCConnection extends JDEWorldUserProfile implements Connection, JDEWJDBCConnectionInterface
{

    /**
     * The host connection that every delegating method calls through; it is null until
     * setMyConnection runs, and any method that dereferences it before then throws
     * NullPointerException.
     */
    private Connection myConnection;
    /**
     * Built lazily by getMetaData and then reused, so it stays tied to the host DatabaseMetaData
     * obtained at first use until setDatabaseMetaData replaces it; setting it to null makes the
     * next getMetaData call build a new wrapper.
     */
    private JDEWJDBCDatabaseMetaData databaseMetaData = null;
    /**
     * Naming mode in force, read by getJDEFunctionSQLName to choose between a library-qualified
     * and a bare function name; only the exact value "sql" selects the qualified form.
     */
    String currentNaming = "sql";

    /**
     * Unqualified name of the helper SQL function; it is uppercased only when matched against the
     * catalog, and used exactly as written when the qualified name is built.
     */
    private static final String funcname_JDEisNumber = "JDEisNumber";
    
    /**
     * Function id accepted by getJDEFunctionSQLName and createJDEWFunction; any other id makes
     * getJDEFunctionSQLName throw an SQLException.
     */
    static final int JDEWisJDEWBUaNumber = 1;

    /**
     * Needs the host connection already set. The spec server is resolved first, because
     * refreshUserEnvironment at the end looks up factories through it. The host and wrapper
     * metadata are logged when verbose, and the method finishes by calling the abstract close()
     * inside refreshUserEnvironment.
     */
    void midConnect() throws SQLException
    {
        getProperties().printVerbose("\tJDEWJDBCConnection:\t\tInitial connection to host server was successful.");        
        setServer();

         // These printed values come straight from the host driver, before any JDE World wrapping.
         DatabaseMetaData dmd = getMyConnection().getMetaData();

        getProperties().printVerbose("\nJDEWJDBCConnection:\tPrinting the wrapped driver DatabaseMetaData information...");
        getProperties().printVerbose("\tDatabase Major Version:\t" + dmd.getDatabaseMajorVersion());
        getProperties().printVerbose("\tDatabase Minor Version:\t" + dmd.getDatabaseMinorVersion());
        getProperties().printVerbose("\tDatabase Product Name:\t" + dmd.getDatabaseProductName());
        getProperties().printVerbose("\tDatabase Product Version:\t" + dmd.getDatabaseProductVersion());
        getProperties().printVerbose("\tDriver Major Version:\t" + dmd.getDriverMajorVersion());
        getProperties().printVerbose("\tDriver Minor Version:\t" + dmd.getDriverMinorVersion());
        getProperties().printVerbose("\tDriver Name:\t\t" + dmd.getDriverName());
        getProperties().printVerbose("\tDriver Version:\t\t" + dmd.getDriverVersion());
        getProperties().printVerbose("\tJDBC Major Version:\t\t" + dmd.getJDBCMajorVersion());
        getProperties().printVerbose("\tJDBC Minor Version:\t\t" + dmd.getJDBCMinorVersion());

        getProperties().printVerbose("\nJDEWJDBCConnection:\tPrinting JDE World JDBC driver DatabaseMetaData information...");
        // Calling getMetaData here also builds and caches the wrapper, so later callers receive
        // this same object bound to the current host metadata.
        DatabaseMetaData md = this.getMetaData();
        getProperties().printVerbose("\tDatabase Major Version:\t" + md.getDatabaseMajorVersion());
        getProperties().printVerbose("\tDatabase Minor Version:\t" + md.getDatabaseMinorVersion());
        getProperties().printVerbose("\tDatabase Product Name:\t" + md.getDatabaseProductName());
        getProperties().printVerbose("\tDatabase Product Version:\t" + md.getDatabaseProductVersion());
        getProperties().printVerbose("\tDriver Major Version:\t" + md.getDriverMajorVersion());
        getProperties().printVerbose("\tDriver Minor Version:\t" + md.getDriverMinorVersion());
        getProperties().printVerbose("\tDriver Name:\t\t" + md.getDriverName());
        getProperties().printVerbose("\tDriver Version:\t\t" + md.getDriverVersion());
        getProperties().printVerbose("\tJDBC Major Version:\t\t" + md.getJDBCMajorVersion());
        getProperties().printVerbose("\tJDBC Minor Version:\t\t" + md.getJDBCMinorVersion());

        refreshUserEnvironment();
    }

    /**
     * Needs a live wrapped connection, because role groups are read through getMyConnection and
     * verifyJDBCFunctions queries the host catalog. The library-list line goes to standard output,
     * not through the verbose switch, whenever an environment is selected. Metadata loading runs
     * last, after the function check.
     */
    void postConnect() throws SQLException
    {
        rtvRoleGroups(getMyConnection());
        
        verifyJDBCFunctions();
        
        if (getJdeWrldInstance() != null && getJdeWrldInstance().isEnvSelected()) {
            System.out.println("\nJDEWJDBCConnection:\tConnected with Naming:" + 
                getProperties().getHostNaming() + 
                "\tLibraries:" + getFullLibraryListString());
        }

        loadJDEMetadata();                      
    }

    /**
     * Properties are validated before anything else changes. Naming is then forced to "sql" in
     * both currentNaming and the host info, and host libraries are emptied; refreshUserEnvironment
     * later replaces both the naming and the libraries with the user's values.
     */
    void preConnect() throws SQLException
    {
        getProperties().validateConnectionProperties();               
        setCurrentNaming("sql");
        getProperties().setHostLibraries("",JDEWJDBCPropertyConstants.Source.INTERNAL_DRIVER);
    }

    Connection getMyConnection()
    {
        return myConnection;
    }

    /**
     * Keeps currentNaming and the host info's "naming" entry in step; whatever was stored under
     * that key is replaced by intendedNaming.
     */
    private void setCurrentNaming(String intendedNaming)
    {
        currentNaming = intendedNaming;
        if (getProperties().getHostInfo().containsKey("naming")) {
            getProperties().getHostInfo().remove("naming");
        }
        getProperties().getHostInfo().put("naming", intendedNaming);                                            
    }

    /**
    This retrieves the current naming when we are actively logged on.
    @return the Current Naming
    **/
    private String getCurrentNaming()
    {
        return currentNaming;
    }

    /**
     * Besides storing the connection, rebuilds the inherited system object around it, or clears it
     * when myConn is null, so getSystem follows the host connection set here.
     */
    void setMyConnection(Connection myConn) throws SQLException
    {
        this.myConnection = myConn;
        if (myConn == null) {
            setSystem(null);
        } else {
            setSystem(new JDEWSystem(getMyConnection(), getProperties()));
        }
    }
    public void clearWarnings() throws SQLException {
        getMyConnection().clearWarnings();
    }


    public abstract void close() throws SQLException;

    /**
     * Commit, rollback, savepoints and auto-commit act only on the host connection; no JDE state
     * in this class takes part.
     */
    public void commit() throws SQLException {
        getMyConnection().commit();
    }
    /**
     * Plain statements are wrapped without any SQL rewriting at creation, since no SQL text exists
     * yet; the wrapper receives this connection and the host statement.
     */
    public Statement createStatement() throws SQLException {
        return new JDEWJDBCStatement (this, getMyConnection().createStatement());
    }

    public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
        return new JDEWJDBCStatement (this, getMyConnection().createStatement(resultSetType, resultSetConcurrency));
    }
    public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        return new JDEWJDBCStatement (this, getMyConnection().createStatement(resultSetType, resultSetConcurrency, resultSetHoldability ));
    }
    public boolean getAutoCommit() throws SQLException {
        return getMyConnection().getAutoCommit();
    }
    public String getCatalog() throws SQLException {
        return getMyConnection().getCatalog();
    }

       public int getHoldability() throws SQLException {
        return getMyConnection().getHoldability();
    }
    /**
     * The first call wraps the host metadata and caches it; later calls return that same wrapper,
     * even after setMyConnection has replaced the host connection.
     */
    public DatabaseMetaData getMetaData() throws SQLException {
        if (databaseMetaData == null){
            DatabaseMetaData mydbmd = getMyConnection().getMetaData();
            databaseMetaData = new JDEWJDBCDatabaseMetaData (this, mydbmd);
        }
        return databaseMetaData;
    }

    
    /**
     * Finds getServerJobIdentifier on the host connection by name through the inherited helper, so
     * the host type needs no such method at compile time; the result is cast to String.
     */
    public String getServerJobIdentifier(  )
    {
        return (String) invokeMethodReturn(getMyConnection(), "getServerJobIdentifier", null );
    
    }
    
    public int getTransactionIsolation() throws SQLException {
        return getMyConnection().getTransactionIsolation();
    }
    public Map getTypeMap() throws SQLException {
        return getMyConnection().getTypeMap();
    }

    public SQLWarning getWarnings() throws SQLException {
        return getMyConnection().getWarnings();
    }
    public boolean isClosed() throws SQLException {
        return getMyConnection().isClosed();
    }
    /**
     * Reports read-only if either side says so: the JDE action code assigned by
     * setJDEWConnectionActionCodeSecurity, or the host connection. setReadOnly(false) reaches only
     * the host, so a read-only action code still makes this return true, and the action code must
     * be set before this is called.
     */
    public boolean isReadOnly() throws SQLException {
        return getJdeActionCode().isReadOnly() || getMyConnection().isReadOnly();
    }

     /**
      * The host is asked for the native form of the JDE-rewritten text from getJDESql, not of the
      * caller's original sql.
      */
     public String nativeSQL(String sql) throws SQLException {

        //first validate sql...
        JDEWJDBCSQLStatement sqlstmt = null;
        sqlstmt = new JDEWJDBCSQLStatement(this, sql);
        sql = sqlstmt.getJDESql();

        return getMyConnection().nativeSQL(sql);

    }

    /**
     * The pattern shared by every prepare method here: parse sql into JDEWJDBCSQLStatement,
     * prepare the rewritten getJDESql text on the host, and return a wrapper that holds both the
     * parsed statement and the host statement.
     */
    public CallableStatement prepareCall(String sql) throws SQLException {

        JDEWJDBCSQLStatement sqlstmt = new JDEWJDBCSQLStatement(this, sql);
        String jdesql = sqlstmt.getJDESql();

        CallableStatement mystmt = getMyConnection().prepareCall(jdesql);
        JDEWJDBCCallableStatement stmt = new JDEWJDBCCallableStatement(this, sqlstmt, mystmt);
        return stmt;

    }    
    public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
        
        JDEWJDBCSQLStatement sqlstmt = new JDEWJDBCSQLStatement(this, sql);
        String jdesql = sqlstmt.getJDESql();

        CallableStatement mystmt = getMyConnection().prepareCall(jdesql, resultSetType, resultSetConcurrency);
        JDEWJDBCCallableStatement stmt = new JDEWJDBCCallableStatement(this, sqlstmt, mystmt);
        return stmt;

    }
 
    public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {

        JDEWJDBCSQLStatement sqlstmt = new JDEWJDBCSQLStatement(this, sql);
        String jdesql = sqlstmt.getJDESql();

        CallableStatement mystmt = getMyConnection().prepareCall(jdesql, resultSetType, resultSetConcurrency, resultSetHoldability);
        JDEWJDBCCallableStatement stmt = new JDEWJDBCCallableStatement(this, sqlstmt, mystmt);
        return stmt;

    }
    /**
     * The host prepares the rewritten text, never sql itself; the other prepareStatement overloads
     * differ only in the options they pass through to the host.
     */
    public java.sql.PreparedStatement prepareStatement(String sql) throws SQLException {

        JDEWJDBCSQLStatement sqlstmt = new JDEWJDBCSQLStatement(this, sql);
        String jdesql = sqlstmt.getJDESql();

        PreparedStatement mystmt = getMyConnection().prepareStatement(jdesql);
        JDEWJDBCPreparedStatement stmt = new JDEWJDBCPreparedStatement(this, sqlstmt, mystmt);
        return stmt;

    }
    public java.sql.PreparedStatement prepareStatement(String sql,
            int autoGeneratedKeys) throws SQLException {

                JDEWJDBCSQLStatement sqlstmt = new JDEWJDBCSQLStatement(this, sql);
                String jdesql = sqlstmt.getJDESql();

                PreparedStatement mystmt = getMyConnection().prepareStatement(jdesql, autoGeneratedKeys);
                JDEWJDBCPreparedStatement stmt = new JDEWJDBCPreparedStatement(this, sqlstmt, mystmt);
                return stmt;

    }
    public java.sql.PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency)
            throws SQLException {

            JDEWJDBCSQLStatement sqlstmt = new JDEWJDBCSQLStatement(this, sql);
            String jdesql = sqlstmt.getJDESql();

            PreparedStatement mystmt = getMyConnection().prepareStatement(jdesql, resultSetType, resultSetConcurrency);
            JDEWJDBCPreparedStatement stmt = new JDEWJDBCPreparedStatement(this, sqlstmt, mystmt);
            return stmt;
    }
     public java.sql.PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability)
            throws SQLException {

            JDEWJDBCSQLStatement sqlstmt = new JDEWJDBCSQLStatement(this, sql);
            String jdesql = sqlstmt.getJDESql();

            PreparedStatement mystmt = getMyConnection().prepareStatement(jdesql, resultSetType, resultSetConcurrency, resultSetHoldability);
            JDEWJDBCPreparedStatement stmt = new JDEWJDBCPreparedStatement(this, sqlstmt, mystmt);
            return stmt;

    }

    /**
     * Column indexes and names are passed to the host unchanged, so they apply to the columns of
     * the rewritten statement that the host prepared.
     */
    public java.sql.PreparedStatement prepareStatement(String sql, int[] columnIndexes)
            throws SQLException {

            JDEWJDBCSQLStatement sqlstmt = new JDEWJDBCSQLStatement(this, sql);
            String jdesql = sqlstmt.getJDESql();

            PreparedStatement mystmt = getMyConnection().prepareStatement(jdesql, columnIndexes);

            JDEWJDBCPreparedStatement stmt = new JDEWJDBCPreparedStatement(this, sqlstmt, mystmt );
            return stmt;

    }

    public java.sql.PreparedStatement prepareStatement(String sql, String[] columnNames)
                throws SQLException {

                    JDEWJDBCSQLStatement sqlstmt = new JDEWJDBCSQLStatement(this, sql);
                    String jdesql = sqlstmt.getJDESql();

                    PreparedStatement mystmt = getMyConnection().prepareStatement(jdesql, columnNames);
                    JDEWJDBCPreparedStatement stmt = new JDEWJDBCPreparedStatement(this, sqlstmt, mystmt );
                    return stmt;

    }
    public void releaseSavepoint(Savepoint savepoint) throws SQLException {
        getMyConnection().releaseSavepoint(savepoint);
    }
    public void rollback() throws SQLException {
        getMyConnection().rollback();
    }
    public void rollback(Savepoint savepoint) throws SQLException {
        getMyConnection().rollback(savepoint);
    } 
    public void setAutoCommit(boolean autoCommit) throws SQLException {
        getMyConnection().setAutoCommit(autoCommit);
    }
    public void setCatalog(String catalog) throws SQLException {
        getMyConnection().setCatalog(catalog);
    }

    /**
     * Passes the correlator bytes to the host method of the same name, found by name and parameter
     * type. bytes must not be null, because its runtime class, byte[], supplies that parameter
     * type.
     */
    public void setDB2eWLMCorrelator( byte [] bytes ) throws SQLException
    {
        Object[] myParms = new Object[1];
        myParms[0] = bytes;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = bytes.getClass();
    
        invokeMethodVoidWithSQLException(getMyConnection(), "setDB2eWLMCorrelator", myParms, myParmsTypes );
    }

    public void setHoldability(int holdability) throws SQLException {
        getMyConnection().setHoldability(holdability);
    }

    public void setReadOnly(boolean readOnly) throws SQLException {
        getMyConnection().setReadOnly(readOnly);
    }
    public Savepoint setSavepoint() throws SQLException {
        return getMyConnection().setSavepoint();
    }
    public Savepoint setSavepoint(String name) throws SQLException {
        return getMyConnection().setSavepoint(name);
    }

    public void setTransactionIsolation(int level) throws SQLException {
        getMyConnection().setTransactionIsolation(level);
    }
    public void setTypeMap(Map map) throws SQLException {
        getMyConnection().setTypeMap(map);
    }
    /**
     * Reports the host connection's text, not a JDE-specific description.
     */
    public String toString() {
        return getMyConnection().toString();
    }

//begin JDBC4 STUFF
	    public void setClientInfo(String name, String value)
        throws SQLClientInfoException {
            getMyConnection().setClientInfo(name,value);
    }
	
	    public void setClientInfo(Properties properties)
        throws SQLClientInfoException {
            getMyConnection().setClientInfo(properties);
	    }

	    public String getClientInfo(String name)
        throws SQLException {
		    return getMyConnection().getClientInfo(name);
	    }


	public Properties getClientInfo()
      throws SQLException {
           return getMyConnection().getClientInfo();
	}





 /**
  * Boxes trace into the argument array but declares boolean.class as its type, so the lookup
  * matches a host method that takes the primitive.
  */
 public void setDBHostServerTrace(boolean trace)
    {
        Object[] myParms = new Object[1];
        myParms[0] = trace;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = boolean.class;
    
        invokeMethodVoid(getMyConnection(), "setDBHostServerTrace", myParms, myParmsTypes );
    }
    /**
    Locates the library of a JDE World object in the current environment.
    @param object name of the object to locate
    @param type type of the object to locate
    @return the library of the object, or null when no environment is selected.
    **/
    public String locateJDEWObject(String object, String type) throws SQLException
    {
        // Without a JDE World instance or a selected environment, the answer is null and no lookup
        // is made; otherwise the current environment resolves the object's library and receives
        // this connection.
        if (getJdeWrldInstance() != null && getJdeWrldInstance().isEnvSelected()) {
            return getJdeWrldInstance().getJdeWorldCurrEnv().getObjectLibrary(this, object, type);
        } else {
            return null;
        }
    }

     /**
      * Used by getJDEFunctionSQLName to accept a catalog schema. With no selected environment
      * every library is rejected, so an existing function is never found and creation is
      * attempted.
      */
     boolean validateLibrary(String library){

         if (getJdeWrldInstance() != null && getJdeWrldInstance().isEnvSelected()) {
            return getJdeWrldInstance().getJdeWorldCurrEnv().validateLibrary(library);
         } else {
            return false;
         }
    }

    
    /**
     * Asks the JDEWSpecBUSFactory of the current spec server, through isBUSecurityActive, about
     * this connection; the result is returned unchanged.
     */
    boolean isUserBUSecActive() throws SQLException
    {
        boolean activeResult = false;
        JDEWSpecBUSFactory fac = JDEWSpecBUSFactory.getInstance(getSpecServer());
        activeResult = fac.isBUSecurityActive(this);            
                
        return activeResult;

    }
    
    
    /**
     * Order matters here. User profile values are fetched only if no initial program is known yet,
     * and the JDE World instance is created only once. The environment named by the properties is
     * then selected before any getJdeWorldCurrEnv call below reads that selection.
     */
    void refreshUserEnvironment() throws SQLException
    {
        

        getProperties().printVerbose("\nJDEWJDBCConnection:\tRetrieving JDE Environment information...");   

        if (getJdeUserInitPgm() == null) {
            getISystemUsrProfileVals(this, getProperties().isJDEWVerbose());
        }
 
        if (getJdeWrldInstance() == null) {         
            setJdeWrldUserInstance(this, getProperties().getJDEWEnvironment());
        }
        
        getProperties().printVerbose("\tJDEWJDBCConnection:\t\tSetting selected JDE Environment. ");   
        
        this.getJdeWrldInstance().setJdeWorldCurrEnvIndexByName(this, getProperties().getJDEWEnvironment());

        //set the century year from data dictionary item #CYR if it exists
        int yy = 20;
        // The century year defaults to 20 and is replaced only when the data dictionary returns
        // #CYR with a non-null default value. That value is trimmed and parsed, so " 19 " gives
        // 19, while a non-numeric value throws NumberFormatException out of this method.
        JDEWSpecDataDictFactory ddfac = JDEWSpecDataDictFactory.getInstance(getSpecServer());
        JDEWSpecDataDict dd = ddfac.getDDSpec(this, "#CYR");
        if (dd != null) {
            String centyear = dd.getFRDVAL();
            if (centyear != null)  {
                yy = (Integer.parseInt(centyear.trim() ));
            }
        }
        // Stored on the current environment, where both date transformer methods read it.
        getJdeWrldInstance().getJdeWorldCurrEnv().setCenturyYear(yy);

        // Action code security is set before the library list and naming are applied, so
        // isReadOnly has an action code from this point on.
        setJDEWConnectionActionCodeSecurity();

        //set host libraries to the user library list
        getProperties().setHostLibraries(
            getJdeWrldInstance().getJdeWorldCurrEnv().getJdeUserLIBLString(),
            JDEWJDBCPropertyConstants.Source.INTERNAL_DRIVER
        );
        
         //set naming to whatever user has requested
        this.setCurrentNaming(getProperties().getHostNaming());
        // The preferences may be null, because getJDEUserPreferences returns null when none are
        // found, and that null is passed on as it is.
        getProperties().applyUserPreferences(getJDEUserPreferences());
        
        getProperties().printVerbose("\nJDEWJDBCConnection:\tFinalizing JDE Environment definitions...");        
        // System and global properties are applied last; the global step receives the host
        // connection and the F0005 schema of the current environment, so the connection is still
        // open at this point.
        getProperties().applySystemProperties(getSpecServer());         
        
        String libF0005 = this.getJdeWrldInstance().getJdeWorldCurrEnv().getF0005Schema();
        getProperties().applyGlobalProperties(getMyConnection(), libF0005);

        getProperties().printVerbose("\tJDEWJDBCConnection:\t\tClosing original host database connection...");   
        // Calls the abstract close() that subclasses supply, and no connection is opened in this
        // method. If close() ends the host connection, a fresh one must be set through
        // setMyConnection before postConnect or anything else queries through getMyConnection.
        close();
        getProperties().printVerbose("\tJDEWJDBCConnection:\t\tOpening final host database connection with all settings...");   
    }

  /**
   * Cached name returned by getJDEFunctionSQLName once resolved; whether it is qualified or bare
   * is fixed by the naming in force at that first resolution.
   */
  private String
  funcSQLname_isJDEWBUNumber = null;

  /**
   * createJDEWFunction builds the CREATE FUNCTION text from this header, then the function name,
   * then the body.
   */
  private String
  function_isJDEWBUNumber_header = "CREATE FUNCTION ";
    
  /**
   * The function returns 0 when the twelfth character of its argument is a blank. Otherwise it
   * trims the value and scans it from the last character back, returning 0 at the first non-digit
   * and 1 if every character is a digit. For example, a right-aligned "      100200" yields 1,
   * while "ABC" padded with trailing blanks to twelve characters yields 0 at the first test.
   */
  private String
  function_isJDEWBUNumber_body =  "".concat( "( jdebu varchar(12))                            \n")
                                .concat( "RETURNS integer                                 \n")
                                .concat( "                                                \n")
                                .concat( "LANGUAGE SQL                                    \n")
                                .concat( "DETERMINISTIC                                   \n")
                                .concat( "ALLOW PARALLEL                                  \n")
                                .concat( "NO EXTERNAL ACTION                              \n")
                                .concat( "SET OPTION SQLPATH = *LIBL                      \n")
                                .concat( "                                                \n")
                                .concat( "BEGIN                                           \n")
                                .concat( "    DECLARE pos INTEGER;                        \n")
                                .concat( "    DECLARE retval INTEGER;                     \n")
                                .concat( "    DECLARE char1 CHAR(1);                      \n")
                                .concat( "                                                \n")
                                .concat( "    if ( SUBSTR(jdebu, 12, 1) = ' ')THEN        \n")
                                .concat( "        return 0;                               \n")
                                .concat( "    END IF;                                     \n")
                                .concat( "                                                \n")
                                .concat( "    SET retval = 1;                             \n") //assume it is a valid number
                                .concat( "    SET jdebu = trim(jdebu);                    \n")
                                .concat( "    SET pos = length(jdebu);                    \n")
                                .concat( "                                                \n")
                                .concat( "    while_loop:                                 \n")
                                .concat( "    WHILE pos > 0 DO                            \n")
                                .concat( "        SET char1 = SUBSTR(jdebu, pos, 1);      \n")
                                .concat( "        IF (char1 < '0' or char1 > '9') THEN    \n")
                                .concat( "            SET retval = 0;                     \n") //return 0 not valid
                                .concat( "            LEAVE while_loop;                   \n")
                                .concat( "        END IF;                                 \n")
                                .concat( "    SET pos = pos-1;                            \n")
                                .concat( "    END WHILE while_loop;                       \n")
                                .concat( "                                                \n")
                                .concat( "    return retval;                              \n")
                                .concat( "END                                             \n");

    /**
     * Returns the name callers should use for the helper function in SQL. For JDEWisJDEWBUaNumber
     * it returns the cached name if one is set. Otherwise it lists QSYS2 SYSFUNCS rows whose
     * specific name is the uppercased short name and takes the first schema that validateLibrary
     * accepts. If no schema is accepted, the function schema property is used and the function is
     * created there. With a catalog separator of ".", schema LIBA gives "LIBA.JDEisNumber" under
     * "sql" naming and "JDEisNumber" otherwise.
     */
    String getJDEFunctionSQLName(int functionId) throws SQLException
    {
        boolean funcFound = false;
        String funcLib = getProperties().getJDEWFunctionSchema();
        String funcLongName = null;
        String funcShortName = null;
    
        PreparedStatement st1 = null;
        ResultSet rs1 = null;
    
        try {
           switch(functionId){
             case JDEWisJDEWBUaNumber:
               if (funcSQLname_isJDEWBUNumber != null){
                 return funcSQLname_isJDEWBUNumber;
               }
               funcShortName = funcname_JDEisNumber;
               String funcList = "SELECT SPECIFIC_SCHEMA, SPECIFIC_NAME, EXTERNAL_NAME \n" +
                                  "FROM QSYS2" + getMyConnection().getMetaData().getCatalogSeparator() + "SYSFUNCS \n" +
                                   "WHERE SPECIFIC_NAME ='" + funcShortName.toUpperCase()  + "' FOR READ ONLY";
               st1 = getMyConnection().prepareStatement(funcList);
               rs1 = st1.executeQuery();
               break;
    
             default:
               throw new SQLException("JDEWJDBCConnection: Invalid Function. ");
            } //end Switch(id)
    
    
            // Rows are examined in the order the catalog returns them, and the first library valid
            // in the current environment wins; later matches are ignored.
            while ( rs1.next() )
            {
               String lib = rs1.getString("SPECIFIC_SCHEMA");
               if (validateLibrary(lib)) {
                 funcLib = lib;
                 funcFound = true;
                 break;
               } //end if validate library
            } //end while rs
        } //end try

        finally
        {
          // Closing in finally releases the catalog cursor even when validateLibrary or the query
          // throws. It also runs on the cached early return, where both variables are still null.
          if (rs1 != null) rs1.close();
          if (st1 != null) st1.close();
        }

        //build function SQL name
        funcLongName = funcLib + getMyConnection().getMetaData().getCatalogSeparator() + funcShortName;

        //store off the "correct" name for next usage, and build the correct name to return to the user
        switch(functionId){
          // The cache is filled before any creation attempt, using the naming current now. The
          // return below applies the same rule, so the first result and later cached results agree
          // as long as naming is unchanged.
          case JDEWisJDEWBUaNumber:
            if (getCurrentNaming().equals("sql"))
               funcSQLname_isJDEWBUNumber = funcLongName;
             else
                funcSQLname_isJDEWBUNumber = funcShortName;
        }
    
      // The function is compiled only when no accepted schema held it, and it goes into
      // funcLongName, whose library is then the function schema property.
      if (!funcFound) {
        createJDEWFunction(functionId, funcLongName);     //compile the user defined function
      }
    
      if (getCurrentNaming().equals("sql"))
        return funcLongName;
      else 
        return funcShortName;
    }

    /**
     * Builds CREATE FUNCTION from the header, funcName and body, executes it, then grants EXECUTE
     * to PUBLIC on the same name. If either step fails, a message naming the host user and the
     * function schema is printed to standard output, followed by the failing SQL, and the original
     * SQLException is rethrown. The grant is not attempted if creation fails.
     */
    private void createJDEWFunction(int functionId,  String funcName) throws SQLException
    {
        StringBuffer userFunctionSQL  = new StringBuffer("");
        PreparedStatement st1 = null;
    
        try {
            switch(functionId){
                case JDEWisJDEWBUaNumber:
                     userFunctionSQL.append( function_isJDEWBUNumber_header );
                     userFunctionSQL.append( funcName );
                     userFunctionSQL.append( function_isJDEWBUNumber_body );
                     break;
                default: break;
            }
    
            String privilege = " GRANT EXECUTE ON FUNCTION " + funcName + " TO PUBLIC ";
                 // The error text is built before either statement runs, so both catch blocks
                 // share it; building it calls getUserName on the host metadata.
                 String error = "\n\nError received while trying to create a function required by JDEWJDBCDriver.\n" +
                    "Please review the following stack trace for the error details. The most common\n" +
                    "reason is that user '" + getMyConnection().getMetaData().getUserName() + "' does not have the necessary authority\n" +
                    "to create program '" + funcName + "' in library '" + getProperties().getJDEWFunctionSchema() + "'.\n" +
                    "Please create the following function yourself or log in with a user who has the necessary " +
                    "authority.\n";
    
            try {
                st1 = getMyConnection().prepareStatement(userFunctionSQL.toString());
                st1.execute();
            } catch ( SQLException e)
                {   
                    System.out.println(error);
                    System.out.println(userFunctionSQL.toString());
                    throw e;
                } 

            try {
                st1 = getMyConnection().prepareStatement(privilege);
                st1.execute();
            } catch ( SQLException e) {    
                System.out.println(error);
                System.out.println(privilege);
                throw e;
            }   
        } finally {
            if (st1 != null) st1.close();
        } 
    }


    /**
     * Every factory lookup in this class passes the spec server set here.
     */
    void setServer() throws SQLException
    {

       setSpecServer(JDEWSpecServerFactory.getInstance().getServer(this));

    }


    /**
     * Checks that the configured function schema is a *LIB object in QSYS. An SQLException from
     * that check is treated the same as a missing library, so both end in the generic invalid
     * FunctionSchema error and the original cause is dropped. It then resolves the helper
     * function, creating it if needed.
     */
    void verifyJDBCFunctions() throws SQLException
    {
      getProperties().printVerbose("\tJDEWJDBCConnection:\t\tValidating FunctionSchema exists in user library list...");
    
      String funclib = getProperties().getJDEWFunctionSchema();
    
      String location = null;
      try {
        location = getSystem().validateSystemObject(funclib, "QSYS", "*LIB");
      } catch (SQLException e) {
        location = null;
      }
      if (location == null)
        {
          throw new SQLException("\nJDEWJDBCConnection:\t\tERROR - Invalid FunctionSchema library.");
        }
    
        //verify the isjdebu# UDF exists
        getJDEFunctionSQLName(this.JDEWisJDEWBUaNumber);

    }


    /**
    Loads the JDEWSpecSchema objects of all spec factories.
    **/

    synchronized void loadJDEMetadata() throws SQLException
    {
            // Returns at once only when default table nomenclature is on and the load option is
            // AsNeeded in any letter case; with nomenclature off, AsNeeded falls through and table
            // schemas still load below.
            String propMetaLoad = getProperties().getJDEWMetaDataLoad();
            if (getProperties().isDefTabNomenclature() && propMetaLoad.equalsIgnoreCase("AsNeeded")) {//as needed
                return;
            }

        String metadataOption = getProperties().getJDEWMetaDataLoad();
        // A missing option is treated as empty, which matches neither prefix, so only table
        // schemas load. The prefix tests are case-sensitive: "preloadAll" counts as preload, while
        // "Preload" does not.
        if (metadataOption == null) {
            metadataOption = "";
        }

        boolean isPreload = metadataOption.startsWith("preload");
        boolean isReload = metadataOption.startsWith("reload");        

        String[] libl = getFullLibraryList();

        //Foreach spec factory
        for (int f=0; f<JDEWSpecFactory.specTable.length ; f++) {
            //get instance of the factory
            JDEWSpecFactory fac = JDEWSpecFactory.getInstance(getSpecServer(),f);
            // Null slots in the factory table and the factory with id 12 are skipped.
            if (fac == null || fac.getId().intValue() == 12) {
                continue;
            }

            //special processing for Table and TableColumns
            if (fac.getId().intValue() == 10) {
                //cast as a table factory
                JDEWSpecTableFactory tabfac = (JDEWSpecTableFactory)fac;
                //foreach lib in list
                for (int l=0; l<libl.length; l++) {
                    //check for system library exclusions
                    if ((libl[l].equals("QSYS")) || (libl[l].equals("QHLPSYS")) || (libl[l].equals("QUSRSYS")) || (libl[l].equals("QSYS2")))   {
                        //skip system libraries; SYSIBM is still checked below
                    } else {
                        //get the table schema
                        try {
                            // The factory with id 10 is handled as a table factory. For each
                            // library except QSYS, QHLPSYS, QUSRSYS and QSYS2, its table schema
                            // loads whenever it is not yet loaded, whatever the load option;
                            // reload clears it first. Any failure, checked or not, is rethrown as
                            // an SQLException that carries only the message, and the stack trace
                            // is printed when verbose.
                            JDEWSpecTableSchema tabschema = (JDEWSpecTableSchema)tabfac.getSchema(this, null, libl[l]);
                            if (tabschema != null && !tabschema.isLoaded()) {
                                if (isReload) {
                                    tabschema.clear(this);
                                }
                                tabschema.loadAll(this);
                            }
                        } catch (Exception e){
                             if (this.getProperties().isJDEWVerbose()) {
                                e.printStackTrace();
                            }
                            throw new SQLException(e.getMessage());  
                        }
                    }

                    //each, we look for SYSIBM too
                    try {
                        // SYSIBM is requested on every pass of the library loop, including passes
                        // for the skipped system libraries; once its schema reports isLoaded,
                        // later passes do nothing.
                        JDEWSpecTableSchema tabschema = (JDEWSpecTableSchema)tabfac.getSchema(this, null, "SYSIBM");
                        if (tabschema != null && !tabschema.isLoaded()) {
                            if (isReload) {
                                tabschema.clear(this);
                            }
                            tabschema.loadAll(this);
                        }
                    } catch (Exception e){
                        if (this.getProperties().isJDEWVerbose()) {
                            e.printStackTrace();
                        }
                        throw new SQLException(e.getMessage());
                    }
                }
            }

            else if (fac.getId().intValue() == 11) {
                // Column schemas from the factory with id 11 use the same library exclusions but
                // load only for preload or reload options, and they have no separate SYSIBM step.
                JDEWSpecTableColumnFactory tabfac = (JDEWSpecTableColumnFactory)fac;
                for (int l=0; l<libl.length; l++) {
                    //check for system library exclusions
                    if ((libl[l].equals("QSYS")) || (libl[l].equals("QHLPSYS")) || (libl[l].equals("QUSRSYS")) || (libl[l].equals("QSYS2")))   {
                        //process next lib;
                    } else {
                        //get the table column schema; it is only loaded on preload or reload
                        try {
                            JDEWSpecTableColumnSchema tabschema = (JDEWSpecTableColumnSchema)tabfac.getSchema(this, libl[l]);
                            if (tabschema != null && !tabschema.isLoaded() && (isPreload || isReload) ) {
                                if (isReload) {
                                    tabschema.clear();
                                }
                                tabschema.loadAll(this);
                            }
                        } catch (Exception e){
                              if (this.getProperties().isJDEWVerbose()) {
                                    e.printStackTrace();
                              }
                              throw new SQLException(e.getMessage());//get out for any error here
                        }
                    }

                }
            }

            else //not Table or TableColumn
            {
                // Every other factory has a single schema for the connection, loaded only for
                // preload or reload and cleared first on reload.
                JDEWSpecSchema schema = fac.getSpecSchema(this);
                if (schema != null && !schema.isLoaded() && (isPreload || isReload) ) {
                     if (isReload) {
                         schema.clear();
                     }
                    schema.loadAll(this);
                }
            }

        }
    }

    /**
     * Converts from the connection's date form to the user's. The source uses the JDBC format id
     * and getJDBCDateSeparator and is marked numeric; the target uses the user's format and
     * separator and is not. Both carry the current environment's century year, so an environment
     * must already be selected.
     */
    public JDEWDateFormatter getConnDateToUserDateTransformer(String transformerName)
    {
        int fromFormatID = getSystem().getJDBCDateFormatID();
        String fromSep = getJDBCDateSeparator();
        boolean isFromDateNumeric = true;

        int toFormatID = getSystem().getJDEUserDateFormatID();
        String toSep = getJDEUserDateSeparator();
        boolean isToDateNumeric = false;

        int jdeCYR = this.getJdeWrldInstance().getJdeWorldCurrEnv().getCenturyYear();

        JDEWDateFormat fromDateFormat = new JDEWDateFormat(fromFormatID, fromSep,isFromDateNumeric, jdeCYR);
        JDEWDateFormat toDateFormat = new JDEWDateFormat(toFormatID, toSep, isToDateNumeric, jdeCYR);

        return new JDEWDateFormatter(fromDateFormat, toDateFormat, transformerName);
    }

    /**
     * Mirror of getConnDateToUserDateTransformer with source and target swapped, so the user's
     * non-numeric form becomes the connection's numeric one with the same century year.
     */
    public JDEWDateFormatter getUserDateToConnDateTransformer(String transformerName)
    {
        boolean isFromDateNumeric = false;
        int fromFormatID = getSystem().getJDEUserDateFormatID();
        String fromSep = getJDEUserDateSeparator();

        int toFormatID = getSystem().getJDBCDateFormatID();
        String toSep = getJDBCDateSeparator();
        boolean isToDateNumeric=true;

        int jdeCYR = this.getJdeWrldInstance().getJdeWorldCurrEnv().getCenturyYear();

        JDEWDateFormat fromDateFormat = new JDEWDateFormat(fromFormatID, fromSep,isFromDateNumeric, jdeCYR);
        JDEWDateFormat toDateFormat = new JDEWDateFormat(toFormatID, toSep, isToDateNumeric, jdeCYR);
        return new JDEWDateFormatter(fromDateFormat, toDateFormat, transformerName);
    }

    /**
     * Unlike getJDEUserPreferences, which returns null, a missing item here raises an SQLException
     * instead of returning an unfound spec.
     */
    public JDEWSpecDataDict getDataDictionaryItem(String item ) throws SQLException
    {
        JDEWSpecDataDict dd=JDEWSpecDataDictFactory.getInstance(getSpecServer()).getDDSpec(this, item);
        if (!dd.isFound()) throw new SQLException("JDEWJDBCConnection: ERROR- Dictionary Item not found in user library list. ");
        return dd;
    }

    /**
     * Company constants come from the company constants schema of this connection; an unfound code
     * throws rather than returning an empty constant.
     */
    public JDEWSpecCompanyConstant getCompanyConstants( String companyCode ) throws SQLException
    {
        JDEWSpecCompanyConstantsFactory fac = JDEWSpecCompanyConstantsFactory.getInstance(getSpecServer());
        JDEWSpecCompanyConstantsSchema schem = (JDEWSpecCompanyConstantsSchema)fac.getSpecSchema(this);
        JDEWSpecCompanyConstant company = schem.getCompanyConstant(this, companyCode);
        if (!company.isFound()) throw new SQLException("JDEWJDBCConnection: ERROR- Company Constant not found in user library list. ");
        return company;

    }

    /**
     * Both checks must pass, so a UDC table that exists but has no values also throws.
     */
    public JDEWSpecUDCTable getUDCTable( String udcSy, String udcRt ) throws SQLException
    {
       JDEWSpecUDCTable table = JDEWSpecUDCTableFactory.getInstance(getSpecServer()).getUDCTable(this, udcSy,  udcRt);
       if (!table.isFound() || !table.isValuesFound()) throw new SQLException("JDEWJDBCConnection: ERROR- UDC Table " + udcSy  + "/" + udcRt + "not found in user library list or has no values.");
       return table;
    }

    /**
     * Returns null, not an exception, when no preference is found; refreshUserEnvironment passes
     * that null on to applyUserPreferences.
     */
    public JDEWSpecUserPreference getJDEUserPreferences() throws SQLException
    {
        JDEWSpecUserPreference upref = JDEWSpecUserPreferencesFactory.getInstance(getSpecServer()).getUserPreference(this);
        if (!upref.isFound()) return null;
        return upref;

     }

    /**
     * Looks up the table in the given library; the overload below passes null for the library
     * instead.
     */
    public JDEWSpecTable getTable(String tableName, String libraryName ) throws SQLException
    {
        return JDEWSpecTableFactory.getInstance(getSpecServer()).getTableSpec(this, tableName,  libraryName, false);
    }

    public JDEWSpecTable getTable(String tableName ) throws SQLException
    {
        return JDEWSpecTableFactory.getInstance(getSpecServer()).getTableSpec(this, tableName, null, false);
    }

    public String getJDBCDecimalSeparator()
    {
        return getProperties().getJDBCDecimalSeparator();
    }

    /**
     * Falls back to the user date separator when the property is null, blank, or not one of the
     * accepted values. For example, "/" is returned as it is, while "" or ":" yields
     * getJDEUserDateSeparator().
     */
    public String getJDBCDateSeparator()
    {
       String hostJdbcConnSep = getProperties().getJDBCDateSeparator();

       //fall back to the user date separator when the connection separator is missing or unknown
       if (hostJdbcConnSep == null || hostJdbcConnSep.trim().equals("") || 
             !(hostJdbcConnSep.equals(", ")   || hostJdbcConnSep.equals("-") ||
               hostJdbcConnSep.equals(".")   || hostJdbcConnSep.equals("/") ||
               hostJdbcConnSep.equals("b")) ) {
            hostJdbcConnSep = getJDEUserDateSeparator();
       }

       return hostJdbcConnSep;
    }

    public String getJDBCDateFormat()
    {
        return getProperties().getJDBCDateFormat();
    }

    /**
     * Reads property slot 23 as stored, without the fallback that getJDBCDateSeparator applies.
     */
    public String getJDEUserDecimalSeparator()
    {
       return getProperties().getPropertyStringValue(23);
    }

    public String getJDEUserDateSeparator()
    {
      return getSystem().getJDEUserDateSeparator();
    }

    public String getJDEUserDateFormat()
    {
       return getProperties().getPropertyStringValue(21);
    }


    void setDatabaseMetaData(JDEWJDBCDatabaseMetaData databaseMetaData)
    {
        this.databaseMetaData = databaseMetaData;
    }

    JDEWJDBCDatabaseMetaData getDatabaseMetaData()
    {
        return databaseMetaData;
    }

    /**
     * Sets the default action code for a null process first, so one is in place even when no
     * override exists. The UDC 98/JA table is then searched by the connection name constant in
     * upper case. When a match is found, its DRKY value becomes the process name, and that
     * process's action code replaces the default.
     */
    void  setJDEWConnectionActionCodeSecurity()
            throws SQLException
    {
        JDEWSpecActionCodeFactory fac = JDEWSpecActionCodeFactory.getInstance(getSpecServer());

        JDEWSpecActionCodeSchema sac =(JDEWSpecActionCodeSchema)fac.getSpecSchema(this);

        //first accept the defaults, then override for specific driver
        JDEWSpecActionCode ac = sac.getActionCodeForProcess(this, null );
        setJdeActionCode( ac );

        JDEWSpecUDCTableFactory udcfac = JDEWSpecUDCTableFactory.getInstance(getSpecServer());
        JDEWSpecUDCTableSchema udcsac = (JDEWSpecUDCTableSchema)udcfac.getSpecSchema(this);
        JDEWSpecUDCTable98JA udctable = (JDEWSpecUDCTable98JA) udcsac.getUDCTable(this, "98", "JA");

        String classnme = JDEWJDBCObjectFactory.JDEWConnectionName;
        JDEWSpecUDCCode code = udctable.getUDCCodeByCompositeKey(classnme.toUpperCase());
        if (code.isFound()) {
             String svrName =   code.getDRKY();
             ac = sac.getActionCodeForProcess(this, svrName ); //override with the driver specific action code
             setJdeActionCode( ac );
        }
    }

	    @Override
		public  Clob createClob()
				throws SQLException {
				return getMyConnection().createClob();
		}

		@Override
		public   Blob createBlob()	
				throws SQLException{
			return getMyConnection().createBlob();
		}
		@Override
		public   NClob createNClob() 
				throws SQLException {
		return getMyConnection().createNClob();
	    }
	

		@Override
		public  SQLXML 	createSQLXML()
			   throws SQLException {
				   return getMyConnection().createSQLXML();
		}

	    @Override
	    public boolean 	isValid(int timeout)
			throws SQLException {
				return getMyConnection().isValid(timeout);
		}

        public Array  createArrayOf(String typeName, Object[] elements)  throws SQLException
        {
             return getMyConnection().createArrayOf(typeName, elements);
    
        }
    
        public Struct  createStruct(String typeName, Object[] attributes)  throws SQLException
        {
            return getMyConnection().createStruct(typeName, attributes);
    
        }
	
	 /**
	  * The Integer returned by the by-name call is unboxed on return, so a null result from the
	  * helper surfaces as a NullPointerException.
	  */
	 public int getConcurrentAccessResolution(   )
    {
        Integer val = (Integer) invokeMethodReturn(getMyConnection(), "getConcurrentAccessResolution", null );
        return val;
    
    }

    /**
     * The int is boxed into the argument array while int.class names the parameter type, so the
     * host method that takes a primitive int is matched.
     */
    public void setConcurrentAccessResolution  (int concurrentAccessResolution )
            throws SQLException
    {
        Object[] myParms = new Object[1];
        myParms[0] = concurrentAccessResolution;        
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = int.class;
        
        invokeMethodVoid(getMyConnection(), "setConcurrentAccessResolution", myParms, myParmsTypes );
    
    }

   /**
    * Same by-name call with no parameters; the Boolean is unboxed on return, so a null result
    * surfaces as a NullPointerException.
    */
   public boolean doUpdateDeleteBlocking()
    {
        Object[] myParms = null;
        Boolean val = null;
        
            val = (Boolean) invokeMethodReturn(getMyConnection(), "doUpdateDeleteBlocking", myParms );
        
        return val;
    } 

    /**
     * Same by-name pattern as getConcurrentAccessResolution, with the same unboxing of the
     * returned Integer.
     */
    public int getMaximumBlockedInputRows(   )
    {
        Integer val = (Integer) invokeMethodReturn(getMyConnection(), "getMaximumBlockedInputRows", null );
        return val;
    
    }

    // JDBC 4.1 members, passed to the host connection.

    public void setSchema(String schema) throws SQLException
    {
        getMyConnection().setSchema(schema);
    }

    public String getSchema() throws SQLException
    {
        return getMyConnection().getSchema();
    }

    public void abort(Executor executor) throws SQLException
    {
        getMyConnection().abort(executor);
    }

    public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException
    {
        getMyConnection().setNetworkTimeout(executor, milliseconds);
    }

    public int getNetworkTimeout() throws SQLException
    {
        return getMyConnection().getNetworkTimeout();
    }
}
