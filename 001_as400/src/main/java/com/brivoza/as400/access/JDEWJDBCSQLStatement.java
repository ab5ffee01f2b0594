/*
 * Rewrites an SQL string by running it once through JDEWPSQLParser in the constructor. It keeps
 * the parser so callers can later read the result-set column specs and parameter-marker specs it
 * collected. A semicolon is appended for parsing when the trimmed input lacks one and is stripped
 * from the output afterwards. The connection's trace properties control parser tracing and the
 * printing of the original and revised SQL.
 */
package com.brivoza.as400.access;

import java.io.Reader;
import java.io.StringReader;
import java.sql.SQLException;

class JDEWJDBCSQLStatement
{
     /**
      * The caller's untrimmed text, used in the parse-failure message and as the fallback in
      * setJDESql.
      */
     private String sql;
     private String JDESql;
     private JDEWPSQLParser parser;
     private boolean addedSemicolon = false;

     JDEWJDBCSQLStatement(JDEWJDBCConnection conn, String sql)
          throws SQLException
     {
          this.sql = sql;
          String newSQL;
          newSQL = sql.trim();
          // For example, 'SELECT * FROM T ' becomes 'SELECT * FROM T;' for the parser, and
          // addedSemicolon records that one character must come off the result.
          if (!newSQL.endsWith(";"))
          {
               newSQL = newSQL.concat(";");
               addedSemicolon = true;
          }

          Reader rdr = new StringReader(newSQL);

          parser = new JDEWPSQLParser(rdr);
          if (conn.getProperties().isJDEWTraceParser())
          {
               parser.enable_tracing();
          }
          else
          {
               parser.disable_tracing();
          }

          if(conn.getProperties().isJDEWTraceParser() || conn.getProperties().isJDEWTraceSQL()) {
        	  System.out.println("\nORIGINAL SQL:\n" + sql);
          }
          
          // Parsing happens only here, so every later getter reads what this call produced.
          parser.parse(conn);

          String newjdeSQL = parser.getSQLJDEFormat();
          // A null result means the parse produced no output, and construction fails with the
          // original text in the message.
          if (newjdeSQL == null)
          {
               throw new SQLException(
                    "JDEWJDBCSQLStatement: Not able to parse SQL statement:\n"
                         + this.sql);
          }

          if (addedSemicolon)
          {
               // Removes the last character, the semicolon that was appended before parsing.
               newjdeSQL = newjdeSQL.substring(0, newjdeSQL.length() - 1);
               addedSemicolon = false;
          }
          setJDESql(newjdeSQL.trim());
          
          if(conn.getProperties().isJDEWTraceParser() || conn.getProperties().isJDEWTraceSQL())
          {System.out.println("\nREVISED SQL:\tNaming=" + conn.getProperties().getHostNaming() + "\n"+ getJDESql());
          }

     }

     String getJDESql()
     {return JDESql;
     }

     private void setJDESql(String jDESql)
     {
          // Null falls back to the original text; the constructor never passes null because it
          // throws first.
          if(jDESql == null){
        	  JDESql = sql;
          }
          else{
        	  JDESql = jDESql;
          }
     }

     JDEWPNodeColumnSpec[] getRsColumns()
     {
          return parser.getRSColumnSpecs();
     }

     JDEWPNodeColumnSpec[] getParameterMarkerSpecs() {
          return parser.getParameterMarkerSpecs();
     }
}
