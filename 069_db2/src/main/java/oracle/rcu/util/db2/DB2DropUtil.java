/*
 * Removes every object in one DB2 schema and then the schema itself, using SYSCAT catalog views to
 * find object names and issuing DROP statements built by string concatenation. Each per-kind
 * method runs the same steps: it binds the schema to a catalog query, walks the result, and runs
 * one DROP per row on a fresh Statement. It then commits once, or on failure rolls back and
 * rethrows, closing everything in finally. dropSOAAll calls them in sequence. The instance-level
 * debug flag is the only shared state; it gates most console output in every method.
 */
package oracle.rcu.util.db2;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 *  Handles SOA drop.
 */

public class DB2DropUtil {
    /**
     * Defaults to false and is written only by the three-argument dropSOAAll, so a later direct
     * call to a single drop method reuses whatever flag the last dropSOAAll call left on this
     * instance.
     */
    boolean pDebug = false;

    public DB2DropUtil() {
        super();
    }


    /**
     * Drops everything in the schema in a fixed order: views, constraints, SQL routines,
     * variables, sequences, indexes, tables, types, then the schema itself. Each step commits on
     * its own, so a failure part way leaves the earlier steps committed and the exception is
     * rethrown to the caller.
     */
    public void dropSOAAll(Connection  connection, String pSchema, boolean pDbg) throws SQLException {
        // Stored on the instance rather than passed down, so every drop method called below, and
        // any later call on this object, sees the same setting.
        pDebug = pDbg;
        try {
            // Objects that others can depend on are dropped after their dependents, and the schema
            // goes last, because DROP SCHEMA ... RESTRICT succeeds only when the schema is already
            // empty.
            dropSOAViews(connection, pSchema);
            dropSOAConstraints(connection, pSchema);
            dropSOAProcedures(connection, pSchema);
            dropSOAVariables(connection, pSchema);
            dropSOASequences(connection, pSchema);
            dropSOAIndexes(connection, pSchema);
            dropSOATables(connection, pSchema);
            dropSOATypes(connection, pSchema);
            dropSOASchema(connection, pSchema);


        } catch (SQLException e) {
            if (pDebug) System.out.println ("GOT SQLException! " + e.getMessage() );
            throw e;
        } 
        
    }

    /**
     * Delegates with debug forced to false, which also overwrites any flag set earlier on this
     * instance.
     */
    public void dropSOAAll(Connection  connection, String pSchema) throws SQLException {
        try {
            dropSOAAll(connection, pSchema, false);
        } catch (SQLException e) {
            if (pDebug) System.out.println ("GOT SQLException! " + e.getMessage() );
            throw e;
        } 
    }

    public void dropSOAViews(Connection connection, String pSchema) throws SQLException {
        // The catalog cursor stays open while the loop issues DROPs on the same connection, and
        // all view drops in one call are committed together at the end.
        String lQuery = 
        "SELECT VIEWNAME from SYSCAT.VIEWS WHERE VIEWSCHEMA = ?  FOR READ ONLY";
        String DROPVIEW = "DROP VIEW ";

        String lViewName = null;

        Statement lstmt = null;
        PreparedStatement ps = null;
        ResultSet rs = null;


        int lResult = 0;
        try {
            ps = connection.prepareStatement (lQuery);
            ps.setString(1, pSchema);
            rs = ps.executeQuery();
            while ( rs.next()) {
                lViewName = rs.getString(1);
                // A new Statement is made for each row and closed at the end of the iteration. If
                // a drop throws, the open one is left for finally; closing an already closed JDBC
                // Statement has no effect.
                lstmt = connection.createStatement();

                // Drop the View
                lResult = lstmt.executeUpdate(DROPVIEW + pSchema + "." + lViewName);
                if (pDebug) System.out.println ("Dropping view " + lViewName + " Result :" +
                                   lResult);
                lstmt.close();
            
            }

            // One commit covers every view drop in this method; earlier steps of dropSOAAll were
            // committed separately and are not undone by a later failure.
            connection.commit();
        } catch (SQLException e) {
            connection.rollback();
            if (pDebug) System.out.println ("GOT SQLException! " + e.getMessage() );
            throw e;
        } 
        catch (Exception e) {
            connection.rollback();
            if (pDebug) System.out.println ("GOT General Exception! " + e.getMessage() );
            throw new RuntimeException(e);
        } 
        finally {
            if ( lstmt != null )
                lstmt.close();
            if ( rs != null )
                rs.close();
            if ( ps != null )
                ps.close();
        }
        
    }

    public void dropSOAConstraints(Connection connection, String pSchema) throws SQLException {

        // TYPE is a one-letter code, so ORDER BY TYPE sorts F ahead of K, P and U. Foreign keys
        // are therefore dropped before the primary and unique keys they may reference.
        String lQuery = 
        "SELECT CONSTNAME, TABSCHEMA, TABNAME, TYPE from SYSCAT.TABCONST " +
        "WHERE TABSCHEMA = ?  ORDER BY TYPE FOR READ ONLY";

        String lStatement = "ALTER TABLE ";

        
        Statement lstmt = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        String lTableName = null;
        String lTblSchema = null;
        String lConstName = null;
        char lConstType ;

        int lResult = 0;
        try {
            ps = connection.prepareStatement (lQuery);
            ps.setString(1, pSchema);
            rs = ps.executeQuery();
            while ( rs.next()) {
                lConstName = rs.getString(1);
                // Only the table schema is trimmed before use; constraint and table names go into
                // the statement as returned.
                lTblSchema = rs.getString(2).trim();
                lTableName = rs.getString(3);
                // The first letter picks the ALTER form. For example, row (FK1, S, T, F) yields
                // "ALTER TABLE S.T DROP FOREIGN KEY FK1". For P the name is not needed, since a
                // table has one primary key.
                lConstType = rs.getString(4).charAt(0);
                lstmt = connection.createStatement();
                // Drop the COnstraint
                try { 
                if (lConstType == 'P') {
                    // Primary Key
                    lResult = lstmt.executeUpdate(lStatement + lTblSchema + "." + lTableName + 
                    " DROP PRIMARY KEY");
                } else  if (lConstType == 'F') {
                    // FOREIGN KEy
                    lResult = lstmt.executeUpdate(lStatement + lTblSchema + "." + lTableName + 
                    " DROP FOREIGN KEY " + lConstName);
                } else  if (lConstType == 'U') {
                    // Unique Key
                    lResult = lstmt.executeUpdate(lStatement + lTblSchema + "." + lTableName + 
                    " DROP UNIQUE " + lConstName );
                } else  if (lConstType == 'K') {
                    // Check Key
                    lResult = lstmt.executeUpdate(lStatement + lTblSchema + "." + lTableName + 
                    " DROP CHECK " + lConstName);
                } else {
                    // All Others
                    lResult = lstmt.executeUpdate(lStatement + lTblSchema + "." + lTableName + 
                    " DROP CONSTRAINT " + lConstName);
                }
                if (pDebug) System.out.println ("Dropping Constaint of type " + lConstType + " " + 
                                   lConstName + " ON " + lTblSchema + "." + lTableName + 
                                    " Result :" +
                                   lResult);
                } catch (SQLException e) {
                if (pDebug) 
                    System.out.println("Constraint drop Error code " + e.getErrorCode() +
                                       " SQLState " + e.getSQLState());
                }
                // Reached even when the drop failed, because the inner catch swallows the
                // exception.
                lstmt.close();
            
            }

            connection.commit();
        } catch (SQLException e) {
            connection.rollback();
            if (pDebug) System.out.println ("GOT SQLException! " + e.getMessage() );
            throw e;
        } 
        catch (Exception e) {
            connection.rollback();
            if (pDebug) System.out.println ("GOT General Exception! " + e.getMessage() );
            throw new RuntimeException(e);
        } 
        finally {
            if ( lstmt != null )
                lstmt.close();
            if ( rs != null )
                rs.close();
            if ( ps != null )
                ps.close();
        }
    }

    public void dropSOAProcedures(Connection connection, String pSchema) throws SQLException {

        // Matches only SQL-language functions and procedures in the schema; routines in other
        // languages are not listed and are left in place.
        String lQuery = "SELECT ROUTINENAME, ROUTINETYPE, SPECIFICNAME FROM SYSCAT.ROUTINES WHERE "+
            "(ROUTINETYPE = 'F' OR ROUTINETYPE = 'P') " + 
            "AND ROUTINESCHEMA = ? AND LANGUAGE = 'SQL' FOR READ ONLY";

        String DROPRUT = "DROP ";
        
        
        Statement lstmt = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        String lRutName = null;
        char lRutType ;

        int lResult = 0;
        try {
            ps = connection.prepareStatement (lQuery);
            ps.setString(1, pSchema);
            rs = ps.executeQuery();
            
            while ( rs.next()) {
                lRutName = rs.getString(1);
                // F selects DROP SPECIFIC FUNCTION and any other code selects PROCEDURE. The query
                // only returns F or P rows.
                lRutType = rs.getString(2).charAt(0);
                lstmt = connection.createStatement();
                // Drop the function or procedure
                try {
                    // Dropping by specific name (column 3) targets exactly one routine even when
                    // overloads share a routine name. For example, specific name SQL1 gives "DROP
                    // SPECIFIC FUNCTION S.SQL1". The schema comes from the argument, which equals
                    // the catalog filter.
                    if (lRutType == 'F' ) {
                        //FUNCTION
                        lResult = lstmt.executeUpdate(
                        DROPRUT + "SPECIFIC FUNCTION " + pSchema + "." + rs.getString(3));
                    } else {
                        //PROCEDURE
                        lResult = lstmt.executeUpdate(
                        DROPRUT + "SPECIFIC PROCEDURE " + pSchema + "." + rs.getString(3));
                    }
                    if (pDebug) System.out.println ("Drop FUNCTION/PROCEDURE(" + lRutType +
                                                    ") "+ pSchema + "." + lRutName);
                 } catch (SQLException e) {
                 // A failed routine drop is logged under debug and skipped, so the loop continues
                 // and the rest are committed.
                 if (pDebug) 
                   System.out.println("Error code " + e.getErrorCode() +
                                       " SQLState " + e.getSQLState()); 
                 }
           
                lstmt.close();
            
            }

            connection.commit();
        } catch (SQLException e) {
            connection.rollback();
            if (pDebug) System.out.println ("GOT SQLException! " + e.getErrorCode() + 
             " --" + e.getMessage());
            throw e;
        } 
        catch (Exception e) {
            connection.rollback();
            if (pDebug) System.out.println ("GOT General Exception! " + e.getMessage());
            throw new RuntimeException(e);
        } 
        finally {
            if ( lstmt != null ) 
                lstmt.close();
            
            if ( rs != null ) 
                rs.close();
            
            if ( ps != null )
                ps.close();
        }

    }

    public void dropSOAVariables(Connection connection, String pSchema) throws SQLException {

        // OWNERTYPE 'U' limits the list to user-owned variables in the schema.
        String lQuery = 
        "SELECT VARNAME  FROM SYSCAT.VARIABLES WHERE " + 
        "OWNERTYPE = 'U' AND VARSCHEMA = ? FOR READ ONLY";

        String DROPVAR = "DROP VARIABLE ";
        
        
        Statement lstmt = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        String lVarName = null;


        int lResult = 0;
        try {
            ps = connection.prepareStatement (lQuery);
            ps.setString(1, pSchema);
            rs = ps.executeQuery();
            while ( rs.next()) {
                lVarName = rs.getString(1);
                lstmt = connection.createStatement();
                // Drop the Variable
                lResult = lstmt.executeUpdate(DROPVAR + pSchema + "." + lVarName);
                if (pDebug) System.out.println ("Dropping variable " + lVarName + " Result :" +
                                   lResult);
                lstmt.close();
            
            }

            connection.commit();
        } catch (SQLException e) {
            connection.rollback();
            if (pDebug) System.out.println("GOT SQLException! " + e.getMessage() );
            throw e;
        } 
        catch (Exception e) {
            connection.rollback();
            // Unlike the same branch in the other methods, this message prints whether or not
            // debug is on.
            System.out.println ("GOT General Exception! " + e.getMessage() );
            throw new RuntimeException(e);
        } 
        finally {
            if ( lstmt != null ) 
                lstmt.close();
            
            if ( rs != null ) 
                rs.close();
            
            if ( ps != null )
                ps.close();
        }

    }

    public void dropSOATypes(Connection connection, String pSchema) throws SQLException {

        // Lists only user-owned data types in the schema. dropSOAAll calls this after the tables
        // are gone.
        String lQuery = "SELECT TYPENAME FROM SYSCAT.DATATYPES WHERE " +
         "OWNERTYPE = 'U' AND TYPESCHEMA = ? FOR READ ONLY";
        String  DROPTYPE = "DROP TYPE ";
        Statement lstmt = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        String lTypeName = null;


        int lResult = 0;
        try {
            ps = connection.prepareStatement (lQuery);
            ps.setString(1, pSchema);
            rs = ps.executeQuery();
            while ( rs.next()) {
                lTypeName = rs.getString(1);
                lstmt = connection.createStatement();
                // Drop the Type
                lResult = lstmt.executeUpdate(DROPTYPE + pSchema + "." + lTypeName);
                if (pDebug) System.out.println ("Dropping Type " + lTypeName + " Result :" +
                                   lResult);
                lstmt.close();
            
            }

            connection.commit();
        } catch (SQLException e) {
            connection.rollback();
            if (pDebug) System.out.println ("GOT SQLException! " + e.getMessage() );
            throw e;
        } 
        catch (Exception e) {
            connection.rollback();
            if (pDebug) System.out.println ("GOT General Exception! " + e.getMessage() );
            throw new RuntimeException(e);
        } 
        finally {
            if ( lstmt != null )
                lstmt.close();
            if ( rs != null )
                rs.close();
            if ( ps != null )
                ps.close();
        }

    }


    public void dropSOASequences(Connection connection, String pSchema) throws SQLException {

        // Lists only user-owned sequences in the schema; a failing drop aborts and rolls back this
        // whole step.
        String lQuery = 
        "SELECT SEQNAME FROM SYSCAT.SEQUENCES WHERE " + 
        "OWNERTYPE = 'U' AND SEQSCHEMA = ? FOR READ ONLY";

        String  DROPSEQ = "DROP SEQUENCE ";
        Statement lstmt = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        String lSeqName = null;


        int lResult = 0;
        try {
            ps = connection.prepareStatement (lQuery);
            ps.setString(1, pSchema);
            rs = ps.executeQuery();
            while ( rs.next()) {
                lSeqName = rs.getString(1);
                lstmt = connection.createStatement();
                // Drop the Sequence
                lResult = lstmt.executeUpdate(DROPSEQ + pSchema + "." + lSeqName);
                if (pDebug) System.out.println ("Dropping sequence " + lSeqName + " Result : " +
                                   lResult);
                lstmt.close();
            
            }

            connection.commit();
        } catch (SQLException e) {
            connection.rollback();
            if (pDebug) System.out.println ("GOT SQLException! " + e.getMessage() );
            throw e;
        } 
        catch (Exception e) {
            connection.rollback();
            if (pDebug) System.out.println ("GOT General Exception! " + e.getMessage() );
            throw new RuntimeException(e);
        } 
        finally {
            if ( lstmt != null )
                lstmt.close();
            if ( rs != null )
                rs.close();
            if ( ps != null )
                ps.close();
        }

    }

    public void dropSOAIndexes(Connection connection, String pSchema) throws SQLException {

        // Lists user-owned indexes in the schema. Tables are dropped later in dropSOAAll, so the
        // indexes are removed while their tables still exist.
        String lQuery = 
        "SELECT INDNAME FROM SYSCAT.INDEXES WHERE " +
        "OWNERTYPE = 'U' AND INDSCHEMA = ? FOR READ ONLY";

        String  DROPIND = "DROP INDEX ";
        Statement lstmt = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        String lIndName = null;


        int lResult = 0;
        try {
            ps = connection.prepareStatement (lQuery);
            ps.setString(1, pSchema);
            rs = ps.executeQuery();
            while ( rs.next()) {
                lIndName = rs.getString(1);
                lstmt = connection.createStatement();
                // Drop the Index
                try {
                lResult = lstmt.executeUpdate(DROPIND + pSchema + "." + lIndName);
                if (pDebug) System.out.println ("Dropping Index " + lIndName + " Result :" +
                                   lResult);
                } catch (SQLException e) {
                if (pDebug) 
                    System.out.println("Index " + lIndName + " Error code " + e.getErrorCode() +
                                       " SQLState " + e.getSQLState());
                }
                lstmt.close();
            
            }

            connection.commit();
        } catch (SQLException e) {
            connection.rollback();
            if (pDebug) System.out.println ("GOT SQLException! " + e.getMessage() );
            throw e;
        } 
        catch (Exception e) {
            connection.rollback();
            if (pDebug) System.out.println ("GOT General Exception! " + e.getMessage() );
            throw new RuntimeException(e);
        } 
        finally {
            if ( lstmt != null ) 
                lstmt.close();
            
            if ( rs != null )
                rs.close();
            
            if ( ps != null )
                ps.close();
        }

    }   

    public void dropSOATables(Connection connection, String pSchema) throws SQLException {

        // TYPE 'T' restricts the list to base tables, so views and other table-like entries are
        // not matched here.
        String lQuery = 
        "SELECT TABNAME FROM SYSCAT.TABLES WHERE " + 
        "TYPE = 'T' AND TABSCHEMA = ? FOR READ ONLY";

        String  DROPTAB = "DROP TABLE ";
        Statement lstmt = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        String lTabName = null;


        int lResult = 0;
        try {
            ps = connection.prepareStatement (lQuery);
            ps.setString(1, pSchema);
            rs = ps.executeQuery();
            while ( rs.next()) {
                lTabName = rs.getString(1);
                lstmt = connection.createStatement();
                // Drop the Table
                lResult = lstmt.executeUpdate(DROPTAB + pSchema + "." + lTabName);
                if (pDebug) System.out.println ("Dropping Table " + lTabName + " Result :" +
                                   lResult);
                lstmt.close();
            
            }

            connection.commit();
        } catch (SQLException e) {
            connection.rollback();
            if (pDebug) System.out.println ("GOT SQLException! " + e.getMessage() );
            throw e;
        } 
        catch (Exception e) {
            connection.rollback();
            if (pDebug) System.out.println ("GOT General Exception! " + e.getMessage() );
            throw new RuntimeException(e);
        } 
        finally {
            if ( lstmt != null ) 
                lstmt.close();
            
            if ( rs != null )
                rs.close();
            
            if ( ps != null )
                ps.close();
        }

    }

    /**
     * Uses no catalog query. With RESTRICT, DB2 refuses to drop a schema that still holds objects.
     * Anything skipped by the tolerant steps (constraints, routines, indexes) or never listed
     * makes this fail, and the exception is then rolled back and rethrown.
     */
    public void dropSOASchema(Connection connection, String pSchema) throws SQLException {

        String  DROPSCHEMA = "DROP SCHEMA ";
        Statement lstmt = null;


        int lResult = 0;
        try {
            

            lstmt = connection.createStatement();
            // Drop the Schema
            lResult = lstmt.executeUpdate( DROPSCHEMA + pSchema + " RESTRICT");
            if (pDebug) System.out.println ("Dropping schema " + pSchema + " Result :" +
                                   lResult);
            // Closed inside the try on success; the finally close is then a no-op, and it covers
            // the path where executeUpdate throws.
            lstmt.close();
            


            connection.commit();
        } catch (SQLException e) {
            connection.rollback();
            if (pDebug) System.out.println ("GOT SQLException! " + e.getMessage() );
            throw e;
        } 
        catch (Exception e) {
            connection.rollback();
            if (pDebug) System.out.println ("GOT General Exception! " + e.getMessage() );
            throw new RuntimeException(e);
        } 
        finally {
            if ( lstmt != null ) 
                lstmt.close();
            
        }

    }


}
