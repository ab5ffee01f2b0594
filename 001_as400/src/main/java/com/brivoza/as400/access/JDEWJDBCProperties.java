package com.brivoza.as400.access;

import com.brivoza.as400.nomenclature.JDEWNomenclature;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Reader;
import java.io.Serializable;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Reference;
import javax.naming.StringRefAddr;

public class JDEWJDBCProperties extends JDEWJDBCObject implements Cloneable, Serializable, JDEWJDBCPropertyConstants
{

	// protocol for jde driver
	static final String JDEWPROTOCOL = "jdbc:jdew://";
	private static String systemVerbose = null;
	private static Hashtable<String, Integer> propKeyIDs;
	private static final long serialVersionUID = 484774639311358760L;
	
	static
	{
		propKeyIDs = new Hashtable<String, Integer>(JDEPropertyType.values().length);
		for (JDEPropertyType p : JDEPropertyType.values())
		{
			// Keys are stored lowercased so that getKeywordID can match keywords
			// case-insensitively. The stored value is the enum ordinal, which is also the index
			// into the properties array and the case labels below.
			propKeyIDs.put(p.keyword.toLowerCase(), (new Integer(p.ordinal())));
		}

		String strSysVerbose = System.getProperty("JDEWVerbose");
		if (strSysVerbose != null)
		{
			if (strSysVerbose.equalsIgnoreCase("true"))
			{
				systemVerbose = "true";
			}
			else
			{
				systemVerbose = "false";
			}
		}

		System.getProperty("JDEWVerbose");
		if (strSysVerbose != null)
		{
			if (strSysVerbose.equalsIgnoreCase("true"))
			{
				systemVerbose = "true";
			}
			else
			{
				systemVerbose = "false";
			}
		}
	}

	static String getSystemVerbose()
	{
		return systemVerbose;
	}

	// The property entries, indexed by keyword id
	private JDEWJDBCProperty[] properties = new JDEWJDBCProperty[JDEPropertyType.values().length];

	/** default table nomenclature nomenclature */
	private transient JDEWNomenclature defaultTableNomenclature;
	/** chosen table nomenclature nomenclature */
	private transient JDEWNomenclature chosenTableNomenclature;
	/** default column nomenclature nomenclature */
	private transient JDEWNomenclature defaultColumnNomenclature;
	/** chosen column nomenclature nomenclature */
	private transient JDEWNomenclature chosenColumnNomenclature;

	/** Boolean indicating a valid JDE URL */
	private boolean valid = false;
	/** Boolean indicating that verbose output is suppressed */
	private boolean quiet = false;

	/** Boolean indicating whether a protocol URL has been specified during parse */
	private boolean isProtocolURLFound = false;
	/** the jde connection URL that has been supplied */
	private String jdeURL = "";

	/** the host/as400 connection URL derived from the supplied jde URL properties */
	private String hostURL2 = "";
	private String hostURL1 = "";
	private Properties jdeInfo = new Properties();
	private Properties hostInfo = new Properties();

	/**
	 * Every keyword slot is filled with its default before any URL or property value is applied.
	 */
	JDEWJDBCProperties(boolean quiet)
	{
		this.quiet = quiet;
		initializeProperties();
	}

	/** Constructor of JDE connection properties. 
	 * </br> Determine if JDE connection properties have been passed in into driver
	 * </br> Parse the JDE and HOST connection properties from the URL and the properties
	 * @throws SQLException 
	 * 
	 * */
	JDEWJDBCProperties(String urlString, Properties connProps, boolean quiet) throws SQLException
	{
		this(quiet);
		printVerbose("\nJDEWJDBCProperties:\t\tIdentifying connection properties...");
		parseProperties(urlString, connProps);
	}

	private void parseProperties(String parmUrlString, Properties parmConnProps) throws SQLException
	{
		// Connection properties are applied even when the URL is null or blank. Only the URL
		// checks are skipped then.
		parseConnectionProperties(parmConnProps);
		if ((parmUrlString == null) || (parmUrlString.trim().length() == 0)) return;

		// This method checks to see that the specified URL is a valid JDE URL
		valid = checkForValidURL(parmUrlString);
		if (!valid)
		{
			throw new JDEWNotJDEURLSQLException("\tJDEWJDBCProperties:\t\tNon-JDE URL was identified.");
		}

		// parse host info off URL and apply to host properties
		parseConnectionURL(parmUrlString);

		// Ensure that the host connection URL in the connection properties is defaulted
		// if needed based on the host properties that were specified
		// if there is no valid JDE protocol url in the connection properties
		JDEWJDBCProperty protocol = getPropertiesEntry(12);
		if (protocol == null || protocol.getSource() == Source.DEFAULT)
		{
			String dftsch = getHostDftSchema();
			if (dftsch != null && dftsch.length() > 0)
			{
				setProtocolURL(JDEWPROTOCOL + getHostServerName() + "/" + dftsch, Source.PROPERTIES);
			}
			else
			{
				setProtocolURL(JDEWPROTOCOL + getHostServerName(), Source.PROPERTIES);
			}
		}

		if (parmUrlString == null) parmUrlString = getJdeProtocolURL();

	}

	private void setProtocolURL(String jDEWProtocolURL, Source source)
	{
		setGenericProperty("JDEWProtocolURL", jDEWProtocolURL, source);
	}

	// parses the jde url locating only key value pairs with an "=" sign in them
	// and converts to properties
	// url format must follow:  jdbc:jdew://<JDE_SERVER>[/<AS400_DFT_SCH>];<host/as400/jdbc properties>;<JDEdriver properties>;
	void parseConnectionURL(String url)
	{

		hostURL1 = "";
		jdeURL = "";
		final String[] urlSplit = url.split(";");
		for (int i = 0; i < urlSplit.length; i++)
		{
			if (urlSplit[i].trim().toLowerCase().startsWith(JDEWPROTOCOL))
			{
				String value;
				value = urlSplit[i];
				setGenericProperty("JDEWProtocolURL", value, Source.URL);
				jdeURL = jdeURL + urlSplit[i] + ";";
			}
			else if (urlSplit[i].indexOf("=") > 0)
			{
				String propKey, value;
				// The key and value are split at the first "=", so a value may itself contain "=".
				propKey = urlSplit[i].substring(0, urlSplit[i].indexOf("="));
				value = urlSplit[i].substring(urlSplit[i].indexOf("=") + 1);
				setGenericProperty(propKey, value, Source.URL);
				continue;
			}
			// This is reached only by the protocol segment and by segments without a usable "=".
			// Pairs have already continued past it.
			if (!urlSplit[i].toLowerCase().startsWith("jdew"))
			{
				hostURL1 = hostURL1 + urlSplit[i] + ";";
			}

		}

		// Replace the first "jdew" with "as400" for the host URLs
		hostURL1 = hostURL1.replaceFirst("jdew", "as400");
		hostURL2 = jdeURL.replaceFirst("jdew", "as400");
	}

	/**
	 * Parse passed in Java Driver Properties
	 */
	void parseConnectionProperties(Properties connProps)
	{
		// This method parses the specified connection properties and places any JDE relevant properties into the internal JDE Properties
		// ...and places the JTOpen allowed specified properties into the internal HOST Properties
		if ((connProps == null) || (connProps.isEmpty()))
		{
			return;
		}

		Enumeration p = connProps.keys();

		while (p.hasMoreElements())
		{
			String propKey, value;
			propKey = (String) p.nextElement();
			value = connProps.getProperty(propKey);
			setGenericProperty(propKey, value, Source.PROPERTIES);
		}
	}

	// function to create and parse the specified nomenclature
	private JDEWNomenclature createNomenclature(String nomenclatureFormat) throws SQLException
	{

		// Create a reader for the nomenclature and pass it to a new nomenclature parser
		final Reader rdr = new StringReader(nomenclatureFormat);
		final JDEWNomenclature nom = new JDEWNomenclature(rdr);

		// Switch off Trace on the nomenclature parser (so when it writes to standard output, the text isn't cluttered
		// with things it did when it parsed nomenclature
		nom.disable_tracing();

		try
		{
			// Parse the nomenclature
			nom.CompilationUnit(nomenclatureFormat);
			// Creation messages are suppressed for the two built-in nomenclatures.
			if (!nomenclatureFormat.equals("OBJN") && !nomenclatureFormat.equals("FDFN"))
			{
				printVerbose("\tJDEWJDBCProperties:\t\tCreated nomenclature " + nomenclatureFormat + ".");
			}
		}
		catch (com.brivoza.as400.nomenclature.ParseException e)
		{
			throw new SQLException(e.getMessage());
		}

		return nom;

	}

	/**
	 * Return a properties containing the interanl properties not reserved for JDBC
	 * 
	 * @return     Properties not reserved for JDBC
	 * @see        Properties
	 */
	Properties getHostInfo()
	{
		if (hostInfo == null)
		{
			hostInfo = new Properties();
		}
		return (hostInfo);
	}

	/**
	 * Return the default table nomenclature (OBJN)
	 * 
	 * @return      the default table nomenclature (OBJN)
	 * @see         JDEWNomenclature
	 */
	JDEWNomenclature getDefaultTableNomenclature()
	{
		return defaultTableNomenclature;
	}

	/**
	 *  Return the chosen table nomenclature 
	 *  
	 * @return      the chosen table nomenclature
	 * @see         JDEWNomenclature
	 */
	JDEWNomenclature getChosenTableNomenclature()
	{
		return chosenTableNomenclature;
	}

	JDEWNomenclature getDefaultColumnNomenclature()
	{
		return defaultColumnNomenclature;
	}

	/*
	 *  Return the chosen column nomenclature 
	 *  
	 * @return      the chosen column nomenclature (could be FDFN)
	 * @see         JDEWNomenclature
	 */
	JDEWNomenclature getChosenColumnNomenclature()
	{
		return chosenColumnNomenclature;
	}

	/**
	 * Return indicator whether the chosen column nomenclature is the same as 
	 * the default column nomenclature
	 * 
	 * @return     true - the chosen column nomenclature is the default column nomenclature
	 *             false - the chosen column nomenclature is not the default column nomenclature
	 * @see        JDEWNomenclature
	 */
	boolean isDefColNomenclature()
	{
		// This needs both column nomenclatures set, which validateConnectionProperties does
		// through initializeNomenclature.
		if (chosenColumnNomenclature.getName().equals(defaultColumnNomenclature.getName()))
		{
			return true;
		}
		return false;
	}

	/**
	 * Return indicator whether the chosen table nomenclature is the same as 
	 * the default table nomenclature 
	 * 
	 * @return     true - the chosen table nomenclature is the default table nomenclature
	 *             false - the chosen table nomenclature is not the default table nomenclature
	 * @see        JDEWNomenclature
	 */
	boolean isDefTabNomenclature()
	{
		// This needs both table nomenclatures set, just as the column check does.
		if (chosenTableNomenclature.getName().equals(defaultTableNomenclature.getName()))
		{
			return true;
		}
		return false;
	}

	/**
	 *	Return the JDE connection properties
	 */
	Properties getJdeInfo()
	{
		if (jdeInfo == null)
		{
			jdeInfo = new Properties();
		}
		return (jdeInfo);
	}

	/**
	 * Verify URL to determine if it an expected JDE connection string,
	 * 
	 * @param      String representing JDE connection URL specified by user
     *             must translate to jdbc:jdew://<JDE_SERVER>[/<AS400_DFT_SCH>];<jdbc/as400 properties preceded by ";">;
	 * @return     true - the url is a well formed JDE connection URL
	 *             false - the url is not a well formed JDE connection URL        
	 * @see        String
	 */

	boolean checkForValidURL(String url)
	{
		int loc_jdbc;
		if (url == null)
		{
			printVerbose("\tJDEWJDBCProperties:\t\tNon-JDE URL was identified.");
			valid = false;
			return (false);
		}
		else
		{
			loc_jdbc = url.indexOf(JDEWPROTOCOL);
			// The protocol must start at index 0. A URL that merely contains it elsewhere is
			// rejected.
			if (loc_jdbc != 0)
			{
				printVerbose("\tJDEWJDBCProperties:\t\tNon-JDE URL was identified.");
				return (false);
			}
			else
			{
				printVerbose("\tJDEWJDBCProperties:\t\tJDE URL was identified.");
				return (true);
			}
		}
	}

	/**
	 * Return the JDE URL used to establish the connection
	 * 
	 * @return     jdeUrl - the jdeUrl string           
	 * @see        String
	 */
	String getJdeURL()
	{
		return jdeURL;
	}

	/**
	 * Return the Host URL used to establish the connection
	 * 
	 * @return     host URL1 - the host url string based on properties specified through URL            
	 * @see        String
	 */
	String getHostURL1()
	{
		return hostURL1;
	}

	/**
	 *  Set properties to approprate value based on keyword id, value, and source      
	 *  
	 * 	@param kywdid      the key word id of the property
	 * 	@param value       the property value    
	 * 	@param source      the source of specified property (e.g. URL, PROPERTIES, or JAVA_VM)
	 * @see JDEWJDBCPropertyConstants.Source
	 */
	private void setGenericKeywordProperty(int kywdid, String value, JDEWJDBCPropertyConstants.Source source)
	{

		String propKey = getKeywordString(kywdid);

		// if this is a new property or it existed but it has a lower precedence 
		// (all possible properties that have default values will be here)
		if (getPropertiesEntry(kywdid) == null || getPropertiesEntry(kywdid) != null && source.ordinal() >= getPropertiesEntry(kywdid).getSource().ordinal())
		{
			switch (kywdid)
			{

				case 0 : // SERVER_NAME
					if (value == null)
					{
						value = "";
					}
					value = value.trim().toUpperCase();
					setPropertyValue(kywdid, value, source);
					jdeInfo.put(propKey, value);
					hostInfo.put(propKey, value);
					break;

				case 1 : //HOST_USER

					if (value == null)
					{
						value = "";
					}
					setPropertyValue(kywdid, value, source);
					jdeInfo.put(propKey, value);
					hostInfo.put(propKey, value);
					break;

				case 2 : //HOST_PASSWORD

					if (value == null)
					{
						value = "";
					}
					setPropertyValue(kywdid, value, source);
					hostInfo.put(propKey, value);
					break;

				case 3 :
				{
					String newvalue = null;
					if (value == null)
					{
						value = "";
					}
					value = value.trim().toLowerCase();
					//Datatype warning
					if (value.equalsIgnoreCase("mdy"))
					{
						newvalue = "usa";
					}
					else if (value.equalsIgnoreCase("dmy"))
					{
						newvalue = "eur";
					}
					else if (value.equalsIgnoreCase("ymd"))
					{
						newvalue = "iso";
					}
					if (newvalue != null)
					{
						String msg = "Warning: For proper JDE Julian Date datatype support \n\tof dates prior to 1940-01-01 and after 2040-01-01, \n\tconsider using the Date format '" + newvalue + "' instead of '" + value + "'.";
						System.out.println(msg);
					}
					setPropertyValue(kywdid, value, source);
					jdeInfo.put(propKey, value);
					hostInfo.put(propKey, value);
					break;
				}
				case 4 : // JDE_DATE_SEPARATOR
				case 5 : // JDE_DECIMAL_SEPARATOR
				case 10 : // JDE_TIME_SEPARATOR
					if (value == null)
					{
						value = "";
					}
					value = value.trim();
					setPropertyValue(kywdid, value, source);
					jdeInfo.put(propKey, value);
					hostInfo.put(propKey, value);
					break;

				case 6 : // host default schema  
					if (value == null)
					{
						value = "";
					}
					value = value.trim().toUpperCase();
					setPropertyValue(kywdid, value, source);
					break;

				case 7 : //HOST_LIBRARIES
				{
					if (value == null)
					{
						value = "";
					}
					value = value.trim().toUpperCase();
					setPropertyValue(kywdid, value, source);
					hostInfo.put(propKey, value);
					break;
				}

				case 8 : // JDE_NAMING

					if (value == null)
					{
						value = "sql";
					}
					value = value.trim().toLowerCase();
					// Any value other than "system", including an empty one, is stored as "sql".
					if (!value.equals("system"))
					{
						value = "sql";
					}
					setPropertyValue(kywdid, value, source);
					jdeInfo.put(propKey, value);
					hostInfo.put(propKey, value);
					break;

				case 12 : //JDEWURL
					if (value == null)
					{
						value = "";
					}
					value = value.trim();
					// do we have a protocol URL?
					setPropertyValue(kywdid, value, source);
					if (value.length() > 0)
					{
						String value1 = value.substring(value.indexOf("//") + 2);
						final String[] urlSplit = value1.split("/");
						setGenericKeywordProperty(0, urlSplit[0], source);
						if (urlSplit.length > 1)
						{
							setGenericKeywordProperty(6, urlSplit[1], source);
						}
						isProtocolURLFound = true;
					}
					break;

				case 13 : //JDEWBusEvaluateNumerics
					if (value == null)
					{
						value = "true";
					}
					value = value.trim().toLowerCase();
					// Anything other than "false" counts as true.
					if (!value.equals("false"))
					{
						value = "true";
					}
					setPropertyValue(kywdid, value, source);
					jdeInfo.put(propKey, value);
					break;

				case 14 : //JDEWEnvironment
				case 25 : //JDEWRole
					if (value == null)
					{
						value = "";
					}
					value = value.trim().toUpperCase();
					setPropertyValue(kywdid, value, source);
					jdeInfo.put(propKey, value);
					break;

				case 15 : //JDEWFunctionSchema
					if (value == null)
					{
						value = "QGPL";
					}
					value = value.trim().toUpperCase();
					setPropertyValue(kywdid, value, source);
					jdeInfo.put(propKey, value);
					break;
				case 16 : //JDEWTableNomenclature
				{
					// A nomenclature name without the default nomenclature gets it appended
					// so that the parser does not throw exceptions
					if (value == null)
					{
						value = "OBJN";
					}
					value = value.trim().toUpperCase();
					if (value.length() == 0)
					{
						value = "OBJN";
					}
					// A name that does not contain "OBJN" gets it appended so the parser accepts
					// it. For example, "ABC" becomes "ABC_OBJN", while "MY_OBJN" is left as is.
					// Null or blank becomes "OBJN".
					if (value.length() > 0 && value.indexOf("OBJN") < 0)
					{
						value = value + "_" + "OBJN";
					}
					setPropertyValue(kywdid, value, source);
					jdeInfo.put(propKey, value);
					break;
				}
				case 17 : //JDEWColumnNomenclature
				{
					// A nomenclature name without the default nomenclature gets it appended
					// so that the parser does not throw exceptions
					if (value == null)
					{
						value = "FDFN";
					}
					value = value.trim().toUpperCase();
					if (value.length() == 0)
					{
						value = "FDFN";
					}
					// Same rule as the table nomenclature: "XYZ" becomes "XYZ_FDFN", and null or
					// blank becomes "FDFN".
					if (value.length() > 0 && value.indexOf("FDFN") < 0)
					{
						value = value + "_" + "FDFN";
					}
					setPropertyValue(kywdid, value, source);
					jdeInfo.put(propKey, value);
					break;
				}
				case 18 : //JDEWTraceParser
				case 19 : //JDEWTraceSQL
				{
					if (value == null)
					{
						value = "false";
					}
					value = value.trim().toLowerCase();
					// Anything other than "true" counts as false.
					if (!value.equals("true"))
					{
						value = "false";
					}
					setPropertyValue(kywdid, value, source);
					jdeInfo.put(propKey, value);
					break;
				}
				case 20 : //JDEWVerbose
				{
					if (value == null)
					{
						value = "false";
					}
					value = value.trim().toLowerCase();
					if (!value.equals("true"))
					{
						value = "false";
					}
					setPropertyValue(kywdid, value, source);
					jdeInfo.put(propKey, value);
					break;
				}
				case 21 :
				case 22 :
				case 23 :
				{
					if (value == null)
					{
						value = "";
					}
					value = value.trim().toLowerCase();
					setPropertyValue(kywdid, value, source);
					break;
				}

				case 24 : //JDEWMetaDataLoad
				{
					if (value == null)
					{
						value = JDEPropertyType.JDEWMetaDataLoad.defaultValue;
					}
					value = value.trim().toLowerCase();
					setPropertyValue(kywdid, value, source);
					jdeInfo.put(propKey, value);
					break;
				}

				default :
				{

					if (value == null)
					{
						value = "";
					}
					value = value.trim();

					// Only ids 0 or above reach here, because setGenericProperty checks the range
					// before calling. Unlisted keywords are copied to both info maps.
					if (kywdid >= 0) setPropertyValue(kywdid, value, source);
					jdeInfo.put(propKey, value);
					hostInfo.put(propKey, value);
					break;
				}

			}
		}
	}

	void setGenericProperty(int kywdid, String value, Source source)
	{
		setGenericProperty(getKeywordString(kywdid), value, source);
	}

	void setGenericProperty(String propKey, String value, Source source)
	{

		// we already have a generic in property key form so leave it as is but take precaution to trim and lowercase key
		propKey = propKey.trim().toLowerCase();
		final int kywdid = getKeywordID(propKey.trim().toLowerCase());

		// Keywords that are not known are kept, unnormalized, in both the JDE and the host
		// property maps.
		if (kywdid >= 0 && kywdid < JDEPropertyType.values().length) setGenericKeywordProperty(kywdid, value, source);
		else
		{
			jdeInfo.put(propKey, value);
			hostInfo.put(propKey, value);
		}
	}

	void printVerbose(String outstring)
	{
		// Output appears only when quiet is off and the verbose property reads true.
		if (!quiet && isJDEWVerbose())
		{
			System.out.println(outstring);
		}
	}

	private String getKeywordString(int id)
	{
		// An id outside the enum range throws ArrayIndexOutOfBoundsException.
		return JDEPropertyType.values()[id].keyword;
	}

	private int getKeywordID(String keywordString)
	{
		if (keywordString == null) return -1;
		if (keywordString.trim().equals("")) return -1;
		if (!propKeyIDs.containsKey(keywordString.trim().toLowerCase())) return -1;
		// This returns -1 for null, blank or unknown keywords. Callers treat -1 as "not a JDE
		// property".
		return propKeyIDs.get(keywordString.trim().toLowerCase());
	}

	String getPropertyStringValue(int id)
	{
		return (getPropertyValue(id));
	}

	Boolean getPropertyBooleanValue(int id)
	{
		String value = getPropertyValue(id);
		// A missing property reads as false.
		if (value == null) return false;
		return value.equalsIgnoreCase("true") ? true : false;
	}

	private String getPropertyValue(int id)
	{
		if (id >= 0 && id < JDEPropertyType.values().length)
		{
			if (properties[id] == null) return null;
			if (properties[id].getValue() == null) return null;
			// An empty value reads back as null, so callers cannot tell "unset" from "set to
			// empty".
			if (properties[id].getValue().length() == 0) return null;
			return properties[id].getValue().trim();
		}
		return null;
	}

	private void setPropertyValue(int propid, String value, JDEWJDBCPropertyConstants.Source source)
	{
		if (properties[propid] == null)
		{
			properties[propid] = new JDEWJDBCProperty(getPropertyType(propid), value, source, this);
		}
		else
		{
			properties[propid].setValue(value, source, this);
		}
	}

	String getJdeProtocolURL() // protocol url
	{
		return getPropertyStringValue(12);
	}

	private JDEWJDBCProperty getPropertiesEntry(int prodID)
	{
		// retrieve the property entry
		return (properties[(prodID)]);
	}

	/**
	 * This is a shallow copy: the clone shares the properties array, the info maps and the
	 * nomenclature objects.
	 */
	protected JDEWJDBCProperties clone() throws CloneNotSupportedException
	{
		return (JDEWJDBCProperties) super.clone();
	}

	/**
	 * Validate the connection properties set so far (user name, server name and JDE environment)
	 * and initialize the nomenclatures.
	 * If method reaches the end, no exception is thrown
	 * @throws SQLException
	 */
	void validateConnectionProperties() throws SQLException
	{

		// null check
		if (getHostUserName() == null || getHostUserName().length() == 0)
		{
			throw new SQLException("JDEWJDBCProperties: Invalid URL or connection properties: User name not provided.");
		}
		// null check
		if (getHostServerName() == null || getHostServerName().length() == 0)
		{
			throw new SQLException("JDEWJDBCProperties: Invalid URL or connection properties: Database name not provided.");
		}
		// required environment check
		if (getJDEWEnvironment() == null || getJDEWEnvironment().length() == 0)
		{
			throw new SQLException("JDEWJDBCProperties: Invalid URL or connection properties: JDE World environment name not provided. See your JDE System Admin.");
		}
		initializeNomenclature();

	}

	private void readObject(ObjectInputStream in) throws SQLException, IOException, ClassNotFoundException
	{
		in.defaultReadObject();
	}

	private void writeObject(ObjectOutputStream out) throws IOException
	{
		out.defaultWriteObject();
	}

	private void initializeNomenclature()
	{

		//create default nomenclature (non user defined)
		// Parse the default table nomenclature
		try
		{
			// A failure here is only printed, which leaves the default nomenclature null.
			defaultTableNomenclature = createNomenclature("OBJN");
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		
		try
		{
			defaultColumnNomenclature = createNomenclature("FDFN");
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}

		// Parse the chosen table nomenclature; no need to create a new one if it is the default nomenclature
		if (getJDEWTableNomenclature().equals("OBJN"))
		{
			chosenTableNomenclature = defaultTableNomenclature;
		}
		else
		{
			// fall back to the default nomenclature if the chosen one does not parse
			try
			{
				chosenTableNomenclature = createNomenclature(getJDEWTableNomenclature());
			}
			catch (final SQLException e)
			{
				chosenTableNomenclature = defaultTableNomenclature;
			}
		}

		// Parse the chosen column nomenclature; no need to create a new one if it is the default nomenclature
		if (getJDEWColumnNomenclature().equals("FDFN"))
		{
			chosenColumnNomenclature = defaultColumnNomenclature;
		}
		else
		{
			// fall back to the default nomenclature if the chosen one does not parse
			try
			{
				chosenColumnNomenclature = createNomenclature(getJDEWColumnNomenclature());
			}
			catch (final SQLException e)
			{
				chosenColumnNomenclature = defaultColumnNomenclature;
			}
		}

	}

	JDEWJDBCProperty[] getPropertiesList()
	{
		return properties;
	}

	private void initializeProperties()
	{
		for (JDEPropertyType p : JDEPropertyType.values())
		{
			// Non-empty defaults go through the keyword rules, which normalize them and fill the
			// info maps. Empty or null defaults are stored directly. Either way, every slot in
			// properties ends up non-null, which getPropertyInfo relies on.
			if (p.defaultValue != null && p.defaultValue.length() > 0)
			{
				setGenericProperty(p.ordinal(), p.defaultValue, Source.DEFAULT);
			}
			else
			{
				setPropertyValue(p.ordinal(), p.defaultValue, Source.DEFAULT);
			}
		}

		// Determine if the JVM's system JDEWVerbose property has been set
		final String strSysVerbose = JDEWJDBCProperties.getSystemVerbose();
		if (strSysVerbose != null)
		{
			// The JVM value is stored with source JAVA_VM so it can outrank the DEFAULT value set
			// just above.
			setGenericKeywordProperty(JDEPropertyType.JDEWVerbose.ordinal(), JDEWJDBCProperties.getSystemVerbose(), Source.JAVA_VM);
		}

	}

	/**
	 * Name of the database server.
	 * @see JDEWJDBCProperties
	 * @see DataSource#getServerName
	 **/
	String getHostServerName()
	{
		return getPropertyStringValue(0);
	}

	void setHostServerName(String serverName)
	{
		setGenericProperty("serverName", serverName, JDEWJDBCPropertyConstants.Source.DATASOURCESETTER);
	}

	/**
	 * User name to use when connecting to the database server.<br>
	 * @see JDEWJDBCProperties
	 * @see DataSource#getUser
	 **/
	String getHostUserName()
	{
		return getPropertyStringValue(1);
	}

	/**
	 * Password to use when connecting to the database server.<br>
	 * @see JDEWJDBCProperties
	 * @see DataSource#getPassword
	 **/
	String getHostPassword()
	{
		return getPropertyStringValue(2);
	}

	void setHostUserName(String user)
	{
		setGenericProperty("user", user, JDEWJDBCPropertyConstants.Source.DATASOURCESETTER);
	}

	void setHostPassword(String password)
	{
		setGenericProperty("password", password, JDEWJDBCPropertyConstants.Source.DATASOURCESETTER);
	}

	String getJDBCDateFormat()
	{
		String fmt = getPropertyStringValue(3);
		if (fmt == null) fmt = "";
		return fmt;
	}

	void setJDBCDateFormat(String dateFormat)
	{
		setGenericProperty("date format", dateFormat, JDEWJDBCPropertyConstants.Source.DATASOURCESETTER);
	}

	String getJDBCDateSeparator()
	{
		return getPropertyStringValue(4);
	}

	void setJDBCDateSeparator(String dateSeparator)
	{
		setGenericProperty("date separator", dateSeparator, JDEWJDBCPropertyConstants.Source.DATASOURCESETTER);
	}

	String getJDBCDecimalSeparator()
	{
		return getPropertyStringValue(5);
	}

	void setJDBCDecimalSeparator(String decimalSeparator)
	{
		setGenericProperty("decimal separator", decimalSeparator, JDEWJDBCPropertyConstants.Source.DATASOURCESETTER);
	}

	String getHostDftSchema()
	{
		return getPropertyStringValue(6);
	}

	void setHostDftSchema(String schema)
	{
		setGenericProperty("dft schema", schema, JDEWJDBCPropertyConstants.Source.DATASOURCESETTER);
	}

	String getHostLibraries()
	{
		String liblist = getPropertyStringValue(7);
		if (liblist == null) liblist = "";
		return liblist;
	}

	void setHostLibraries(String libraries, JDEWJDBCPropertyConstants.Source source)
	{
		// This bypasses setGenericProperty, so the caller's source decides precedence.
		setGenericKeywordProperty(7, libraries, source);
	}

	String getHostNaming()
	{
		String naming = getPropertyStringValue(8);
		if (naming == null) naming = "sql";
		return naming;
	}

	void setHostNaming(String naming, JDEWJDBCPropertyConstants.Source source)
	{
		// anything other than "system" naming is set to the default "sql"
		if (naming.trim().toLowerCase().equals("system"))
		{
			naming = "system";
		}
		else
		{
			naming = "sql";
		}
		setGenericKeywordProperty(8, naming, source);
	}

	String getJDBCTimeFormat()
	{
		return getPropertyStringValue(9);
	}

	void setJDBCTimeFormat(String timeFormat)
	{
		setGenericProperty("time format", timeFormat, JDEWJDBCPropertyConstants.Source.DATASOURCESETTER);
	}

	String getJDBCTimeSeparator()
	{
		return getPropertyStringValue(10);
	}

	void setJDBCTimeSeparator(String timeSeparator)
	{
		setGenericProperty("time separator", timeSeparator, JDEWJDBCPropertyConstants.Source.DATASOURCESETTER);
	}

	String getHostTranslateBinary()
	{
		return getPropertyStringValue(11);
	}

	private void setHostTranslateBinary(String translateBinary)
	{
		setGenericProperty("translate binary", translateBinary, JDEWJDBCPropertyConstants.Source.DATASOURCESETTER);
	}

	void setHostTranslateBinary(boolean translateBinary)
	{
		setHostTranslateBinary((translateBinary ? "true" : "false"));
	}

	String getHostPrompt()
	{
		return getPropertyStringValue(26);
	}

	private void setHostPrompt(String Prompt)
	{
		setGenericProperty("prompt", Prompt, JDEWJDBCPropertyConstants.Source.DATASOURCESETTER);
	}

	void setHostPrompt(boolean Prompt)
	{
		setHostPrompt((Prompt ? "true" : "false"));
	}

	/**
	 * @return Returns the JDEWBusEvaluateNumerics.
	 * @see JDEWJDBCPropertyConstants.JDEPropertyType
	 */
	public boolean isJDEWBusEvaluateNumerics()
	{
		return (getPropertyBooleanValue(13) ? true : false);
	}

	/**
	 * @param jDEWBusEvaluateNumerics
	 *            the JDEWBusEvaluateNumerics setting
	 * @see JDEWJDBCPropertyConstants.JDEPropertyType
	 */
	public void setJDEWBusEvaluateNumerics(boolean jDEWBusEvaluateNumerics)
	{
		setGenericProperty("JDEWBusEvaluateNumerics", (jDEWBusEvaluateNumerics ? "true" : "false"), JDEWJDBCPropertyConstants.Source.DATASOURCESETTER);
	}

	/**
	 * <p>The getJDEWEnvironment method returns the JDE connection URL Environment if set.</p>
	 * @return Connection URL Environment
	 * @see JDEWJDBCPropertyConstants.JDEPropertyType
	 */
	public String getJDEWEnvironment()
	{
		return (getPropertyStringValue(14));
	}

	/**
	 * <p>The setJDEWEnvironment method sets the JDE connection URL Environment.</p>
	 * @param jDEWEnvironment - JDE Environment Name
	 * @see JDEWJDBCPropertyConstants.JDEPropertyType
	 */
	public void setJDEWEnvironment(String jDEWEnvironment)
	{
		setGenericProperty("JDEWEnvironment", jDEWEnvironment, JDEWJDBCPropertyConstants.Source.DATASOURCESETTER);
	}

	/**
	 * <p>The getJDEWRole method returns the JDE connection URL Role.</p>
	 * @return Connection URL Special Role <b>Use this function with discretion.</b>
	 * @see JDEWJDBCPropertyConstants.JDEPropertyType
	 */
	public String getJDEWRole()
	{
		return (getPropertyStringValue(25));
	}

	/**
	 * <p>The setJDEWRole method sets the JDE connection URL Special Role.</p>
	 * <b>Use this function with discretion.</b>
	 * @param jDEWRole role to use in this JDE connection
	 * @see JDEWJDBCPropertyConstants.JDEPropertyType
	 */
	public void setJDEWRole(String jDEWRole)
	{
		setGenericProperty("JDEWRole", jDEWRole, JDEWJDBCPropertyConstants.Source.DATASOURCESETTER);
	}

	/**
	 * <p>The getJDEWMetaDataLoad returns what types of MetaData should be included in JDEWDBMetaData Object.</p>
	 * @return the JDEWMetaDataLoad setting
	 * @see JDEWJDBCPropertyConstants.MetaDataType
	 */
	public String getJDEWMetaDataLoad()
	{
		return (getPropertyStringValue(24));
	}

	/**
	 * <p>The setJDEWMetaDataLoad method sets what types of MetaData should be included in JDEWDBMetaData Object.</p>
	 * <i>In order to enhance performance, only metadata necessary for this application should be returned.</i>
	 * @param jDEWMetaDataLoad types of data to include in metadata object
	 * @see JDEWJDBCPropertyConstants.MetaDataType
	 */
	public void setJDEWMetaDataLoad(String jDEWMetaDataLoad)
	{
		setGenericProperty("JDEWMetaDataLoad", jDEWMetaDataLoad, JDEWJDBCPropertyConstants.Source.DATASOURCESETTER);
	}

	/**<p>The getJDEWFunctionSchema method returns the JDE connection URL UDF schema.</p>
	 * @return Connection URL UDF Schema
	 * @see JDEWJDBCPropertyConstants.JDEPropertyType
	 */
	public String getJDEWFunctionSchema()
	{
		return (getPropertyStringValue(15));
	}

	/**<p>The setJDEWFunctionSchema method sets the JDE connection URL UDF schema.</p>
	 * <i>Optional.</i>
	 * @param jDEWFunctionSchema - UDF schema
	 * @see JDEWJDBCPropertyConstants.JDEPropertyType
	 */
	public void setJDEWFunctionSchema(String jDEWFunctionSchema)
	{
		setGenericProperty("JDEWFunctionSchema", jDEWFunctionSchema, JDEWJDBCPropertyConstants.Source.DATASOURCESETTER);
	}

	/** 
	 * <p>The getJDEWTableNomenclature method returns the JDE connection Table Nomenclature.</p>
	 * @return JDE Table Nomenclature
	 * @see JDEWJDBCPropertyConstants.JDEPropertyType
	 */
	public String getJDEWTableNomenclature()
	{
		return (getPropertyStringValue(16));
	}

	/**<p>The setJDEWTableNomenclature method sets the JDE connection Table Nomenclature.</p>
	 * <i>Optional (defaults to OBJN)</i>
	 * @see JDEWJDBCPropertyConstants.JDEPropertyType
	 * @param jDEWTableNomenclature - JDE Table Nomenclature
	 */
	public void setJDEWTableNomenclature(String jDEWTableNomenclature) throws SQLException
	{
		setGenericProperty("JDEWTableNomenclature", jDEWTableNomenclature, JDEWJDBCPropertyConstants.Source.DATASOURCESETTER);
		// The property is stored before parsing, so a failed parse still leaves the new name set,
		// while the chosen nomenclature keeps its old value.
		chosenTableNomenclature = createNomenclature(getJDEWTableNomenclature());
	}

	/**<p>The getJDEWColumnNomenclature method returns the JDE connection Column Nomenclature.</p>
	 * @return JDE Column Nomenclature
	 * @see JDEWJDBCPropertyConstants.JDEPropertyType
	 */
	public String getJDEWColumnNomenclature()
	{
		return (getPropertyStringValue(17));
	}

	/**<p>The setJDEWColumnNomenclature sets the JDE connection Column Nomenclature</p>
	 * <i>Optional (defaults to FDFN)</i>
	 * @param jDEWColumnNomenclature - JDE Column Nomenclature
	 * @see JDEWJDBCPropertyConstants.JDEPropertyType
	 */
	public void setJDEWColumnNomenclature(String jDEWColumnNomenclature) throws SQLException
	{
		setGenericProperty("JDEWColumnNomenclature", jDEWColumnNomenclature, JDEWJDBCPropertyConstants.Source.DATASOURCESETTER);
		// As with the table nomenclature, the name is stored before the parse can throw.
		chosenColumnNomenclature = createNomenclature(getJDEWColumnNomenclature());
	}

	/**
	 * <p>The isJDEWTraceParser method returns whether or not the Parser is traced (and printed to the screen).</p>
	 * @return true or false (default is false)
	 * @see JDEWJDBCPropertyConstants.JDEPropertyType
	 */
	public boolean isJDEWTraceParser()
	{
		final Boolean value = getPropertyBooleanValue(18);
		if (value == null) return false;
		return value;
	}

	/**
	 * <p>The setJDEWTraceParser method sets whether the Parser should trace the parse trees as they are created.</p>
	 * <i>Optional (defaults to false).</i>
	 * @param jDEWTraceParser - true or false (default is false)
	 * @see JDEWJDBCPropertyConstants.JDEPropertyType
	 */
	public void setJDEWTraceParser(boolean jDEWTraceParser)
	{
		setGenericProperty("JDEWTraceParser", (jDEWTraceParser ? "true" : "false"), JDEWJDBCPropertyConstants.Source.DATASOURCESETTER);
	}

	/**
	 * <p>The isJDEWTraceSQL method returns whether or not the final JDE SQL is traced (and printed to the screen).</p>
	 * @return true or false (default is false)
	 * @see JDEWJDBCPropertyConstants.JDEPropertyType
	 */
	public boolean isJDEWTraceSQL()
	{
		final Boolean value = getPropertyBooleanValue(19);
		return value;
	}

	/**
	 *<p> The setJDEWTraceSQL method sets whether or not the final JDE SQL statement should be traced.</p>
	 * <i>Optional (defaults to false)</i>
	 * @see JDEWJDBCPropertyConstants.JDEPropertyType
	 */
	public void setJDEWTraceSQL(boolean jDEWTraceSQL)
	{
		setGenericProperty("JDEWTraceSQL", (jDEWTraceSQL ? "true" : "false"), JDEWJDBCPropertyConstants.Source.DATASOURCESETTER);
	}

	/**
	 * @return Returns the JDEWVerbose.
	 * @see JDEWJDBCPropertyConstants.JDEPropertyType
	 */
	public boolean isJDEWVerbose()
	{
		return (getPropertyBooleanValue(20));
	}

	/**
	 * @param jDEWVerbose defines whether or not to print out connection information
	 * @see JDEWJDBCPropertyConstants.JDEPropertyType
	 */
	public void setJDEWVerbose(boolean jDEWVerbose)
	{
		setGenericProperty("JDEWVerbose", (jDEWVerbose ? "true" : "false"), JDEWJDBCPropertyConstants.Source.DATASOURCESETTER);
	}

	DriverPropertyInfo[] getPropertyInfo(DriverPropertyInfo[] hostprops)
	{
		int jde = 0, b = 0;

		// how many are published?
		final int jdepropslen = getPropertiesList().length;
		for (int i = 0; i < jdepropslen; i++)
		{
			// Every slot is filled by initializeProperties, so each entry here is non-null.
			if (getPropertiesEntry(i).type.isPublished) jde++;
		}

		// The array holds the published JDE entries first, followed by all host entries in their
		// given order.
		final DriverPropertyInfo[] both = new DriverPropertyInfo[jde + hostprops.length];

		for (int i = 0; i < jdepropslen; i++)
		{
			if (getPropertiesEntry(i).type.isPublished)
			{
				final DriverPropertyInfo drInfo = new DriverPropertyInfo(getPropertiesEntry(i).type.keyword, getPropertiesEntry(i).getValue());
				drInfo.description = getPropertiesEntry(i).type.description;
				drInfo.required = getPropertiesEntry(i).type.required;
				drInfo.choices = getPropertiesEntry(i).type.choices;
				both[b++] = drInfo;
			}
		}

		for (int i = 0; i < hostprops.length; i++)
		{
			both[b] = hostprops[i];
			// show the JDE property values for host properties known to JDE, except user and password
			final String hostname = hostprops[i].name;
			final int id = getKeywordID(hostname);
			// Host properties known to this driver show the driver's current value. User and
			// password keep the value the host driver supplied.
			if (id >= 0 && getPropertiesEntry(id).type != JDEPropertyType.HOSTUSER && getPropertiesEntry(id).type != JDEPropertyType.HOSTPASSWORD)
			{
				both[b].value = getPropertiesEntry(id).getValue();
			}
			b++;
		}
		return both;
	}

	void applyGlobalProperties(Connection myConn, String udc_lib) throws SQLException
	{

		PreparedStatement st1 = null;
		ResultSet rs1 = null;

		try
		{
			printVerbose("JDEWJDBCProperties:\tRetrieving global properties from JDE database...");
			// **** Read the global properties from UDC table F0005 (98, JD)

			udc_lib = udc_lib.replaceAll("'", "''");
			final String sql = "SELECT DRDL01 as PROPKEY, DRDL02 as VALUE                        \n" + "from " + udc_lib + ".F0005                                       \n" + "WHERE DRSY = ? and DRRT = ?                                \n" + "ORDER BY DRDL01                                                  \n" + "\nFOR READ ONLY";

			st1 = myConn.prepareStatement(sql);

			st1.setString(1, "98");
			st1.setString(2, "JD");
			rs1 = st1.executeQuery();
			while (rs1.next())
			{
				final String propKey = rs1.getString(1).trim();
				final int propID = getKeywordID(propKey);
				final String value = rs1.getString(2).trim();
				// Protocol URL, server name, libraries, user and password are never taken from the
				// global table. Each of those rows is reported and skipped.
				if (propID == 12 || propID == 0 || propID == 7 || propID == 1 || propID == 2)
				{
					System.out.println("JDEWJDBCProperties:\t" + "WARNING:Property '" + getKeywordString(propID) + "' cannot be used as a global property. This connection property was ignored.");
					continue;
				}
				// Global rows use source GLOBALSETTING, so they replace only values of equal or
				// lower rank.
				setGenericProperty(propKey, value, Source.GLOBALSETTING);
			}

		}
		finally
		{
			if (rs1 != null)
			{
				// Result set and statement are closed even when the query or reading a row fails.
				rs1.close();
			}
			if (st1 != null)
			{
				st1.close();
			}
		}

		// verify that the resulting nomenclatures parse
		createNomenclature(getJDEWTableNomenclature());
		createNomenclature(getJDEWColumnNomenclature());

	}

	void applyUserPreferences(JDEWSpecUserPreference userPreferences)
	{

		printVerbose("JDEWJDBCProperties:\tRetrieving user preferences from JDE database...");
		if (userPreferences.isFound())
		{
			if (userPreferences.getDateFormat() != null)
			{
				String value = userPreferences.getDateFormat();

				// Codes like DME, EMD and MDE map to eur, iso and usa. MDY, DMY and YMD are
				// lowercased. Any other code is passed through unchanged.
				if (value.equalsIgnoreCase("DME"))
				{
					value = "eur";
				}
				else if (value.equalsIgnoreCase("EMD"))
				{
					value = "iso";
				}
				else if (value.equalsIgnoreCase("MDE"))
				{
					value = "usa";
				}
				else if (value.equalsIgnoreCase("MDY"))
				{
					value = "mdy";
				}
				else if (value.equalsIgnoreCase("DMY"))
				{
					value = "dmy";
				}
				else if (value.equalsIgnoreCase("YMD"))
				{
					value = "ymd";
				}
				// we set this hidden property for reporting on actual preference (see JDEWJDBCProperty.setValue)
				setGenericProperty("USERDateFormat", userPreferences.getDateFormat(), JDEWJDBCPropertyConstants.Source.USERPREFERENCES);
				setGenericProperty("date format", value, JDEWJDBCPropertyConstants.Source.USERPREFERENCES);
			}

			if (userPreferences.getDateSeparatorCharacter() != null && !userPreferences.getDateSeparatorCharacter().trim().equals(""))
			{
				String value = userPreferences.getDateSeparatorCharacter();
				// proces system default ("*")
				if (userPreferences.getDateSeparatorCharacter().equals("*"))
				{
					value = " ";
				}
				setGenericProperty("USERDateSeparator", value, JDEWJDBCPropertyConstants.Source.USERPREFERENCES);
				setGenericProperty("date separator", value, JDEWJDBCPropertyConstants.Source.USERPREFERENCES);
			}

			// A single-space decimal character means none is set, and it is skipped.
			if (userPreferences.getDecimalFormatCharacter() != null && !userPreferences.getDecimalFormatCharacter().equals(" "))
			{
				String value = userPreferences.getDecimalFormatCharacter();
				// process decimal format character
				setGenericProperty("USERDecimalSeparator", value, JDEWJDBCPropertyConstants.Source.USERPREFERENCES);
				setGenericProperty("decimal separator", value, JDEWJDBCPropertyConstants.Source.USERPREFERENCES);
			}

		}

	}

	void applySystemProperties(JDEWSpecServer jdewSpecServer)
	{

		printVerbose("JDEWJDBCProperties:\tRetrieving system values from JDE database system...");

		final String dfvalue = jdewSpecServer.getDateFormat();
		if (dfvalue != null)
		{
			// An unrecognized system code leaves value null. Date format then falls to its null
			// handling, which stores "".
			String value = null;
			if (dfvalue.equalsIgnoreCase("DME"))
			{
				value = "eur";
			}
			else if (dfvalue.equalsIgnoreCase("EMD"))
			{
				value = "iso";
			}
			else if (dfvalue.equalsIgnoreCase("MDE"))
			{
				value = "usa";
			}
			else if (dfvalue.equalsIgnoreCase("MDY"))
			{
				value = "mdy";
			}
			else if (dfvalue.equalsIgnoreCase("DMY"))
			{
				value = "dmy";
			}
			else if (dfvalue.equalsIgnoreCase("YMD"))
			{
				value = "ymd";
			}
			// if we have not already applied a specific format then use system default
			setGenericProperty("date format", value, JDEWJDBCPropertyConstants.Source.HOSTSYSTEMVALUES);
			setGenericProperty("USERDateFormat", value, JDEWJDBCPropertyConstants.Source.HOSTSYSTEMVALUES);

		}

		final String dsvalue = jdewSpecServer.getDateSeparator();
		if (dsvalue != null)
		{
			setGenericProperty("date separator", dsvalue, JDEWJDBCPropertyConstants.Source.HOSTSYSTEMVALUES);
			setGenericProperty("USERDateSeparator", dsvalue, JDEWJDBCPropertyConstants.Source.HOSTSYSTEMVALUES);
		}

		final String decvalue = jdewSpecServer.getDecimalFormat();
		if (decvalue != null)
		{
			// A blank system decimal value maps to ".".
			if (decvalue.equals(" "))
			{
				// convert system and default setting as appropriate
				setGenericProperty("decimal separator", ".", JDEWJDBCPropertyConstants.Source.HOSTSYSTEMVALUES);
				setGenericProperty("USERDecimalSeparator", ".", JDEWJDBCPropertyConstants.Source.HOSTSYSTEMVALUES);
			}
			else
			{
				// apply system value if we don't already have a user or JDE setting override
				setGenericProperty("decimal separator", ", ", JDEWJDBCPropertyConstants.Source.HOSTSYSTEMVALUES);
				setGenericProperty("USERDecimalSeparator", ", ", JDEWJDBCPropertyConstants.Source.HOSTSYSTEMVALUES);
			}
		}

	}

	JDEPropertyType getPropertyType(int kwdID)
	{
		// Negative ids give null. Ids past the enum end throw.
		if (kwdID >= 0)
		{
			return JDEPropertyType.values()[kwdID];
		}
		return null;
	}

	Reference getHostReference(Reference hostreference, Reference reference)
	{
		// get the host specific properties out of reference by matching keyword
		// (we don't have a starndard way to set the host properties without giving the key word
		// we won't need to worry about duplicates because we are building a new reference array
		// any host properties set will be added to the host properties object via the datasource setter

		for (int i = 0; i < reference.size(); i++)
		{
			final StringRefAddr refAddr = (StringRefAddr) reference.get(i);
			final String property = refAddr.getType();
			// The content is looked up by type. When a type appears twice, Reference.get returns
			// the first match.
			final String value = (String) reference.get(property).getContent();
			// got a JDE property; set datasource property to keep it in sync (normally it is in sync from JNDI)
			final int propid = getKeywordID(property);
			final JDEPropertyType type = getPropertyType(propid);
			// A known keyword is also applied locally with DATASOURCESETTER rank. It is forwarded
			// to the host reference only when its type is a host property.
			if (type != null) // is a JDE property and could conflict
			{
				setGenericProperty(property, value, JDEWJDBCPropertyConstants.Source.DATASOURCESETTER);
				if (type.isHostProperty) // and is a host property
				{
					// add this since it is a host based property
					hostreference.add(new StringRefAddr(property, value));
				}
			}
			else
			{
				// Unknown keywords are always forwarded to the host reference.
				hostreference.add(new StringRefAddr(property, value));
			}
		}
		return (hostreference);

	}

	void setQuiet(boolean isQuiet)
	{
		quiet = isQuiet;
	}

	boolean isQuiet()
	{
		return quiet;
	}

}
