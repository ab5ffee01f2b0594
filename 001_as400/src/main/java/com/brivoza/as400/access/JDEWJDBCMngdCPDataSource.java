/*
 * A connection-pooling datasource that stands in front of a host ConnectionPoolDataSource and
 * passes each pool setting on to it by method name through invokeMethodReturn and
 * invokeMethodVoid. A JNDI Reference can rebuild it: the non-empty string addresses become
 * properties, then a host object factory builds the host datasource and it is registered. Each
 * getPooledConnection call wraps this datasource in a new JDEWJDBCMngdCPPooledConnection. The
 * getters and setters reach the host only through getMyCPDataSource, so that datasource must be a
 * ConnectionPoolDataSource that has the named method.
 */
package com.brivoza.as400.access;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.Enumeration;

import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.StringRefAddr;
import javax.naming.spi.ObjectFactory;
import javax.sql.ConnectionPoolDataSource;
import javax.sql.PooledConnection;

/**
 * <p> The JDEWJDBCMngdCPDataSource class is a connection pooling datasource for 
 * <i>JD Edwards World JDBC driver</i>.</p>
 */

public class JDEWJDBCMngdCPDataSource extends JDEWJDBCMngdDataSource implements ConnectionPoolDataSource, Referenceable,
  Serializable, Cloneable {
	
    /**
     * Kept fixed so that serialized instances still match this class when it is recompiled.
     */
    private static final long serialVersionUID = 3897331274174893733L;
    /**
     * Every constructor passes this id to the superclass.
     */
    static final int hostobjectID = 16; 
    
    /**
     * JDEWJDBCMngdCPDataSource constructor.
     * @throws Exception 
     */
    public JDEWJDBCMngdCPDataSource() throws Exception {
        super(hostobjectID);
    }
    
    /**
     * JDEWJDBCMngdCPDataSource constructor.
     * 
     * @param serverName The JDE target server name
     */
    public JDEWJDBCMngdCPDataSource(String serverName) {
        super(hostobjectID, serverName);
    }
    
    /**
     * JDEWJDBCMngdCPDataSource constructor.
     * 
     * @param serverName The JDE target server name
     * @param user The user name
     * @param password The user password
     */
    public JDEWJDBCMngdCPDataSource(String serverName, String user, String password) {

      super(hostobjectID, serverName, user, password);

    }

	/**
	 * JDEWJDBCMngdCPDataSource constructor.
	 * 
	 * @param serverName
	 *            The JDE target server name
	 * @param user
	 *            The user name
	 * @param password
	 *            The user password
	 * @param keyRingName
	 *            The key ring name for SSL.
	 * @param keyRingPassword
	 *            The key ring password for SSL
	 * @throws SQLException 
	 */
	public JDEWJDBCMngdCPDataSource(String serverName, String user,
			String password, String keyRingName, String keyRingPassword) throws SQLException {

		super(hostobjectID, serverName, user, password, keyRingName,
				keyRingPassword);

	}
    
    /**
     * Creates the data source from a JNDI reference.
     * @param reference The referenced data source object
     * @throws Exception 
     */
    public JDEWJDBCMngdCPDataSource(Reference reference) throws Exception {
        // Runs the no-argument constructor first so that base state exists before the reference's
        // properties are applied.
        this();
        // Each address is cast to StringRefAddr, so an address of any other RefAddr type throws
        // ClassCastException here.
        Enumeration list = reference.getAll();
        while (list.hasMoreElements()) {
            StringRefAddr refAddr = (StringRefAddr) list.nextElement();
           	String property = refAddr.getType();
           	// Reference.get returns the first address of a given type, so if two addresses share a
           	// type, both passes set the first one's value.
           	String value = (String)reference.get(property).getContent();
           	
           	// Skip properties that have no value
           	if (value != null && value.length() > 0)
           	{
           	    // Tags each value as coming from a datasource setter; null or empty contents are
           	    // skipped so they don't overwrite defaults.
           	    setGenericProperty(property,value, JDEWJDBCPropertyConstants.Source.DATASOURCESETTER);
           	}
        }
        
        // Get the host reference for the host datasource and set it on the driver
        Reference hostReference = new Reference(getMyDataSource().getClass().getName(), JDEWJDBCObjectFactory.hostObjectFactoryName, null);
        // The merged result replaces the host reference; if it is null, the registration below is
        // skipped.
        hostReference = getHostReference(hostReference, reference);
        
        ObjectFactory hostFactory = null;
        try {
            // A failure here is printed and leaves the factory null, so the object stays without a
            // newly registered host datasource.
            hostFactory = (ObjectFactory)of.getObjectInstance(12, null, null);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (hostFactory != null && hostReference != null)
        {
            // The name, context and environment are all passed as null, so the factory has only
            // the reference to build from.
            ConnectionPoolDataSource myds = (ConnectionPoolDataSource) hostFactory.getObjectInstance(hostReference, null, null, null);
            registerDataSource(myds);
        }
    }
	
	@Override
    public PooledConnection getPooledConnection() throws SQLException
    {    		
        // Each call builds a new pooled connection, which opens a JDE connection first and then a
        // host pooled connection.
        return new JDEWJDBCMngdCPPooledConnection(this);
    }
	
	@Override
    public PooledConnection getPooledConnection(String user, String password) throws SQLException
    {
        // The credentials are used only for this pooled connection; the pooled connection restores
        // the datasource's own user and password afterwards.
        return new JDEWJDBCMngdCPPooledConnection(this, user, password);
    }
	
	
	 @Override
	  public JDEWJDBCMngdCPDataSource clone() throws CloneNotSupportedException
	  {
	      // The covariant return type lets callers skip a cast; field copying is left to
	      // Object.clone through the superclass.
	      return (JDEWJDBCMngdCPDataSource) super.clone();
	  }
   
    /**
     * Only default field serialization; no extra state is written.
     */
    private void writeObject(ObjectOutputStream out) throws IOException
    {
    	out.defaultWriteObject();
    }

    private void readObject(ObjectInputStream in) throws ClassNotFoundException, IOException, SQLException
    {
    	in.defaultReadObject();
    }
    
    /**
     * Throws ClassCastException if the registered host datasource does not implement
     * ConnectionPoolDataSource.
     */
    ConnectionPoolDataSource getMyCPDataSource()
    {
        return (ConnectionPoolDataSource) super.getMyDataSource();
    }
    
    public int getInitialPoolSize()
    {
        // Calls the host method by name with no arguments and unboxes the result, so a null return
        // would throw NullPointerException.
        Integer intvalue = (Integer) invokeMethodReturn(getMyCPDataSource(), "getInitialPoolSize" , null);
        return intvalue.intValue();
    }
    public int getMaxIdleTime()
    {
        Integer intvalue = (Integer) invokeMethodReturn(getMyCPDataSource(), "getMaxIdleTime" , null);
        return intvalue.intValue();
    }
    public int getMaxLifetime()
    {
        Integer intvalue = (Integer) invokeMethodReturn(getMyCPDataSource(), "getMaxLifetime" , null);
        return intvalue.intValue();
    }
    public int getMaxPoolSize()
    {
        Integer intvalue = (Integer) invokeMethodReturn(getMyCPDataSource(), "getMaxPoolSize" , null);
        return intvalue.intValue();
    }
    public int getMinPoolSize()
    {
        Integer intvalue = (Integer) invokeMethodReturn(getMyCPDataSource(), "getMinPoolSize" , null);
        return intvalue.intValue();
    }
    public int getPropertyCycle()
    {
        Integer intvalue = (Integer) invokeMethodReturn(getMyCPDataSource(), "getPropertyCycle" , null);
        return intvalue.intValue();
    }
    public boolean isReuseConnections()
    {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyCPDataSource(), "isReuseConnections" , null);
        return boolvalue.booleanValue();
    }
    public void setInitialPoolSize(int initialPoolSize)
    {
        Object[] myParms = new Object[1];
        myParms[0] = initialPoolSize;
        Class[] myParmsTypes = new Class[1];
        // Integer.TYPE makes the reflective lookup match a setter that takes a primitive int
        // rather than Integer; the boxed value is unboxed on the call.
        myParmsTypes[0] = Integer.TYPE;
        invokeMethodVoid(getMyCPDataSource(), "setInitialPoolSize", myParms, myParmsTypes );
        
    }
    public void setMaxIdleTime(int maxIdleTime)
    {
        Object[] myParms = new Object[1];
        myParms[0] = maxIdleTime;
        Class[] myParmsTypes = new Class[1];
        myParmsTypes[0] = Integer.TYPE;
        invokeMethodVoid(getMyCPDataSource(), "setMaxIdleTime", myParms, myParmsTypes );
        
    }
    public void setMaxLifetime(int maxLifetime)
    {
        Object[] myParms = new Object[1];
        myParms[0] = maxLifetime;
        Class[] myParmsTypes = new Class[1];
        myParmsTypes[0] = Integer.TYPE;
        invokeMethodVoid(getMyCPDataSource(), "setMaxLifetime", myParms, myParmsTypes );
        
    }
    public void setMaxPoolSize(int maxPoolSize)
    {
        Object[] myParms = new Object[1];
        myParms[0] = maxPoolSize;
        Class[] myParmsTypes = new Class[1];
        myParmsTypes[0] = Integer.TYPE;
        // Same pattern as the other int setters: the value is boxed and sent with a primitive int
        // signature.
        invokeMethodVoid(getMyCPDataSource(), "setMaxPoolSize", myParms, myParmsTypes );
    }
    public void setMinPoolSize(int minPoolSize)
    {
        Object[] myParms = new Object[1];
        myParms[0] = minPoolSize;
        Class[] myParmsTypes = new Class[1];
        myParmsTypes[0] = Integer.TYPE;
        invokeMethodVoid(getMyCPDataSource(), "setMinPoolSize", myParms, myParmsTypes );
        
    }
    public void setPropertyCycle(int propertyCycle)
    {
        Object[] myParms = new Object[1];
        myParms[0] = propertyCycle;
        Class[] myParmsTypes = new Class[1];
        myParmsTypes[0] = Integer.TYPE;
        invokeMethodVoid(getMyCPDataSource(), "setPropertyCycle", myParms, myParmsTypes );
        
    }
    public void setReuseConnections(boolean reuse)
    {
        Object[] myParms = new Object[1];
        myParms[0] = reuse;
        Class[] myParmsTypes = new Class[1];
        // Boolean.TYPE makes the lookup match a setter that takes a primitive boolean.
        myParmsTypes[0] = Boolean.TYPE;
        invokeMethodVoid(getMyCPDataSource(), "setReuseConnections", myParms, myParmsTypes );
        
    }
    
    public boolean isEnforceMaxPoolSize()
    {
        // Like the other getters, this relies on the host method returning a Boolean; any other
        // type fails the cast.
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyCPDataSource(), 
        "isEnforceMaxPoolSize" , null);
        return boolvalue.booleanValue();
    }
    
    public boolean isPretestConnections()
    {
        Boolean boolvalue = (Boolean) invokeMethodReturn(getMyCPDataSource(), 
        "isPretestConnections" , null);
        return boolvalue.booleanValue();
    }
    
    public void setEnforceMaxPoolSize(boolean enforce)
    {
        Object[] myParms = new Object[1];
        myParms[0] = enforce;
        Class[] myParmsTypes = new Class[1];
        myParmsTypes[0] = Boolean.TYPE;
        // Passes the flag straight to the host; this class doesn't check pool sizes itself.
        invokeMethodVoid(getMyCPDataSource(), "setEnforceMaxPoolSize", myParms, myParmsTypes );
        
    }
    
    public void setPretestConnections(boolean pretest)
    {
        Object[] myParms = new Object[1];
        myParms[0] = pretest;
        Class[] myParmsTypes = new Class[1];
        myParmsTypes[0] = Boolean.TYPE;
        // The setter is only called when the host has a matching method; this class keeps no copy
        // of the flag.
        invokeMethodVoid(getMyCPDataSource(), "setPretestConnections", myParms, myParmsTypes );
        
    }
    
	
}
