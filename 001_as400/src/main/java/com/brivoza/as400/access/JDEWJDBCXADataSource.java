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
import javax.sql.XAConnection;
import javax.sql.XADataSource;

/**
 * <p>
 * An <code>JDEWJDBCXADataSource</code> object is a factory for
 * connections to the physical data source that this
 * <code>JDEWJDBCXADataSource</code> object represents.
 * </p>
 * <p>
 * The getXAConnection() methods return an <code>JDEWJDBCXAPooledConnection</code>
 * object.
 * </p>
 *
 * @see com.brivoza.as400.access.JDEWJDBCXAPooledConnection
 * @see com.brivoza.as400.access.JDEWJDBCDataSource
 */

public class JDEWJDBCXADataSource extends JDEWJDBCDataSource implements XADataSource, Cloneable, Referenceable, Serializable
{
    /**
     * ID of the host server type passed to the base data source.
     **/
    final static int  hostobjectID = 17;

    /**
     * Fixed so stored or bound instances keep deserializing. Changing it breaks reading previously
     * serialized forms.
     */
    private static final long serialVersionUID = -7624342291747495163L;

    /**
     * Constructs an <code>JDEWJDBCXADataSource</code> object.
     **/
	 public JDEWJDBCXADataSource()
	 {
		super(hostobjectID);
	 }
    /**
     * Constructs an <code>JDEWJDBCXADataSource</code> object using a specified
     * system name.
     *
     * @param serverName The name of the system to connect to.
     **/
     public JDEWJDBCXADataSource(String serverName)
	 {
		super(hostobjectID, serverName);
	 }

    /**
     * Constructs an <code>JDEWJDBCXADataSource</code> object using a specified
     * user name, password, and system name.
     *
     * @param serverName The name of the system to connect to.
     * @param user The connection user ID.
     * @param password The connection password.
     **/
    public JDEWJDBCXADataSource(String serverName, String user, String password)
    {
        super(hostobjectID, serverName, user, password);
    }

    /**
     * Constructs an <code>JDEWJDBCXADataSource</code> object using a specified
     * user name, password, system name and key ring.
     *
     * @param serverName The name of the system to connect to.
     * @param user The connection user ID.
     * @param password The connection password.
     * @param keyRingName The name of the key ring to use if connecting securely.
     * @param keyRingPassword The password to use for accessing the key ring file referenced by keyRingName.
     **/

    public JDEWJDBCXADataSource(String serverName,
                                 String user,
                                 String password,
                                 String keyRingName,
                                 String keyRingPassword)
    {
        super(hostobjectID, serverName, user, password,  keyRingName, keyRingPassword);
    }


    /**
     * Constructs an <code>JDEWJDBCXADataSource</code> object using a JNDI Reference.
     *
     * @param reference A Reference object that contains information
     * about this <code>JDEWJDBCXADataSource</code> object, suitable for
     * storage in a JNDI naming service directory.
    **/
    public JDEWJDBCXADataSource( Reference reference) throws Exception
    {
       // this() runs first so the host object ID is set before any property from the reference is
       // applied.
       this();
       Enumeration list = reference.getAll();
       while (list.hasMoreElements())
       {
            // Every address is cast to StringRefAddr; any other address type throws
            // ClassCastException.
            StringRefAddr refAddr = (StringRefAddr) list.nextElement();
            String property = refAddr.getType();
            String value = (String) reference.get(property).getContent();
            // Null or empty values are skipped, so the data source defaults stay in effect for
            // them.
            if (value != null && value.length() > 0)
              {
            setGenericProperty(property, value, JDEWJDBCPropertyConstants.Source.DATASOURCESETTER);
            }
       }

       /* Now pick up the underlying data source built by the host object factory. */
        Reference hostReference = new Reference(getMyDataSource().getClass().getName(),
                                                                 JDEWJDBCObjectFactory.hostObjectFactoryName, null);
        // The host reference is named after the class of the underlying data source and the host
        // object factory, then filled from the incoming reference.
        hostReference = getHostReference(hostReference, reference);

        ObjectFactory hostFactory = null;

        try {
          // A SQLException here is printed and swallowed. hostFactory then stays null and no
          // underlying data source is registered.
          hostFactory = (ObjectFactory)of.getObjectInstance(12, null, null);
        } catch (SQLException e) {
          e.printStackTrace();
        }


        // Both the factory and the host reference must be non-null; otherwise construction
        // finishes without registering an underlying data source.
        if (hostFactory != null && hostReference != null) {
              XADataSource myds = (XADataSource) hostFactory.getObjectInstance( hostReference, null, null, null);
              registerDataSource (myds);
            }
     }

    /**
     * Attempts to establish a connection with the data source.
     *
     * @return An <code>JDEWJDBCXAPooledConnection</code> object that is a
     * pooled connection to the data source.
     *
     * @exception SQLException If a database access error occurs.
     **/
    public XAConnection getXAConnection() throws SQLException
    {
       // Each call creates a new pooled connection bound to this data source.
       return new JDEWJDBCXAPooledConnection (this);
    }

    /**
     * Attempts to establish a connection with the data source
     * using the specified user name and password.
     *
     * @param user
     * @param password
     * @return An <code>JDEWJDBCXAPooledConnection</code> object that is a
     * pooled connection to the data source.
     *
     * @exception SQLException If a database access error occurs.
     **/
    public XAConnection getXAConnection(String user, String password)
            throws SQLException
    {
      return new JDEWJDBCXAPooledConnection (this, user, password);
    }

    /**
     * Clones this object.
     *
     * @return The cloned object.
     **/
    public JDEWJDBCXADataSource clone() throws CloneNotSupportedException
    {
        return (JDEWJDBCXADataSource) super.clone();
    }

    /**
     * Serializes this object using the default mechanism.
     *
     * @param out The output stream.
     *
     * @exception IOException If an error occurs while serializing.
     **/
    private void writeObject(ObjectOutputStream out)
    throws IOException
    {
        out.defaultWriteObject();
    }

    /**
     * De-serializes this object using the default mechanism.
     *
     * @param in The input stream.
     *
     * @exception ClassNotFoundException If the required class cannot be found.
     * @exception IOException If an error occurs while de-serializing.
     * @exception SQLException If a database error occurs.
     **/
    private void readObject(ObjectInputStream in)
    throws ClassNotFoundException, IOException, SQLException
    {
        in.defaultReadObject();
    }




    /**
     * Assumes the registered underlying data source implements XADataSource; anything else throws
     * ClassCastException.
     */
    XADataSource getMyXADataSource()
    {
        return (XADataSource) super.getMyDataSource();
    }

}
