package com.brivoza.as400.access;

import java.sql.SQLException;

/*
 * Class JDEWorldUserInstance
 *
 * This class maintains JDE environments and library info that are defined for a particular user.
 * User environment contents are discovered at userlogon time.
 *
 */

class JDEWorldUserInstance extends JDEWorldInstance{
	/**
	 * The connection must already hold its init program name, since refresh branches on it; any
	 * other value makes construction fail with an SQLException.
	 */
	JDEWorldUserInstance(JDEWJDBCConnection conn, String selectedEnv) throws SQLException{
		conn.getProperties().printVerbose("\tJDEWorldUserInstance:\tLoading JDE World instance.");
		conn.setJdeWrldInstance(this);
		initInstanceObject(conn);

		//	standard constructor for JDE instance building
		conn.setJdeWrldInstance(this);
		refresh(conn, selectedEnv);

		conn.getProperties().printVerbose("\tJDEWorldUserInstance:\tFinished loading JDE Instance " + this.getJdeInstanceLibrary() + "/QJDF");
	}
	/**
	 * J98INITA looks up only the selected environment, while J98INIT passes null and loads
	 * whatever library list is defined for the user; either way zero environments found is an
	 * error.
	 */
	private void refresh(JDEWJDBCConnection conn,String selectedEnv) throws SQLException{
		conn.getProperties().printVerbose("\tJDEWorldUserInstance:\tRetrieving environment for user .");
		String sqlStmt;
		if(conn.getJdeUserInitPgm().equals("J98INITA")){
			//	Get  library list for single user only
			sqlStmt = this.setSQLFor_J98INITA_Env_User(conn, selectedEnv, conn.getMetaData().getUserName());
			rtvEnvironments(conn, sqlStmt);
			if(this.getJdeWorldEnvCount() == 0) throw new SQLException("\tJDEWorldUserInstance:\tERROR: Environment " + selectedEnv + " could not be found for user " + conn.getMetaData().getUserName() + " (J98INITA).");
		}
		else if(conn.getJdeUserInitPgm().equals("J98INIT")){
			sqlStmt = this.setSQLFor_J98INIT_Env_User(conn, null, conn.getMetaData().getUserName());
			rtvEnvironments(conn, sqlStmt);
			if(this.getJdeWorldEnvCount() == 0) throw new SQLException("\tJDEWorldUserInstance:\tERROR: User " + conn.getMetaData().getUserName() + " does not have a library list defined (J98INIT).");
		}
		else throw new SQLException("\tJDEWorldUserInstance:\tERROR: Invalid JDE Login Program. \n\tUser profile must use either "
				+ "J98INIT or "
				+ "J98INITA as the user profile Initial program to load.");
		}
}
