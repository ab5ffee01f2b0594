/*
 * Seeds and checks the data-security tables of the application database through one shared JDBC
 * connection, and opens and closes a database session for the current caller. The connection comes
 * from a JNDI data source in init(). Each create method first deletes earlier rows by id or name
 * and then inserts fresh ones, so a rerun replaces the data instead of duplicating it. The check
 * methods query the same tables and write what they find through _log, to an optional PrintWriter
 * or else the logger. Nothing commits on its own: writes stay pending until commit() is called on
 * the shared connection.
 */
package oracle.as.scheduler.security.internal.utils;

import java.io.PrintWriter;
import java.security.AccessController;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.InitialContext;
import javax.security.auth.Subject;
import javax.security.jacc.PolicyContext;
import javax.sql.DataSource;

import oracle.as.scheduler.core.InternalDerivedConstants;
import oracle.as.scheduler.security.RuntimeDataPermission;
import oracle.as.scheduler.security.internal.SubjectHolder;
import oracle.as.scheduler.security.internal.SubjectRoleEntryHolder;
import oracle.as.scheduler.util.applcore.ApplSessionUtilWrapper;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.NUMBER;

/**
 * One shared instance wraps one database connection. Every statement is prepared on that
 * connection and closed before its method returns, except the result sets and statements of some
 * check methods.
 */
public class FndDataSecurityHelper {
    /**
     * Receives connection diagnostics and, when no writer has been set, the FINEST-level output of
     * the check methods.
     */
    private static Logger s_logger = Logger
            .getLogger(FndDataSecurityHelper.class.getName());
    /**
     * Set only after init() succeeds, so a failed lookup leaves it null and the next getInstance()
     * tries again.
     */
    private static FndDataSecurityHelper s_helper;

    /**
     * Written into the MODULE_ID column of objects, form functions, menus and grants. The checks
     * read that column back and print it but do not compare it.
     */
    private String m_moduleId;
    /**
     * Used as both LANGUAGE and SOURCE_LANG in every translation-table row that this class writes
     * itself.
     */
    private String m_defaultLanguage;
    /**
     * When null, _log sends messages to the logger at FINEST instead of printing them.
     */
    private PrintWriter m_writer = null;
    /**
     * The two data source names are tried in order by init(): the component-environment name
     * first, then the plain JNDI name.
     */
    public static final String APPLICATION_DB = "ApplicationDB";
    public static final String APPLICATION_ENV_DB_DS = "java:comp/env/jdbc/ApplicationDBDS";
    public static final String APPLICATION_DB_DS = "jdbc/ApplicationDBDS";

    /**
     * Private, so getInstance() is the only way to get an instance and init() always runs before
     * one is handed out.
     */
    private FndDataSecurityHelper() {
        m_defaultLanguage = "US";
        m_moduleId = "40B3FA7250D19380E040449823C67A1A";
    }

    /**
     * Builds and initializes the instance lazily on first call and returns the cached one after
     * that. An exception from init() reaches the caller, and nothing is cached in that case.
     */
    public static FndDataSecurityHelper getInstance() throws Exception {
        // Checked with no synchronization, so two threads calling this together can each build an
        // instance and open a connection.
        if (s_helper == null) {
            FndDataSecurityHelper helper = new FndDataSecurityHelper();
            helper.init();
            s_helper = helper;
        }
        return s_helper;
    }

    /**
     * Sends later _log output to this writer. Passing null sends it back to the logger.
     */
    public void setOutput(PrintWriter writer) {
        m_writer = writer;
    }

    /**
     * Every timestamp bind passes this GMT calendar, so the driver converts the instant using GMT
     * rather than the JVM's default zone.
     */
    private static final Calendar s_referenceCalendar = Calendar
            .getInstance(TimeZone.getTimeZone("GMT"));
    /**
     * Set once by init() and used by every query and update. close() releases it, but the field
     * keeps the closed object, so calls made after close() fail in the driver.
     */
    private Connection m_connection;


    /**
     * Looks up a DataSource by JNDI name and asks it for a connection. Lookup and connect failures
     * are logged at FINE and swallowed, so the only sign of failure is a null return.
     */
    private static Connection getDataSourceConnection(String dataSourceName) {
        Connection conn = null;
        try {
            InitialContext ic = new InitialContext(); // uses jndi.properties of
                                                      // the application
            DataSource dataSource =
                (DataSource)ic.lookup(dataSourceName);
            // A lookup that finds nothing returns null; a missing name makes lookup throw, which
            // the catch below handles.
            if (dataSource != null) {
                conn = dataSource.getConnection();
                s_logger.log(Level.INFO, "getDataSourceConnection " + dataSourceName +
                             " got " + conn);
                if (conn != null) {
                    s_logger.log(Level.INFO,
                                 "connected to " + conn.getMetaData().getURL());
                } else {
                    s_logger.log(Level.WARNING,
                                 "Unable to get connection from data source");
                }
            }
        } catch (Exception e) {
            // Logged at FINE so that a failed first attempt in init() stays quiet when the second
            // name works.
            s_logger.log(Level.FINE,
                         "unable to get connection from data source", e);
        }
        return conn;
    }

    /**
     * Tries the component-environment name first and the plain JNDI name second, and keeps the
     * first connection it gets.
     */
    public void init() throws Exception {
        Connection conn = getDataSourceConnection(APPLICATION_ENV_DB_DS);
        if (conn != null) {
            m_connection = conn;
        } else {
            conn = getDataSourceConnection(APPLICATION_DB_DS);
            if (conn != null) {
                m_connection = conn;
            }
        }
        // Both lookups failed. Throwing here stops getInstance() from caching a helper that has no
        // connection.
        if (m_connection == null) {
            throw new Exception("ApplicationDBDS can not be located");
        }
    }

    /**
     * All create and delete methods share this connection, so one commit makes every pending
     * change visible together.
     */
    public void commit() throws SQLException {
        if (m_connection != null) {
            m_connection.commit();
        }
    }

    /**
     * Does not clear m_connection or s_helper, so getInstance() goes on returning this instance
     * with its closed connection.
     */
    public void close() throws SQLException {
        if (m_connection != null) {
            m_connection.close();
        }
    }

    // ------------------------------------------------------------
    // FND_OBJECTS table

    public void createFndObject(NUMBER objectId, String objectName,
                                String[] keyNames, String[] keyTypes,
                                String displayName) throws Exception {
        // The base row is deleted first so that rows matching either the id or the name are gone
        // before the insert. Otherwise an old row with the same name but a different id would be
        // left behind as a second object.
        deleteFndObject(objectId, objectName);
        insertFndObject(objectId, objectName, keyNames, keyTypes);

        // The translation row is replaced after the base row, keyed by the same object id and
        // written in the default language.
        deleteFndObjectTl(objectId, m_defaultLanguage, displayName);
        insertFndObjectTl(objectId, m_defaultLanguage, displayName);
    }

    /**
     * Looks up the fixed object name ESS_REQUEST_HISTORY. If several rows match, each is logged
     * and the last one read is returned; if none match, it returns null.
     */
    public NUMBER getFndObjectID() throws Exception {
        String sql =
            "select OBJECT_ID, DATABASE_OBJECT_NAME  from fnd_objects  where OBJ_NAME=?";

        OraclePreparedStatement pstmt =
            (OraclePreparedStatement)m_connection.prepareStatement(sql);
        NUMBER result = null;
        try {
            pstmt.setString(1, "ESS_REQUEST_HISTORY");
            OracleResultSet rset = (OracleResultSet)pstmt.executeQuery();

            while (rset.next()) {
                result = rset.getNUMBER(1);
                String dbObjName = rset.getString(2);
                _log("FndObjects objectName=" + dbObjName + " objectId=" +
                     result.longValue());
            }
        } finally {
            pstmt.close();
        }
        return result;
    }


    /**
     * Writes one fnd_objects row. Key names go to PK1..PK5 (binds 5-9) and key types to the type
     * columns (binds 10-14), and the audit columns are set to the current user and the current
     * time.
     */
    private int insertFndObject(NUMBER objectId, String objectName,
                                String[] keyNames, String[] keyTypes) throws SQLException {

        String sql =
            "insert into fnd_objects (OBJECT_ID, MODULE_ID,  OBJ_NAME, DATABASE_OBJECT_NAME, " +
            "PK1_COLUMN_NAME,  PK2_COLUMN_NAME,  PK3_COLUMN_NAME,  PK4_COLUMN_NAME,  PK5_COLUMN_NAME, " +
            "PK1_COLUMN_TYPE,  PK2_COLUMN_TYPE,  PK3_COLUMN_TYPE,  PK4_COLUMN_TYPE,  PK5_COLUMN_TYPE, " +
            "CREATED_BY, CREATION_DATE, LAST_UPDATED_BY, LAST_UPDATE_DATE, LAST_UPDATE_LOGIN) VALUES " +
            "(:1,  :2,  :3,  :4,  :5,  :6,  :7,  :8,  :9, :10, :11, :12, :13, :14, :15, :16, :17, :18, :19 )";


        int result = 0;
        OraclePreparedStatement pstmt =
            (OraclePreparedStatement)m_connection.prepareStatement(sql);
        try {
            // FND_OBJECTS does not use <None> for Null. Use null
            pstmt.setNUMBER(1, objectId);
            // The fixed module id goes into every row this class writes that has a MODULE_ID
            // column.
            pstmt.setString(2, m_moduleId);
            pstmt.setString(3, objectName);
            // DATABASE_OBJECT_NAME, we can assign some other name like table name
            pstmt.setString(4, objectName);

            // Null or empty key names are skipped, and the non-empty ones are packed from bind 5
            // upward. Example: keyNames {"REQUEST_ID", null} sets 5 to REQUEST_ID, and the loop
            // below sets 6 to 9 to null.
            int idx = 5;
            for (String keyName: keyNames) {
                if (keyName != null && keyName.length() > 0)
                    pstmt.setString(idx++, keyName);
            }
            // Pads unused PK name slots with SQL NULL. Once this loop ends idx is 10 when there
            // were five or fewer names, and the type loop continues from there.
            while (idx <= 9) {
                pstmt.setNull(idx, Types.VARCHAR);
                idx++;
            }
            // Types are packed the same way, starting where the name loop stopped. With five or
            // fewer names that is bind 10, so the types fill 10 to 14.
            for (String keyType: keyTypes) {
                if (keyType != null && keyType.length() > 0)
                    pstmt.setString(idx++, keyType);
            }
            // Pads the unused type slots up to bind 14, so binds 15-19 always belong to the audit
            // columns.
            while (idx <= 14) {
                pstmt.setNull(idx, Types.VARCHAR);
                idx++;
            }

            // The user name comes from the Subject of the current access-control context. Each
            // call builds a new SubjectHolder.
            pstmt.setString(15, getUserName()) ;
            // Creation and last-update times come from two separate Calendar.getInstance() calls,
            // so they can differ by a few milliseconds.
            pstmt.setTimestamp(16, toTimestamp(Calendar.getInstance()),
                               s_referenceCalendar);

            pstmt.setString(17, getUserName());
            pstmt.setTimestamp(18, toTimestamp(Calendar.getInstance()),
                               s_referenceCalendar);
            pstmt.setString(19, getUserName());
            result = pstmt.executeUpdate();

            System.out.println("Inserted into fnd_objects " + result + " row.");
            pstmt.close();
        } finally {
            pstmt.close();
        }
        return result;
    }

    /**
     * The WHERE clause uses OR, so this removes the row with this id and also any row with this
     * name under another id.
     */
    private int deleteFndObject(NUMBER objectId, String objectName) throws SQLException {

        // Returns the number of rows removed. Zero is normal on a first run.
        String sql =
            "delete from fnd_objects where object_id=? or OBJ_NAME=?";


        OraclePreparedStatement pstmt =
            (OraclePreparedStatement)m_connection.prepareStatement(sql);

        pstmt.setNUMBER(1, objectId);
        pstmt.setString(2, objectName);

        int result = pstmt.executeUpdate();
        pstmt.close();
        return result;
    }

    /**
     * Writes one translation row. The display name is used for both DISPLAY_NAME and DESCRIPTION,
     * and the language is used for both LANGUAGE and SOURCE_LANG.
     */
    private int insertFndObjectTl(NUMBER objectId, String language,
                                  String displayName) throws SQLException {

        String sql =
            "insert into fnd_objects_tl" +
            "(OBJECT_ID, LANGUAGE, SOURCE_LANG, DISPLAY_NAME, DESCRIPTION, " +
            "CREATED_BY, CREATION_DATE," +
            "LAST_UPDATED_BY, LAST_UPDATE_DATE, LAST_UPDATE_LOGIN)" +
            "VALUES" +
            "(:1,  :2,  :3,  :4,  :5,  :6,  :7,  :8,  :9, :10 )";


        int result = 0;
        OraclePreparedStatement pstmt =
            (OraclePreparedStatement)m_connection.prepareStatement(sql);
        try {
            // FND_OBJECTS does not use <None> for Null. Use null
            pstmt.setNUMBER(1, objectId);
            pstmt.setString(2, language);
            pstmt.setString(3, language);
            pstmt.setString(4, displayName);
            pstmt.setString(5, displayName); // description
            pstmt.setString(6, getUserName()) ;
            pstmt.setTimestamp(7, toTimestamp(Calendar.getInstance()),
                               s_referenceCalendar);
            pstmt.setString(8, getUserName());
            pstmt.setTimestamp(9, toTimestamp(Calendar.getInstance()),
                               s_referenceCalendar);
            pstmt.setString(10, getUserName());

            result = pstmt.executeUpdate();

            System.out.println("Inserted fnd_objects_tl " + result + " row.");

            pstmt.close();
        } finally {
            pstmt.close();
        }
        return result;
    }

    /**
     * The displayName argument is matched against DISPLAY_NAME in any language, not only the one
     * given.
     */
    private int deleteFndObjectTl(NUMBER objectId, String language,
                                 String displayName) throws SQLException {
        // AND binds tighter than OR here, so this removes rows that match both id and language,
        // plus every row with this display name whatever its id or language.
        String sql =
            "delete from fnd_objects_tl where object_id=? AND language=? OR DISPLAY_NAME=?";

        OraclePreparedStatement pstmt =
            (OraclePreparedStatement)m_connection.prepareStatement(sql);

        pstmt.setNUMBER(1, objectId);
        pstmt.setString(2, language);
        pstmt.setString(3, displayName);

        int result = pstmt.executeUpdate();
        pstmt.close();
        return result;
    }


    // ------------------------------------------------------------
    // FND_OBJECT_INSTANCE_SETS and _TL table

    public void createObjectInstanceSet(NUMBER instanceSetId,
                                        String instanceSetName,
                                        NUMBER objectId, String predicate,
                                        String description) throws SQLException {
        // Same replace pattern as objects: the base instance-set row is removed by id or name,
        // then inserted again with the new predicate.
        deleteObjectInstanceSet(instanceSetId, instanceSetName);
        insertObjectInstanceSet(instanceSetId, instanceSetName, objectId,
                                predicate);

        // The instance-set name doubles as the translated display name, and the translation is
        // removed by that name or by id before it is inserted.
        String displayName = instanceSetName;
        deleteObjectInstanceSetTl(instanceSetId, displayName);
        insertObjectInstanceSetTl(instanceSetId, displayName, description);
    }

    /**
     * Looks up an instance set by name. It logs each matching row and returns the id of the last
     * one read, or null if none match.
     */
    public NUMBER getInstanceSetID(String instanceSetName) throws Exception {
        String sql =
            "select INSTANCE_SET_ID, OBJECT_ID, PREDICATE  from fnd_object_instance_sets " +
            " where INSTANCE_SET_NAME=?";

        OraclePreparedStatement pstmt =
            (OraclePreparedStatement)m_connection.prepareStatement(sql);
        NUMBER result = null;
        try {
            pstmt.setString(1, instanceSetName);
            OracleResultSet rset = (OracleResultSet)pstmt.executeQuery();

            while (rset.next()) {
                result = rset.getNUMBER(1);
                NUMBER objId = rset.getNUMBER(2);
                String predicate = rset.getString(3);
                _log("FndObjectInstanceSet table " + result + " instanceSetName=" +
                     instanceSetName + " objId=" + objId + " predicate=[" +predicate+"]");
            }
        } finally {
            pstmt.close();
        }
        return result;
    }

    /**
     * Inserts the instance-set row that ties a predicate to an object. The predicate text is
     * stored as given.
     */
    private int insertObjectInstanceSet(NUMBER instanceSetId,
                                        String instanceSetName,
                                        NUMBER objectId,
                                        String predicate) throws SQLException {
        String sql =
            "insert into fnd_object_instance_sets " +
            "(INSTANCE_SET_ID, INSTANCE_SET_NAME, OBJECT_ID, PREDICATE, " +
            "CREATED_BY, CREATION_DATE, " +
            "LAST_UPDATED_BY, LAST_UPDATE_DATE, LAST_UPDATE_LOGIN )" +
            "VALUES" +
            "(:1,  :2,  :3,  :4,  :5,  :6,  :7,  :8,  :9)";

        int result = 0;
        OraclePreparedStatement pstmt =
            (OraclePreparedStatement)m_connection.prepareStatement(sql);
        try {
            pstmt.setNUMBER(1, instanceSetId);
            pstmt.setString(2, instanceSetName);
            pstmt.setNUMBER(3, objectId);
            pstmt.setString(4, predicate);
            pstmt.setString(5, getUserName());
            pstmt.setTimestamp(6, toTimestamp(Calendar.getInstance()),
                               s_referenceCalendar);
            pstmt.setString(7, getUserName());
            pstmt.setTimestamp(8, toTimestamp(Calendar.getInstance()),
                               s_referenceCalendar);
            pstmt.setString(9, getUserName());

            result = pstmt.executeUpdate();

            System.out.println("Inserted fnd_object_instance_sets " + result + " row.");

            pstmt.close();
        } finally {
            pstmt.close();
        }
        return result;
    }

    /**
     * Removes base and translation rows by id only and returns the sum of both delete counts.
     * Example: one base row and one translation row gives 2.
     */
    public int deleteObjectInstanceSet(NUMBER instanceSetId) throws SQLException {
        // The name argument is the literal text "null", so besides the id match it only removes a
        // row whose name is literally that text.
        int count1 = deleteObjectInstanceSet(instanceSetId, "null");
        int count2 = deleteObjectInstanceSetTl(instanceSetId, "null");
        return count1 + count2;
    }

    /**
     * Matches by id OR name, like the object delete above.
     */
    private int deleteObjectInstanceSet(NUMBER instanceSetId,
                                        String instanceSetName) throws SQLException{
        String sql =
            "delete from fnd_object_instance_sets " +
            " where INSTANCE_SET_ID=? OR INSTANCE_SET_NAME= ?";

        OraclePreparedStatement pstmt =
            (OraclePreparedStatement)m_connection.prepareStatement(sql);

        pstmt.setNUMBER(1, instanceSetId);
        pstmt.setString(2, instanceSetName);

        int result = pstmt.executeUpdate();

        pstmt.close();
        return result;
    }

    /**
     * Writes the translation row in the default language. displayName fills DISPLAY_NAME and
     * description fills DESCRIPTION.
     */
    private int insertObjectInstanceSetTl(NUMBER instanceSetId,
                                          String displayName,
                                          String description) throws SQLException {
        String sql =
            "insert into fnd_object_instance_sets_tl " +
            "(INSTANCE_SET_ID, LANGUAGE, SOURCE_LANG, DISPLAY_NAME, DESCRIPTION, " +
            "CREATED_BY, CREATION_DATE, " +
            "LAST_UPDATED_BY, LAST_UPDATE_DATE, LAST_UPDATE_LOGIN )" +
            "VALUES" +
            "(:1,  :2,  :3,  :4,  :5,  :6,  :7,  :8,  :9, :10 )";

        int result = 0;
        OraclePreparedStatement pstmt =
            (OraclePreparedStatement)m_connection.prepareStatement(sql);

        try {
            pstmt.setNUMBER(1, instanceSetId);
            pstmt.setString(2, m_defaultLanguage);
            pstmt.setString(3, m_defaultLanguage);
            pstmt.setString(4, displayName);
            pstmt.setString(5, description);
            pstmt.setString(6, getUserName());
            pstmt.setTimestamp(7, toTimestamp(Calendar.getInstance()),
                               s_referenceCalendar);
            pstmt.setString(8, getUserName());
            pstmt.setTimestamp(9, toTimestamp(Calendar.getInstance()),
                               s_referenceCalendar);
            pstmt.setString(10, getUserName());

            result = pstmt.executeUpdate();
            System.out.println("Inserted fnd_object_instance_sets_tl " + result +
                               " row.");

            pstmt.close();
        } finally {
            pstmt.close();
        }
        return result;
    }

    /**
     * The second parameter is compared with DISPLAY_NAME. createObjectInstanceSet passes the
     * instance-set name, which is also what the insert stores there.
     */
    private int deleteObjectInstanceSetTl(NUMBER instanceSetId,
                                          String instanceSetName) throws SQLException {
                String sql =
                    "delete from fnd_object_instance_sets_tl " +
                    "where INSTANCE_SET_ID=? OR DISPLAY_NAME=?";

                OraclePreparedStatement pstmt =
                    (OraclePreparedStatement)m_connection.prepareStatement(sql);

                pstmt.setNUMBER(1, instanceSetId);
                pstmt.setString(2, instanceSetName);

                int result = pstmt.executeUpdate();
                pstmt.close();
                return result;
    }


    // ------------------------------------------------------------
    // fnd_form_functions and tl

    public void createFormFunctions(NUMBER functionId, String functionName,
                                    NUMBER objectId, String description) throws SQLException {
        // Functions are replaced by id only, so a function with the same name under another id is
        // not removed.
        deleteFormFunction(functionId);
        insertFormFunction(functionId, functionName, objectId);

        // The translation row uses functionName as USER_FUNCTION_NAME together with the given
        // description.
        deleteFormFunctionTl(functionId);
        insertFormFunctionTl(functionId, functionName, description);
    }

    /**
     * Links a form function to an object id and the fixed module id. checkRequestFndFunction later
     * finds functions by that object id.
     */
    private int insertFormFunction(NUMBER functionId, String functionName,
                                   NUMBER objectId) throws SQLException {
        String sql = "insert into fnd_form_functions " +
            "(  FUNCTION_ID, FUNCTION_NAME, MODULE_ID, OBJECT_ID,  " +
            " CREATED_BY,  CREATION_DATE, " +
            "LAST_UPDATED_BY, LAST_UPDATE_DATE, LAST_UPDATE_LOGIN " +
            ")VALUES (:1,  :2,  :3,  :4,  :5,  :6,  :7,  :8,  :9 )";

        int result = 0;
        OraclePreparedStatement pstmt =
            (OraclePreparedStatement)m_connection.prepareStatement(sql);

        try {
            pstmt.setNUMBER(1, functionId);
            pstmt.setString(2, functionName);
            pstmt.setString(3, m_moduleId);
            pstmt.setNUMBER(4, objectId);
            pstmt.setString(5, getUserName());
            pstmt.setTimestamp(6, toTimestamp(Calendar.getInstance()),
                               s_referenceCalendar);
            pstmt.setString(7, getUserName());
            pstmt.setTimestamp(8, toTimestamp(Calendar.getInstance()),
                               s_referenceCalendar);
            pstmt.setString(9, getUserName());

            result = pstmt.executeUpdate();
            System.out.println("Inserted fnd_form_functions " + result +
                               " row.");

            pstmt.close();
        } finally {
            pstmt.close();
        }
        return result;
    }

    /**
     * Deletes by FUNCTION_ID only. The result is 0 when no function with that id exists.
     */
    private int deleteFormFunction(NUMBER functionId) throws SQLException {
        String sql = "delete from fnd_form_functions where FUNCTION_ID=?";
        OraclePreparedStatement pstmt =
            (OraclePreparedStatement)m_connection.prepareStatement(sql);

        pstmt.setNUMBER(1, functionId);

        int result = pstmt.executeUpdate();
        pstmt.close();
        return result;
    }

    /**
     * userFunctionName is written to USER_FUNCTION_NAME in the default language for both LANGUAGE
     * and SOURCE_LANG.
     */
    private int insertFormFunctionTl(NUMBER functionId,
                                     String userFunctionName,
                                     String description) throws SQLException {
        String sql = "insert into fnd_form_functions_tl " +
            "(FUNCTION_ID , LANGUAGE, SOURCE_LANG, USER_FUNCTION_NAME, DESCRIPTION, " +
            "CREATED_BY, CREATION_DATE, " +
            "LAST_UPDATED_BY, LAST_UPDATE_DATE, LAST_UPDATE_LOGIN )" +
            "VALUES" +
            "(:1,  :2,  :3,  :4,  :5,  :6,  :7,  :8,  :9, :10 )";


        int result = 0;
        OraclePreparedStatement pstmt =
            (OraclePreparedStatement)m_connection.prepareStatement(sql);

        try {
            pstmt.setNUMBER(1, functionId);
            pstmt.setString(2, m_defaultLanguage);
            pstmt.setString(3, m_defaultLanguage);
            pstmt.setString(4, userFunctionName);
            pstmt.setString(5, description);
            pstmt.setString(6, getUserName());
            pstmt.setTimestamp(7, toTimestamp(Calendar.getInstance()),
                               s_referenceCalendar);
            pstmt.setString(8, getUserName());
            pstmt.setTimestamp(9, toTimestamp(Calendar.getInstance()),
                               s_referenceCalendar);
            pstmt.setString(10, getUserName());

            result = pstmt.executeUpdate();

            System.out.println("Inserted fnd_form_functions_tl " + result +
                               " row.");

            pstmt.close();
        } finally {
            pstmt.close();
        }
        return result;
    }

    /**
     * Removes the translation rows for every language of this function id.
     */
    private int deleteFormFunctionTl(NUMBER functionId) throws SQLException{
        String sql =
            "delete from fnd_form_functions_tl where FUNCTION_ID=?";

        OraclePreparedStatement pstmt =
            (OraclePreparedStatement)m_connection.prepareStatement(sql);

        pstmt.setNUMBER(1, functionId);

        int result = pstmt.executeUpdate();

        pstmt.close();
        return result;
    }


    // ------------------------------------------------------------
    // fnd_menus, fnd_menus_tl, fnd_menu_entries and
    // fnd_compiled_menu_functions

    public void createMenu(NUMBER menuId, String menuName,
                           NUMBER[] functionIds, String description) throws SQLException {
        // The menu row and its translation are replaced by menu id only, so any old rows with the
        // same name under another id stay.
        deleteMenu(menuId);
        insertMenu(menuId, menuName);

        deleteMenuTl(menuId);
        insertMenuTl(menuId, m_defaultLanguage, m_defaultLanguage, menuName,
                     description);

        // All existing entries for the menu are removed first, so the new entries are exactly
        // functionIds. A function listed twice gets two entries.
        deleteMenuEntry(menuId);
        for (NUMBER functionId: functionIds) {
            // A new NUMBER(0) is passed as SUB_MENU_ID because each entry here points to a
            // function, not a submenu.
            insertMenuEntry(menuId, new NUMBER(0), functionId);
        }

        // keep fnd_compiled_menu_functions in step with the menu entries
        deleteCompiledMenuFunction(menuId);
        // Each function gets the flag "Y". An empty functionIds array leaves the menu with no
        // entries and no compiled rows.
        for (NUMBER functionId: functionIds) {
            insertCompiledMenuFunction(menuId, functionId, "Y");
        }
    }

    /**
     * Looks up a menu id by name. It logs each match and returns the last one read, or null if
     * there is none.
     */
    public NUMBER getMenuID(String menuName) throws Exception {
        String sql =
            "select MENU_ID  from fnd_menus  where MENU_NAME=?";

        OraclePreparedStatement pstmt =
            (OraclePreparedStatement)m_connection.prepareStatement(sql);
        NUMBER result = null;
        try {
            pstmt.setString(1, menuName);
            OracleResultSet rset = (OracleResultSet)pstmt.executeQuery();

            while (rset.next()) {
                result = rset.getNUMBER(1);
                _log("FndMenu table " + result + " MenuName=" + menuName
                    );
            }
        } finally {
            pstmt.close();
        }
        return result;
    }

    /**
     * Inserts the base menu row with the fixed module id and audit columns taken from the current
     * user.
     */
    private int insertMenu(NUMBER menuId, String menuName) throws SQLException {
        String sql =
            "insert into fnd_menus" +
            " (MENU_ID, MENU_NAME, MODULE_ID, CREATED_BY, CREATION_DATE, " +
            "LAST_UPDATED_BY, LAST_UPDATE_DATE, LAST_UPDATE_LOGIN ) " +
            "VALUES( :1, :2, :3, :4, :5, :6, :7, :8)";

        int result = 0;
        OraclePreparedStatement pstmt =
            (OraclePreparedStatement)m_connection.prepareStatement(sql);
        try {
            pstmt.setNUMBER(1, menuId);
            pstmt.setString(2, menuName);
            pstmt.setString(3, m_moduleId);
            pstmt.setString(4, getUserName());
            pstmt.setTimestamp(5, toTimestamp(Calendar.getInstance()),
                               s_referenceCalendar);
            pstmt.setString(6, getUserName());
            pstmt.setTimestamp(7, toTimestamp(Calendar.getInstance()),
                               s_referenceCalendar);
            pstmt.setString(8, getUserName());

            result = pstmt.executeUpdate();
            System.out.println("Inserted fnd_menus " + result + " row.");

            pstmt.close();
        } finally {
            pstmt.close();
        }
        return result;
    }

    /**
     * Deletes the base menu row only. createMenu clears the translation, entries and compiled rows
     * with their own calls.
     */
    private int deleteMenu(NUMBER menuId) throws SQLException {
        String sql = "delete from fnd_menus where MENU_ID=?";
        OraclePreparedStatement pstmt =
            (OraclePreparedStatement)m_connection.prepareStatement(sql);

        pstmt.setNUMBER(1, menuId);

        int result = pstmt.executeUpdate();
        pstmt.close();
        return result;
    }

    /**
     * Takes the language and source language as parameters. createMenu passes the default language
     * for both.
     */
    private int insertMenuTl(NUMBER menuId, String language,
                             String srcLanguage, String userMenuName,
                             String description) throws SQLException {
        String sql =
            "insert into fnd_menus_tl " +
            "(MENU_ID , LANGUAGE, SOURCE_LANG, USER_MENU_NAME, DESCRIPTION, " +
            "CREATED_BY, CREATION_DATE, " +
            "LAST_UPDATED_BY, LAST_UPDATE_DATE, LAST_UPDATE_LOGIN  )" +
            "VALUES" +
            "(:1,  :2,  :3,  :4,  :5,  :6,  :7,  :8,  :9, :10 )";

        int result = 0;
        OraclePreparedStatement pstmt =
            (OraclePreparedStatement)m_connection.prepareStatement(sql);

        try {
            pstmt.setNUMBER(1, menuId);
            pstmt.setString(2, language);
            pstmt.setString(3, srcLanguage);
            pstmt.setString(4, userMenuName);
            pstmt.setString(5, description);
            pstmt.setString(6, getUserName());
            pstmt.setTimestamp(7, toTimestamp(Calendar.getInstance()),
                               s_referenceCalendar);
            pstmt.setString(8, getUserName());
            pstmt.setTimestamp(9, toTimestamp(Calendar.getInstance()),
                               s_referenceCalendar);
            pstmt.setString(10, getUserName());

            result = pstmt.executeUpdate();
            System.out.println("Inserted fnd_menus_tl " + result + " row.");

            pstmt.close();
        } finally {
            pstmt.close();
        }
        return result;
    }

    private int deleteMenuTl(NUMBER menuId) throws SQLException {
        String sql = "delete from fnd_menus_tl where MENU_ID=?";
        OraclePreparedStatement pstmt =
            (OraclePreparedStatement)m_connection.prepareStatement(sql);
        pstmt.setNUMBER(1, menuId);

        int result = pstmt.executeUpdate();
        pstmt.close();
        return result;
    }

    /**
     * Inserts one menu entry linking a menu to either a submenu or a function.
     */
    private int insertMenuEntry(NUMBER menuId, NUMBER submenuId,
                                NUMBER functionId) throws SQLException {
        String sql =
            "insert into fnd_menu_entries " +
            "(MENU_ID, SUB_MENU_ID, FUNCTION_ID, CREATED_BY, CREATION_DATE, " +
            "LAST_UPDATED_BY, LAST_UPDATE_DATE, LAST_UPDATE_LOGIN)" +
            "VALUES" +
            "(:1,  :2,  :3,  :4,  :5,  :6,  :7,  :8)";

        int result = 0;
        OraclePreparedStatement pstmt =
            (OraclePreparedStatement)m_connection.prepareStatement(sql);

        try {
            pstmt.setNUMBER(1, menuId);
            pstmt.setNUMBER(2, submenuId);
            pstmt.setNUMBER(3, functionId);
            // Unlike the other inserts, the audit user columns here are bound as the number 0
            // instead of the current user name.
            pstmt.setInt(4, 0);
            pstmt.setTimestamp(5, toTimestamp(Calendar.getInstance()),
                               s_referenceCalendar);
            pstmt.setInt(6, 0);
            pstmt.setTimestamp(7, toTimestamp(Calendar.getInstance()),
                               s_referenceCalendar);
            pstmt.setInt(8, 0);


            result = pstmt.executeUpdate();
            System.out.println("Inserted fnd_menu_entries " + result +
                               " row.");

            pstmt.close();
        } finally {
            pstmt.close();
        }

        return result;
    }

    private int deleteMenuEntry(NUMBER menuId) throws SQLException {
        String sql = "delete from fnd_menu_entries where MENU_ID=?";
        OraclePreparedStatement pstmt =
            (OraclePreparedStatement)m_connection.prepareStatement(sql);

        pstmt.setNUMBER(1, menuId);
        int result = pstmt.executeUpdate();

        pstmt.close();
        return result;

    }

    /**
     * Writes only MENU_ID, FUNCTION_ID and FLAG, with no audit columns.
     */
    private int insertCompiledMenuFunction(NUMBER menuId, NUMBER functionId,
                                           String flag) throws SQLException {
        String sql =
            "insert into fnd_compiled_menu_functions (MENU_ID, FUNCTION_ID,  FLAG)" +
            "VALUES(:1,  :2,  :3)";
        int result = 0;
        OraclePreparedStatement pstmt =
            (OraclePreparedStatement)m_connection.prepareStatement(sql);

        try {
            pstmt.setNUMBER(1, menuId);
            pstmt.setNUMBER(2, functionId);
            pstmt.setString(3, flag);

            result = pstmt.executeUpdate();

            System.out.println("Inserted fnd_compiled_menu_functions " +
                               result + " row.");
        } finally {
            pstmt.close();
        }
        return result;
    }

    /**
     * Clears the compiled functions of one menu so that createMenu can rebuild them from its
     * function list.
     */
    private int deleteCompiledMenuFunction(NUMBER menuId) throws SQLException {
        String sql =
            "delete from fnd_compiled_menu_functions where MENU_ID=?";

        OraclePreparedStatement pstmt =
            (OraclePreparedStatement)m_connection.prepareStatement(sql);

        pstmt.setNUMBER(1, menuId);
        int result = pstmt.executeUpdate();

        pstmt.close();
        return result;
    }


    // ------------------------------------------------------------
    // fnd_grants

    public String getGrantGuid(String name) throws SQLException{

        // Joins grants to objects so that only a grant with this name on the ESS_REQUEST_HISTORY
        // object matches. With several matches the last GUID read is returned; with none, null.
        String sql =
            "select grant_guid from fnd_grants fg, fnd_objects fo " +
              " where fg.name=? and fg.object_id=fo.object_id" +
            " and fo.obj_name=?";

        OraclePreparedStatement pstmt =
            (OraclePreparedStatement)m_connection.prepareStatement(sql);
        String result = null;
        try {
            pstmt.setString(1, name);
            // The object name is fixed, so grants with the same name on other objects are ignored.
            pstmt.setString(2, "ESS_REQUEST_HISTORY");

            OracleResultSet rset = (OracleResultSet)pstmt.executeQuery();
            while (rset.next()) {
                result = rset.getString(1);
            }
        } finally {
            pstmt.close();
        }
        return result;
    }

    public void createFndCrant(String grantGuid, String name,
                               String granteeType, String granteeName,
                               NUMBER menuId, NUMBER objectId,
                               NUMBER instanceSetId, String[] params, String description) throws SQLException {
        String granteeGuid;
        // Any type other than "GROUP" is treated as a user and keyed by the caller's own user
        // GUID, and granteeName is ignored in that case. For groups, the GUID comes from the
        // caller's roles, and getRoleGuid throws if none matches.
        if (granteeType.equals("GROUP")) {
            granteeGuid = getRoleGuid(granteeName);
        } else {
            granteeGuid = getUserGuid();
        }

        // The J2EE_APP_NAME column takes the deployed name of the application currently running
        // this code.
        String appName =
            InternalDerivedConstants.getCurrentApplicationInfo().getDeployedName();
        // Always passes "SET" as the instance type, so the grant applies through the given
        // instance set rather than to single rows by key.
        insertFndGrant(grantGuid, name, description, granteeType, granteeGuid,
                       menuId, objectId,
                       "SET", instanceSetId, params,
                       appName);
    }

    /**
     * Binds all 37 columns in order. PK values and ROLE_NAME are filled with "*NULL*", the other
     * unused columns with SQL NULL, and END_DATE is left null.
     */
    private int insertFndGrant(String grantGuid, String name, String description,
                               String granteeType, String granteeKey,
                               NUMBER menuId, NUMBER objectId,
                               String instanceType, NUMBER instanceSetId,
                               String[] params, String j2eeAppname
                                  ) throws SQLException {

        String sql =
            "insert into fnd_grants" +
            " (GRANT_GUID, NAME, DESCRIPTION, MODULE_ID, " +
            "GRANTEE_TYPE, GRANTEE_KEY, MENU_ID, START_DATE, END_DATE, OBJECT_ID," +
            "INSTANCE_TYPE, INSTANCE_SET_ID," +
            "INSTANCE_PK1_VALUE, INSTANCE_PK2_VALUE, INSTANCE_PK3_VALUE, INSTANCE_PK4_VALUE, INSTANCE_PK5_VALUE," +
            "PARAMETER1, PARAMETER2, PARAMETER3, PARAMETER4, PARAMETER5, PARAMETER6, PARAMETER7, PARAMETER8, " +
            "PARAMETER9, PARAMETER10," +
            "CREATED_BY, CREATION_DATE, LAST_UPDATED_BY, LAST_UPDATE_DATE, LAST_UPDATE_LOGIN," +
            "PROGRAM_NAME, PROGRAM_TAG, ROLE_NAME, IS_ENTERPRISE_ROLE, J2EE_APP_NAME" +
            ")" +
            "VALUES" +
            "(:1, :2, :3, :4, :5, :6, :7, :8, :9, :10," +
            ":11, :12, :13, :14, :15, :16, :17, :18, :19, :20, " +
            ":21, :22, :23, :24, :25, :26, :27, :28, :29, :30, " +
            ":31, :32, :33, :34, :35, :36, :37)";


        int result = 0;
        OraclePreparedStatement pstmt =
            (OraclePreparedStatement)m_connection.prepareStatement(sql);
        try {
            pstmt.setString(1, grantGuid);
            pstmt.setString(2, name);
            pstmt.setString(3, description);
            pstmt.setString(4, m_moduleId);
            pstmt.setString(5, granteeType);
            pstmt.setString(6, granteeKey);
            pstmt.setNUMBER(7, menuId);

            // start date is one year back
            Calendar calendar = Calendar.getInstance();
            // roll changes only the YEAR field. The result is the same month, day and time one
            // year earlier, with the day clamped when that month is shorter, so the grant is
            // already in effect when it is inserted.
            calendar.roll(Calendar.YEAR, -1);
            pstmt.setTimestamp(8, toTimestamp(calendar),
                               s_referenceCalendar);
            // A null END_DATE leaves the grant with no end.
            pstmt.setNull(9, Types.TIMESTAMP);

            pstmt.setNUMBER(10, objectId);
            pstmt.setString(11, instanceType);
            pstmt.setNUMBER(12, instanceSetId);

            // Instance-set grants carry no row keys, so the five PK value columns get the "*NULL*"
            // marker instead of SQL NULL.
            pstmt.setString(13, "*NULL*"); // pk
            pstmt.setString(14, "*NULL*"); // pk
            pstmt.setString(15, "*NULL*"); // pk
            pstmt.setString(16, "*NULL*"); // pk
            pstmt.setString(17, "*NULL*"); // pk

            // j walks the ten PARAMETER binds (18-27) and k walks params.
            int j = 18;
            int k = 0;
            // Copies at most ten parameters and ignores any beyond that. Example: three params
            // fill binds 18-20, and the loop below sets 21-27 to null. A null params array throws
            // NullPointerException here.
            while (j <= 27 && k < params.length) {
                pstmt.setString(j, params[k]);
                k++;
                j++;
            }
            // Pads the remaining parameter columns so every bind from 18 to 27 is set before
            // execution.
            while (j <= 27) {
                pstmt.setNull(j, Types.VARCHAR);
                j++;
            }
            pstmt.setString(28, getUserName());
            pstmt.setTimestamp(29, toTimestamp(Calendar.getInstance()),
                               s_referenceCalendar);
            pstmt.setString(30, getUserName());
            pstmt.setTimestamp(31, toTimestamp(Calendar.getInstance()),
                               s_referenceCalendar);
            pstmt.setString(32, getUserName());

            // PROGRAM_NAME, PROGRAM_TAG and IS_ENTERPRISE_ROLE are SQL NULL, while ROLE_NAME (bind
            // 35) uses the "*NULL*" marker like the PK columns.
            pstmt.setNull(33, Types.VARCHAR);
            pstmt.setNull(34, Types.VARCHAR);
            pstmt.setString(35, "*NULL*");
            pstmt.setNull(36, Types.VARCHAR);

            // The last bind must be set too, or the driver rejects the statement for a missing
            // parameter.
            pstmt.setString(37, j2eeAppname);
            result = pstmt.executeUpdate();

            System.out.println("Inserted fnd_grants " + result + " row.");

            pstmt.close();
        } finally {
            pstmt.close();
        }
        return result;
    }

    /**
     * Removes one grant by GUID and returns how many rows matched, 0 or 1 unless GUIDs repeat.
     */
    public int deleteFndGrant(String grantGuid) throws SQLException {
        String sql = "delete from fnd_grants where GRANT_GUID=?";
        OraclePreparedStatement pstmt =
            (OraclePreparedStatement)m_connection.prepareStatement(sql);

        pstmt.setString(1, grantGuid);
        int result = pstmt.executeUpdate();

        pstmt.close();
        return result;
    }

    /**
     * Keeps only the instant in milliseconds. The zone used for storage is the GMT calendar passed
     * along with each bind.
     */
    private Timestamp toTimestamp(Calendar cal) {
        long time = cal.getTimeInMillis();
        return new Timestamp(time);
    }

    /**
     * Builds a SubjectHolder from the Subject of the current access-control context and the JACC
     * policy context id.
     */
    private String getUserName() {
        Subject subject = Subject.getSubject(AccessController.getContext());
        String contextID = PolicyContext.getContextID();
        SubjectHolder subjectHolder = new SubjectHolder(subject, contextID);
        return subjectHolder.getUserName();

    }

    /**
     * Used as the grantee key for non-group grants, so the grant goes to whoever is running this
     * code.
     */
    private String getUserGuid() {
        Subject subject = Subject.getSubject(AccessController.getContext());
        String contextID = PolicyContext.getContextID();
        SubjectHolder subjectHolder = new SubjectHolder(subject, contextID);
        return subjectHolder.getUserGuid();
    }

    /**
     * Searches the roles of the current Subject for a match on the given name.
     */
    private String getRoleGuid(String theRoleName) {
        Subject subject = Subject.getSubject(AccessController.getContext());

        String contextID = PolicyContext.getContextID();
        SubjectHolder holder = new SubjectHolder(subject, contextID);
        String theRoleGuid = null;
        SubjectRoleEntryHolder[] rolesHolder = holder.getRoles();

        // The loop stops at the first match, so the order of getRoles() decides which role wins
        // when several names match.
        for (SubjectRoleEntryHolder roleHolder: rolesHolder) {
            String roleName = roleHolder.getName();
            // A substring test, not equality: "Admin" matches a role named "SuperAdmin". A role
            // with a null name throws NullPointerException here.
            if (roleName.indexOf(theRoleName) >= 0) {
                theRoleGuid = roleHolder.getGuid();
                break;
            }
        }

        // Throws rather than returning null, and the message includes the Subject to show which
        // roles were there.
        if (theRoleGuid == null) {
            throw new IllegalArgumentException("Can not find the role " +
                                               theRoleName +
                                               " from current subject\n" +
                                               subject);
        }
        return theRoleGuid;
    }


    // ------------------------------------------------------------
    // FND session


    public void beginSession() throws SQLException, Exception {
        // Returns quietly when there is no connection, so callers can pair this with endSession
        // without checking first.
        if (m_connection == null) {
            return;
        }
        Subject subject = Subject.getSubject(AccessController.getContext());
        String contextID = PolicyContext.getContextID();
        SubjectHolder subjectHolder = new SubjectHolder(subject, contextID);
        String username = subjectHolder.getUserName();
        String userguid = subjectHolder.getUserGuid();
        // Collects the caller's role names and GUIDs into two lists in the same order, so entry i
        // of one list belongs to entry i of the other.
        SubjectRoleEntryHolder[] roles = subjectHolder.getRoles();

        List<String> rolenameList = new ArrayList<String>(2);
        List<String> roleGuidList = new ArrayList<String>(2);
        for (SubjectRoleEntryHolder role: roles) {
            rolenameList.add(role.getName());
            roleGuidList.add(role.getGuid());
        }

        String sql =
            "begin " +
            "fnd_global.initialize_session(p_user_guid=>:1," +
            "p_user_name=>:2," +
            "p_role_guids=>:3," +
            "p_role_names=>:4);" +
            "end;";

        OracleCallableStatement cStmt = null;
        try {
            // Both arrays use the same SQL collection type and are built on the shared connection,
            // which they need in order to bind.
            ArrayDescriptor roleListDescriptor =
                ArrayDescriptor.createDescriptor("FND_TABLE_OF_VARCHAR2_4000",
                                                 m_connection);
            ARRAY rolenameArray =
                new ARRAY(roleListDescriptor, m_connection, rolenameList.toArray());

            ARRAY roleguidArray =
                new ARRAY(roleListDescriptor, m_connection, roleGuidList.toArray());

            cStmt = (OracleCallableStatement)m_connection.prepareCall(sql);

            cStmt.setString(1, userguid);
            cStmt.setString(2, username);
            // GUIDs bind to :3 and names to :4, matching p_role_guids and p_role_names. Swapping
            // them would hand the procedure names where it expects GUIDs.
            cStmt.setARRAY(3, roleguidArray);
            cStmt.setARRAY(4, rolenameArray);
            cStmt.execute();
        } catch (Exception e) {
            // The stack trace is printed before the exception is rethrown unchanged, and the
            // statement is still closed in finally.
            e.printStackTrace();
            throw e;
        } finally {
            if (cStmt != null) {
                cStmt.close();
            }
        }

    }

    /**
     * Ends the session begun by beginSession on this same connection. Like beginSession, it does
     * nothing when there is no connection.
     */
    public void endSession() throws SQLException{
        if (m_connection == null) {
            return;
        }
        // Calls the terminate procedure with no arguments.
        String sql = "begin fnd_global.terminate_session;" +
            "end;";

        OracleCallableStatement cStmt = null;
        try {
            cStmt = (OracleCallableStatement)m_connection.prepareCall(sql);
            cStmt.execute();

        } finally {
            if (cStmt != null) {
                cStmt.close();
            }
        }
    }

    /**
     * Creates the test employee table. Any failure, including the table already existing, is
     * logged at FINE and ignored, so repeated calls are harmless.
     */
    public void createTempEmpTable() throws SQLException {
        String sql =
            "CREATE TABLE ESS_FUNC_TEST_EMP " +
            "( EMPNO NUMBER(4,0) NOT NULL ENABLE,    ENAME VARCHAR2(10 BYTE),    JOB VARCHAR2(9 BYTE),    MGR NUMBER(4,0),  " +
            "  SAL NUMBER(7,2),    COMM NUMBER(7,2),    DEPTNO NUMBER(2,0),    EMPTYPE VARCHAR2(1 BYTE)" +
            ")";
        OraclePreparedStatement pstmt =
            (OraclePreparedStatement)m_connection.prepareStatement(sql);
        // DDL runs through executeUpdate. In Oracle it commits implicitly, which also commits any
        // pending changes on this connection.
        try {
            pstmt.executeUpdate();
        } catch (Exception e) {
            // Catching every exception here lets setup go on when the table was made by an earlier
            // run.
            s_logger.log(Level.FINE, "There is an exception when creating the ESS_FUNC_TEST_EMP table", e);
        } finally {
            pstmt.close();
        }
    }

    /**
     * Inserts fourteen employee rows. Each insert is guarded by NOT EXISTS on EMPNO, so rerunning
     * adds only the missing rows.
     */
    public void populateTempEmpTable() throws SQLException {
        String insertHeaderStr = "Insert into ESS_FUNC_TEST_EMP (EMPNO,ENAME,JOB,MGR,SAL,COMM,DEPTNO,EMPTYPE) select ";
        // Each statement is built as the header + a select list from dual + this postfix + the
        // same EMPNO + ")". Example: for 7369 the select returns a row only when no employee 7369
        // exists yet.
        String postFix =
            " from dual where not exists ( select 1 from ESS_FUNC_TEST_EMP where EMPNO = ";

        String sqlStrArray[] =
        { insertHeaderStr +
          "7369,'SMITH', 'CLERK',    7902, 800, null,20,'N'" + postFix + "7369)",
            insertHeaderStr +
            "7499,'ALLEN', 'SALESMAN', 7698, 1600,300, 30,'Y'" + postFix + "7499)",
            insertHeaderStr +
            "7521,'WARD',  'SALESMAN', 7698, 1250,500, 30,'Y'" + postFix + "7521)",
            insertHeaderStr +
            "7566,'JONES', 'MANAGER',  7839, 2975,null,20,'N'" + postFix + "7566)",
            insertHeaderStr +
            "7654,'MARTIN','SALESMAN', 7698, 1250,1400,30,'Y'" + postFix + "7654)",
            insertHeaderStr +
            "7698,'BLAKE', 'MANAGER',  7839, 2850,null,30,'N'" + postFix + "7698)",
            insertHeaderStr +
            "7782,'CLARK', 'MANAGER',  7839, 2450,null,10,'N'" + postFix + "7782)",
            insertHeaderStr +
            "7788,'SCOTT', 'ANALYST',  7566, 3000,null,20,'N'" + postFix + "7788)",
            insertHeaderStr +
            "7839,'KING',  'PRESIDENT',null, 5000,null,10,'E'" + postFix + "7839)",
            insertHeaderStr +
            "7844,'TURNER','SALESMAN', 7698, 1500,0,   30,'N'" + postFix + "7844)",
            insertHeaderStr +
            "7876,'ADAMS', 'CLERK',    7788, 1100,null,20,'N'" + postFix + "7876)",
            insertHeaderStr +
            "7900,'JAMES', 'CLERK',    7698, 950, null,30,'N'" + postFix + "7900)",
            insertHeaderStr +
            "7902,'FORD',  'ANALYST',  7566, 3000,null,20,'N'" + postFix + "7902)",
            insertHeaderStr +
            "7934,'MILLER','CLERK',    7782, 1300,null,10,'N'" + postFix + "7934)"
        };

        // Each statement is prepared and closed on its own. The first SQL failure is logged with
        // its text and rethrown, and later rows are not inserted.
        for (String sqlStr: sqlStrArray) {
            OraclePreparedStatement pstmt =
                (OraclePreparedStatement)m_connection.prepareStatement(sqlStr);
            try {
                pstmt.executeUpdate();
            } catch (SQLException e) {
                s_logger.log(Level.SEVERE, "There is an exception populating ESS_FUNC_TEST_EMP entry " +
                             sqlStr, e);
                // Rows inserted before the failure stay pending on the connection, because nothing
                // rolls them back.
                throw e;
            } finally {
                pstmt.close();
            }

        }
    }

    /**
     * Reads every fnd_objects row named ESS_REQUEST_HISTORY and returns the id of the first row
     * read, or null when there is none. Zero rows and duplicate rows are reported through _log
     * rather than thrown.
     */
    public NUMBER verifyRequestHistoryFndObject() throws SQLException {
        String obj_name = "ESS_REQUEST_HISTORY";
        String sql = "select object_id, module_id, database_object_name from fnd_objects where obj_name=?";
        OraclePreparedStatement pStmt =
            (OraclePreparedStatement)m_connection.prepareStatement(sql);

        int paramIdx = 0;
        pStmt.setString(++paramIdx, obj_name);
        int rowNum = 0;
        NUMBER objectId = null;
        OracleResultSet rset = (OracleResultSet)pStmt.executeQuery();
        // Counts every row so the check below can tell a missing object from duplicates.
        while (rset.next()) {
            rowNum++;
            // Only the first id is kept. The log lines for later rows still print that first id
            // next to each row's own module and name.
            if (objectId == null) {
                objectId = rset.getNUMBER(1);
            }
            String modid = rset.getString(2);
            String dbObjName = rset.getString(3);
             _log("FndObject: " + modid + " " + objectId.longValue() +
                   " " + obj_name + " " + dbObjName);
        }
        // A warning for duplicates is logged, but the first id is still returned.
        if (rowNum == 0) {
             _log("ERROR: Can not find ESS_REQUET_HISTORY fndObject.");
        } else if (rowNum > 1) {
             _log("WARNING: There are more than one ESS_REQUEST_HISTORY fndobjects.");
        }

        rset.close();
        return objectId;
    }

    /**
     * Returns true only when every RuntimeDataPermission action has a form function of the same
     * name, ignoring case, on this object. Extra functions are logged as "not recognized" but do
     * not make the result false.
     */
    public boolean checkRequestFndFunction(NUMBER objectId) throws SQLException {
        Set<String> actions = new HashSet<String>();
        // Names are uppercased on both sides so the match ignores case.
        for (RuntimeDataPermission.Action action: RuntimeDataPermission.Action.values()) {
            actions.add(action.toString().toUpperCase());
        }

        String sql =
            "select function_id, function_name, module_id " +
            "from fnd_form_functions where object_id=?";
        OraclePreparedStatement pStmt =
            (OraclePreparedStatement)m_connection.prepareStatement(sql);

        int paramIdx = 0;
        pStmt.setNUMBER(++paramIdx, objectId);
        int rowNum = 0;

        OracleResultSet rset = (OracleResultSet)pStmt.executeQuery();
        int idx = 0;
        while (rset.next()) {
            rowNum++;
            NUMBER funcId = rset.getNUMBER(1);
            String funcName = rset.getString(2);
            String modId = rset.getString(3);
            String status;
            // Removing a name once it matches means a second function with the same name is logged
            // as "not recognized".
            if (actions.contains(funcName.toUpperCase())) {
                actions.remove(funcName.toUpperCase());
                status = "ok";
            } else {
                status =  "not recognized";
            }
            _log(++idx + ". Form Function: " + modId + " " + funcId.longValue() +
                  " " + funcName + " " +status);
        }
        rset.close();
        // Empty means every action was matched. With no functions at all, the set is full and the
        // result is false.
        return actions.isEmpty();
    }


    /**
     * objectId is not used. Both checks go by menu names from RuntimeDataPermission.Menu, and both
     * always run, so each one's output is written even when the first fails.
     */
    public boolean checkRequestFndMenu(NUMBER objectId) throws SQLException {
        boolean result = _verifyMenus();
        _log("");
        // &= rather than && makes sure _verifyMenuEntries runs and logs even after _verifyMenus
        // returns false.
        result &= _verifyMenuEntries();
        return result;
    }

    /**
     * Requires exactly one fnd_menus row per Menu enum value. Zero or several rows make the result
     * false, and the loop goes on to check the other menus.
     */
    private boolean _verifyMenus() throws SQLException {
        String sql = "select menu_id, menu_name, module_id from fnd_menus where menu_name=?";
        // One statement is prepared once and re-executed for each menu with a new bind value.
        PreparedStatement pStmt = m_connection.prepareStatement(sql);
        boolean result = true;
        int idx = 0;
        for (RuntimeDataPermission.Menu menu: RuntimeDataPermission.Menu.values()) {
            int paramIdx = 0;
            // Menus are matched on the enum constant's toString() value.
            pStmt.setString(++paramIdx, menu.toString());
            int rowNum = 0;
            OracleResultSet rset = (OracleResultSet)pStmt.executeQuery();
            while (rset.next()) {
                rowNum++;
                NUMBER menuId = rset.getNUMBER(1);
                String menuName = rset.getString(2);
                String modId = rset.getString(3);
                // Printed without a newline so that the "ok" below lands on the same line as the
                // menu it refers to.
                _log(++idx + ". Form Menu: " + menuId.longValue() +
                     " " + menuName + " " + modId, false);
            }
            // Every outcome has a log line: missing, duplicated, or "ok".
            if (rowNum == 0) {
                _log("Form Menu:" + menu.toString() + " does not exist");
                result &= false;
            } else if (rowNum > 1) {
                _log("Form Menu:" + menu.toString() + " have more than one entries");
                result &= false;
            } else {
                result &= true;
                _log("ok");
            }
            rset.close();
        }
        return result;
    }

    /**
     * Requires at least one entry joined to an existing form function for each Menu enum value.
     * Entries whose function id has no fnd_form_functions row are not counted.
     */
    private boolean _verifyMenuEntries() throws SQLException {
        // The scalar subquery picks the menu id by name. If no menu has that name it yields null,
        // so no entries match.
        String sql =
            "select menus.menu_id, menus.function_id, funcs.function_name " +
            "from fnd_menu_entries menus, fnd_form_functions funcs " +
             "where menus.menu_id = (select menu_id from fnd_menus where menu_name = ? ) " +
            "  and funcs.function_id = menus.function_id";

        PreparedStatement pStmt = m_connection.prepareStatement(sql);

        boolean result = true;
        int idx = 0;
        for (RuntimeDataPermission.Menu menu: RuntimeDataPermission.Menu.values()) {
            int paramIdx = 0;
            pStmt.setString(++paramIdx, menu.toString());
            int rowNum = 0;

            OracleResultSet rset = (OracleResultSet)pStmt.executeQuery();
            while (rset.next()) {
                rowNum++;
                NUMBER menuId = rset.getNUMBER(1);
                NUMBER funcId = rset.getNUMBER(2);
                String funcName = rset.getString(3);
                _log(++idx + ". Form menu entry: " + menu.toString() +
                      " " + menuId.longValue() + "=>" + funcName + " " +
                      funcId.longValue());
            }
            // Unlike _verifyMenus, several rows are expected here, because one menu holds many
            // function entries.
            if (rowNum == 0) {
                _log("Form MenuEntries:" + menu.toString() + " does not exist");
                result &= false;
            } else {
                result &= true;
                _log("        ok");
            }

            rset.close();
        }

        return result;
    }

    /**
     * Lists the instance sets defined on the given object and returns true if there is at least
     * one. Predicates are only printed, not checked.
     */
    public boolean checkRequestFndInstanceSet(NUMBER fndObjectId) throws SQLException {
        String sql =
            "select instance_set_id, instance_set_name, predicate " +
              "from fnd_object_instance_sets where object_id=?";
        OraclePreparedStatement pStmt =
            (OraclePreparedStatement)m_connection.prepareStatement(sql);
        int paramIdx = 0;
        pStmt.setNUMBER(++paramIdx, fndObjectId);
        int rowNum = 0;
        OracleResultSet rset = (OracleResultSet)pStmt.executeQuery();
        int idx = 0;
        while (rset.next()) {
            rowNum++;
            NUMBER instanceSetId = rset.getNUMBER(1);
            String instanceSetName = rset.getString(2);
            String predicate = rset.getString(3);
            _log(++idx + ". fnd_object_instance_set: " +
                  instanceSetId.longValue() +
                  " " + instanceSetName + " objectId=" +
                  fndObjectId.longValue());
            _log("   predicates=" + predicate);
        }

        if (rowNum == 0) {
            _log("ERROR: Can not find ESS_REQUET_HISTORY fndObject instanceSet.");
        }

        rset.close();
        // No particular set name or predicate is required, only that some row exists.
        return rowNum > 0;
    }

    /**
     * Lists the grants on the object together with their menu and instance-set details, and
     * returns true if at least one is found.
     */
    public boolean checkFndGrant(NUMBER fndObjectId) throws SQLException {
        // These are inner joins, so a grant whose menu or instance set is missing from its table
        // does not count toward the result.
        String sql =
              "select fg.GRANT_GUID, fg.GRANTEE_TYPE, fg.GRANTEE_KEY, fm.MENU_NAME, fg.MODULE_ID, fg.INSTANCE_TYPE, " +
                 "      fs.instance_set_name, fs.predicate, fg.NAME, fg.DESCRIPTION " +
              "      from fnd_grants fg, fnd_menus fm, fnd_object_instance_sets fs " +
                 "     where fg.object_id = ? and fm.menu_id = fg.menu_id " +
                 "     and fg.INSTANCE_SET_ID = fs.INSTANCE_SET_ID";

        OraclePreparedStatement pStmt =
            (OraclePreparedStatement)m_connection.prepareStatement(sql);
        int paramIdx = 0;
        pStmt.setNUMBER(++paramIdx, fndObjectId);
        int rowNum = 0;
        OracleResultSet rset = (OracleResultSet)pStmt.executeQuery();
        int idx = 0;
        while (rset.next()) {
            rowNum++;

            String grantGuid = rset.getString(1);
            String granteeType = rset.getString(2);
            String granteeKey = rset.getString(3);
            String menuName = rset.getString(4);
            String modId = rset.getString(5);
            String instType = rset.getString(6);
            String instSetName = rset.getString(7);
            String instPred = rset.getString(8);
            String grantName = rset.getString(9);
            String description = rset.getString(10);


            _log(++idx + ". fnd_grant: " + grantName + "\n" +
                 grantGuid + " [" + description + "]\n" +
                 "  Grantee " + granteeType + " " + granteeKey + "\n" +
                 "  with " + menuName + "\n" +
                 "  On " + instType + " " + instSetName + "\n" +
                 "    whose predicate =" + instPred);
        }


        if (rowNum == 0) {
            _log("ERROR: Can not find ESS_REQUET_HISTORY fndGrant.");
        }

        rset.close();
        return rowNum > 0;
    }

    /**
     * Prints the user and roles stored for one session id. Nothing is returned, and a missing
     * session is only logged.
     */
    public void checkFndSessionRoles(String sessionId) throws SQLException {
        String sql =
            "select s.user_name, s.user_guid, rs.role_guid, rs.role_name, s.session_role_set_key " +
            "from fnd_sessions s, fnd_session_role_sets rs " +
            "where s.session_role_set_key = rs.session_role_set_key " +
            "and  session_id = ?";

        OraclePreparedStatement pStmt =
            (OraclePreparedStatement)m_connection.prepareStatement(sql);
        int paramIdx = 0;
        pStmt.setString(++paramIdx, sessionId);
        int rowNum = 0;
        OracleResultSet rset = (OracleResultSet)pStmt.executeQuery();
        int idx = 0;
        while (rset.next()) {
            rowNum++;
            String username = rset.getString(1);
            String userguid = rset.getString(2);
            String roleguid = rset.getString(3);
            String rolename = rset.getString(4);
            String roleSetKey = rset.getString(5);

            // User name, GUID and role-set key are the same on every joined row, so they are
            // printed once, from the first row.
            if (rowNum == 1) {
                _log("RoleSetKey=" + roleSetKey);
                _log("Username=" + username);
                _log("Userguid=" + userguid);
            }

            _log(++idx + ".  rolename="+ rolename + "\t roleguid="+ roleguid);
        }
        if (rowNum == 0) {
            _log("ERROR: Cannot find session for the current sessionId.");
        }
        rset.close();
    }

    /**
     * The default form of _log ends each message with a newline.
     */
    private void _log(String msg) {
        _log(msg, true);
    }

    /**
     * Without a writer every message goes to the logger at FINEST, and the newline flag has no
     * effect there.
     */
    private void _log(String msg, boolean newline) {
        if (null == m_writer) {
            s_logger.log(Level.FINEST, msg);
        } else {
            if (newline) {
                m_writer.println(msg);
            } else {
                m_writer.print(msg);
            }
        }
    }

    /**
     * Hands the session setup to ApplSessionUtilWrapper and does not touch this class's own
     * connection.
     */
    public void initializeApplSession() throws SQLException, oracle.as.scheduler.IllegalStateException {
        ApplSessionUtilWrapper.initializeSession();
        s_logger.log(Level.INFO, "DataSecurityFndEJB: ApplSession initialized.");
    }
    /**
     * Ends the session opened by initializeApplSession, again through the wrapper only.
     */
    public void terminateApplSession() throws oracle.as.scheduler.IllegalStateException {
        ApplSessionUtilWrapper.terminateSession();
        s_logger.log(Level.INFO, "DataSecurityFndEJB: ApplSession terminated.");
    }
}
