/*
 * Wraps a host system handle and answers driver queries against it: data area text, system values,
 * object lookups by library, date formats and separators, and the signed-on user's initial
 * program. The getNew helpers each pass a numeric selector, an argument array and a parallel type
 * array to of.getObjectInstance and keep the result only as Object. Methods on those results are
 * called by name through invokeMethodReturn. The constructor must set properties and mySystem
 * first, since most later calls pass mySystem as their first argument.
 */
package com.brivoza.as400.access;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;

public class JDEWSystem extends JDEWJDBCObject
{


	/**
	 * Passed as the int argument to getJobs in getUserJobSetting; settings are read from the first
	 * job in the returned array.
	 */
	static final int DATABASE = 4;
	/**
	 * Host system handle shared by the lookups; set once in the constructor, either taken from the
	 * given connection or built from the properties' server name, user and password.
	 */
	private Object mySystem = null;

	private JDEWJDBCProperties properties;

	/**
	 * Filled by getUsrPrf together with initialPgmLib; null means not yet loaded or the last load
	 * failed, so the getters retry the lookup.
	 */
	private String initialPgm = null;
	private String initialPgmLib = null;



	JDEWSystem(Object primary, JDEWJDBCProperties props)
	{
		// Properties must be set first, because the fallback below reads the host server name,
		// user name and password from them.
		setProperties (props);
		if(primary != null && primary instanceof Connection)
			mySystem = invokeMethodReturn(primary, "getSystem", null);
		// Reached when primary is not a Connection or its getSystem call gave null; a new system
		// object is then built from the connection properties.
		if(mySystem == null)
			mySystem = getNewSystemObject(properties.getHostServerName(), properties.getHostUserName(), properties.getHostPassword());
	}



	private Object getMySystem()
	{
		return mySystem;
	}

	String getDataAreaText (String objlib, String dataaraName) throws SQLException
	{
		Object dataArea = null;
		Object path = null;
		// The library, name and DTAARA type become a path object, and its getPath string is what
		// the data area is opened with.
		path = getNewQSYSObjectPath(objlib, dataaraName, "DTAARA");
		String pathString = (String)invokeMethodReturn(path, "getPath", null);

		try
		{
			Object [] myParms = new Object[2];
			myParms[0] = getMySystem(); // AS400
			myParms[1] = pathString;
			Class [] myParmsTypes = new Class[2];
			myParmsTypes[0] = getMySystem().getClass();
			myParmsTypes[1] = String.class;
			try
			{
				dataArea = of.getObjectInstance(19, myParms, myParmsTypes);
			}
			catch(SQLException e) {e.printStackTrace();}
			// A failed creation was only printed above, so a null here becomes an SQLException;
			// the outer catch rewraps it with the library name, so callers see the library message
			// with this text after it.
			if (dataArea == null)
				   throw new SQLException("JDEWQJDFDataArea: Unable to identify QJDF data area for current user.");
			return (String)invokeMethodReturn(dataArea, "read", null);
		}
		catch(Exception e)
		{
			throw new SQLException("JDEWQJDFDataArea: Error reading QJDF in library " + objlib + ".\n" + "Specific message is:\t" + e.getMessage());
		}

	}

	/**
	 * The three typed getters cast the shared lookup result; a failed lookup gives null from each
	 * of them.
	 */
	String getSystemValueString (String systemValueName)
	{
		return (String)getSystemVals(systemValueName);
	}

	Integer getSystemValueInteger (String systemValueName)
	{
		return (Integer)getSystemVals(systemValueName);
	}

	String [] getSystemValueArray (String systemValueName)
	{
		return (String [])getSystemVals(systemValueName);
	}

	private Object getSystemVals(String systemValueName) // Genericized
	{
		Object sv = null;
		Object value = null;
		try
		{
			Object [] myParms = new Object[2];
			myParms[0] = getMySystem(); // As400 object
			myParms[1] = systemValueName;
			Class [] myParmsTypes = new Class[2];
			// Parameter types are the runtime classes of the arguments, so the first is the
			// concrete class of mySystem rather than a declared type.
			myParmsTypes[0] = myParms[0].getClass();
			myParmsTypes[1] = myParms[1].getClass();
			try
			{
				sv = of.getObjectInstance(24, myParms, myParmsTypes);
			}
			catch(SQLException e) {e.printStackTrace();}
			// If creation failed, value stays null without the warning below; only exceptions
			// thrown elsewhere in this try reach the warning.
			if (sv != null)
				value = invokeMethodReturn(sv, "getValue", null);
		}
		catch (Exception e)
		{
			System.out.format("JDEWSpecServer: WARNING: Errors occurred while retrieving host system value %s .", systemValueName);
			System.out.println(e.getMessage());
		}
		return value;
	}


	/**
	 * Returns the library of the first object matching name, library and type, or null when
	 * nothing matches or any step throws, so null does not tell absence from errors.
	 */
	String validateSystemObject(String objName, String objLib, String objType) throws SQLException //Genericized
	{
		Object ol = null;
		Enumeration el = null;
		try
		{
				ol = getNewObjectList(objLib, objName, objType);
		}
		catch(Exception e) {return null;}
		try
		{
				el = (Enumeration)invokeMethodReturn(ol, "getObjects", null);
				if(!el.hasMoreElements())
					return null; // Object not found
				Object od = el.nextElement();
				return (String)invokeMethodReturn(od, "getLibrary", null);
		}
		catch(Exception e)
		{
			return null; // Object not found
		}
	}

	/**
	 * Same result as validateSystemObject, but only failures while building the list or fetching
	 * its objects are caught; the calls on the found entry run outside the try.
	 */
	String checkSpecificObject(String objName, String objLib, String objType) // Genericized
	{
		Object ol = null;
		Enumeration el = null;
		try
		{
			ol = getNewObjectList(objLib, objName, objType);
			el = (Enumeration)invokeMethodReturn(ol, "getObjects", null);
		}
		catch(Exception e) {return null;}
		if(el.hasMoreElements())
		{
			Object od = el.nextElement();
			return (String)invokeMethodReturn(od, "getLibrary", null);
		}
		else
			return null; // Object not found
	}

	/**
	 * Searches sublistArray from index sysLiblLength-1 up to sublistLength-1 in order and stops at
	 * the first library holding the object; e.g. sysLiblLength 3 and sublistLength 6 search
	 * indices 2 to 5. A hit is recorded in sublist with the name, type and library the host
	 * reports, and that library is returned.
	 */
	String checkLiblObject(String objName, String objType, String [] sublistArray, int sysLiblLength, int sublistLength, JDEWLibrarySublist sublist) // Genericized
	{
		String lib = "";
		Object ol = null;
		Enumeration el = null;
		for(int x = sysLiblLength-1; x < sublistLength; x++)
		{
			lib = sublistArray[x];
			try
			{
				ol = getNewObjectList(lib, objName, objType);
				el = (Enumeration)invokeMethodReturn(ol, "getObjects", null);
			}
			catch(Exception e)
			{
				// A message containing CPF9820 moves on to the next library; any other failure
				// ends the whole search with null. The text may appear anywhere in the message,
				// including at the very start.
				if (e.getMessage().indexOf("CPF9820") >= 0 )
					continue;
				else
					return null; // Object Could not be found
			}
			// An empty list for this library is not an error; the search moves on to the next one.
			if(!el.hasMoreElements())
				continue;
			Object od = el.nextElement();
			String objname = (String)invokeMethodReturn(od, "getName", null);
			String objtype = (String)invokeMethodReturn(od, "getType", null);
			String objlib = (String)invokeMethodReturn(od, "getLibrary", null);
			sublist.addEnvObject(objname, objtype, objlib);
			return objlib; // Return library that object existed in
		}
		return null; // Object Could not be found
	}

	/**
	 * A configured JDBC date format that is a key of JDBCDATEFORMATID wins; otherwise the database
	 * job's format maps *JUL to 7, *MDY to 1, *DMY to 2 and *YMD to 3. For example *DMY gives 2, a
	 * job format outside these four leaves 0, and a failure reading the job gives 1.
	 */
	int getJDBCDateFormatID()
	{
		int fmtid = 0;
		String hostJdbcConnFmt = properties.getJDBCDateFormat();

		if (hostJdbcConnFmt != null && JDEWDateFormat.JDBCDATEFORMATID.containsKey(hostJdbcConnFmt))
			fmtid = JDEWDateFormat.JDBCDATEFORMATID.get(hostJdbcConnFmt);
		else // try the host job
		{
			try
			{
				String jobfmt = getUserJobSetting("getDateFormat");
				if (jobfmt.equalsIgnoreCase("*JUL"))
					fmtid = 7;
				else if (jobfmt.equalsIgnoreCase("*MDY"))
					fmtid = 1;
				else if (jobfmt.equalsIgnoreCase("*DMY"))
					fmtid = 2;
				else if (jobfmt.equalsIgnoreCase("*YMD"))
					fmtid = 3;
			}
			catch (Exception e)
			{
				fmtid = 1 ;
			}
		}
		return fmtid;
	}

	/**
	 * Same resolution as getJDBCDateFormatID, but the configured value comes from property 21 and
	 * is still looked up in JDBCDATEFORMATID.
	 */
	int getJDEUserDateFormatID()
	{

		int fmtid = 0;
		String jdeUserDateFmt = properties.getPropertyStringValue(21);
		if (jdeUserDateFmt != null && JDEWDateFormat.JDBCDATEFORMATID.containsKey(jdeUserDateFmt))
			fmtid = JDEWDateFormat.JDBCDATEFORMATID.get(jdeUserDateFmt);
		else // try the host job
		{
			try
			{
				String jobfmt = getUserJobSetting("getDateFormat");
				if (jobfmt.equalsIgnoreCase("*JUL"))
					fmtid = 7;
				else if (jobfmt.equalsIgnoreCase("*MDY"))
					fmtid = 1;
				else if (jobfmt.equalsIgnoreCase("*DMY"))
					fmtid = 2;
				else if (jobfmt.equalsIgnoreCase("*YMD"))
					fmtid = 3;
			}
			catch (Exception e)
			{
				fmtid = 1 ;
			}
		}
		return fmtid;
	}

	/**
	 * The separator from property 22 is kept only when it is one of the five listed strings; a
	 * null, blank or other value is replaced by the database job's separator, which is also stored
	 * into the properties with HOSTSYSTEMVALUES as its source. If reading the job fails, "-" is
	 * returned and nothing is stored.
	 */
	String getJDEUserDateSeparator()
	{
		String userDateSeparator =	getProperties().getPropertyStringValue(22);
		if (userDateSeparator == null || userDateSeparator.trim().equals("") || !(
				 userDateSeparator.equals(", ")
				|| userDateSeparator.equals("-")
				|| userDateSeparator.equals(".")
				|| userDateSeparator.equals("/")
				|| userDateSeparator.equals("b")
		))
		{
			try
			{
				// Try to get date separator from user job
				userDateSeparator = getUserJobSetting("getDateSeparator");
				getProperties().setGenericProperty("USERDateSeparator", userDateSeparator,
						JDEWJDBCPropertyConstants.Source.HOSTSYSTEMVALUES);
			}
			catch (Exception e)
			{
				userDateSeparator = "-";
			}
		}

		return userDateSeparator;
	}


	/**
	 * Both getters load lazily through getUsrPrf, which sets program and library together, so
	 * whichever is called first fills both.
	 */
	String getJdeUserInitPgm(JDEWJDBCConnection conn) throws SQLException
	{
		if (initialPgm == null)
			getUsrPrf(conn);

		return initialPgm;
	}


	String getJdeUserInitPgmLib(JDEWJDBCConnection conn) throws SQLException
	{
		if (initialPgmLib == null)
			getUsrPrf(conn);

		return initialPgmLib;
	}


	/**
	 * The profile's initial program must not be *NONE, and its object name must be J98INITA or
	 * J98INIT, compared without case. Any failure, including these checks, clears both cached
	 * fields and is rethrown as a new SQLException carrying only the message, with the stack trace
	 * printed first when the connection's verbose flag is on.
	 */
	private void getUsrPrf(JDEWJDBCConnection conn) throws SQLException
	{
		Object user = null;

		try
		{
			user = getNewUserObject(conn.getMetaData().getUserName());

			String pathstring = (String)invokeMethodReturn(user, "getInitialProgram", null);

			if (pathstring.compareToIgnoreCase("*NONE") == 0)
			{
				SQLException se = new SQLException("JDEWorldUserProfile: Only valid JDE users may use this JDBC Driver. Please see your System Admin.");
				throw se;
			}

			// The initial program comes back as one path string, so it is parsed into a path
			// object to split out the object name and library name.
			Object opn = getNewQSYSObjectPath(pathstring);
			initialPgm =  (String)invokeMethodReturn(opn, "getObjectName", null);
			initialPgmLib =  (String)invokeMethodReturn(opn, "getLibraryName", null);

			if((initialPgm.compareToIgnoreCase("J98INITA") != 0) && (initialPgm.compareToIgnoreCase("J98INIT") != 0))
			{
				SQLException se = new SQLException("JDEWorldUserProfile: Only valid JDE users may use this JDBC Driver. Please see your System Admin.");
				throw se;
			}
		}
		catch(Exception e)
		{
			initialPgm = null;
			initialPgmLib = null;
			if (conn.getProperties().isJDEWVerbose())
				e.printStackTrace();
			throw new SQLException(e.getMessage());
		}
	}

	private void setProperties(JDEWJDBCProperties properties)
	{
		this.properties = properties;
	}

	private JDEWJDBCProperties getProperties()
	{
		return this.properties;
	}

	private Object getNewQSYSObjectPath(String objLibrary, String objectName, String objType) // Genericized
	{
		Object path = null;
		Object [] myParms = new Object[3];
		myParms[0] = objLibrary;
		myParms[1] = objectName;
		myParms[2] = objType;
		Class [] myParmsTypes = new Class[3];
		myParmsTypes[0] = String.class;
		myParmsTypes[1] = String.class;
		myParmsTypes[2] = String.class;
		try
		{
			path = of.getObjectInstance(23, myParms, myParmsTypes);
		}
		catch(SQLException e) {e.printStackTrace();}
		return path;
	}

	/**
	 * Uses the same selector as the three-argument overload, but builds the path from one full
	 * path string.
	 */
	private Object getNewQSYSObjectPath(String pathString) // Genericized
	{
		Object pathObj = null;
		Object [] myParms = new Object[1];
		myParms[0] = pathString;
		Class [] myParmsTypes = new Class[1];
		myParmsTypes[0] = String.class;
		try
		{
			pathObj = of.getObjectInstance(23, myParms, myParmsTypes);
		}
		catch(SQLException e) {e.printStackTrace();}
		return pathObj;
	}


	private Object getNewUserObject(String userID) // Genericized
	{
		Object userObj = null;
		Object [] myParms = new Object[2];
		myParms[0] = getMySystem(); // As400 object
		myParms[1] = userID;
		Class [] myParmsTypes = new Class[2];
		myParmsTypes[0] = myParms[0].getClass();
		myParmsTypes[1] = String.class;
		try
		{
			userObj = of.getObjectInstance(25, myParms, myParmsTypes);
		}
		catch(SQLException e) {e.printStackTrace();}
		return userObj;
	}

	/**
	 * Calls the named getter on the first database job; the result is trimmed, so a padded value
	 * such as "*MDY " still matches the date-format comparisons.
	 */
	private String getUserJobSetting(String jobMethodName) // Genericized
	{
		String value = null ;

		Object [] myParms = new Object[1];
		myParms[0] = new Integer(DATABASE);
		Class [] myParmsTypes = new Class[1];
		// Integer.TYPE makes the lookup match a getJobs method taking a primitive int, while the
		// argument itself is passed boxed.
		myParmsTypes[0] = Integer.TYPE;

		Object [] dbjob = (Object [])invokeMethodReturn (getMySystem(), "getJobs", myParms, myParmsTypes);

		value = (String)invokeMethodReturn(dbjob[0], jobMethodName, null);

		return value.trim();
	}


	/**
	 * Builds a standalone system object from server name, user and password; when creation fails
	 * the stack trace is printed and null is returned.
	 */
	private Object getNewSystemObject (String servername, String userID, String pwd) // Genericized
	{
		Object systemObj = null;
		Object [] myParms = new Object[3];
		myParms[0] = servername;
		myParms[1] = userID;
		myParms[2] = pwd;

		Class [] myParmsTypes = new Class[3];
		myParmsTypes[0] = String.class;
		myParmsTypes[1] = String.class;
		myParmsTypes[2] = String.class;

		try
		{
			systemObj = of.getObjectInstance(18, myParms, myParmsTypes);
		}
		catch(SQLException e) {e.printStackTrace();}
		return systemObj;
	}

	/**
	 * Builds the object list for one library, name and type against mySystem; when creation fails
	 * the stack trace is printed and null is returned.
	 */
	private Object getNewObjectList(String objLib, String objName, String objType) // Genericized
	{
		Object objList = null;
		Object [] myParms = new Object[4];
		myParms[0] = getMySystem(); // AS400
		myParms[1] = objLib;
		myParms[2] = objName;
		myParms[3] = objType;
		Class [] myParmsTypes = new Class[4];
		myParmsTypes[0] = myParms[0].getClass();
		myParmsTypes[1] = String.class;
		myParmsTypes[2] = String.class;
		myParmsTypes[3] = String.class;
		try
		{
			objList = of.getObjectInstance(22, myParms, myParmsTypes);
		}
		catch(SQLException e) {e.printStackTrace();}
		return objList;
	}


}
