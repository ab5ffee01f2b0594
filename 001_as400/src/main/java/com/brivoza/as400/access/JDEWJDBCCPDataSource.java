/*
 * A connection-pool data source that passes one fixed host object ID to each JDEWJDBCDataSource
 * constructor. It can be rebuilt from a JNDI Reference: every non-empty string address is applied
 * as a property, and then a host Reference built from the same addresses is turned into a
 * ConnectionPoolDataSource and registered. Pooled connections wrap this object in
 * JDEWJDBCCPPooledConnection, which reaches the registered data source through getMyCPDataSource.
 */
package com.brivoza.as400.access;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Enumeration;

import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.StringRefAddr;
import javax.naming.spi.ObjectFactory;
import javax.sql.ConnectionPoolDataSource;
import javax.sql.PooledConnection;

public class JDEWJDBCCPDataSource extends JDEWJDBCDataSource implements
		ConnectionPoolDataSource, Referenceable, java.io.Serializable, Cloneable {
	
	static final int hostobjectID = 14;

	private static final long serialVersionUID = -9004072538358700552L;
	
	public JDEWJDBCCPDataSource() {
		
		super(hostobjectID);
	}

	
   public JDEWJDBCCPDataSource(String serverName ) {
		super(hostobjectID, serverName);
	}
		


	public JDEWJDBCCPDataSource(String serverName, 
			String user, 
			String password ) {
		super(hostobjectID, serverName, user,password);
	}
	
	public JDEWJDBCCPDataSource(String serverName, 
			String user, 
			String password,
			String keyRingName, 
			String keyRingPassword ) {
		super(hostobjectID, serverName, user,password,keyRingName,keyRingPassword);
	}
	
	/**
	 * Reconstitutes a data source from a JNDI reference.
	 * 
	 * @param reference
	 *            The RefAddrs and RefType needed to build the Reference
	 * @exception Exception
	 *                An exception from the JDBC driver.
	 **/
	public JDEWJDBCCPDataSource(Reference reference) throws Exception {

		// Runs the no-argument constructor first, so the host object ID is set before properties
		// are applied.
		this();
		
		String property;
		String value;
		
		//get the JDEWJDBC conn properties from Reference object
		Enumeration list = reference.getAll();
		while (list.hasMoreElements()) {
		
			// Every address must be a StringRefAddr; any other kind fails this cast with
			// ClassCastException.
			StringRefAddr refAddr = (StringRefAddr) list.nextElement();
			property = refAddr.getType();
			value = (String) reference.get(property).getContent();
			
			// Empty or null values are skipped, leaving the default for that property.
			if (value != null && value.length() > 0) {
				setGenericProperty(property, value, JDEWJDBCPropertyConstants.Source.DATASOURCESETTER);
			} 
		}
		Reference hostReference =  new Reference(getMyDataSource().getClass().getName(),JDEWJDBCObjectFactory.hostObjectFactoryName,null);
		hostReference = getHostReference(hostReference, reference);
		ObjectFactory hostFactory =  null;
		
		try {
			// If this lookup throws SQLException, the trace is printed and no host data source is
			// registered.
			hostFactory = (ObjectFactory)of.getObjectInstance(12, null, null);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if(hostFactory!=null && hostReference!=null) {
			ConnectionPoolDataSource myds = (ConnectionPoolDataSource) hostFactory.getObjectInstance(hostReference,null,null,null);
			registerDataSource(myds);
		}
	
	}
	
	public PooledConnection getPooledConnection() throws SQLException {
		return new JDEWJDBCCPPooledConnection(this);
	}

	public PooledConnection getPooledConnection(String user, String password)
			throws SQLException {
		return new JDEWJDBCCPPooledConnection(this, user, password);
	}
	
	@Override
	public JDEWJDBCCPDataSource clone() throws CloneNotSupportedException {
		return (JDEWJDBCCPDataSource) super.clone();
	}
	
	private void writeObject(java.io.ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
	}
	
	private void readObject(java.io.ObjectInputStream in) throws ClassNotFoundException, IOException, SQLException {
		in.defaultReadObject();
	}

	/**
	 * The data source registered from the Reference must be a ConnectionPoolDataSource, or this
	 * cast fails.
	 */
	ConnectionPoolDataSource getMyCPDataSource(){
		return (ConnectionPoolDataSource)super.getMyDataSource();
	}
	
	
}
