package com.brivoza.as400.access;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.logging.Logger;

import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.StringRefAddr;
import javax.naming.spi.ObjectFactory;
import javax.sql.CommonDataSource;
import javax.sql.DataSource;

/**
 * Cloneable backs clone(), Referenceable backs getReference(), and Serializable relies on default
 * field serialization through readObject and writeObject at the end of the class.
 */
public class JDEWJDBCMngdDataSource extends JDEWJDBCProperties
    implements Cloneable, DataSource, Referenceable, Serializable {

	/**
	 * Wraps a host object the caller already holds instead of creating one; registerDataSource
	 * runs straight after the base setup, so the wrapper's properties are pushed to that host at
	 * once.
	 */
	JDEWJDBCMngdDataSource(CommonDataSource myds) {
        super(false);
        printVerbose("\nJDEWJDBCDataSource:\t\tInitializing ... ");
		registerDataSource(myds);
	}
	
	/**
	 * Host object type handed to createNewObjectFactoryObject by each public constructor, the
	 * Reference one included through this(); within this class the value is only passed on, never
	 * examined.
	 */
	static final int hostobjectID = 15;
	
    /**
     * The wrapped host that every forwarding call targets; it stays null when host creation throws
     * in a constructor, and finalize sets it back to null.
     */
    private CommonDataSource myDataSource = null;

    /**
     * Creates a host object of the default type; any failure is swallowed by the int constructor,
     * which leaves no host registered.
     */
    public JDEWJDBCMngdDataSource() {
        this(hostobjectID);
    }

    /**
     * The server name reaches only host creation here; the wrapper's own record is not updated
     * through setServerName as in the constructors below.
     */
    public JDEWJDBCMngdDataSource(String serverName) {
        this(hostobjectID, serverName);
    }

    /**
     * After the int constructor has created the host with these values, the three setters run as
     * well so the wrapper's own record also holds server, user and password; each of them forwards
     * the same value to the host a second time.
     */
    public JDEWJDBCMngdDataSource(String serverName, String user, String password) {
        this(hostobjectID, serverName, user, password);
        setServerName(serverName);
        setUser(user);
        setPassword(password);
    }

    /**
     * Key ring name and password go only into the host creation call; unlike server, user and
     * password they are not recorded again through setters.
     */
    public JDEWJDBCMngdDataSource(String serverName, String user, String password, String keyRingName, String keyRingPassword) {
        this(hostobjectID, serverName, user, password, keyRingName, keyRingPassword);
        setServerName(serverName);
        setUser(user);
        setPassword(password);
    }

    /**
     * Rebuilds a wrapper from a JNDI reference in two passes: first each non-empty address is
     * stored in the wrapper's record as if a setter had set it, then a host reference is derived
     * and, when a host factory is obtained, a fresh host built from it replaces the default host
     * that this() created.
     */
    public JDEWJDBCMngdDataSource(Reference reference) throws Exception {
        this();
        printVerbose("\nJDEWJDBCMngdDataSource:\t\tInitializing ... ");
        // Each address must be a StringRefAddr, otherwise the cast below throws ClassCastException
        // and construction fails.
        Enumeration list = reference.getAll();
        while (list.hasMoreElements()) {
            StringRefAddr refAddr = (StringRefAddr) list.nextElement();
            String property = refAddr.getType();
            // Reference.get returns the first address of that type, so when a type repeats, its
            // first value is applied once per occurrence and later values are ignored.
            String value = (String) reference.get(property).getContent();
            // Null or empty values are skipped, so the wrapper keeps its default for that
            // property; the source DATASOURCESETTER marks the rest as set, which makes
            // getReference write them out again.
            if (value != null && value.length() > 0) {
                setGenericProperty(property, value, JDEWJDBCPropertyConstants.Source.DATASOURCESETTER);
            }
        }
        // Named after the class of the host registered by this(), so that constructor must have
        // produced one; the host factory name sits in the reference for the JNDI lookup.
        Reference hostref = new Reference(getMyDataSource().getClass().getName(),
                JDEWJDBCObjectFactory.hostObjectFactoryName, null);
        // getHostReference fills the host reference from the incoming one; a null result is
        // handled below by keeping the default host.
        hostref = getHostReference(hostref, reference);
        ObjectFactory hostFactory = null;
        try {
            // If this lookup throws SQLException, only the stack trace is printed and hostFactory
            // stays null, so the default host from this() remains registered.
            hostFactory = (ObjectFactory) of.getObjectInstance(12, null, null);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if ((hostFactory != null) && (hostref != null)) {
            // registerDataSource replaces the default host and pushes the wrapper's record, just
            // filled from the reference, onto the new one.
            DataSource myds = (DataSource) hostFactory.getObjectInstance(hostref, null, null, null);
            registerDataSource(myds);
        }
    }

    /**
     * Creates the host object of the given type; any exception, a failed cast to DataSource
     * included, is swallowed, so myDataSource stays null and later forwarding calls have no
     * target.
     */
    JDEWJDBCMngdDataSource(int hostObjectType) {
        super(false);
        DataSource myds = null;
        try {
            myds = (DataSource) createNewObjectFactoryObject(hostObjectType);
            registerDataSource(myds);
        } catch (Exception e) {
            myds = null;
        }
    }

    /**
     * Same as the type-only constructor but hands the server name to host creation; failures are
     * swallowed in the same way.
     */
    JDEWJDBCMngdDataSource(int hostObjectType, String serverName) {
        super(false);
        DataSource myds = null;

        try {
            myds = (DataSource) createNewObjectFactoryObject(hostObjectType, serverName);
            registerDataSource(myds);
        } catch (Exception e) {
            myds = null;
        }
    }

    /**
     * Server, user and password go to host creation only; the public constructor that calls this
     * one records them in the wrapper afterwards.
     */
    JDEWJDBCMngdDataSource(int hostObjectType, String serverName, String user, String password) {
        super(false);
        CommonDataSource myds = null;

        try {
            myds = (DataSource) createNewObjectFactoryObject(hostObjectType, serverName, user, password);
            registerDataSource(myds);
        } catch (Exception e) {
            myds = null;
        }
    }

    /**
     * As above with key ring name and password added to the creation call; a failure again leaves
     * no host registered.
     */
    JDEWJDBCMngdDataSource(int hostObjectType, String serverName, String user, String password, String keyRingName, String keyRingPassword) {
        super(false);
        DataSource myds = null;
        try {
            myds = (DataSource) createNewObjectFactoryObject(hostObjectType, serverName, user, password, keyRingName, keyRingPassword);
            registerDataSource(myds);
        } catch (Exception e) {
            myds = null;
        }
    }
    

	/**
	 * The flag is boxed into the argument array and boolean.class is listed beside it, because the
	 * boxed value's own class is Boolean and the host method takes a primitive; the result is
	 * unboxed, so it must come back as a Boolean.
	 */
	public boolean checkPoolHealth(boolean logStatistics) {
        Object[] myParms = new Object[1];
        myParms[0] = logStatistics;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = boolean.class;
        return ((Boolean) invokeMethodReturn(getMyDataSource(), "checkPoolHealth", myParms, myParmsTypes)).booleanValue();
	}

    /**
     * Object.clone copies fields only, so a setter called on either wrapper changes the host
     * object both of them forward to, while each keeps its own copy of inherited fields as the
     * base clone leaves them.
     */
    public JDEWJDBCMngdDataSource clone() throws CloneNotSupportedException {
    	// shallow copy: the clone shares myDataSource with the original
    	return (JDEWJDBCMngdDataSource) super.clone();
    }

	/**
	 * Any value the host method returns is discarded; the pool is closed on the shared host, so
	 * clones sharing it are affected too.
	 */
	public void closePool() {
        invokeMethodReturn(getMyDataSource(), "closePool", null);
        return;
	}

	public String getAccess() {
        return (String) invokeMethodReturn(getMyDataSource(), "getAccess", null);
	}

	/**
	 * Like the other int getters, the host result is unboxed, so it must come back as a non-null
	 * Integer.
	 */
	public int getBehaviorOverride() {
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getBehaviorOverride", null);
		return intvalue.intValue();
	}

	public int getBidiStringType() {
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getBidiStringType", null);
        return intvalue.intValue();
	}
	
	public int getBlockCriteria() {
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getBlockCriteria", null);
        return intvalue.intValue();
	}

	public int getBlockSize() {
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getBlockSize", null);
        return intvalue.intValue();
    }
	
	/**
	 * The connection object is built around this wrapper and takes its settings from it; on
	 * SQLException the trace is printed only in verbose mode and the same exception is rethrown.
	 */
	public Connection getConnection() throws SQLException {
        Connection conn = null;
        try {
            conn = new JDEWJDBCMngdDataSourceConnection(this);
        }
        catch (SQLException sqle) {
            if (isJDEWVerbose()) {
                sqle.printStackTrace();
            }
            throw sqle;
        }
        return conn;
    }
    
	/**
	 * The user and password are lent to this data source's properties only while the new
	 * connection checks them and are given back afterwards, also when the attempt fails or returns
	 * null. This data source and its host object keep their own user and password.
	 */
	public Connection getConnection(String user, String password) throws SQLException {
        // Saved before the temporary swap so that the finally block can put them back.
        String dsUser = getHostUserName();
        String dsPassword = getHostPassword();
        try {
            // These are the base-class setters, unlike setUser and setPassword, which would also
            // forward the values to the host object.
            setHostUserName(user);
            setHostPassword(password);
            return new JDEWJDBCMngdDataSourceConnection(this, user, password);
        }
        catch (JDEWNotJDEURLSQLException e) {
            // Return a null connection when the URL is not a JDE one.
            return null;
            
        }
        catch (SQLException sqle) {
            if (isJDEWVerbose()) {
                sqle.printStackTrace();
            }
            throw sqle;
        }
        finally {
            // Runs on every exit path, the normal return of a new connection included, so a later
            // getConnection() without arguments sees the data source's own credentials again.
            setHostUserName(dsUser);
            setHostPassword(dsPassword);
        }
    }
    
	public String getCursorSensitivity() {
        return (String) invokeMethodReturn(getMyDataSource(), "getCursorSensitivity", null);
	}
	
	public String getDatabaseName() {
        return (String) invokeMethodReturn(getMyDataSource(), "getDatabaseName", null);
	}
	
	public String getDataSourceName() {
        return (String) invokeMethodReturn(getMyDataSource(), "getDataSourceName", null);
	}
	
	public String getDateFormat() {
        return (String) invokeMethodReturn(getMyDataSource(), "getDateFormat", null);
	}
	
	public String getDateSeparator() {
        return (String) invokeMethodReturn(getMyDataSource(), "getDateSeparator", null);
	}
	
	public String getDecfloatRoundingMode() {
        return (String) invokeMethodReturn(getMyDataSource(), "getDecfloatRoundingMode", null);
	}

	public String getDecimalSeparator() {
        return (String) invokeMethodReturn(getMyDataSource(), "getDecimalSeparator", null);
	}

	public String getDescription() {
        return (String) invokeMethodReturn(getMyDataSource(), "getDescription", null);
	}
	
	public String getDriver() {
        return (String) invokeMethodReturn(getMyDataSource(), "getDriver", null);
	}

	public String getErrors() {
        return (String) invokeMethodReturn(getMyDataSource(), "getErrors", null);
	}

	/**
	 * Package-private like setLibraries; it reads the host's value, not the record that
	 * setLibraries also writes.
	 */
	String getLibraries() {
        return (String) invokeMethodReturn(getMyDataSource(), "getLibraries", null);
	}
	
	public int getLobThreshold() {
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getLobThreshold", null);
		return intvalue.intValue();
	}

	public int getLoginTimeout() {
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getLoginTimeout", null);
        return intvalue.intValue();
    }
    
	/**
	 * Called directly through the CommonDataSource interface rather than by reflection, so a host
	 * must be registered before this is used.
	 */
	public PrintWriter getLogWriter() throws SQLException {
		return getMyDataSource().getLogWriter();
	}

	public int getMetaDataSource() {
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getMetaDataSource", null);
		return intvalue.intValue();
	}

	/**
	 * Both spellings are forwarded separately, each to the host method of exactly the same name,
	 * so which of them the host answers to is up to the host.
	 */
	public int getMetadataSource() {
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getMetadataSource", null);
		return intvalue.intValue();
	}

	/**
	 * Answers from the wrapper's record through getHostNaming, not from the host; setNaming writes
	 * both, but a naming value set on the host by other means would not show here.
	 */
	public String getNaming() {
        return getHostNaming();
	}
	
	public String getPackage() {
        return (String) invokeMethodReturn(getMyDataSource(), "getPackage", null);
	}
	
	public String getPackageCriteria() {
        return (String) invokeMethodReturn(getMyDataSource(), "getPackageCriteria", null);
	}
	
	public String getPackageError() {
        return (String) invokeMethodReturn(getMyDataSource(), "getPackageError", null);
	}
	
	public String getPackageLibrary() {
        return (String) invokeMethodReturn(getMyDataSource(), "getPackageLibrary", null);
	}
	
	public String getProxyServer() {
        return (String) invokeMethodReturn(getMyDataSource(), "getProxyServer", null);
	}
	
	/**
	 * Builds the reference from which the JDEW object factory rebuilds this class: the wrapper's
	 * non-default properties go in first, then each host reference address whose type is still
	 * absent, so on a shared type the wrapper's value wins.
	 */
	public Reference getReference() throws NamingException {
		
		// restrict properties to use in the reference
        Reference jderef = new Reference(this.getClass().getName(), JDEWJDBCObjectFactory.JDEWObjectFactoryName, null);

		// set all the non-default JDE wrapper object properties (except password and user)
		// so the reference can be used to instantiate the JDEW JDBC object.
        for (JDEWJDBCPropertyConstants.JDEPropertyType p : JDEWJDBCPropertyConstants.JDEPropertyType.values()) {
            // User and password are excluded from this loop, so the wrapper's own record never
            // puts either of them into the reference.
            if ((p != JDEWJDBCPropertyConstants.JDEPropertyType.HOSTPASSWORD)
                && (p != JDEWJDBCPropertyConstants.JDEPropertyType.HOSTUSER)) {
                // getPropertiesList() is indexed by the enum ordinal, so its entries must stay in
                // the same order as JDEPropertyType for keyword, value and source to belong to p.
                String property = getPropertiesList()[p.ordinal()].getKeyword();
                String value = getPropertiesList()[p.ordinal()].getValue();
				JDEWJDBCPropertyConstants.Source source = getPropertiesList()[p.ordinal()].getSource();
				// Only values whose source is not DEFAULT are written; for example a property set
				// through setNaming is included while one never touched is left out, and the
				// Reference constructor then keeps its default for it.
				if ((property != null) && (value != null) && (source != JDEWJDBCPropertyConstants.Source.DEFAULT)) {
					jderef.add(new StringRefAddr(property, value));
				}
            }
        }

        // add the host object's reference properties that are not already present
        Reference myRef = (Reference) invokeMethodReturn(getMyDataSource(), "getReference", null);
        Enumeration list = myRef.getAll();
        while (list.hasMoreElements()) {
            StringRefAddr refAddr = (StringRefAddr) list.nextElement();
            String property = refAddr.getType();
            String value = (String) myRef.get(property).getContent();
            // jderef.get returns the first address of this type or null; a type already written by
            // the loop above is therefore skipped, and only new types from the host are added,
            // each with the host's value.
            StringRefAddr jderefAddr = (StringRefAddr) jderef.get(property);
            if (jderefAddr == null) {
                jderef.add(new StringRefAddr(property, value));
            }
			
        }		
		return jderef;
	}
	
	public String 	getRemarks() {
        return (String) invokeMethodReturn(getMyDataSource(), "getRemarks", null);
	}
	
	public String 	getSecondaryUrl() {
        return (String) invokeMethodReturn(getMyDataSource(), "getSecondaryUrl", null);
	}
	
	public String	getSecondaryURL() {
        return (String) invokeMethodReturn(getMyDataSource(), "getSecondaryURL", null);
	}
	
	/**
	 * Reads the host, not the wrapper's record; both hold the same value after setServerName, but
	 * the public constructor taking only a server name fills just the host.
	 */
	public String 	getServerName() {
        return (String) invokeMethodReturn(getMyDataSource(), "getServerName", null);
	}

	public int getServerTraceCategories() {
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getServerTraceCategories", null);
		return intvalue.intValue();
	}

	public int getServerTrace() {
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getServerTrace", null);
		return intvalue.intValue();
	}

	public String getSort() {
        return (String) invokeMethodReturn(getMyDataSource(), "getSort", null);
	}
	
	public String getSortLanguage() {
        return (String) invokeMethodReturn(getMyDataSource(), "getSortLanguage", null);
	}
	
	public String getSortTable() {
        return (String) invokeMethodReturn(getMyDataSource(), "getSortTable", null);
	}
	
	public String getSortWeight() {
        return (String) invokeMethodReturn(getMyDataSource(), "getSortWeight", null);
	}

	public String getTimeFormat() {
        return (String) invokeMethodReturn(getMyDataSource(), "getTimeFormat", null);
	}

	public String getTimeSeparator() {
        return (String) invokeMethodReturn(getMyDataSource(), "getTimeSeparator", null);
	}

	public String getTransactionIsolation() {
        return (String) invokeMethodReturn(getMyDataSource(), "getTransactionIsolation", null);
	}

	/**
	 * Reads the host's user, while setUser writes the wrapper's record and the host.
	 */
	public String 	getUser() {
        return (String) invokeMethodReturn(getMyDataSource(), "getUser", null);
	}

	public String 	getQaqqiniLibrary() {
        return (String) invokeMethodReturn(getMyDataSource(), "getQaqqiniLibrary", null);
	}
	
	public String 	getQaqqinilib() {
        return (String) invokeMethodReturn(getMyDataSource(), "getQaqqinilib", null);
	}
	
	public int getQueryOptimizeGoal() {
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getQueryOptimizeGoal", null);
		return intvalue.intValue();
	}

	public int getQueryStorageLimit() {
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getQueryStorageLimit", null);
		return intvalue.intValue();
	}

	public int getXALooselyCoupledSupport() {
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getXALooselyCoupledSupport", null);
		return intvalue.intValue();
	}

	/**
	 * Both spellings of true autocommit are forwarded separately, like the matching setters below;
	 * the result must come back as a Boolean.
	 */
	public boolean isTrueAutoCommit() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isTrueAutoCommit", null);
        return boolvalue.booleanValue();
    }

	public boolean isTrueAutocommit() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isTrueAutocommit", null);
        return boolvalue.booleanValue();
    }

    public boolean isAutocommitException() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isAutocommitException", null);
        return boolvalue.booleanValue();
    }

    public boolean isBidiImplicitReordering() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isBidiImplicitReordering", null);
        return boolvalue.booleanValue();
	}
	
	public boolean	isBidiNumericOrdering() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isBidiNumericOrdering", null);
		return boolvalue.booleanValue();
	}

	public boolean isBigDecimal() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isBigDecimal", null);
		return boolvalue.booleanValue();
	}

	public boolean isCursorHold() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isCursorHold", null);
		return boolvalue.booleanValue();
	}

	public boolean isDataCompression() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isDataCompression", null);
		return boolvalue.booleanValue();
	}

	public boolean isDataTruncation() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isDataTruncation", null);
		return boolvalue.booleanValue();
	}

	public boolean isExtendedDynamic() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isExtendedDynamic", null);
		return boolvalue.booleanValue();
	}

	public boolean isExtendedMetaData() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isExtendedMetaData", null);
		return boolvalue.booleanValue();
	}

	public boolean isExtendedMetadata() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isExtendedMetadata", null);
		return boolvalue.booleanValue();
	}

	public boolean isFullOpen() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isFullOpen", null);
		return boolvalue.booleanValue();
	}

	public boolean isLazyClose() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isLazyClose", null);
		return boolvalue.booleanValue();
	}

	public boolean isHoldInputLocators() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isHoldInputLocators", null);
        return boolvalue.booleanValue();
    }

	public boolean	isPackageAdd() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isPackageAdd", null);
		return boolvalue.booleanValue();
	}

	public boolean	isPackageCache() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isPackageCache", null);
		return boolvalue.booleanValue();
	}

	@Deprecated
	public boolean	isPackageClear() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isPackageClear", null);
		return boolvalue.booleanValue();
	}

	public boolean	isPrefetch() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isPrefetch", null);
		return boolvalue.booleanValue();
	}

	public boolean isPrompt() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isPrompt", null);
		return boolvalue.booleanValue();
	}

	public boolean isRollbackCursorHold() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isRollbackCursorHold", null);
        return boolvalue.booleanValue();
    }

	public boolean isHoldStatements() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isHoldStatements", null);
        return boolvalue.booleanValue();
    }

    public boolean isSavePasswordWhenSerialized() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isSavePasswordWhenSerialized", null);
        return boolvalue.booleanValue();
    }

	public boolean isSecure() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isSecure", null);
		return boolvalue.booleanValue();
	}

	public boolean isThreadUsed() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isThreadUsed", null);
		return boolvalue.booleanValue();
	}

	public boolean isTrace() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isTrace", null);
		return boolvalue.booleanValue();
	}

	public boolean isTranslateBinary() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isTranslateBinary", null);
		return boolvalue.booleanValue();
	}

	public boolean isTranslateBoolean() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isTranslateBoolean", null);
		return boolvalue.booleanValue();
	}

    /**
     * String arguments are passed without a type array, unlike the primitive setters below, which
     * list int, long or boolean explicitly beside the boxed value.
     */
    public void setAccess(String access) {
        Object[] myParms = new Object[1];
        myParms[0] = access;
        invokeMethodVoid(getMyDataSource(), "setAccess", myParms);
    }

	/**
	 * Each primitive setter boxes its value into the argument array and lists the primitive class
	 * separately, so the host method taking the primitive is the one named.
	 */
	public void setAutocommitException(boolean value) {
        Object[] myParms = new Object[1];
        myParms[0] = value;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = boolean.class;
        invokeMethodVoid(getMyDataSource(), "setAutocommitException", myParms, myParmsTypes);
    }

    public void setTrueAutoCommit(boolean value) {
        Object[] myParms = new Object[1];
        myParms[0] = value;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = boolean.class;
        invokeMethodVoid(getMyDataSource(), "setTrueAutoCommit", myParms, myParmsTypes);
    }
    
    public void setTrueAutocommit(boolean value) {
        Object[] myParms = new Object[1];
        myParms[0] = value;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = boolean.class;
        invokeMethodVoid(getMyDataSource(), "setTrueAutocommit", myParms, myParmsTypes);
    }

    public void setBehaviorOverride(int behaviors) {
        Object[] myParms = new Object[1];
        myParms[0] = behaviors;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = int.class;
        invokeMethodVoid(getMyDataSource(), "setBehaviorOverride", myParms, myParmsTypes);
    }
	
	public void setBidiStringType(int bidiStringType) {
        Object[] myParms = new Object[1];
        myParms[0] = bidiStringType;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = int.class;
        invokeMethodVoid(getMyDataSource(), "setBidiStringType", myParms, myParmsTypes);
    }

	public void setBidiImplicitReordering(boolean value) {
        Object[] myParms = new Object[1];
        myParms[0] = value;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = boolean.class;
        invokeMethodVoid(getMyDataSource(), "setBidiImplicitReordering", myParms, myParmsTypes);
    }

	public void setBidiNumericOrdering(boolean value) {
        Object[] myParms = new Object[1];
        myParms[0] = value;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = boolean.class;
        invokeMethodVoid(getMyDataSource(), "setBidiNumericOrdering", myParms, myParmsTypes);
    }

	public void setBigDecimal(boolean value) {
        Object[] myParms = new Object[1];
        myParms[0] = value;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = boolean.class;
        invokeMethodVoid(getMyDataSource(), "setBigDecimal", myParms, myParmsTypes);
    }

    public void setBlockCriteria(int blockCriteria) {
        Object[] myParms = new Object[1];
        myParms[0] = blockCriteria;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = int.class;
        invokeMethodVoid(getMyDataSource(), "setBlockCriteria", myParms, myParmsTypes);
    }

    public void setBlockSize(int blockSize) {
        Object[] myParms = new Object[1];
        myParms[0] = blockSize;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = int.class;
        invokeMethodVoid(getMyDataSource(), "setBlockSize", myParms, myParmsTypes);
    }
	
    public void setCursorSensitivity(String cursorSensitivity) {
        Object[] myParms = new Object[1];
        myParms[0] = cursorSensitivity;
        invokeMethodVoid(getMyDataSource(), "setCursorSensitivity", myParms);
    }

    public void setCursorHold(boolean cursorHold) {
        Object[] myParms = new Object[1];
        myParms[0] = cursorHold;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = boolean.class;
        invokeMethodVoid(getMyDataSource(), "setCursorHold", myParms, myParmsTypes);
    }
    
	public void setDatabaseName(String databaseName) {
        Object[] myParms = new Object[1];
        myParms[0] = databaseName;
        invokeMethodVoid(getMyDataSource(), "setDatabaseName", myParms);
    }

	public void setDataCompression(boolean compression) {
        Object[] myParms = new Object[1];
        myParms[0] = compression;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = boolean.class;
        invokeMethodVoid(getMyDataSource(), "setDataCompression", myParms, myParmsTypes);
    }
    
	public void setDataSourceName(String dataSourceName) {
        Object[] myParms = new Object[1];
        myParms[0] = dataSourceName;
        invokeMethodVoid(getMyDataSource(), "setDataSourceName", myParms);
    }

	public void setDataTruncation(boolean truncation) {
        Object[] myParms = new Object[1];
        myParms[0] = truncation;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = boolean.class;
        invokeMethodVoid(getMyDataSource(), "setDataTruncation", myParms, myParmsTypes);
    }
    
    /**
     * The wrapper's JDBC date format is recorded before the host is set, so the wrapper's record
     * and the host hold the same value afterwards.
     */
    public void setDateFormat(String dateFormat) {
        super.setJDBCDateFormat(dateFormat);
        Object[] myParms = new Object[1];
        myParms[0] = dateFormat;
        invokeMethodVoid(getMyDataSource(), "setDateFormat", myParms);
	}

    /**
     * Same order as setDateFormat: the wrapper's date separator first, then the host.
     */
    public void setDateSeparator(String dateSeparator) {
        super.setJDBCDateSeparator(dateSeparator);
        Object[] myParms = new Object[1];
        myParms[0] = dateSeparator;
        invokeMethodVoid(getMyDataSource(), "setDateSeparator", myParms);
    }
    
	public void setDecfloatRoundingMode(String decfloatRoundingMode)  {
        Object[] myParms = new Object[1];
        myParms[0] = decfloatRoundingMode;
        invokeMethodVoid(getMyDataSource(), "setDecfloatRoundingMode", myParms);
	}  

	/**
	 * Records the decimal separator in the wrapper before forwarding, like the date and time
	 * setters.
	 */
	public void setDecimalSeparator(String decimalSeparator) {
        super.setJDBCDecimalSeparator(decimalSeparator);
        Object[] myParms = new Object[1];
        myParms[0] = decimalSeparator;
        invokeMethodVoid(getMyDataSource(), "setDecimalSeparator", myParms);
    }
    
	public void setDescription(String description) {
        Object[] myParms = new Object[1];
        myParms[0] = description;
        invokeMethodVoid(getMyDataSource(), "setDescription", myParms);
    }

	public void setSort(String sort) {
        Object[] myParms = new Object[1];
        myParms[0] = sort;
        invokeMethodVoid(getMyDataSource(), "setSort", myParms);
    }

	public void setErrors(String errors) {
        Object[] myParms = new Object[1];
        myParms[0] = errors;
        invokeMethodVoid(getMyDataSource(), "setErrors", myParms);
    }

	public void setExtendedDynamic(boolean extendedDynamic) {
        Object[] myParms = new Object[1];
        myParms[0] = extendedDynamic;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = boolean.class;
        invokeMethodVoid(getMyDataSource(), "setExtendedDynamic", myParms, myParmsTypes);
    }
    
	public void setExtendedMetaData(boolean extendedMetaData) {
        Object[] myParms = new Object[1];
        myParms[0] = extendedMetaData;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = boolean.class;
        invokeMethodVoid(getMyDataSource(), "setExtendedMetaData", myParms, myParmsTypes);
    }

	public void setExtendedMetadata(boolean extendedMetaData) {
        Object[] myParms = new Object[1];
        myParms[0] = extendedMetaData;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = boolean.class;
        invokeMethodVoid(getMyDataSource(), "setExtendedMetadata", myParms, myParmsTypes);
    }

	public void setFullOpen(boolean fullOpen) {
        Object[] myParms = new Object[1];
        myParms[0] = fullOpen;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = boolean.class;
        invokeMethodVoid(getMyDataSource(), "setFullOpen", myParms, myParmsTypes);
    }

    public void setHoldInputLocators(boolean value) {
        Object[] myParms = new Object[1];
        myParms[0] = value;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = boolean.class;
        invokeMethodVoid(getMyDataSource(), "setHoldInputLocators", myParms, myParmsTypes);
    }

    public void setHoldStatements(boolean value) {
        Object[] myParms = new Object[1];
        myParms[0] = value;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = boolean.class;
        invokeMethodVoid(getMyDataSource(), "setHoldStatements", myParms, myParmsTypes);
    }

    public void setLazyClose(boolean lazyClose) {
        Object[] myParms = new Object[1];
        myParms[0] = lazyClose;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = boolean.class;
        invokeMethodVoid(getMyDataSource(), "setLazyClose", myParms, myParmsTypes);
    }

	/**
	 * Package-private; the value is recorded with the DATASOURCESETTER source, so getReference
	 * writes it out, and is then forwarded to the host.
	 */
	void setLibraries(String libraries) {
        super.setHostLibraries(libraries, JDEWJDBCPropertyConstants.Source.DATASOURCESETTER);
        Object[] myParms = new Object[1];
        myParms[0] = libraries;
        invokeMethodVoid(getMyDataSource(), "setLibraries", myParms);
    }
    
	public void setLobThreshold(int threshold) {
        Object[] myParms = new Object[1];
        myParms[0] = threshold;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = int.class;
        invokeMethodVoid(getMyDataSource(), "setLobThreshold", myParms, myParmsTypes);
    }

	/**
	 * Goes through the WithSQLException helper, matching the SQLException that the DataSource
	 * interface declares for this method; the int is passed with int.class.
	 */
	public void setLoginTimeout(int timeout) throws SQLException {
        Object[] myParms = new Object[1];
        myParms[0] = timeout;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = int.class;
        invokeMethodVoidWithSQLException(getMyDataSource(), "setLoginTimeout", myParms, myParmsTypes);
    }
    
	/**
	 * No type array is given, so the writer is passed like the String arguments; this setter also
	 * uses the WithSQLException helper.
	 */
	public void setLogWriter(PrintWriter writer) throws SQLException {
        Object[] myParms = new Object[1];
        myParms[0] = writer;
        invokeMethodVoidWithSQLException(getMyDataSource(), "setLogWriter", myParms);
    }
    
	public void setMetaDataSource(int mds) {
        Object[] myParms = new Object[1];
        myParms[0] = mds;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = int.class;
        invokeMethodVoid(getMyDataSource(), "setMetaDataSource", myParms, myParmsTypes);
    }

	public void setMetadataSource(int mds) {
        Object[] myParms = new Object[1];
        myParms[0] = mds;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = int.class;
        invokeMethodVoid(getMyDataSource(), "setMetadataSource", myParms, myParmsTypes);
    }

	/**
	 * Recorded with the DATASOURCESETTER source, which makes it part of getReference, and the same
	 * value then goes to the host; getNaming reads the recorded copy.
	 */
	public void setNaming(String naming) {
        super.setHostNaming(naming, JDEWJDBCPropertyConstants.Source.DATASOURCESETTER);
        Object[] myParms = new Object[1];
        myParms[0] = naming;
        invokeMethodVoid(getMyDataSource(), "setNaming", myParms);
    }
	
	public void setPackage(String packageName) {
        Object[] myParms = new Object[1];
        myParms[0] = packageName;
        invokeMethodVoid(getMyDataSource(), "setPackage", myParms);
    }

	public void setPackageAdd(boolean add) {
        Object[] myParms = new Object[1];
        myParms[0] = add;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = boolean.class;
        invokeMethodVoid(getMyDataSource(), "setPackageAdd", myParms, myParmsTypes);
    }

	public void setPackageCache(boolean cache) {
        Object[] myParms = new Object[1];
        myParms[0] = cache;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = boolean.class;
        invokeMethodVoid(getMyDataSource(), "setPackageCache", myParms, myParmsTypes);
    }

	@Deprecated
	public void setPackageClear(boolean clear) {
        Object[] myParms = new Object[1];
        myParms[0] = clear;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = boolean.class;
        invokeMethodVoid(getMyDataSource(), "setPackageClear", myParms, myParmsTypes);
    }

	public void setPackageCriteria(String packageCriteria) {
        Object[] myParms = new Object[1];
        myParms[0] = packageCriteria;
        invokeMethodVoid(getMyDataSource(), "setPackageCriteria", myParms);
    }

	public void setPackageError(String packageError) {
        Object[] myParms = new Object[1];
        myParms[0] = packageError;
        invokeMethodVoid(getMyDataSource(), "setPackageError", myParms);
    }
	
	public void setPackageLibrary(String packageLibrary) {
        Object[] myParms = new Object[1];
        myParms[0] = packageLibrary;
        invokeMethodVoid(getMyDataSource(), "setPackageLibrary", myParms);
    }
	
	/**
	 * The password reaches the host only through this direct call and the creating constructors,
	 * since setHostProperties strips it from every property set it forwards.
	 */
	public void setPassword(String password) {
        super.setHostPassword(password);
        Object[] myParms = new Object[1];
        myParms[0] = password;
        invokeMethodVoid(getMyDataSource(), "setPassword", myParms);
    }

	public void setPrefetch(boolean prefetch) {
        Object[] myParms = new Object[1];
        myParms[0] = prefetch;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = boolean.class;
        invokeMethodVoid(getMyDataSource(), "setPrefetch", myParms, myParmsTypes);
    }

	public void setPrompt(boolean prompt) {
        Object[] myParms = new Object[1];
        myParms[0] = prompt;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = boolean.class;
        invokeMethodVoid(getMyDataSource(), "setPrompt", myParms, myParmsTypes);
    }
    
	/**
	 * Parses the URL-style string into the wrapper's record, then pushes the record's host
	 * property set, without the password, to the host in one call.
	 */
	public void setProperties(String propertiesString) {
        super.parseConnectionURL(propertiesString);
        setHostProperties(getHostInfo());
    }
	
	/**
	 * Same path as the string form, but the record is filled from the given Properties object.
	 */
	public void setProperties(Properties newProperties) {
        super.parseConnectionProperties(newProperties);
        setHostProperties(getHostInfo());
	}
	
	public void setProxyServer(String proxyServer) {
        Object[] myParms = new Object[1];
        myParms[0] = proxyServer;
        invokeMethodVoid(getMyDataSource(), "setProxyServer", myParms);
    }

	public void setRemarks(String remarks) {
        Object[] myParms = new Object[1];
        myParms[0] = remarks;
        invokeMethodVoid(getMyDataSource(), "setRemarks", myParms);
    }

	public void setRollbackCursorHold(boolean cursorHold) {
        Object[] myParms = new Object[1];
        myParms[0] = cursorHold;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = boolean.class;
        invokeMethodVoid(getMyDataSource(), "setRollbackCursorHold", myParms, myParmsTypes);
    }

	public void setSecondaryUrl(String url) {
        Object[] myParms = new Object[1];
        myParms[0] = url;
        invokeMethodVoid(getMyDataSource(), "setSecondaryUrl", myParms);
    }
	
	public void setSecondaryURL(String url) {
        Object[] myParms = new Object[1];
        myParms[0] = url;
        invokeMethodVoid(getMyDataSource(), "setSecondaryURL", myParms);
    }
 
	public void setSecure(boolean secure) {
        Object[] myParms = new Object[1];
        myParms[0] = secure;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = boolean.class;
        invokeMethodVoid(getMyDataSource(), "setSecure", myParms, myParmsTypes);
    }

	/**
	 * Updates the wrapper's server name first, then the host; the constructors that take a server
	 * name call this to keep both in step.
	 */
	public void setServerName(String serverName) {
        super.setHostServerName(serverName);
        Object[] myParms = new Object[1];
        myParms[0] = serverName;
        invokeMethodVoid(getMyDataSource(), "setServerName", myParms);
    }
	
	public void setServerTraceCategories(int traceCategories) {
        Object[] myParms = new Object[1];
        myParms[0] = traceCategories;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = int.class;
        invokeMethodVoid(getMyDataSource(), "setServerTraceCategories", myParms, myParmsTypes);
    }

	public void setServerTrace(int traceCategories) {
        Object[] myParms = new Object[1];
        myParms[0] = traceCategories;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = int.class;
        invokeMethodVoid(getMyDataSource(), "setServerTrace", myParms, myParmsTypes);
    }
	
	public void setDriver(String driver) {
        Object[] myParms = new Object[1];
        myParms[0] = driver;
        invokeMethodVoid(getMyDataSource(), "setDriver", myParms);
    }

    public void setSavePasswordWhenSerialized(boolean savePassword) {
        Object[] myParms = new Object[1];
        myParms[0] = savePassword;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = boolean.class;
        invokeMethodVoid(getMyDataSource(), "setSavePasswordWhenSerialized", myParms, myParmsTypes);
    }

	public void setSortLanguage(String language) {
        Object[] myParms = new Object[1];
        myParms[0] = language;
        invokeMethodVoid(getMyDataSource(), "setSortLanguage", myParms);
    }
	
	public void setSortTable(String table) {
        Object[] myParms = new Object[1];
        myParms[0] = table;
        invokeMethodVoid(getMyDataSource(), "setSortTable", myParms);
    }

	public void setSortWeight(String sortWeight) {
        Object[] myParms = new Object[1];
        myParms[0] = sortWeight;
        invokeMethodVoid(getMyDataSource(), "setSortWeight", myParms);
    }

	public void setThreadUsed(boolean threadUsed) {
        Object[] myParms = new Object[1];
        myParms[0] = threadUsed;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = boolean.class;
        invokeMethodVoid(getMyDataSource(), "setThreadUsed", myParms, myParmsTypes);
    }
    
    public void setTimeFormat(String timeFormat) {
        super.setJDBCTimeFormat(timeFormat);
        Object[] myParms = new Object[1];
        myParms[0] = timeFormat;
        invokeMethodVoid(getMyDataSource(), "setTimeFormat", myParms);
	}  

    public void setTimeSeparator(String timeSeparator) {
        super.setJDBCTimeSeparator(timeSeparator);
        Object[] myParms = new Object[1];
        myParms[0] = timeSeparator;
        invokeMethodVoid(getMyDataSource(), "setTimeSeparator", myParms);
    }

	public void setTrace(boolean trace) {
        Object[] myParms = new Object[1];
        myParms[0] = trace;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = boolean.class;
        invokeMethodVoid(getMyDataSource(), "setTrace", myParms, myParmsTypes);
    }

	public void setTransactionIsolation(String transactionIsolation) {
        Object[] myParms = new Object[1];
        myParms[0] = transactionIsolation;
        invokeMethodVoid(getMyDataSource(), "setTransactionIsolation", myParms);
    }
    
	/**
	 * The only boolean setter here that also writes the wrapper's record before forwarding.
	 */
	public void setTranslateBinary(boolean translate) {
        super.setHostTranslateBinary(translate);
        Object[] myParms = new Object[1];
        myParms[0] = translate;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = boolean.class;
        invokeMethodVoid(getMyDataSource(), "setTranslateBinary", myParms, myParmsTypes);
    }
    
	public void setTranslateBoolean(boolean translate) {
        Object[] myParms = new Object[1];
        myParms[0] = translate;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = boolean.class;
        invokeMethodVoid(getMyDataSource(), "setTranslateBoolean", myParms, myParmsTypes);
    }
    
	/**
	 * Writes the wrapper's user first, then the host's; getConnection(user, password) swaps only
	 * the wrapper's copy for the duration of one call.
	 */
	public void setUser(String user) {
        super.setHostUserName(user);
        Object[] myParms = new Object[1];
        myParms[0] = user;
        invokeMethodVoid(getMyDataSource(), "setUser", myParms);
    }
 
    /**
     * The socket options below are forwarded like the rest; each getter casts the host result to
     * Boolean, Integer or Long, and the host must return exactly that type.
     */
    public boolean isKeepAlive() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isKeepAlive", null);
        return boolvalue.booleanValue();
	}
	
	public int getReceiveBufferSize() {
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getReceiveBufferSize", null);
        return intvalue.intValue();
    }
    
	public int getSendBufferSize() {
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getSendBufferSize", null);
        return intvalue.intValue();
    }

	/**
	 * The host's value must come back as a Long to be unboxed.
	 */
	public long getSoLinger() {
        Long longvalue = (Long) invokeMethodReturn(getMyDataSource(), "getSoLinger", null);
        return longvalue.longValue();
    }
    
	/**
	 * The host's value is read as an Integer and widened to long for the return.
	 */
	public long getSoTimeout() {
        return ((Integer) invokeMethodReturn(getMyDataSource(), "getSoTimeout", null)).intValue();
	}
	
	public boolean isTcpNoDelay() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isTcpNoDelay", null);
        return boolvalue.booleanValue();
    }
	
	public void setKeepAlive(boolean keepAlive) {
        Object[] myParms = new Object[1];
        myParms[0] = keepAlive;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = boolean.class;
        invokeMethodVoid(getMyDataSource(), "setKeepAlive", myParms, myParmsTypes);
    }

	public void setReceiveBufferSize(int size) {
        Object[] myParms = new Object[1];
        myParms[0] = size;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = int.class;
        invokeMethodVoid(getMyDataSource(), "setReceiveBufferSize", myParms, myParmsTypes);
    }
    
	public void setSendBufferSize(int size) {
        Object[] myParms = new Object[1];
        myParms[0] = size;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = int.class;
        invokeMethodVoid(getMyDataSource(), "setSendBufferSize", myParms, myParmsTypes);
    }

	/**
	 * The seconds value is passed with long.class, so the host setter taking a long is the one
	 * matched.
	 */
	public void setSoLinger(long seconds) {
        Object[] myParms = new Object[1];
        myParms[0] = seconds;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = long.class;
        invokeMethodVoid(getMyDataSource(), "setSoLinger", myParms, myParmsTypes);
    }
    
	/**
	 * Passed with long.class, while getSoTimeout reads the host value back as an Integer.
	 */
	public void setSoTimeout(long milliseconds) {
        Object[] myParms = new Object[1];
        myParms[0] = milliseconds;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = long.class;
        invokeMethodVoid(getMyDataSource(), "setSoTimeout", myParms, myParmsTypes);
    }

	public void setTcpNoDelay(boolean noDelay) {
        Object[] myParms = new Object[1];
        myParms[0] = noDelay;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = boolean.class;
        invokeMethodVoid(getMyDataSource(), "setTcpNoDelay", myParms, myParmsTypes);
    }

	/**
	 * Both spellings of the package CCSID are forwarded separately, each to the host method of the
	 * same name.
	 */
	public int getPackageCCSID() {
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getPackageCCSID", null);
        return intvalue.intValue();
    }

	public int getPackageCcsid() {
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getPackageCcsid", null);
        return intvalue.intValue();
    }
	
	public void setPackageCCSID(int ccsid) {
        Object[] myParms = new Object[1];
        myParms[0] = ccsid;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = int.class;
        invokeMethodVoid(getMyDataSource(), "setPackageCCSID", myParms, myParmsTypes);
    }

	public void setPackageCcsid(int ccsid) {
        Object[] myParms = new Object[1];
        myParms[0] = ccsid;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = int.class;
        invokeMethodVoid(getMyDataSource(), "setPackageCcsid", myParms, myParmsTypes);
    }

	public int getMinimumDivideScale() {
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getMinimumDivideScale", null);
        return intvalue.intValue();
    }

	public int getMaximumPrecision() {
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getMaximumPrecision", null);
        return intvalue.intValue();
    }

	public int getMaximumScale() {
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getMaximumScale", null);
        return intvalue.intValue();
    }

	public void setMinimumDivideScale(int scale) {
        Object[] myParms = new Object[1];
        myParms[0] = scale;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = int.class;
        invokeMethodVoid(getMyDataSource(), "setMinimumDivideScale", myParms, myParmsTypes);
    }
    
	public void setMaximumPrecision(int precision) {
        Object[] myParms = new Object[1];
        myParms[0] = precision;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = int.class;
        invokeMethodVoid(getMyDataSource(), "setMaximumPrecision", myParms, myParmsTypes);
    }

	public void setMaximumScale(int scale) {
        Object[] myParms = new Object[1];
        myParms[0] = scale;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = int.class;
        invokeMethodVoid(getMyDataSource(), "setMaximumScale", myParms, myParmsTypes);
    }
	
	/**
	 * Forwards the translate hex option as a String; nothing is recorded in the wrapper.
	 */
	public String getTranslateHex() {
        return (String) invokeMethodReturn(getMyDataSource(), "getTranslateHex", null);
	}
	
	public void setTranslateHex(String parseOption) {
        Object[] myParms = new Object[1];
        myParms[0] = parseOption;
        invokeMethodVoid(getMyDataSource(), "setTranslateHex", myParms);
    }
  
	public void setQaqqiniLibrary(String libraryName) {
        Object[] myParms = new Object[1];
        myParms[0] = libraryName;
        invokeMethodVoid(getMyDataSource(), "setQaqqiniLibrary", myParms);
    }

	public void setQaqqinilib(String libraryName) {
        Object[] myParms = new Object[1];
        myParms[0] = libraryName;
        invokeMethodVoid(getMyDataSource(), "setQaqqinilib", myParms);
    }

	public void setQueryOptimizeGoal(int goal) {
        Object[] myParms = new Object[1];
        myParms[0] = goal;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = int.class;
        invokeMethodVoid(getMyDataSource(), "setQueryOptimizeGoal", myParms, myParmsTypes);
    }

	public void setQueryStorageLimit(int limit) {
        Object[] myParms = new Object[1];
        myParms[0] = limit;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = int.class;
        invokeMethodVoid(getMyDataSource(), "setQueryStorageLimit", myParms, myParmsTypes);
    }

	public void setXALooselyCoupledSupport(int lcs) {
        Object[] myParms = new Object[1];
        myParms[0] = lcs;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = int.class;
        invokeMethodVoid(getMyDataSource(), "setXALooselyCoupledSupport", myParms, myParmsTypes);
    }
	
	/**
	 * The toolbox trace settings are held only by the host; the wrapper keeps no copy of them.
	 */
	public String getToolboxTraceCategory() {
        return (String) invokeMethodReturn(getMyDataSource(), "getToolboxTraceCategory", null);
	}
	
	public String getToolboxTrace() {
        return (String) invokeMethodReturn(getMyDataSource(), "getToolboxTrace", null);
	}
	
	public void setToolboxTraceCategory(String traceCategory) {
        Object[] myParms = new Object[1];
        myParms[0] = traceCategory;
        invokeMethodVoid(getMyDataSource(), "setToolboxTraceCategory", myParms);
    }
	
	public void setToolboxTrace(String traceCategory) {
        Object[] myParms = new Object[1];
        myParms[0] = traceCategory;
        invokeMethodVoid(getMyDataSource(), "setToolboxTrace", myParms);
    }
	
	/**
	 * The text comes from the host object's toString, so it describes the host, not the wrapper's
	 * own record.
	 */
	public String toString() {
        return (String) invokeMethodReturn(getMyDataSource(), "toString", null);
	}


	//JDEW-specific methods
    private void setMyDataSource(CommonDataSource ds) {
		myDataSource = ds;
	}

    /**
     * Package-private accessor; it returns null until a host is registered and again after
     * finalize has run.
     */
    CommonDataSource getMyDataSource() {
		return myDataSource;
	}

    /**
     * Sets the DataSource being wrapped by the JDEW wrapper classes.
     * @param myds DataSource to be wrapped by JDEW driver.
	 */
    void registerDataSource(CommonDataSource myds) {
		setMyDataSource(myds);
		// A null host only prints an error to standard output, and no properties are pushed.
		if (getMyDataSource() == null) {
            System.out.print("\tJDEWJDBCDataSource:\t\tERROR - Failed to load host DataSource.");
		} else {
			// Pushes the wrapper's current property set to the newly stored host, so values read
			// earlier, such as from a reference, take effect on it.
			setHostProperties(getHostInfo());
            // The version in this message comes from getMyDriver(), not from the host object
            // itself.
            printVerbose("\tJDEWJDBCDataSource:\t\tRegistered " + myds.getClass().getName() + " version "
                + getMyDriver().getMajorVersion() + "." + getMyDriver().getMinorVersion() + ".");
		}
	}
    
    void setHostProperties(Properties props) {
		// don't pass the password on to the host data source
		if (props.containsKey("password")) {
			// Removes the entry from the given Properties object itself, not from a copy, before
			// it is forwarded; the password goes to the host only through setPassword.
			props.remove("password");
		}
        Object[] myParms = new Object[1];
        myParms[0] = props;
        // Forwarded to the host's setProperties by name, with the parameter type left to the
        // helper as for the other non-primitive arguments.
        invokeMethodVoid(getMyDataSource(), "setProperties", myParms);
	}

	private void readObject(ObjectInputStream in) throws ClassNotFoundException, IOException, SQLException {
		// Default serialization restores myDataSource along with the other fields, so a read
		// wrapper forwards to its deserialized host without calling registerDataSource.
		in.defaultReadObject();
	}
	
	private void writeObject(ObjectOutputStream out) throws IOException {
		// myDataSource is not transient, so writing succeeds only if the host object is itself
		// serializable; otherwise the stream throws NotSerializableException.
		out.defaultWriteObject();
    }
 
    @Override
    protected void finalize() throws Throwable {
    	// The base finalizer runs first; the host reference is dropped afterwards, so any later
    	// forwarding call on this object has no target.
    	super.finalize();
    	setMyDataSource(null);
    }

	public void invalidate(String user, String password) {
        Object[] myParms = new Object[2];
        myParms[0] = user;
        myParms[1] = password;
        Class<?>[] myParmsTypes = new Class[2];
        myParmsTypes[0] = String.class;
        myParmsTypes[1] = String.class;
        // Both parameters are listed as String.class, matching a host invalidate method that takes
        // a user and a password.
        invokeMethodVoid(getMyDataSource(), "invalidate", myParms, myParmsTypes);
    }

	public int getConcurrentAccessResolution() {
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getConcurrentAccessResolution", null);
        return intvalue.intValue();
    }

	public String getIgnoreWarnings() {
        return (String) invokeMethodReturn(getMyDataSource(), "getIgnoreWarnings", null);
	}

	/**
	 * The host's value must come back as a Long, while setSocketTimeout passes an int with
	 * int.class.
	 */
	public long getSocketTimeout() {
        Long longvalue = (Long) invokeMethodReturn(getMyDataSource(), "getSocketTimeout", null);
        return longvalue.longValue();
    }

	public boolean isAutoCommit() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isAutoCommit", null);
        return boolvalue.booleanValue();
	}

	public boolean isJvm16Synchronize() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isJvm16Synchronize", null);
        return boolvalue.booleanValue();
	}

	public boolean isSecureCurrentUser() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isSecureCurrentUser", null);
        return boolvalue.booleanValue();
	}

	public void setAutoCommit(boolean value) {
        Object[] myParms = new Object[1];
        myParms[0] = value;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = boolean.class;
        invokeMethodVoid(getMyDataSource(), "setAutoCommit", myParms, myParmsTypes);
	}

	public void setConcurrentAccessResolution(int concurrentAccessResolution) {
        Object[] myParms = new Object[1];
        myParms[0] = concurrentAccessResolution;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = int.class;
        invokeMethodVoid(getMyDataSource(), "setConcurrentAccessResolution", myParms, myParmsTypes);
	}

	public void setIgnoreWarnings(String ignoreWarnings) {
        Object[] myParms = new Object[1];
        myParms[0] = ignoreWarnings;
        invokeMethodVoid(getMyDataSource(), "setIgnoreWarnings", myParms);
	}

	public void setJvm16Synchronize(boolean value) {
        Object[] myParms = new Object[1];
        myParms[0] = value;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = boolean.class;
        invokeMethodVoid(getMyDataSource(), "setJvm16Synchronize", myParms, myParmsTypes);
	}

	public void setSecureCurrentUser(boolean secureCurrentUser) {
        Object[] myParms = new Object[1];
        myParms[0] = secureCurrentUser;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = boolean.class;
        invokeMethodVoid(getMyDataSource(), "setSecureCurrentUser", myParms, myParmsTypes);
	}

	/**
	 * Passed with int.class, so the host setter taking an int is the one matched; getSocketTimeout
	 * reads back a Long.
	 */
	public void setSocketTimeout(int milliseconds) {
        Object[] myParms = new Object[1];
        myParms[0] = milliseconds;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = int.class;
        invokeMethodVoid(getMyDataSource(), "setSocketTimeout", myParms, myParmsTypes);
	}

	public int getMaximumBlockedInputRows() {
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getMaximumBlockedInputRows", null);
        return intvalue.intValue();
    }
	
	/**
	 * Passed with int.class like the other int setters; the getter above unboxes the host's
	 * Integer.
	 */
	public void setMaximumBlockedInputRows(int maximumBlockedInputRows) {
        Object[] myParms = new Object[1];
        myParms[0] = maximumBlockedInputRows;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = int.class;
        invokeMethodVoid(getMyDataSource(), "setMaximumBlockedInputRows", myParms, myParmsTypes);
	}

    /** The host data source's parent logger (JDBC 4.1). */
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        // Called directly on the host through the CommonDataSource interface, so the host's logger
        // or its SQLFeatureNotSupportedException reaches the caller unchanged.
        return getMyDataSource().getParentLogger();
    }
}
