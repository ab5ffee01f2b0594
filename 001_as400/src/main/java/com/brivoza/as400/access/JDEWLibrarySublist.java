package com.brivoza.as400.access;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Caches, per library list, the known libraries and the library found for each object name plus
 * type.
 */
abstract class JDEWLibrarySublist {
	private ConcurrentHashMap<String, String> librariesMap = new ConcurrentHashMap<String, String>(256);
	private ConcurrentHashMap<String, String> objectsMap = new ConcurrentHashMap<String, String>(2048);
	private String[] sublistArray = null; // this is set up based on the sublist sent with the setSublistArray() method
	private int sublistLength = 0;
	/**
	 * Entries from index 0 up to sysLiblLength are the system part; the rest are the user part.
	 */
	private int sysLiblLength = 0; // System Libl is the first n entries in the sublist
	static final String LIBL_SEPARATOR = " ";



	/**
	 * Must be called before setSublistArray, which sizes its copy from this value.
	 */
	void setSublistLength(int length) {
		sublistLength = length;
	}  // end of setSublistLength(int) method.


	
	int getSublistLength() {
		return sublistLength;
	}



	String[] getSublistArray() {
		return sublistArray;
	}


	/**
	 * Sets the sublistArray from the input parameter sublist. Will add the sublist to librariesMap.
	 * @param sublist The input library list to be used to find the objectLibrary.
	 */
	void setSublistArray(String[] sublist) {
		// the sublistArray is sized by getSublistLength()
		sublistArray = new String[getSublistLength()];
		// assume that the caller has validated the sublist arrays and is only passing us valid arrays

		// change the sublist to be uppercase before we use it
		for (int l = 0; l < sublistArray.length; l++) {
			// The input must hold at least getSublistLength entries with no nulls, or this throws.
			sublistArray[l] = sublist[l].trim().toUpperCase();
		}

		// librariesMap is looked up by uppercase name
		for (int l = 0; l < sublistArray.length; l++) {
			// Libraries from earlier sublists stay in the map; the map only grows.
			librariesMap.putIfAbsent(sublistArray[l], sublistArray[l]);
		}
	}  // end of setSublistArray(String[]) method.



    /** 
     * Locates the object library in the current user LIBL library list to an object.
     * @param myConn The JDE JDBC connection.
     * @param jdeSystem The JDEWSystem object.
     * @param objName The name of the object for which the library is to be found.
     * @param objType The object type.
     * @return String that is the library the object is found in.
     * @exception SQLException throws SQL Exception
     */
    String locateLiblObject(Connection myConn, JDEWSystem jdeSystem, String objName, 
                           String objType)
                  throws SQLException {
        
        return locateLiblObject(myConn, jdeSystem, objName, null, objType);
    }
    
    
    
    /**
     * Locates the object library in a library list to an object.
     * @param myConn The JDE JDBC connection.
     * @param jdeSystem The JDEWSystem object.
     * @param objName The name of the object for which the library is to be found.
     * @param objLib The name of the object's library
     * @param objType The object type.
     * @return String that is the library the object is found in.
     * @exception SQLException throws SQL Exception
     */
    String locateLiblObject(Connection myConn, JDEWSystem jdeSystem, String objName, 
                            String objLib, String objType)
                throws SQLException {
   		  	
    	// if input objName or input objType == null, then return null
    	if (objName == null || objType == null) return null;
    	
    	// trim both then uppercase both
    	objName = objName.trim().toUpperCase();
    	// Keys are built from uppercased values so lookups are case-insensitive.
    	objType = objType.trim().toUpperCase();

    	// if either is length zero then return null
    	if (objName.length() == 0 || objType.length() == 0) return null;
    	
    	if (objLib != null) {
    		objLib = objLib.trim().toUpperCase();
    		// if objLib is zero length, set to null
    		if (objLib.length() == 0) objLib = null;	
    	}
    	
    	// The key is name and type joined with no separator, so "AB" plus "*FILE" is "AB*FILE".
    	String key = objName + objType;
    	
    	// The cache is read only when no library is given; an explicit library always goes to the
    	// database.
    	if (objLib == null && objectsMap.containsKey(key)) {
    		//	we found the objectLibrary in the objectsMap
    		return objectsMap.get(key);
    	}
    	
    	// *FILE objects without a library are searched for in the sublist
    	if (objType.equals("*FILE") && objLib == null) {
    		// need to find the file in this LIBL
    		String[] tables = {objName};
    		// Searches the whole sublist and caches a hit; a miss returns null and is not cached.
    		String[] tableLibsFound = findTableLibs( myConn,  tables);
    		return tableLibsFound[0];    		     	  
    	}
    	
       	// if a file use specific call
    	if (objType.equals("*FILE")) {
    		// need to find the table in the specific library
    		String[] libs = {objLib};
    		String[] tables = {objName};
    		// A file in a named library is looked up without touching the cache.
    		String[] tableLibsFound = findTableLibs( myConn,  tables, libs);
    		return tableLibsFound[0];    		
    	}
    	
    	if (objLib != null) {
    		// check specific object (even if objName == objLib)
    		return jdeSystem.checkSpecificObject(objName, objLib, objType);
    	}
    	
    	// check LIBL object
        if (sublistArray != null && sublistArray.length != 0) {
        	// Non-file objects without a library are resolved by the system against the full list
        	// and its system part length.
        	return jdeSystem.checkLiblObject(objName, objType, sublistArray, getSysLiblLength(), getSublistLength(), this);
        }
        
        // Reached when no library is given and no sublist is set.
        return null;
    }  // end of locateLiblObject(Connection, JDEWSystem, String, String, String) method. 
	
	
	
	/**
     * Validates the input library (libName) by searching librariesMap.
     *
     * @param libName The library to be validated.
     * @return Boolean representing if library present in librariesMap.
     */
    boolean validateLibrary(String libName) {

    	// remove "'s from libName, if present
       	if (libName.startsWith("\"") && libName.endsWith("\"")) {
    		// Only a fully quoted name is unquoted; the inner text is then trimmed.
    		libName = libName.substring(1, libName.length() - 1);
    		libName = libName.trim();
    	}
    	
    	// if we get sent SYSIBM then always return true 
    	// because that's part of the DB2 implementation
    	if (libName.equalsIgnoreCase("SYSIBM")) {
    		// SYSIBM is accepted even when absent from the library list.
    		return true;
    	}

    	// check the libraries map
    	if (librariesMap.containsKey(libName.toUpperCase())) return true;

    	// the library (schema) did not validate, so return false
    	return false;
    }
    
    

    /**
     * Sets the sysLiblLength
     * @param   sysLiblLength
     */
    void setSysLiblLength(int sysLiblLength)
    {
    this.sysLiblLength = sysLiblLength;
    }


    /**
     * Gets the sysLiblLength
     * @return  sysLiblLength
     */
    int getSysLiblLength()
    {
    return sysLiblLength;
    }



    /**
     * Returns whether this library sublist is valid.
     * @return true if valid.
     */
    abstract boolean isValid();

    
    
    /**
     * Method to format the Libl sql statement. 
     * @param libl The libraries to search.
     * @param tables The tables to search for.
     * @param sep The catalog separator.
     * @return The sql statement.
     */
    private String getLiblSQL(String libl[], String tables[], String sep) {
        StringBuffer buf = new StringBuffer();

        buf.append("select trim(dbname) ||trim(name) as DBNAMENAME \n");

        // The catalog separator is taken from the connection metadata, not hard-coded.
        buf.append("from QSYS2"+ sep +"SYSTABLES \n");
        buf.append("where dbname in ('");

        for(int L = 0; L < libl.length; L++) {

          // Library and table names are inlined as quoted literals with single quotes doubled,
          // e.g. O'K becomes 'O''K'.
          if(L > 0) buf.append("','");
          // escape quotes inside the literal
          buf.append(String.valueOf(libl[L]).replace("'", "''"));

        } // end for(int L = 0; L < libl.length; L++)

        buf.append("') \n");
        buf.append("and name in ('");

        for(int f = 0; f < tables.length; f++) {

          if(f > 0) buf.append("','");
          buf.append(String.valueOf(tables[f]).replace("'", "''"));

        } // end for(int f = 0; f < tables.length; f++)

        buf.append("') \n");
        buf.append(" order by name \n");
        buf.append("FOR READ ONLY");

        return buf.toString();

      } // end getLiblSQL(...) method.

    
    
      /**
       * Add the input object and objectLibrary to the objectsMap.
       * @param object The object to be used as the key.
       * @param type The type of object to be used as part of the key.
       * @param library The objects library.
       */
      void addEnvObject(String object, String type, String library) {

        // A null library is never cached, so misses are looked up again next time.
        if(library == null) return;

        object = object.trim().toUpperCase();
        type = type.trim().toUpperCase();

        // abbreviate object/type to a single key...
        String key = object.concat(type);

          library = library.trim().toUpperCase();
          // The first library stored for a key is kept; later values are ignored.
          objectsMap.putIfAbsent(key, library);

      } // addEnvObject(String, String, String) method.
    
    
      /**
       * Finds the libraries of the tables in the sublist and caches what was found.
       * @param myConn The JDE JDBC connection.
       * @param tables A list of tables to be searched for.
       * @return A String array containing the library of each table, or null if not found.
       * @throws SQLException
       */
      String[] findTableLibs(Connection myConn, String tables[])
               throws SQLException {
          
         // The sublist order decides which library wins when a table is in several.
         String[] tableLibsFound = findTableLibs(myConn, tables, getSublistArray());
         
         // (backfill cache with what we just found using the non-specific library method)
         for(int f = 0; f < tableLibsFound.length; f++) {
        	  
             // Only hits are cached.
             if(tableLibsFound[f] != null) addEnvObject(tables[f], "*FILE", tableLibsFound[f]);

         } // end for(int f = 0; f < tableLibsFound.length; f++)
        
         return tableLibsFound;
      } // findTableLibs(Connection, String[])
      
      
      /**
       * @param myConn The JDE JDBC connection.
       * @param tables A list of tables to be searched for.
       * @param libs A list of libraries to check the table in.
       * @return A String array containing a list of libraries in which the tables were found.
       * @throws SQLException
       */
      String[] findTableLibs(Connection myConn, String tables[], String libs[]) 
    	       throws SQLException {

    	   // bind off the tableLibsFound array to be the same size as the number of tables passed in
    	   // we will populate with the results (or null) as we find them
    	  String[] tableLibsFound = new String[tables.length];
    	     
          PreparedStatement st1 = null;
          ResultSet rs1 = null;

          try {

        	// if tables[0] is null, then there are no tables in the list
        	if(tables == null || tables[0] == null || tables[0].trim().length() == 0) throw new SQLException("JDEWorldEnvironment:\tDESIGN ERROR - tables not passed");

            // An empty or first-null library list falls back to the whole sublist.
            if(libs == null || libs[0] == null || libs[0].trim().length() == 0) {
                libs = getSublistArray();

            } // end if(libs == null ...)

            // The query returns trimmed library name plus table name, the same form as the key
            // built below.
            String sql = getLiblSQL(libs, tables, myConn.getMetaData().getCatalogSeparator());
            st1 = myConn.prepareStatement(sql);
            rs1 = st1.executeQuery();
            

            // collect the library+table names that were found
            HashSet set = new HashSet(libs.length * tables.length);

            while(rs1.next()) {
                // Query order does not matter; the library order in the loop below decides the
                // match.
                set.add(rs1.getString(1));
            } // end while(rs1.next())

            rs1.close();
 
            // looping over all input tables
            for(int f = 0; f < tables.length; f++) {
                
               // if tables[f] (i.e., the table being looked for) is null, then there is nothing to do and the found value will be null
               if(tables[f] == null || tables[f].trim().length() == 0) continue;
                
               // loop over all input libraries
               String key = null;
               String libFound = null;
               for(int L = 0; L < libs.length; L++) {

            	// if library being looked for is null, then there is nothing to do
                if(libs[L] == null || libs[L].trim().length() == 0) continue;

                // For example, library "A" and table "T1" give key "AT1".
                key = libs[L].trim().toUpperCase() + tables[f].trim().toUpperCase();
                
                if(set.contains(key)) {
                
                  // found table in library
                  // mark it and break
                  libFound = libs[L];
                  break;
                } // end if(set.contains(key))

               } // end for(int L = 0; L < libs.length; L++)


               // set the library found for the table
               tableLibsFound[f] = libFound;
               
            } // end for(int f = 0; f < tables.length; f++) 
	    
	         
          } // end try
          finally {

           // This runs even if the query fails, so the statement is always closed; the result set
           // may be closed a second time.
           if(rs1 != null) rs1.close();
           if(st1 != null) st1.close();
           
          } // end finally
          

	      return tableLibsFound;

      } // end findTableLibs(Connection, String[], String[]) method.   
    
      
      
      /**
       * Returns the full sublist array as a single string with the elements separated by blanks.
       * @return Full sublist as a string.
       */
      String getJdeFullLIBLString() {
		  String libl = "";

		  for(int i = 0; i < getSublistLength(); i++) {
			  // Each entry gets a trailing blank, which trim removes at the end; "A","B" gives "A
			  // B".
			  libl = libl.concat( sublistArray[i] ) + LIBL_SEPARATOR;
		  }

		  return libl.trim();

	  } // getJdeFullLIBLString()




      /**
       * Returns the user part of the sublist array as a single string with the elements separated by blanks.
       * @return User sublist as a string.
       */
      String getJdeUserLIBLString() {
		  String libl = "";

		  // Starts after the system part, so only user libraries are joined.
		  for(int i = getSysLiblLength(); i < getSublistLength(); i++) {
			  libl = libl.concat(sublistArray[i]) + LIBL_SEPARATOR;
		  }

		  return libl.trim();

	  } // getJdeUserLIBLString()    
      
      
      /**
       * Method to get the library in which an object ( of the input objectName and objectType ) resides in.
       * @param conn - JDBC Connection for the database tested.
       * @param object - Name of the object being checked for.
       * @param type - Type of the object being checked for.
       * @return The library of the object
       * @exception SQLException If the object is not found in the user library list.
       */
      String getObjectLibrary(JDEWJDBCConnection conn, String object, String type)
               throws SQLException {

    	  // the caller is checking on an object with a NULL name, so we just return NULL
          if (object == null) return null;

          object = object.trim().toUpperCase();
          type = type.trim().toUpperCase();

          // abbreviate object/type to a single key...
          String key = object.concat(type);
          
          // we haven't found it yet if we're not already in the cache
          if (!objectsMap.containsKey(key)) {
        	  
        	  // try and find the object now
        	  String lib = locateLiblObject(conn.getMyConnection(), conn.getSystem(), object, type);

        	  // cant find it in the library list - so we throw a sql exception
        	  if (lib == null) throw new SQLException("JDEWorldEnvironment: Object " +
        			  object + " does not exist in the user library list.");
        	  
        	  // we found it, so lets save it for the next time ...
        	  objectsMap.putIfAbsent(key, lib);
        	  
          } // end if ...
          

          return objectsMap.get(key);

      } // end getObjectLibrary(JDEWJDBCConnection, String, String) method.
      
      
      /**
       * Return the User LIBL as a string array
       * @return String array containing library names.
       */
      String[] getJdeUserLIBL () {

    	  // For example, a sublist length of 10 with 3 system entries gives 7 user libraries.
    	  int usrlibllen = getSublistLength() - getSysLiblLength();
    	  String[] libl = new String[usrlibllen];


    	  for(int i = 0; i < usrlibllen; i++) {

    		  libl[i] = sublistArray[i+getSysLiblLength()];
    	  } // end for(int i = 0; i < usrlibllen; i++)


    	  // Return the JDE user LIBL as a string array
    	  return libl;

    	  } // getJdeUserLIBL()
    
      
    
} // end JDEWLibrarySublist class
