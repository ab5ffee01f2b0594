/*
 * Resolves the concrete classes behind a JDBC wrapper layer and creates their instances. A static
 * initializer picks a properties file. When none can be opened it writes one filled with default
 * host class names, then loads the host class names into static fields. As a JNDI object factory,
 * it turns a Reference naming one of five JDEW data source classes into a new instance built from
 * that reference. An int-keyed overload maps each host ID to a configured class name, loads and
 * caches the Class on first use, and builds the object through the inherited invokeConstructor.
 */
package com.brivoza.as400.access;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.Reference;
import javax.naming.spi.ObjectFactory;

/**
 * All names and Class caches are static, so every instance of the factory shares the same resolved
 * names and loaded classes.
 */
public class JDEWJDBCObjectFactory extends JDEWJDBCObject implements ObjectFactory, Serializable {

	/**
	 * Fully qualified JDEW class names; the five data source names are what the JNDI
	 * getObjectInstance matches a Reference's class name against, and the constructor rewrites
	 * them to the loaded class's canonical name.
	 */
	static String JDEWDriverName = "com.brivoza.as400.access.JDEWJDBCDriver";
	static String JDEWConnectionName = "com.brivoza.as400.access.JDEWJDBCConnection";
	static String JDEWObjectFactoryName = "com.brivoza.as400.access.JDEWJDBCObjectFactory";
	static String JDEWDataSourceName = "com.brivoza.as400.access.JDEWJDBCDataSource";
	static String JDEWMngdDataSourceName = "com.brivoza.as400.access.JDEWJDBCMngdDataSource";
	static String JDEWCPDataSourceName = "com.brivoza.as400.access.JDEWJDBCCPDataSource";
	static String JDEWMngdCPDataSourceName = "com.brivoza.as400.access.JDEWJDBCMngdCPDataSource";
	static String JDEWXADataSourceName = "com.brivoza.as400.access.JDEWJDBCXADataSource";
	
	/**
	 * Compiled-in host class names, written to a new properties file when none can be opened;
	 * after the static initializer each holds the value read under the same name with an
	 * upper-case first letter, for example HostJob for hostJob.
	 */
	static String hostObjectFactoryName = "com.ibm.as400.access.AS400JDBCObjectFactory";
	static String hostDriverName = "com.ibm.as400.access.AS400JDBCDriver";
	static String hostDataSourceName = "com.ibm.as400.access.AS400JDBCDataSource";
	static String hostCPDataSourceName = "com.ibm.as400.access.AS400JDBCConnectionPoolDataSource";
	static String hostMngdDataSourceName = "com.ibm.as400.access.AS400JDBCManagedDataSource";
	static String hostMngdCPDataSourceName = "com.ibm.as400.access.AS400JDBCManagedConnectionPoolDataSource";
	static String hostXADataSourceName = "com.ibm.as400.access.AS400JDBCXADataSource";
	static String hostCharacterDataArea = "com.ibm.as400.access.CharacterDataArea";
	static String hostJob = "com.ibm.as400.access.Job";
	static String hostObjectDescription = "com.ibm.as400.access.ObjectDescription";
	static String hostObjectList = "com.ibm.as400.access.ObjectList";
	static String hostQSYSObjectPathName = "com.ibm.as400.access.QSYSObjectPathName";
	/**
	 * Read under the key HostSystem and loaded for HOSTAS400ID.
	 */
	static String hostSystem = "com.ibm.as400.access.AS400";
	static String hostSystemValue ="com.ibm.as400.access.SystemValue";
	static String hostUser = "com.ibm.as400.access.User";

	// Allow users to specify an alternative location for the JDEWJDBCObjectFactory.properties file
	static {		
		String path = null;
		String myPropertiesFile = null;
		// An unset JDEWPropertiesPath leaves path empty, which makes the file name bare and sends
		// the load through the classpath instead of the file system.
		path = System.getProperty("JDEWPropertiesPath");
		if (path == null) {
			path = "";
		} else {
			// Only one trailing separator is removed, for example "/opt/cfg/" becomes "/opt/cfg",
			// so the later join with File.separator does not double it.
			if (path.endsWith("/") || path.endsWith("\\")) {
				path = path.substring(0, path.length()-1);
			}
			File f = new File(path);
			// A missing folder is created along with its parents; the mkdirs result is ignored, so
			// the second exists check is what detects a failed creation.
			if (!f.exists()) {
				path = f.getPath();
				f.mkdirs();
			}
			// Each failure branch prints a message and resets path to empty, falling back to the
			// bare file name; print adds no line break.
			if (!f.exists()) {
				System.out.print("Warning: JDE Properties path \"" + path + "\" does not exist and could not be created. Default properties will be used.");
				path ="";
			} else if (f.canRead() && f.canWrite()) {
				path = f.getPath();
				System.out.print("JDEW JDBC Properties will load from folder \"" + path + "\".");
			} else {
				path = f.getPath();
				System.out.print("ERROR: Java does not have read or write access to the JDE Properties path \"" + path + "\". Default properties will be used.");
				path = "";
			}
		}

		// For example with path /opt/cfg on Unix the file is
		// /opt/cfg/JDEWJDBCObjectFactory.properties; with no usable path it is just
		// JDEWJDBCObjectFactory.properties.
		if (path.length()>0) {
			myPropertiesFile = path + File.separator + JDEWJDBCObjectFactory.class.getSimpleName() + ".properties";
		} else {
			myPropertiesFile = JDEWJDBCObjectFactory.class.getSimpleName() + ".properties";
		}
		
		Properties prop = new Properties();
		InputStream in = null;
		// With a folder the file is opened from disk and a missing file yields null; without one,
		// getResourceAsStream resolves the relative name against this class's package and returns
		// null when absent.
		if (path.length()>0) {
			try {
				in = new FileInputStream(myPropertiesFile);
			} catch (FileNotFoundException e) {
				in = null;
			}
		} else {
			in = JDEWJDBCObjectFactory.class.getResourceAsStream(myPropertiesFile);
		}

		// Defaults go into prop before storing, so if writing or reopening fails prop still holds
		// every host name and the getProperty calls below return them.
		if (in == null) {// Create the file if it does not exist
			prop.put("HostObjectFactoryName", hostObjectFactoryName); 			
			prop.put("HostDriverName", hostDriverName);
			prop.put("HostDataSourceName", hostDataSourceName);
			prop.put("HostCPDataSourceName", hostCPDataSourceName);
			prop.put("HostMngdDataSourceName", hostMngdDataSourceName);
			prop.put("HostMngdCPDataSourceName", hostMngdCPDataSourceName);
			prop.put("HostXADataSourceName", hostXADataSourceName);
			prop.put("HostCharacterDataArea", hostCharacterDataArea);
			prop.put("HostJob", hostJob);
			prop.put("HostObjectDescription", hostObjectDescription);
			prop.put("HostObjectList", hostObjectList);
			prop.put("HostQSYSObjectPathName", hostQSYSObjectPathName);
			prop.put("HostSystem", hostSystem);
			prop.put("HostSystemValue", hostSystemValue);
			prop.put("HostUser", hostUser);
			try {
				// With no folder the bare name is relative to the working directory, so the file
				// is written there while the reopen below uses the class resource lookup.
				OutputStream fos = new FileOutputStream(myPropertiesFile);
				prop.store(fos, null);
				if (path.length()>0) {
					in = new FileInputStream(myPropertiesFile);
				} else {
					in = JDEWJDBCObjectFactory.class.getResourceAsStream(myPropertiesFile);
				}
			} catch (IOException e) {
				// A failed write or reopen is only printed; in stays null and loading continues
				// with the defaults already in prop.
				e.printStackTrace();
			}
		}

		try {
			if (in != null) {
				// Loaded keys overwrite any defaults in prop; the stream is closed only when load
				// succeeds.
				prop.load(in);
				in.close();
			}
			// Defaults are only put into prop when no file could be opened, so a key missing from
			// an existing file sets its name to null. Class.forName then throws
			// NullPointerException for that ID, which the int overload catches and turns into
			// null.
			hostObjectFactoryName = prop.getProperty("HostObjectFactoryName");
			hostDriverName = prop.getProperty("HostDriverName");
			hostDataSourceName = prop.getProperty("HostDataSourceName");
			hostCPDataSourceName = prop.getProperty("HostCPDataSourceName");
			hostMngdDataSourceName = prop.getProperty("HostMngdDataSourceName");
			hostMngdCPDataSourceName = prop.getProperty("HostMngdCPDataSourceName");
			hostXADataSourceName = prop.getProperty("HostXADataSourceName");
			hostCharacterDataArea = prop.getProperty("HostCharacterDataArea");
			hostJob = prop.getProperty("HostJob");
			hostObjectDescription = prop.getProperty("HostObjectDescription");
			hostObjectList = prop.getProperty("HostObjectList");
			hostQSYSObjectPathName = prop.getProperty("HostQSYSObjectPathName");
			hostSystem = prop.getProperty("HostSystem");
			hostSystemValue = prop.getProperty("HostSystemValue");
			hostUser = prop.getProperty("HostUser");
		} catch (Exception e) {
			// A failed load is only printed and skips every assignment, leaving the compiled-in
			// names in place.
			e.printStackTrace();
		}
	}

	// Internal Constants
	final static int JDEWJDBCDataSourceNameID = 1;
	/**
	 * IDs 1 to 5 name the JDEW data sources; the int overload of getObjectInstance has no case for
	 * them, so passing one returns null.
	 */
	final static int JDEWJDBCMngdDataSourceNameID = 2;
	final static int JDEWJDBCCPDataSourceNameID = 3;
	final static int JDEWJDBCMngdCPDataSourceNameID = 4;
	final static int JDEWJDBCXADataSourceNameID = 5;

	/**
	 * Host IDs select a case in the int overload of getObjectInstance; HOSTAS400ID loads the class
	 * named by hostSystem.
	 */
	final static int HOSTDriverNameID = 11;
	final static int HOSTObjectFactoryNameID = 12;
	final static int HOSTDataSourceNameID = 13;
	final static int HOSTCPDataSourceNameID = 14;
	final static int HOSTMngdDataSourceNameID = 15;
	final static int HOSTMngdCPDataSourceNameID = 16;
	final static int HOSTXADataSourceNameID = 17;
	final static int HOSTAS400ID = 18;
	final static int HOSTCharacterDataAreaID = 19;
	final static int HOSTJobID = 20;
	final static int HOSTObjectDescriptionID = 21;
	final static int HOSTObjectListID = 22;
	final static int HOSTQSYSObjectPathNameID = 23;
	final static int HOSTSystemValueID = 24;
	final static int HOSTUserID = 25;

	// Classes are loaded lazily and cached here
	static Class JDEWJDBCDataSourceClass = null;
	/**
	 * Filled by the constructor; a class that fails to load leaves its field null.
	 */
	static Class JDEWJDBCMngdDataSourceClass = null;
	static Class JDEWJDBCCPDataSourceClass = null;
	static Class JDEWJDBCMngdCPDataSourceClass = null;
	static Class JDEWJDBCXADataSourceClass = null;
	
	/**
	 * Filled by the int overload of getObjectInstance on first request and reused afterward; a
	 * failed load leaves the field null, so the next request tries again.
	 */
	static Class hostDriverClass = null;
	static Class hostObjectFactoryClass = null;
	static Class hostDataSourceClass = null;
	static Class hostCPDataSourceClass = null;
	static Class hostMngdDataSourceClass = null;
	static Class hostMngdCPDataSourceClass = null;
	static Class hostXADataSourceClass = null;
	static Class hostAS400Class = null;
	static Class hostDataAreaClass = null;		
	static Class hostJobClass = null;
	static Class hostObjectDescClass = null;
	static Class hostObjectListClass = null;
	static Class hostQSYSObjPathClass = null;
	static Class hostSystemValueClass = null;
	static Class hostUsrPrfClass = null;

	/**
	 * Loads the JDEW data source classes and resolves their canonical names.
	 */
	public JDEWJDBCObjectFactory() {	

		// Every construction reloads the five JDEW data source classes, replacing each name with
		// the class's canonical name, which for a top-level class equals its dotted name. A
		// missing class is printed and leaves its field null and its name unchanged.
		try {
			JDEWJDBCDataSourceClass = Class.forName(JDEWDataSourceName);				
			JDEWDataSourceName = JDEWJDBCDataSourceClass.getCanonicalName();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		try {
			JDEWJDBCMngdDataSourceClass = Class.forName(JDEWMngdDataSourceName);				
			JDEWMngdDataSourceName = JDEWJDBCMngdDataSourceClass.getCanonicalName();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		try {
			JDEWJDBCCPDataSourceClass = Class.forName(JDEWCPDataSourceName);				
			JDEWCPDataSourceName = JDEWJDBCCPDataSourceClass.getCanonicalName();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		try {
			JDEWJDBCMngdCPDataSourceClass = Class.forName(JDEWMngdCPDataSourceName);				
			JDEWMngdCPDataSourceName = JDEWJDBCMngdCPDataSourceClass.getCanonicalName();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		try {
			JDEWJDBCXADataSourceClass = Class.forName(JDEWXADataSourceName);				
			JDEWXADataSourceName = JDEWJDBCXADataSourceClass.getCanonicalName();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * Retrieves an instance of an object
	 */
	@Override
	public Object getObjectInstance(Object referenceObject, Name name,
			Context nameContext, Hashtable environment1) throws Exception {

		// A non-Reference argument fails this cast with ClassCastException, which propagates to
		// the caller.
		Reference reference = (Reference) referenceObject;

		// Matching is an exact string comparison against the five JDEW names, and the chosen data
		// source is constructed from the reference itself.
		if (reference.getClassName().equals(JDEWDataSourceName)) {
			return new JDEWJDBCDataSource (reference);
		} else if (reference.getClassName().equals(JDEWMngdDataSourceName)) {
			return new JDEWJDBCMngdDataSource (reference);
		} else if (reference.getClassName().equals(JDEWCPDataSourceName)) {
			return new JDEWJDBCCPDataSource (reference);
		} else if (reference.getClassName().equals(JDEWMngdCPDataSourceName)) {
			return new JDEWJDBCMngdCPDataSource (reference);
		} else if (reference.getClassName().equals(JDEWXADataSourceName)) {
			return new JDEWJDBCXADataSource (reference);
		} else {
			// Returning null tells the JNDI naming manager this factory could not create the
			// object; format adds no line break.
			System.out.format("JDEWJDBCObjectFactory: Class %s not found.",reference.getClassName());
			return null;
		}	

	}

	// Creates an instance of the host class identified by objType, loading the class on first use
	Object getObjectInstance(int objType, Object[] myParm, Class<?>args[]) throws SQLException	{
		// Stays null for any objType without a case, including IDs 1 to 5.
		Object newobj = null;

		switch (objType) {
		case HOSTDriverNameID:
			try {
				// The class is resolved only once; its name field is then replaced by the
				// canonical form and the cached Class is reused on later calls.
				if (hostDriverClass == null) {
					hostDriverClass = Class.forName(hostDriverName);				
					hostDriverName = hostDriverClass.getCanonicalName();
				}
				// myParm and args are passed unchanged to the inherited invokeConstructor, and its
				// result is returned as is.
				newobj = invokeConstructor(hostDriverClass,myParm,args);
			} 
			catch(Exception e) {
				// An SQLException is rethrown to the caller; any other failure, such as a missing
				// class or a null name, is printed and yields null.
				if (e instanceof SQLException) throw (SQLException)e;
				newobj = null;
				e.printStackTrace();
				newobj = null;
			}
			break;	
		// Follows the same load, cache and construct steps as the driver case, here for the host
		// object factory.
		case HOSTObjectFactoryNameID:
			try {
				if (hostObjectFactoryClass == null) {
					hostObjectFactoryClass = Class.forName(hostObjectFactoryName);				
					hostObjectFactoryName = hostObjectFactoryClass.getCanonicalName();
				}
				newobj = invokeConstructor(hostObjectFactoryClass,myParm,args);
			} 
			catch(Exception e) {
				if (e instanceof SQLException) throw (SQLException)e;
				newobj = null;
				e.printStackTrace();
				newobj = null;
			}
			break;	
		// Each data source case below follows the same pattern with its own name field and Class
		// cache.
		case HOSTDataSourceNameID:
			try {
				if (hostDataSourceClass == null) {
					hostDataSourceClass = Class.forName(hostDataSourceName);				
					hostDataSourceName = hostDataSourceClass.getCanonicalName();
				}
				newobj = invokeConstructor(hostDataSourceClass,myParm,args);
			} 
			catch(Exception e) {
				if (e instanceof SQLException) throw (SQLException)e;
				newobj = null;
				e.printStackTrace();
				newobj = null;
			}
			break;
		case HOSTXADataSourceNameID:
			try {
				if (hostXADataSourceClass == null) {
					hostXADataSourceClass = Class.forName(hostXADataSourceName);				
					hostXADataSourceName = hostXADataSourceClass.getCanonicalName();
				}
				newobj = invokeConstructor(hostXADataSourceClass,myParm,args);
			} 
			catch(Exception e) {
				if (e instanceof SQLException) throw (SQLException)e;
				newobj = null;
				e.printStackTrace();
				newobj = null;
			}
			break;
		case HOSTCPDataSourceNameID:
			try {
				if (hostCPDataSourceClass == null) {
					hostCPDataSourceClass = Class.forName(hostCPDataSourceName);				
					hostCPDataSourceName = hostCPDataSourceClass.getCanonicalName();
				}
				newobj = invokeConstructor(hostCPDataSourceClass,myParm,args);
			} 
			catch(Exception e) {
				if (e instanceof SQLException) throw (SQLException)e;
				newobj = null;
				e.printStackTrace();
				newobj = null;
			}
			break;
		case HOSTMngdDataSourceNameID:
			try {
				if (hostMngdDataSourceClass == null) {
					hostMngdDataSourceClass = Class.forName(hostMngdDataSourceName);				
					hostMngdDataSourceName = hostMngdDataSourceClass.getCanonicalName();
				}
				newobj = invokeConstructor(hostMngdDataSourceClass,myParm,args);
			} 
			catch(Exception e) {
				if (e instanceof SQLException) throw (SQLException)e;
				newobj = null;
				e.printStackTrace();
				newobj = null;
			}
			break;
		case HOSTMngdCPDataSourceNameID:
			try {
				if (hostMngdCPDataSourceClass == null) {
					hostMngdCPDataSourceClass = Class.forName(hostMngdCPDataSourceName);				
					hostMngdCPDataSourceName = hostMngdCPDataSourceClass.getCanonicalName();
				}
				newobj = invokeConstructor(hostMngdCPDataSourceClass,myParm,args);
			} 
			catch(Exception e) {
				if (e instanceof SQLException) throw (SQLException)e;
				newobj = null;
				e.printStackTrace();
				newobj = null;
			}
			break;
		// The class name comes from hostSystem and the loaded class is cached in hostAS400Class.
		case HOSTAS400ID:
			try {
				if (hostAS400Class == null) {
					hostAS400Class = Class.forName(hostSystem);				
					hostSystem = hostAS400Class.getCanonicalName();
				}
				newobj = invokeConstructor(hostAS400Class,myParm,args);
			} 
			catch(Exception e) {
				if (e instanceof SQLException) throw (SQLException)e;
				newobj = null;
				e.printStackTrace();
				newobj = null;
			}
			break;
		// The remaining cases cover the other host object classes, each with its own name field
		// read from the properties file.
		case HOSTCharacterDataAreaID:
			try {
				if (hostDataAreaClass == null) {
					hostDataAreaClass = Class.forName(hostCharacterDataArea);				
					hostCharacterDataArea = hostDataAreaClass.getCanonicalName();
				}
				newobj = invokeConstructor(hostDataAreaClass,myParm,args);
			} 
			catch(Exception e) {
				if (e instanceof SQLException) throw (SQLException)e;
				newobj = null;
				e.printStackTrace();
				newobj = null;
			}
			break;
		case HOSTJobID:
			try {
				if (hostJobClass == null) {
					hostJobClass = Class.forName(hostJob);				
					hostJob = hostJobClass.getCanonicalName();
				}
				newobj = invokeConstructor(hostJobClass,myParm,args);
			} 
			catch(Exception e) {
				if (e instanceof SQLException) throw (SQLException)e;
				newobj = null;
				e.printStackTrace();
				newobj = null;
			}
			break;
		case HOSTObjectDescriptionID:
			try {
				if (hostObjectDescClass == null) {
					hostObjectDescClass = Class.forName(hostObjectDescription);				
					hostObjectDescription = hostObjectDescClass.getCanonicalName();
				}
				newobj = invokeConstructor(hostObjectDescClass,myParm,args);
			} 
			catch(Exception e) {
				if (e instanceof SQLException) throw (SQLException)e;
				newobj = null;
				e.printStackTrace();
				newobj = null;
			}
			break;
		case HOSTObjectListID:
			try {
				if (hostObjectListClass == null) {
					hostObjectListClass = Class.forName(hostObjectList);				
					hostObjectList = hostObjectListClass.getCanonicalName();
				}
				newobj = invokeConstructor(hostObjectListClass,myParm,args);
			} 
			catch(Exception e) {
				if (e instanceof SQLException) throw (SQLException)e;
				newobj = null;
				e.printStackTrace();
				newobj = null;
			}
			break;
		case HOSTQSYSObjectPathNameID:
			try {
				if (hostQSYSObjPathClass == null) {
					hostQSYSObjPathClass = Class.forName(hostQSYSObjectPathName);				
					hostQSYSObjectPathName = hostQSYSObjPathClass.getCanonicalName();
				}
				newobj = invokeConstructor(hostQSYSObjPathClass,myParm,args);
			} 
			catch(Exception e) {
				if (e instanceof SQLException) throw (SQLException)e;
				newobj = null;
				e.printStackTrace();
				newobj = null;
			}
			break;
		case HOSTSystemValueID:
			try {
				if (hostSystemValueClass == null) {
					hostSystemValueClass = Class.forName(hostSystemValue);				
					hostSystemValue = hostSystemValueClass.getCanonicalName();
				}
				newobj = invokeConstructor(hostSystemValueClass,myParm,args);
			} 
			catch(Exception e) {
				if (e instanceof SQLException) throw (SQLException)e;
				newobj = null;
				e.printStackTrace();
				newobj = null;
			}
			break;
		// The user case caches its class in hostUsrPrfClass.
		case HOSTUserID:
			try {
				if (hostUsrPrfClass == null) {
					hostUsrPrfClass = Class.forName(hostUser);				
					hostUser = hostUsrPrfClass.getCanonicalName();
				}
				newobj = invokeConstructor(hostUsrPrfClass,myParm,args);
			} 
			catch(Exception e) {
				if (e instanceof SQLException) throw (SQLException)e;
				newobj = null;
				e.printStackTrace();
				newobj = null;
			}
			break;
		}

		// Null when the ID matched no case or construction failed with an exception other than
		// SQLException.
		return newobj;
	}
}
