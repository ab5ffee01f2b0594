/*
 * Wraps a host JDBC data source object, obtained through an object factory, behind the standard
 * DataSource, Referenceable and Serializable interfaces. Each constructor either builds the host
 * object or receives it, then hands it to registerDataSource, which stores it in myDataSource and
 * pushes the inherited property set into it through setHostProperties. Nearly every getter and
 * setter reaches the host object reflectively by method name. A few setters first record the value
 * in the inherited JDEWJDBCProperties state so both sides agree. Connections are created as
 * JDEWJDBCDataSourceConnection objects over this instance, and getReference merges the wrapper's
 * non-default properties with the host's own reference for JNDI binding.
 */
package com.brivoza.as400.access;

import java.beans.PropertyChangeListener;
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
 * @see DataSource
 * @see Connection
 */
public class JDEWJDBCDataSource
    extends JDEWJDBCProperties
    implements Cloneable, DataSource, Referenceable, Serializable {

    /**
     * Type code handed to the object factory through the int-taking constructors; every public
     * constructor reaches the factory with this value.
     */
    static final int hostobjectID = 13;

    /**
     * Fixed so that instances serialized by one build of this class can still be read by another
     * build whose computed default would differ.
     */
    private static final long serialVersionUID = -4856659926354029036L;
    /**
     * The host object that nearly every accessor forwards to. It is null until registerDataSource
     * runs and again after finalize. getLogWriter and getParentLogger dereference it directly, so
     * they throw NullPointerException while it is null. Because it is not transient, it is written
     * as part of the default serialized form.
     */
    private CommonDataSource myDataSource = null;

    /**
     * Package-private entry for callers that already hold a host object, so no factory call
     * happens here. A null argument does not throw; registerDataSource stores it and only prints
     * an error.
     */
    JDEWJDBCDataSource(CommonDataSource myds) {
        super(false);
        printVerbose("\nJDEWJDBCDataSource:\t\tInitializing ... ");
        registerDataSource(myds);
    }

    /**
     * Goes through the int constructor, so a factory failure surfaces here as
     * IllegalStateException rather than as a checked exception.
     */
    public JDEWJDBCDataSource() {
        this(hostobjectID);
    }

    /**
     * @param serverName host server to connect to
     */
    public JDEWJDBCDataSource(String serverName) {
        // The server name goes to the factory together with the type code, so the host object is
        // created already pointed at that server.
        this (hostobjectID, serverName);
    }
    
    /**
     * @param serverName host server to connect to
     * @param user host system username
     * @param password host system password
     */
    public JDEWJDBCDataSource(String serverName, String user,
        String password) {
        // Credentials are given to the factory along with the server name, so the host object is
        // created holding them.
        this(hostobjectID, serverName, user, password);
    }
    
    /**
     * Constructs a JDEWJDBCDataSource object that uses secure sockets
     * when connected to the IBM System i host server.
     *
     * @param serverName host server to connect to
     * @param user host system username
     * @param password host system password
     * @param keyRingName key ring file name
     * @param keyRingPassword key ring file password
     */
    public JDEWJDBCDataSource(String serverName, String user,
        String password, String keyRingName, String keyRingPassword) {
        // Same route as the three-argument form, with the key ring name and password added to the
        // factory arguments.
        this(hostobjectID, serverName, user, password, keyRingName, keyRingPassword);
    }



   /**
    * Rebuilds a data source from a JNDI Reference such as getReference produces. A default host
    * object is first created by the int constructor. Each non-empty address is then applied as a
    * wrapper property. Finally, when both a host factory and a host reference are available, the
    * host object is replaced by one that factory builds from the reference.
    */
   public JDEWJDBCDataSource(Reference reference) throws Exception {
       this(hostobjectID);
       printVerbose("\nJDEWJDBCDataSource:\t\tInitializing ... ");
        // Every address is cast to StringRefAddr, so a Reference holding any other RefAddr kind
        // fails here with ClassCastException.
        Enumeration list = reference.getAll();
        while (list.hasMoreElements()) {
            StringRefAddr refAddr = (StringRefAddr)list.nextElement();
            String property = refAddr.getType();
            // reference.get(type) returns the first address of that type. If a type appears twice,
            // the first value is applied on both passes of the loop.
            String value = (String)(reference.get(property).getContent());
            // Null and empty values are skipped and leave the property as the default setup made
            // it. The rest are tagged DATASOURCESETTER, which matters later because getReference
            // exports only properties whose source is not DEFAULT.
            if (value != null && value.length() > 0)
                setGenericProperty(property, value, JDEWJDBCPropertyConstants.Source.DATASOURCESETTER);
        }
        
        // A second Reference names the current host object's class and the host factory name, and
        // getHostReference fills it from the incoming reference. A null result from
        // getHostReference skips the replacement below.
        Reference hostref = new Reference(this.getMyDataSource().getClass().getName(), JDEWJDBCObjectFactory.hostObjectFactoryName , null);
        hostref = getHostReference(hostref,reference);
        ObjectFactory hostFactory = null;
        // If obtaining the host factory throws SQLException, the trace is printed and construction
        // goes on with the host object the int constructor made.
        try {
            hostFactory = (ObjectFactory)of.getObjectInstance(12, null, null);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (hostFactory != null && hostref != null) {
            // The factory-built object replaces the earlier one through registerDataSource, so the
            // wrapper properties are pushed again, this time into the new object.
            DataSource myds = (DataSource)hostFactory.getObjectInstance(hostref, null, null, null);
            registerDataSource(myds);
           }
        
    }
    
   /**
    * Creates the host object through the object factory for the given type. Any exception is
    * rethrown unchecked, so no object is built without a host data source.
    */
   JDEWJDBCDataSource(int hostObjectType) {
        super(false);
        DataSource myds = null;
        try
        {
        	// A null result is not an exception here: registerDataSource stores it and prints an
        	// error, and the object is then built with no host. The catch covers only thrown
        	// failures, which include a ClassCastException when the factory returns something that
        	// is not a DataSource.
        	myds = (DataSource)createNewObjectFactoryObject(hostObjectType);
            registerDataSource(myds);
        }
        catch (Exception e)
        {
            // Wrapping keeps the constructor free of a checked throws clause, while the original
            // failure stays reachable as the cause.
            throw new IllegalStateException("Failed to load host DataSource.", e);
        }
    }

    /**
     * Same as the single-argument form, with the server name passed to the host object's creation.
     */
    JDEWJDBCDataSource(int hostObjectType, String serverName) {
         super(false);
         DataSource myds = null;
         try
         {
        	 // Same flow as the type-only constructor; only the arguments passed to the factory
        	 // differ.
        	 myds = (DataSource)createNewObjectFactoryObject(hostObjectType, serverName);
             registerDataSource(myds);
         }
         catch (Exception e)
         {
             throw new IllegalStateException("Failed to load host DataSource.", e);
         }
  	}
    /**
        @param serverName host server to connect to
        @param user host system username
        @param password host system password
     */
    JDEWJDBCDataSource(int hostObjectType, String serverName, String user,
        String password) {
        super(false);
		CommonDataSource myds = null;
		try {
			// The local is declared as CommonDataSource but the result is still cast to
			// DataSource. A host object that is only a CommonDataSource therefore fails the cast
			// and is reported as IllegalStateException.
			myds = (DataSource)createNewObjectFactoryObject(hostObjectType, serverName, user, password);
            registerDataSource(myds);
		}
		catch (Exception e)
		{
		    throw new IllegalStateException("Failed to load host DataSource.", e);
		}
    }

    
    /**
     * Same pattern, also passing the key ring name and password for secure sockets.
     */
    JDEWJDBCDataSource(int hostObjectType, String serverName, String user,
        String password, String keyRingName, String keyRingPassword) {
        super(false);
        DataSource myds = null;
        try {
        	  myds = (DataSource)createNewObjectFactoryObject(hostObjectType, serverName, user, password, keyRingName, keyRingPassword);
              registerDataSource(myds);
          }
          catch (Exception e)
          {
              throw new IllegalStateException("Failed to load host DataSource.", e);
          }
    }


    /**
     * @param listener property listener
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // Listeners are registered on the host object, not on this wrapper, so events come only
        // from property changes the host itself reports.
        Object[] myParms = new Object[1];
        myParms[0] = listener;
        invokeMethodVoid(getMyDataSource(), "addPropertyChangeListener", myParms);
    }

    /**
     * super.clone keeps the runtime class, so the cast holds. Unless a superclass clone copies the
     * host object, the copy and this instance refer to the same host, and a forwarding setter on
     * either one changes what both see.
     */
    public JDEWJDBCDataSource clone()
        throws CloneNotSupportedException
    {
        return (JDEWJDBCDataSource)super.clone();
    }

    public String getAccess() {
        // Getters like this one name the host method as a string and cast what comes back. No
        // compile-time check ties the name to the host class, so a misspelt name or a different
        // return type shows up only when the getter runs, the latter as ClassCastException.
        return (String) invokeMethodReturn(getMyDataSource(), "getAccess", null);
    }

    public int getBehaviorOverride() {
        // The Integer is unboxed on return, so a null result from invokeMethodReturn would throw
        // NullPointerException here. Every int getter in this class does the same.
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getBehaviorOverride", null);
        return intvalue;
    }

    public int getBidiStringType() {
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getBidiStringType", null);
        return intvalue;
    }

    public int getBlockCriteria() {
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getBlockCriteria", null);
        return intvalue;
    }

    public int getBlockSize() {
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getBlockSize", null);
        return intvalue;
    }

    public Connection getConnection()
        throws SQLException
    {
		Connection conn = null;
    	try {
			// Each call builds a new JDEWJDBCDataSourceConnection from this instance's current
			// settings; this method neither pools nor caches connections.
			conn = new JDEWJDBCDataSourceConnection(this);
			return conn;
		} catch (SQLException sqle) {
			// The stack trace is printed only in verbose mode. The same exception object is
			// rethrown either way, so callers see the original error.
			if (isJDEWVerbose()) {
				sqle.printStackTrace();
			}
			throw (sqle);
		}
    }

    
    /**
     * The user name is lent to this data source's properties only while the new connection checks
     * them and is given back afterwards, also after a failed connect. This data source and its
     * host object keep their own user and password for connections without credentials.
     */
    public Connection getConnection(String user, String password)
        throws SQLException
    {
        // The current user is read before the try so that the finally block can put it back even
        // when the connection constructor throws.
        String dsUser = getHostUserName();
   		try {
    		setHostUserName(user);
			return new JDEWJDBCDataSourceConnection(this, user, password);
		} catch (JDEWNotJDEURLSQLException e) {
			// For this exception the method returns null instead of throwing, so callers must
			// check the result. The finally block still restores the user.
			return null;
		} catch (SQLException sqle) {
			if (isJDEWVerbose()) {
				sqle.printStackTrace();
			}
			throw (sqle);
		} finally {
			// Runs on every path out of the try: a successful return, the null return and the
			// rethrown SQLException.
			setHostUserName(dsUser);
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
     * Package-private, like setLibraries, so the library list is reachable only from classes in
     * this package.
     */
    String getLibraries() {
        return (String) invokeMethodReturn(getMyDataSource(), "getLibraries", null);
    }

    public int getLobThreshold() {
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getLobThreshold", null);
        return intvalue;
    }

    /**
     * Read through the host by name, while the matching setLoginTimeout uses the helper variant
     * that carries SQLException.
     */
    public int getLoginTimeout() {
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getLoginTimeout", null);
        return intvalue;
    }

    public PrintWriter getLogWriter()
        throws SQLException
    {
        // getLogWriter is declared by CommonDataSource, so it is called directly on the host with
        // no reflection, and any SQLException passes straight through.
        return getMyDataSource().getLogWriter();
    }

    public int getMetaDataSource() {
        // Two spellings, getMetaDataSource and getMetadataSource, are each forwarded under their
        // own name. This class keeps no link between them, so whether they agree depends on the
        // host class.
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getMetaDataSource", null);
        return intvalue;
    }

    public int getMetadataSource() {
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getMetadataSource", null);
        return intvalue;
    }

    public String getNaming() {
        // Unlike the neighbouring getters, the naming value comes from this wrapper's inherited
        // properties, not from the host. setNaming writes both, but a value changed on the host
        // alone would not show up here.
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
     * Builds the JNDI reference in two layers. The wrapper's own exported properties come first,
     * then the host's reference entries for keys not already present, so the wrapper's value wins
     * when both carry the same key.
     */
    public Reference getReference()
        throws NamingException
    {
    	 // The factory name recorded here is what JNDI uses to pick an object factory when the
    	 // reference is later looked up.
    	 Reference jderef = 
    	     new Reference(getClass().getName(), 
    	        JDEWJDBCObjectFactory.JDEWObjectFactoryName, null);
    	 
         // Indexes getPropertiesList by each type's ordinal, so the order of JDEPropertyType must
         // match the order of that list's entries.
         for (JDEWJDBCPropertyConstants.JDEPropertyType p : JDEWJDBCPropertyConstants.JDEPropertyType.values()) {
             // Host user and host password are never exported from the wrapper layer. A data
             // source rebuilt from this reference therefore gets no credentials from it, though
             // the host layer below may still add its own entries.
             if (p != JDEWJDBCPropertyConstants.JDEPropertyType.HOSTPASSWORD && p != JDEWJDBCPropertyConstants.JDEPropertyType.HOSTUSER) {
             	String property = getPropertiesList()[p.ordinal()].getKeyword();
                 String value = getPropertiesList()[p.ordinal()].getValue();
                 JDEWJDBCPropertyConstants.Source source = getPropertiesList()[p.ordinal()].getSource();
            	 // Properties still at their DEFAULT source are left out, so only explicitly set
            	 // values travel. For example, a property set through setNaming, which tags it
            	 // DATASOURCESETTER, is exported, while one never touched is not.
            	 if (property != null && value != null && (source != JDEWJDBCPropertyConstants.Source.DEFAULT)) {
                     jderef.add(new StringRefAddr(property, value));
                 }
             }
         }     
         
         // The host's own reference is fetched reflectively. A null result would fail at getAll
         // with NullPointerException.
         Reference myRef = (Reference) invokeMethodReturn(getMyDataSource(), "getReference", null);
         Enumeration list = myRef.getAll();
         while (list.hasMoreElements()) {
             StringRefAddr refAddr = (StringRefAddr)list.nextElement();
             String property = refAddr.getType();
             String value = (String)(myRef.get(property).getContent());
             // get returns the first address of that type, or null when the wrapper layer has
             // none; only in that case is the host value added. Example: with the wrapper holding
             // K=a and the host holding K=b and L=c, the result keeps K=a and gains L=c.
             StringRefAddr jderefAddr = (StringRefAddr)jderef.get(property);
             if (jderefAddr == null)
        	     jderef.add(new StringRefAddr(property, value));
         }
         
        return jderef;
    }

    public String getRemarks() {
        return (String) invokeMethodReturn(getMyDataSource(), "getRemarks", null);
    }

    public String getSecondaryUrl() {
        // getSecondaryUrl and getSecondaryURL are separate host calls, each forwarded under its
        // own spelling.
        return (String) invokeMethodReturn(getMyDataSource(), "getSecondaryUrl", null);
    }

    public String getSecondaryURL() {
        return (String) invokeMethodReturn(getMyDataSource(), "getSecondaryURL", null);
    }

    public String getServerName() {
        return (String) invokeMethodReturn(getMyDataSource(), "getServerName", null);
    }

    public int getServerTraceCategories() {
        // getServerTraceCategories and getServerTrace each go to their own host method; this class
        // does not relate them.
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getServerTraceCategories", null);
        return intvalue;
    }

    public int getServerTrace() {
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getServerTrace", null);
        return intvalue;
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

    public String getUser() {
        // Reads the host's user. The wrapper's inherited host user name, which setUser also writes
        // and getConnection(user, password) briefly replaces, is not consulted here.
        return (String) invokeMethodReturn(getMyDataSource(), "getUser", null);
    }
    
    public String getQaqqiniLibrary() {
        // Both spellings, getQaqqiniLibrary and getQaqqinilib, are forwarded as written, each to
        // its own host method.
        return (String) invokeMethodReturn(getMyDataSource(), "getQaqqiniLibrary", null);
    }
    public String getQaqqinilib() {
        return (String) invokeMethodReturn(getMyDataSource(), "getQaqqinilib", null);
    }
    public int getQueryOptimizeGoal() {
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getQueryOptimizeGoal", null);
        return intvalue;
    }
    public int getQueryStorageLimit() {
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getQueryStorageLimit", null);
        return intvalue;
    }
    public int getXALooselyCoupledSupport() {
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getXALooselyCoupledSupport", null);
        return intvalue;
    }

    public boolean isTrueAutoCommit() {
        // isTrueAutoCommit and isTrueAutocommit differ only in case and are forwarded
        // independently. Every boolean getter here unboxes its result, so a null from
        // invokeMethodReturn would throw NullPointerException.
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isTrueAutoCommit", null);
        return boolvalue;
    }

    public boolean isTrueAutocommit() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isTrueAutocommit", null);
        return boolvalue;
    }

    public boolean isVariableFieldCompression() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isVariableFieldCompression", null);
        return boolvalue;
    }

    public boolean isAutocommitException() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isAutocommitException", null);
        return boolvalue;
    }

    public boolean isBidiImplicitReordering() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isBidiImplicitReordering", null);
        return boolvalue;
    }

    public boolean isBidiNumericOrdering() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isBidiNumericOrdering", null);
        return boolvalue;
    }

    public boolean isBigDecimal() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isBigDecimal", null);
        return boolvalue;
    }

    public boolean isCursorHold() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isCursorHold", null);
        return boolvalue;
    }

    public boolean isDataCompression() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isDataCompression", null);
        return boolvalue;
    }

    public boolean isDataTruncation() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isDataTruncation", null);
        return boolvalue;
    }

    public boolean isExtendedDynamic() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isExtendedDynamic", null);
        return boolvalue;
    }

    public boolean isExtendedMetaData() {
        // isExtendedMetaData and isExtendedMetadata are separate host calls, as are the two
        // matching setters further down.
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isExtendedMetaData", null);
        return boolvalue;
    }

    public boolean isExtendedMetadata() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isExtendedMetadata", null);
        return boolvalue;
    }

    public boolean isFullOpen() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isFullOpen", null);
        return boolvalue;
    }

    public boolean isLazyClose() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isLazyClose", null);
        return boolvalue;
    }

    public boolean isHoldInputLocators() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isHoldInputLocators", null);
        return boolvalue;
    }

    public boolean isPackageAdd() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isPackageAdd", null);
        return boolvalue;
    }

    public boolean isPackageCache() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isPackageCache", null);
        return boolvalue;
    }

    @Deprecated
    public boolean isPackageClear() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isPackageClear", null);
        return boolvalue;
    }

    public boolean isPrefetch() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isPrefetch", null);
        return boolvalue;
    }

    public boolean isPrompt() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isPrompt", null);
        return boolvalue;
    }

    public boolean isRollbackCursorHold() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isRollbackCursorHold", null);
        return boolvalue;
    }

    public boolean isHoldStatements() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isHoldStatements", null);
        return boolvalue;
    }

    public boolean isSavePasswordWhenSerialized() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isSavePasswordWhenSerialized", null);
        return boolvalue;
    }

    public boolean isSecure() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isSecure", null);
        return boolvalue;
    }

    public boolean isThreadUsed() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isThreadUsed", null);
        return boolvalue;
    }

    public boolean isTrace() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isTrace", null);
        return boolvalue;
    }

    public boolean isTranslateBinary() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isTranslateBinary", null);
        return boolvalue;
    }

    public boolean isTranslateBoolean() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isTranslateBoolean", null);
        return boolvalue;
    }
    /**
     * @param listener property listener
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        // Removal goes to the same host object that addPropertyChangeListener registered with.
        Object[] myParms = new Object[1];
        myParms[0] = listener;
        invokeMethodVoid(getMyDataSource(), "removePropertyChangeListener", myParms);
    }
    public void setAccess(String access) {
        // String setters pass no type array and leave parameter typing to invokeMethodVoid's
        // handling of the argument itself.
        Object[] myParms = new Object[1];
        myParms[0] = access;
        invokeMethodVoid(getMyDataSource(), "setAccess", myParms);
    }


    public void setAutocommitException(boolean value) {
        Object[] myParms = new Object[1];
        myParms[0] = value;
        Class<?>[] myParmsTypes = new Class[1];
        // myParms holds a boxed Boolean after autoboxing. The primitive boolean.class entry is
        // passed so that the lookup can target a host method declared with a primitive boolean
        // parameter rather than one taking the Boolean runtime class.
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
        // Integer.TYPE is the Class object for primitive int. It plays the same role for int
        // setters that boolean.class plays for boolean ones.
        myParmsTypes[0] = Integer.TYPE;
        invokeMethodVoid(getMyDataSource(), "setBehaviorOverride", myParms, myParmsTypes);
    }

    public void setBidiStringType(int bidiStringType) {
        Object[] myParms = new Object[1];
        myParms[0] = bidiStringType;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = Integer.TYPE;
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
        myParmsTypes[0] = Integer.TYPE;
        invokeMethodVoid(getMyDataSource(), "setBlockCriteria", myParms, myParmsTypes);
    }

    public void setBlockSize(int blockSize) {
        Object[] myParms = new Object[1];
        myParms[0] = blockSize;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = Integer.TYPE;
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

    public void setDateFormat(String dateFormat) {
        // The wrapper's own JDBC date format is updated before the host is called. If forwarding
        // throws, the wrapper already holds the new value while the host may not.
        super.setJDBCDateFormat(dateFormat);
        Object[] myParms = new Object[1];
        myParms[0] = dateFormat;
        invokeMethodVoid(getMyDataSource(), "setDateFormat", myParms);
    }

    public void setDateSeparator(String dateSeparator) {
        // Same order as setDateFormat: the wrapper's date separator first, then the host.
        super.setJDBCDateSeparator(dateSeparator);
        Object[] myParms = new Object[1];
        myParms[0] = dateSeparator;
        invokeMethodVoid(getMyDataSource(), "setDateSeparator", myParms);
    }

    public void setDecfloatRoundingMode(String decfloatRoundingMode) {
        Object[] myParms = new Object[1];
        myParms[0] = decfloatRoundingMode;
        invokeMethodVoid(getMyDataSource(), "setDecfloatRoundingMode", myParms);
    }

    public void setDecimalSeparator(String decimalSeparator) {
        // Decimal separator follows the same wrapper-then-host pattern as the date setters above.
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

    void setLibraries(String libraries) {
        // Here the source tag is passed explicitly, as in setNaming, which makes the libraries
        // eligible for export by getReference, since it skips only DEFAULT-sourced properties.
        super.setHostLibraries(libraries, JDEWJDBCPropertyConstants.Source.DATASOURCESETTER);
        Object[] myParms = new Object[1];
        myParms[0] = libraries;
        invokeMethodVoid(getMyDataSource(), "setLibraries", myParms);
    }

    public void setLobThreshold(int threshold) {
        Object[] myParms = new Object[1];
        myParms[0] = threshold;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = Integer.TYPE;
        invokeMethodVoid(getMyDataSource(), "setLobThreshold", myParms, myParmsTypes);
    }

    public void setLoginTimeout(int timeout)
        throws SQLException
    {
        Object[] myParms = new Object[1];
        myParms[0] = timeout;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = Integer.TYPE;
        // setLoginTimeout and setLogWriter declare SQLException, so they go through
        // invokeMethodVoidWithSQLException, matching their throws clauses; the other setters use
        // invokeMethodVoid.
        invokeMethodVoidWithSQLException(getMyDataSource(), "setLoginTimeout", myParms, myParmsTypes);
    }

    public void setLogWriter(PrintWriter writer)
        throws SQLException
    {
        Object[] myParms = new Object[1];
        myParms[0] = writer;
        // The writer is set reflectively, although getLogWriter reads it back directly through
        // CommonDataSource; both calls reach the same host object.
        invokeMethodVoidWithSQLException(getMyDataSource(), "setLogWriter", myParms);
    }

    public void setMetaDataSource(int mds) {
        Object[] myParms = new Object[1];
        myParms[0] = mds;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = Integer.TYPE;
        invokeMethodVoid(getMyDataSource(), "setMetaDataSource", myParms, myParmsTypes);
    }

    public void setMetadataSource(int mds) {
        Object[] myParms = new Object[1];
        myParms[0] = mds;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = Integer.TYPE;
        invokeMethodVoid(getMyDataSource(), "setMetadataSource", myParms, myParmsTypes);
    }

    public void setNaming(String naming) {
        // Writes the wrapper's naming first, with the DATASOURCESETTER source, and that stored
        // value is what getNaming returns; the host is updated second.
        setHostNaming(naming, JDEWJDBCPropertyConstants.Source.DATASOURCESETTER);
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
     * Only the host receives the password; the wrapper's properties are left as they are, unlike
     * with setUser. setHostProperties also strips any password key, so later property pushes carry
     * no password to the host.
     */
    public void setPassword(String password) {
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

    public void setProperties(String propertiesString) {
    	// Parsing comes first so that getHostInfo already reflects the new values when it builds
    	// the set pushed to the host. With the two calls reversed, the host would receive the
    	// previous values.
    	parseConnectionURL(propertiesString);
    	setHostProperties(getHostInfo());
    }

    public void setProperties(Properties newProperties) {
    	// Same order for a Properties object; any password key in the set returned by getHostInfo
    	// is dropped by setHostProperties before the host sees it.
    	parseConnectionProperties(newProperties);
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

    public void setServerName(String serverName) {
        // Wrapper server name first, host second, so after this call both sides hold the same
        // server.
        super.setHostServerName(serverName);
        Object[] myParms = new Object[1];
        myParms[0] = serverName;
        invokeMethodVoid(getMyDataSource(), "setServerName", myParms);
    }

    public void setServerTraceCategories(int traceCategories) {
        Object[] myParms = new Object[1];
        myParms[0] = traceCategories;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = Integer.TYPE;
        invokeMethodVoid(getMyDataSource(), "setServerTraceCategories", myParms, myParmsTypes);
    }

    public void setServerTrace(int traceCategories) {
        Object[] myParms = new Object[1];
        myParms[0] = traceCategories;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = Integer.TYPE;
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
        // Time format and, just below, time separator use the same wrapper-then-host order as the
        // date setters.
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

    public void setTranslateBinary(boolean translate) {
        // One of the few boolean setters that also records the value in the wrapper. Most others,
        // such as setTranslateBoolean below, change only the host.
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
    
    public void setUser(String user) {
        // Updates the wrapper's host user name before forwarding, which is the value
        // getConnection(user, password) lends out and then restores.
        super.setHostUserName(user);
        Object[] myParms = new Object[1];
        myParms[0] = user;
        invokeMethodVoid(getMyDataSource(), "setUser", myParms);
    }

    public void setVariableFieldCompression(boolean compress) {
        Object[] myParms = new Object[1];
        myParms[0] = compress;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = boolean.class;
        invokeMethodVoid(getMyDataSource(), "setVariableFieldCompression", myParms, myParmsTypes);
    }

    public boolean getKeepAlive() 
    {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "getKeepAlive", null);
        return boolvalue;
    }

    public boolean isKeepAlive() {
        // isKeepAlive is only a second name for getKeepAlive and makes no host call of its own.
        return getKeepAlive();
    }
    
    public int getReceiveBufferSize() 
    {
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getReceiveBufferSize", null);
        return intvalue;
    }
    
    public int getSendBufferSize() 
    {
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getSendBufferSize", null);
        return intvalue;
    }
    
    public int getSoLinger() 
    {
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getSoLinger", null);
        return intvalue;
    }

    public int getSoTimeout() 
    {
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getSoTimeout", null);
        return intvalue;
    }

    public boolean getTcpNoDelay() 
    {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "getTcpNoDelay", null);
        return boolvalue;
    }
    
    public boolean isTcpNoDelay() {
        // isTcpNoDelay simply returns getTcpNoDelay, so both names reach the same host method.
        return getTcpNoDelay();
    }

    public void setKeepAlive(boolean keepAlive)
    {
        Object[] myParms = new Object[1];
        myParms[0] = keepAlive;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = boolean.class;
        invokeMethodVoid(getMyDataSource(), "setKeepAlive", myParms, myParmsTypes);
    }

    public void setReceiveBufferSize(int tcpReceiveBufferSize)
    {
        Object[] myParms = new Object[1];
        myParms[0] = tcpReceiveBufferSize;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = Integer.TYPE;
        invokeMethodVoid(getMyDataSource(), "setReceiveBufferSize", myParms, myParmsTypes);
    }

    public void setSendBufferSize(int tcpSendBufferSize)
    {
        Object[] myParms = new Object[1];
        myParms[0] = tcpSendBufferSize;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = Integer.TYPE;
        invokeMethodVoid(getMyDataSource(), "setSendBufferSize", myParms, myParmsTypes);
    }

    public void setSoLinger(int seconds)
    {
        Object[] myParms = new Object[1];
        myParms[0] = seconds;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = Integer.TYPE;
        invokeMethodVoid(getMyDataSource(), "setSoLinger", myParms, myParmsTypes);
    }

    public void setSoTimeout(int millis)
    {
        Object[] myParms = new Object[1];
        myParms[0] = millis;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = Integer.TYPE;
        invokeMethodVoid(getMyDataSource(), "setSoTimeout", myParms, myParmsTypes);
    }

    public void setTcpNoDelay(boolean tcpNoDelay)
    {
        Object[] myParms = new Object[1];
        myParms[0] = tcpNoDelay;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = boolean.class;
        invokeMethodVoid(getMyDataSource(), "setTcpNoDelay", myParms, myParmsTypes);
    }
      
    public int getPackageCCSID() {
        // getPackageCCSID and getPackageCcsid, like their two setters below, are forwarded
        // independently under their own spellings.
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getPackageCCSID", null);
        return intvalue;
    }

    public int getPackageCcsid() {
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getPackageCcsid", null);
        return intvalue;
    }

    public void setPackageCCSID(int ccsid) {
        Object[] myParms = new Object[1];
        myParms[0] = ccsid;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = Integer.TYPE;
        invokeMethodVoid(getMyDataSource(), "setPackageCCSID", myParms, myParmsTypes);
    }

    public void setPackageCcsid(int ccsid) {
        Object[] myParms = new Object[1];
        myParms[0] = ccsid;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = Integer.TYPE;
        invokeMethodVoid(getMyDataSource(), "setPackageCcsid", myParms, myParmsTypes);
    }
    
    public int getMinimumDivideScale()
    {
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getMinimumDivideScale", null);
        return intvalue;
    }

    public int getMaximumPrecision()
    {
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getMaximumPrecision", null);
        return intvalue;
    }

    public int getMaximumScale()
    {
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getMaximumScale", null);
        return intvalue;
    }

    public void setMinimumDivideScale(int scale)
    {
        Object[] myParms = new Object[1];
        myParms[0] = scale;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = Integer.TYPE;
        invokeMethodVoid(getMyDataSource(), "setMinimumDivideScale", myParms, myParmsTypes);
    }

    public void setMaximumPrecision(int precision)
    {
        Object[] myParms = new Object[1];
        myParms[0] = precision;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = Integer.TYPE;
        invokeMethodVoid(getMyDataSource(), "setMaximumPrecision", myParms, myParmsTypes);
    }

    public void setMaximumScale(int scale)
    {
        Object[] myParms = new Object[1];
        myParms[0] = scale;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = Integer.TYPE;
        invokeMethodVoid(getMyDataSource(), "setMaximumScale", myParms, myParmsTypes);
    }

    
    public String getTranslateHex() {
        return (String) invokeMethodReturn(getMyDataSource(), "getTranslateHex", null);
    }

    public void setTranslateHex(String parseOption) {
        Object[] myParms = new Object[1];
        myParms[0] = parseOption;
        invokeMethodVoid(getMyDataSource(), "setTranslateHex", myParms);
    }

    public void setQaqqiniLibrary(String libraryName)
    {
        Object[] myParms = new Object[1];
        myParms[0] = libraryName;
        invokeMethodVoid(getMyDataSource(), "setQaqqiniLibrary", myParms);
    }

    public void setQaqqinilib(String libraryName)
    {
        Object[] myParms = new Object[1];
        myParms[0] = libraryName;
        invokeMethodVoid(getMyDataSource(), "setQaqqinilib", myParms);
    }

    public void setQueryOptimizeGoal(int goal)
    {
    	Object[] myParms = new Object[1];
        myParms[0] = goal;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = Integer.TYPE;
        invokeMethodVoid(getMyDataSource(), "setQueryOptimizeGoal", myParms, myParmsTypes);
    }

    public void setQueryStorageLimit(int limit)
    {
       	Object[] myParms = new Object[1];
        myParms[0] = limit;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = Integer.TYPE;
        invokeMethodVoid(getMyDataSource(), "setQueryStorageLimit", myParms, myParmsTypes);
    }

    public void setXALooselyCoupledSupport(int lcs)
    {
    	Object[] myParms = new Object[1];
        myParms[0] = lcs;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = Integer.TYPE;
        invokeMethodVoid(getMyDataSource(), "setXALooselyCoupledSupport", myParms, myParmsTypes);
    }
    
    public String getToolboxTraceCategory() {
        // The two toolbox trace getters and setters are independent forwards; the setter parameter
        // name does not tie setToolboxTrace to the category value.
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
    
    
	public String toString() {
        // toString is forwarded too, so an instance prints as its host object does and carries no
        // sign of this wrapper.
        return (String) invokeMethodReturn(getMyDataSource(), "toString", null);
	}

	private void setMyDataSource(CommonDataSource ds) {
		myDataSource = ds;
	}
	/**
	 * @return the myDataSource
	 */
	CommonDataSource getMyDataSource() {
		return myDataSource;
	}
	
	/**
	 * Single place where a host object is installed: it stores the object, then pushes the
	 * inherited properties into it. A null object is stored as well, leaving every forwarding
	 * accessor without a target; only a message on standard output records that.
	 */
	void registerDataSource(CommonDataSource myds)
	{
		setMyDataSource(myds);
		if (getMyDataSource() == null) {
			// Printed with System.out whether or not verbose mode is on, unlike the success
			// message below.
			System.out.print("\tJDEWJDBCDataSource:\t\tERROR - Failed to load host DataSource.");
		} else {
			// Pushing properties must follow storing the object, because setHostProperties
			// forwards to whatever getMyDataSource returns at that moment.
			setHostProperties(getHostInfo());
			// getMyDriver supplies the major and minor version shown in the message; it is reached
			// only on the non-null branch.
			printVerbose("\tJDEWJDBCDataSource:\t\tRegistered "+myds.getClass().getName()+" version "+this.getMyDriver().getMajorVersion()+"."+this.getMyDriver().getMinorVersion()+".");	
		}
	}
	
    /**
     * Hands a whole Properties set to the host's setProperties. The password key is removed first,
     * and the removal acts on the object passed in, so the caller's set loses that key too.
     */
    void setHostProperties(Properties props) {
    	if (props.containsKey("password")) {
    		props.remove("password");
    	}
        Object[] myParms = new Object[1];
        myParms[0] = props;
        invokeMethodVoid(getMyDataSource(), "setProperties", myParms);
    }
    
	/**
	 * Restores fields, including myDataSource, from the default serialized form. No properties are
	 * pushed to the host on read, so the restored host keeps the state it was written with.
	 */
	private void readObject(ObjectInputStream in) throws ClassNotFoundException, IOException, SQLException
	{
		in.defaultReadObject();
	}
	
	/**
	 * Writes the default form, which includes the host object. It fails with
	 * NotSerializableException if the host's class is not Serializable.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException
	{
		out.defaultWriteObject();
	}
  
    @Override
    protected void finalize() throws Throwable {
	    super.finalize();
		// Clears only this instance's link to the host, after the superclass finalizer has run. A
		// clone holding the same host keeps its own reference.
		setMyDataSource(null);
		
	}

    public int getConcurrentAccessResolution() {
        // getConcurrentAccessResolution is forwarded like the other int getters, with the same
        // unboxing of an Integer result.
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getConcurrentAccessResolution", null);
        return intvalue;
   }

    public String getIgnoreWarnings() {
        return (String) invokeMethodReturn(getMyDataSource(), "getIgnoreWarnings", null);
    }

    public int getSocketTimeout() {
        // A separate host call from getSoTimeout; this class does not relate the socket timeout to
        // the SO_TIMEOUT value.
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getSocketTimeout", null);
        return intvalue;
    }

    public boolean isAutoCommit() {
        // isAutoCommit is a different host method from isTrueAutoCommit and isTrueAutocommit
        // above, and each is forwarded independently.
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isAutoCommit", null);
        return boolvalue;
   }

    public boolean isJvm16Synchronize() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isJvm16Synchronize", null);
        return boolvalue;
    }

    public boolean isSecureCurrentUser() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isSecureCurrentUser", null);
        return boolvalue;
    }

    public boolean isUseBlockUpdate() {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyDataSource(), "isUseBlockUpdate", null);
        return boolvalue;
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
        myParmsTypes[0] = Integer.TYPE;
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

    public void setUseBlockUpdate(boolean value) {
        Object[] myParms = new Object[1];
        myParms[0] = value;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = boolean.class;
        invokeMethodVoid(getMyDataSource(), "setUseBlockUpdate", myParms, myParmsTypes);
   }

    public void setSocketTimeout(int milliseconds) {
        Object[] myParms = new Object[1];
        myParms[0] = milliseconds;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = Integer.TYPE;
        invokeMethodVoid(getMyDataSource(), "setSocketTimeout", myParms, myParmsTypes);
   }

    public int getMaximumBlockedInputRows() {
        Integer intvalue = (Integer) invokeMethodReturn(getMyDataSource(), "getMaximumBlockedInputRows", null);
        return intvalue;
   }

    public void setMaximumBlockedInputRows(int maximumBlockedInputRows) {
        Object[] myParms = new Object[1];
        myParms[0] = maximumBlockedInputRows;
        Class<?>[] myParmsTypes = new Class[1];
        myParmsTypes[0] = Integer.TYPE;
        invokeMethodVoid(getMyDataSource(), "setMaximumBlockedInputRows", myParms, myParmsTypes);
    }

    /** The host data source's parent logger (JDBC 4.1). */
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        // Called directly on the host, since CommonDataSource declares it. A host that does not
        // support parent loggers throws SQLFeatureNotSupportedException, which passes through
        // unchanged.
        return getMyDataSource().getParentLogger();
    }
}
