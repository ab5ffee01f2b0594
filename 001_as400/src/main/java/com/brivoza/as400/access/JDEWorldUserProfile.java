/*
 * Holds the JDE World user state of one connection: the user name, the initial program and its
 * library, the instance with its current environment, groups, current library, address book
 * number, action code and properties. Values come from JDBC metadata and the system object, or are
 * copied in bulk from a connection or pooled connection. The library-list and schema getters all
 * read the instance's current environment, so an instance must be set before they are called.
 * rtvRoleGroups, for A93-and-later environments, checks the configured role against the role
 * tables and either loads that role's groups or fails when the user has valid roles but none was
 * supplied correctly.
 */
package com.brivoza.as400.access;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Class JDEWorldUserProfile
 *
 * This class maintains the JDE World user profile values of a connection.
 *
 */
public abstract class JDEWorldUserProfile extends JDEWJDBCObject
{
	private JDEWSpecServer         specServer         = null;
	private JDEWSystem             system             = null;
    private String                 jdeUserName        = null;
    private String                 jdeUserInitPgm     = null;
    private String                 jdeUserInitPgmLib  = null;
	/**
	 * The copy methods store the result of clone() on the source's instance here, not the source's
	 * own reference.
	 */
	private JDEWorldInstance       jdeWrldInstance    = null;
	/**
	 * Filled by rtvRoleGroups with the RGUSER values of the validated role; otherwise it keeps
	 * whatever was copied or set.
	 */
	private String []        jdeUserGroups      = null;
	private String           jdeUserCurrLib     = null;
	private Integer			 jdeUserAddressBookNumber = null;
	private JDEWSpecActionCode            jdeActionCode         = null;
	private JDEWJDBCProperties properties = null;

	/**
	 *	Default constructor
	 */
	JDEWorldUserProfile(){}
	/**
	 * Only the user name is filled here; every other field stays null until a copy method or
	 * setter runs.
	 */
	JDEWorldUserProfile(Connection myConn) throws SQLException{
		this.jdeUserName = myConn.getMetaData().getUserName();
	}

	/**
	 * The source connection must already hold an instance, because clone() is called on it
	 * directly.
	 */
	void copyConnValues(JDEWJDBCConnection conn){
		this.setSpecServer(conn.getSpecServer());
		this.setProperties(conn.getProperties());
		this.setJdeUserName(conn.getJdeUserName());
		this.setJdeUserInitPgm(conn.getJdeUserInitPgm());
		this.setJdeUserInitPgmLib(conn.getJdeUserInitPgmLib());
		this.setJdeActionCode(conn.getJdeActionCode());
		this.setJdeWrldInstance(conn.getJdeWrldInstance().clone());
		this.setJdeActionCode(conn.getJdeActionCode());
		this.setJdeUserGroups(conn.getJdeUserGroups());
		this.setJdeUserCurrLib(conn.getJdeUserCurrLib());
		this.setJdeUserAddressBookNumber(conn.getJdeUserAddressBookNumber());
	}

	/**
	 * Copies necessary pooled connection values to the userprofile
	 * @param pconn - JDEWJDBCPooledConnection
	 */
	void copyPooledConnValues(JDEWJDBCPooledConnection pconn){
		// Same copy as copyConnValues, taken from a pooled connection, which likewise must hold an
		// instance before clone() is called.
		this.setSpecServer(pconn.getSpecServer());
		this.setProperties(pconn.getProperties());
		this.setJdeUserName(pconn.getJdeUserName());
		this.setJdeUserInitPgm(pconn.getJdeUserInitPgm());
		this.setJdeUserInitPgmLib(pconn.getJdeUserInitPgmLib());
		this.setJdeActionCode(pconn.getJdeActionCode());
		this.setJdeWrldInstance(pconn.getJdeWrldInstance().clone());
		this.setJdeActionCode(pconn.getJdeActionCode());
		this.setJdeUserGroups(pconn.getJdeUserGroups());
		this.setJdeUserCurrLib(pconn.getJdeUserCurrLib());
		this.setJdeUserAddressBookNumber(pconn.getJdeUserAddressBookNumber());
	}

	void setJdeWrldInstance(JDEWorldInstance jdeWrldInstance){
		this.jdeWrldInstance = jdeWrldInstance;
	}
	JDEWorldInstance getJdeWrldInstance(){
		return jdeWrldInstance;
	}
	JDEWSpecEnvironment getJdeWrldCurrEnv(){
		return jdeWrldInstance.getJdeWorldCurrEnv();
	}
	/**
	 * Builds a user instance only when none exists; an existing instance is kept and jdeEnv is
	 * then ignored. The JDEWorldUserInstance constructor also registers itself on conn and throws
	 * SQLException when no environment is found for the user.
	 */
	void setJdeWrldUserInstance(JDEWJDBCConnection conn, String jdeEnv) throws SQLException{
		if(jdeWrldInstance == null) jdeWrldInstance = new JDEWorldUserInstance(conn, jdeEnv);
	}
	void setJdeUserName(String jdeUserName){
		this.jdeUserName = jdeUserName;
	}
	String getJdeUserName(){
		return jdeUserName;
	}
	void setJdeUserInitPgm(String jdeUserInitPgm){
		this.jdeUserInitPgm = jdeUserInitPgm;
	}
	String getJdeUserInitPgm(){
		return jdeUserInitPgm;
	}
	void setJdeUserInitPgmLib(String jdeUserInitPgmLib){
		this.jdeUserInitPgmLib = jdeUserInitPgmLib;
	}
	String getJdeUserInitPgmLib(){
		return jdeUserInitPgmLib;
	}
	JDEWJDBCProperties getProperties(){
		return this.properties;
	}
	void setProperties(JDEWJDBCProperties properties){
		this.properties = properties;
	}

	/**
	 *	Retrieves the user name and the initial program values of the user profile.
	 */
	void getISystemUsrProfileVals(JDEWJDBCConnection conn, boolean isVerbose) throws SQLException{
		if(isVerbose) System.out.println("\tJDEWorldUserProfile:\t\tRetrieving User Profile.");
		setJdeUserName(conn.getMetaData().getUserName());
		// Needs setSystem to have been called first, since the initial program and its library are
		// read through the system object.
		setJdeUserInitPgm(this.getSystem().getJdeUserInitPgm(conn));
		setJdeUserInitPgmLib(this.getSystem().getJdeUserInitPgmLib(conn));
	}
	//
	//GetterMethods to retrieve the JDE Schemas
	//
	String getF9200Schema(){
		// The schema getters report the schema of the current environment, so their result changes
		// whenever the instance switches environments.
		return jdeWrldInstance.getJdeWorldCurrEnv().getF9200Schema();
	}
	String getF9202Schema(){
		return jdeWrldInstance.getJdeWorldCurrEnv().getF9202Schema();
	}
	String getF9203Schema(){
		return jdeWrldInstance.getJdeWorldCurrEnv().getF9203Schema();
	}

	@Deprecated
	/**
	 * Get library List.
	 * Replaced with getUserLibraryListString.
	 */
    public String getLibraryList(){
    	return this.getUserLibraryListString();
    }

    /**
     * Get library list.
     * @return The system library list followed by the user library list.
     */
	public String getFullLibraryListString(){
		// The space is added even when one side is empty; for example "QSYS QGPL" plus an empty
		// user list gives "QSYS QGPL ", which trim reduces to "QSYS QGPL".
		String libl = jdeWrldInstance.getSystemLibraryListString() + " " + getUserLibraryListString();
		libl = libl.trim();
		return libl;
	}
	/**
	 * Get library List as an array.
	 * @return The library List.
	 */
	public String[] getFullLibraryList(){
		String[] t1 = jdeWrldInstance.getSystemLibraryList();
		String[] t2 = getUserLibraryList();
		String[] test = new String[t1.length + t2.length];
		int i = 0;
		// After this loop i equals t1.length, so the second loop writes right after the system
		// entries; with 2 system and 3 user libraries the user ones land at indexes 2 to 4 of a
		// 5-element array.
		for(i=0; i < t1.length; i++){
			test[i] = t1[i];
		}
		for(int j = 0; j < t2.length; j++){
			test[i+j] = t2[j];
		}
		return test;
	}
	/**
	 * Get library list for the user only.
	 * @return The user library list.
	 */
    public String getUserLibraryListString(){
    	return this.getJdeWrldInstance().getJdeWorldCurrEnv().getJdeUserLIBLString();
    }

    /**
	 * Get library list for the user only as an array.
	 * @return The library List.
	 */
	public String[] getUserLibraryList(){
    	return jdeWrldInstance.getJdeWorldCurrEnv().getJdeUserLIBL();
	}

	void setJdeUserAddressBookNumber(Integer jdeUserAddressBookNumber) {
		this.jdeUserAddressBookNumber = jdeUserAddressBookNumber;
	}
	public Integer getJdeUserAddressBookNumber() {
		return jdeUserAddressBookNumber;
	}
	void setJdeUserGroups(String [] jdeGroups){
		this.jdeUserGroups = jdeGroups;
	}
	String [] getJdeUserGroups(){
		return this.jdeUserGroups;
	}
	void setJdeUserCurrLib(String jdeUserCurrLib){
		// A null current library is stored as an empty string, so code reading it after this
		// setter never sees null.
		if(jdeUserCurrLib == null) jdeUserCurrLib = "";
		this.jdeUserCurrLib = jdeUserCurrLib;
	}
	String getJdeUserCurrLib(){
		return this.jdeUserCurrLib;
	}
	void setSystem(JDEWSystem mysys){
		this.system = mysys;
	}
	public JDEWSystem getSystem(){
		return this.system;
	}
	JDEWSpecServer getSpecServer(){
		return specServer;
	}
	void setSpecServer(JDEWSpecServer specServer){
		this.specServer = specServer;
	}
	void setJdeActionCode(JDEWSpecActionCode actionCode){
		this.jdeActionCode = actionCode;
	}
	JDEWSpecActionCode getJdeActionCode(){
		return jdeActionCode;
	}
	/**
	 * Method rtvRoleGroups.
	 */
	void rtvRoleGroups(Connection myConn) throws SQLException{

		JDEWSpecEnvironment env = this.getJdeWrldInstance().getJdeWorldCurrEnv();

		// Earlier releases skip the role check entirely and leave the groups as they were.
		if(env.isA93AndLater()){
			GregorianCalendar cal = new GregorianCalendar();
			Calendar cal1 = cal.getInstance();
			// The date is encoded as (year minus 1900) times 1000 plus the day of year, so the day
			// sits in the last three digits; the same value is bound to every
			// effective-from/through range check below.
			int sdate = ((cal1.get(Calendar.YEAR)-1900)*1000 + cal1.get(Calendar.DAY_OF_YEAR));
			// The metadata catalog separator joins each schema name to its table name in the SQL
			// text.
			String sep = myConn.getMetaData().getCatalogSeparator();
			String sqlrolecount   =	"  SELECT COUNT(*)                                                    \n";
			String sqlrole1       =	"  SELECT F00926.ROSROL                                               \n";
			// Shared FROM and WHERE text with five placeholders in order: user, environment, then
			// the date three times for the user-role link, role-library link and role effective
			// windows.
			String sqlrole2       =	"  FROM  ( "+ env.getF0092Schema() + sep + "F0092 F0092 INNER JOIN (( "+ env.getF0093Schema() + sep + "F0093 F0093 INNER JOIN  "+ env.getF009264Schema() + sep + "F009264 F009264 ON           \n" +
			"    F0093.LLLL =  F009264.RLLL ) INNER JOIN  "+ env.getF009261Schema() + sep + "F009261  F009261               \n" +
			"         ON  F009261.RUSROL =  F009264.RLSROL                        \n" +
			"        AND  F0093.LLUSER   =  F009261.RUUSER                        \n" +
			"     ) ON  F0092.ULUSER =  F0093.LLUSER )                            \n" +
			"     INNER JOIN  "+ env.getF00926Schema() + sep + "F00926 F00926 ON  F009264.RLSROL =  F00926.ROSROL          \n" +
			"  WHERE  F0093.LLUSER = ?                                            \n" +
			"  and    F0093.LLLL = ?                                      \n" +
			"  and  ? between F009261.RUEFFM and  F009261.RUEFTU                  \n" +
			"  and  ? between F009264.RLEFFM and  F009264.RLEFTU                  \n" +
			"  and  ? between F00926.ROEFFM and  F00926.ROEFTU                    \n";
			// Adds the sixth placeholder, the requested role, so only sqlrole1 plus sqlrole2 plus
			// sqlrole3 needs six bindings while the count query needs five.
			String sqlrole3       =	"  and  F009264.RLSROL = ?                                  \n";

			ResultSet rs1    			= null;
			String  myRole  			= null;

			this.getProperties().printVerbose("\tJDEWorldUserProfile:\t\tValidating user Role...");
			//	if a role has been specified, check its validity; otherwise fail when the user has valid roles
			if(this.getProperties().getJDEWRole() != null && this.getProperties().getJDEWRole().length() > 0){
				//	Check if the role name is valid
				rs1 = rtvRoleCheckValidRole(myConn, sqlrole1 + sqlrole2 + sqlrole3, sdate);
				// A returned row means the requested role is linked to this user and environment
				// and is effective today; its trimmed name from the first row is used.
				if(rs1 != null && rs1.next()){
					//	If passed role is valid then obtain all user valid groups
					myRole = rs1.getString(1).trim();
					String[] groups = rtvRoleGetGroups2(myConn, env.getF009262Schema(), myRole, sdate);
					this.setJdeUserGroups(groups);
					rs1.close();
				}
				else{
					//	If the role is invalid then count all user valid roles
					rtvRoleGroupsNoRolesFnd(myConn, sqlrolecount + sqlrole2, sdate);
				}
			}
			else{
 				// With no role given, the check only fails when the user has at least one valid
 				// role; with none, login proceeds and the groups stay unchanged.
 				rtvRoleGroupsNoRolesFnd(myConn, sqlrolecount + sqlrole2, sdate);
			}
		}
	}
	/**
	 * Find the group for a specified role.
	 *
	 * @param  Connection          myConn
	 * @param  String              f009262Schema
	 * @param  String              myRole
	 * @param  int                 date
	 * @return  String[]              groups
	 */
	private String[] rtvRoleGetGroups2(Connection myConn, String f009262Schema, String myRole, int date) throws SQLException{
		ArrayList groups = new ArrayList();
		PreparedStatement st1        = null;
		ResultSet         rs1    	 = null;

		String  sqlgroups =		  "SELECT RGUSER FROM "+ f009262Schema+ myConn.getMetaData().getCatalogSeparator() + "F009262 \n" +
		"WHERE RGSROL = ?                    \n" +
		"and  ?      between                 \n"+
		"RGEFFM and RGEFTU                   \n"+
		"                                    ";

		try{
			// The query is opened read-only and binds the role name first and the date second,
			// matching the two placeholders.
			st1    = myConn.prepareStatement(sqlgroups + "\nFOR READ ONLY");
			st1.setString(1, myRole);
			st1.setInt(2, date);
			rs1    	= st1.executeQuery();
			while(rs1.next()){
				groups.add(rs1.getString(1).trim());
			}
		}
		finally{
			// The result set and statement are closed in finally so they are released even when
			// the query or a row read throws.
			if(rs1 != null)   rs1.close();
			if(st1 != null)   st1.close();
		}
		// The untyped list is copied element by element into a String array; a role with no
		// effective groups yields a zero-length array.
		Object[] grps = groups.toArray();
		String[] grpstr = new String[grps.length];
		for(int i = 0; i < grps.length;i++){
			grpstr[i] = (String)grps[i];
		}
		return grpstr;
	}
	/**
	 * The result set is returned open, so the caller owns it; the bindings follow the placeholder
	 * order of sqlrole2 followed by sqlrole3.
	 */
	ResultSet rtvRoleCheckValidRole(Connection myConn, String sql, int date) throws SQLException{

		PreparedStatement st1        = null;
		ResultSet         rs1    	 = null;

		st1    = myConn.prepareStatement(sql + "\nFOR READ ONLY");
		st1.setString(1, myConn.getMetaData().getUserName());
		st1.setString(2, this.getProperties().getJDEWEnvironment());
		st1.setInt(3, date);
		st1.setInt(4, date);
		st1.setInt(5, date);
		st1.setString(6, this.getProperties().getJDEWRole());
		rs1 = st1.executeQuery();
		return rs1;
	}
	private void rtvRoleGroupsNoRolesFnd(Connection myConn, String sql, int date) throws SQLException{

		PreparedStatement st1        = null;
		ResultSet         rs1    	 = null;
		Integer intValidRoles = 0;
		String        error          = null;

		try{
			st1    = myConn.prepareStatement(sql + "\nFOR READ ONLY");
			st1.setString(1, myConn.getMetaData().getUserName());
			st1.setString(2, this.getProperties().getJDEWEnvironment());
			st1.setInt(3, date);
			st1.setInt(4, date);
			st1.setInt(5, date);
			rs1 = st1.executeQuery();
			// A query yielding no row leaves the count at zero, which lets the check pass.
			if(rs1 != null && rs1.next()){
				intValidRoles = rs1.getInt(1);
			}
		}
		finally{
			if(rs1 != null) rs1.close();
			if(st1 != null) st1.close();
		}
		// Any valid role for the user makes the missing or invalid JDEWRole an error, because a
		// role would have been required.
		if(intValidRoles != null && intValidRoles > 0){
			error = "\tJDEWorldUserProfile: User failed to use a valid ROLE name.     \n" +
					"\tProvide a valid JDE Role name using the \"JDEWRole\" connection  \n" +
					"\tproperty or URL connection parameter or consult your             \n" +
					"\tSystem Administrator to obtain a valid JDE Role for your         \n" +
					"\tuser.                                                            \n";
			throw new SQLException(error);
		}
	}
}
