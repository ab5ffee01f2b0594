/*
 * Rewrites an in-list clause by turning its list keyword token into IN, adding an opening
 * parenthesis when the keyword isn't already followed by one, and appending the matching closing
 * parenthesis once the node is formatted. formatNodeBefore performs the token rewrite at most once
 * per node and records in isParensFound whether a parenthesis was already there. formatNodeAfter
 * reads that flag, so it must run after formatNodeBefore; the child hooks only delegate.
 */
package com.brivoza.as400.access;

import java.sql.SQLException;

class JDEWPSQLOracleInClause extends JDEWPSQLInClause
{
   /**
    * False means this node supplied the opening parenthesis and still owes the closing one.
    */
   private boolean isParensFound = false;
   /**
    * Keeps a repeated formatNodeBefore from rewriting the keyword token a second time.
    */
   private boolean isConverted   = false;
   
   JDEWPSQLOracleInClause(int i) { super(i); }
   JDEWPSQLOracleInClause(JDEWPSQLParser p, int i) { super(p, i); }
     
   
   void formatNodeBefore(JDEWJDBCConnection conn) throws SQLException 
   {
   	super.formatNodeBefore(conn);	
   	Token t = firstToken;
    Token prev = null;
    
    int endColumn = lastToken.endColumn;
    int endLine = lastToken.endLine;
    if (!isConverted) {
       // Scans only the node's own tokens, stopping at null, at a self-linked token or past the
       // last token's end.
       while (((prev == null || (prev != t) ) && (t != null)) 
          && (t.endLine < endLine || (t.endLine == endLine && t.endColumn <= endColumn)))
       { 
    	  // Replace the first token of kind 287 with IN, opening a parenthesis if none follows
          if (t.kind == JDEWPSQLParserConstants.K_LIST) {
          	t.newImage = " " + getTokenImage(JDEWPSQLParserConstants.K_IN);          
          	if ( t.next.kind == JDEWPSQLParserConstants.LPAREN  )
          	{
          	   isParensFound = true;
          	}
          	else {
              // When values follow the keyword directly, the IN image gains an opening parenthesis
              // so the list gets wrapped.
              t.newImage = t.newImage  + " " + getTokenImage(JDEWPSQLParserConstants.LPAREN);
              isParensFound = false;
          }
          break;
         }
         prev = t;
         t = t.next;   
       }	
       isConverted = true;
    }
   }

   void formatNodeAfter(JDEWJDBCConnection conn, StringBuffer savedSql) throws SQLException
       
    {  
       // Appends the closing parenthesis after the children's text; setting the flag stops a
       // second call from adding another.
       if (!isParensFound){
    	  savedSql.append(" " + getTokenImage(JDEWPSQLParserConstants.RPAREN));  
          isParensFound = true;
       }
       super.formatNodeAfter(conn, savedSql);
    }

    void formatChildAfter(JDEWJDBCConnection conn, StringBuffer savedSql, int i) throws SQLException
    {
       super.formatChildAfter(conn, savedSql, i);
    }
    void formatChildBefore(JDEWJDBCConnection conn, StringBuffer savedSql, int i) throws SQLException
    {
       super.formatChildBefore(conn, savedSql, i);
    }

  
}
