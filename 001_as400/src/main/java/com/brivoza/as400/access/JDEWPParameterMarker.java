/*
 * Parse-tree node for a parameter marker that must be tied to exactly one table column spec.
 * setMappedSpec takes one spec and raises SQLException on a second call, and formatNodeBefore
 * raises SQLException if none was set, otherwise adding the spec to the enclosing primary
 * statement's marker list.
 */
package com.brivoza.as400.access;

import java.sql.SQLException;

class JDEWPParameterMarker extends SimpleNode
{
   private JDEWPNodeColumnSpec mappedSpec = null;

   
   JDEWPParameterMarker(int i) { super(i); }
   JDEWPParameterMarker(JDEWPSQLParser p, int i) { super(p, i); }
   

   void setMappedSpec(JDEWPNodeColumnSpec objRefSpec) throws SQLException
   {
   	 // A second mapping means no single column could be chosen; the message gives the marker's
   	 // position from its first token.
   	 if (mappedSpec != null) {
        throw new SQLException("JDEWPParameterMarker: Was unable to properly identify a unique table column"+
		 		      " for the parameter marker at line "+firstToken.beginLine+
				      " and column " +firstToken.beginColumn+"." );   	 	
   	 }
   	 mappedSpec = objRefSpec;
   }
 
 
   JDEWPNodeColumnSpec getMappedSpec() { return mappedSpec; }
   

   void formatNodeBefore(JDEWJDBCConnection conn) throws SQLException {
      super.formatNodeBefore(conn);
       if (mappedSpec == null) {
         throw new SQLException("JDEWPParameterMarker: Was unable to properly identify a unique table column"+
		 		  " for the parameter marker at line "+firstToken.beginLine+
		 		  " and column " +firstToken.beginColumn+"." );
   		 
	    }
         // Entries are added in the order markers are formatted, so the list position matches the
         // marker's order of formatting.
         getJDEPrimaryParent().addParameterMarkerListEntry(mappedSpec);
	  
   }
}
