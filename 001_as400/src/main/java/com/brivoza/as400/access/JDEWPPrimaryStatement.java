/*
 * Abstract base for a top-level statement node that gathers table details as table references are
 * appended: parallel arrays of tables, schemas, aliases and table specs, alias maps keyed by
 * upper-cased trimmed alias text, a running column total and a count of tables flagged as JDE
 * objects. Both constructors allocate these 25-slot structures, and the parser-based one also
 * registers the node as the parser's primary node. formatNodeBefore sizes parameterMarkerList,
 * which parameter markers then fill through addParameterMarkerListEntry. Alias and converted-state
 * lookups fall back to enclosing nodes when this statement has no answer.
 */
package com.brivoza.as400.access;

import java.sql.SQLException;
import java.util.Hashtable;

abstract class JDEWPPrimaryStatement extends JDEWPNodeArray
{
   /**
    * Keys are upper-cased, trimmed alias strings; the first table appended under a key keeps it.
    */
   Hashtable<String, JDEWSpecTable>    hashAliasTableSpec;
   /**
    * Maps the upper-cased, trimmed alias string to the trimmed alias; filled only when a table
    * reference has both.
    */
   Hashtable<String, String>           hashAliasRename;
   String[]                    tableAliasArray;
   JDEWSpecTable[]             tableSpecArray;
   int                         slNumColumns = 0;
   /**
    * Counts appended tables whose found spec reports a JDE object; isJDESql tests it for nonzero.
    */
   int                         JDETables = 0;
   boolean                     selectList = false;
   boolean                     isLoaded = false;
   boolean                     busWhereExists = false;
   String[]                    tableSchemasArray;
   String[]                    tablesArray;
   Hashtable<String, JDEWSpecTable>    hashFieldTableSpec;
   /**
    * Sum of NUM_FIELDS over the appended tables whose spec was found.
    */
   int                         sumTableColumnCnt = 0;
   JDEWPNodeColumnSpec[]       parameterMarkerList = null;
   int                         markerListLength = 0;
   /**
    * Next free slot in parameterMarkerList, advanced by addParameterMarkerListEntry.
    */
   int                         markerCount = 0;
   /**
    * Next free slot in the parallel table arrays, and the number of tables appended so far.
    */
   private   int                         numTables = 0; 
   

   JDEWPPrimaryStatement( int i ) { super( i ); 
          initializeTableSpecs();
          setConverted(false);
   }
   JDEWPPrimaryStatement( JDEWPSQLParser p, int i ) { super( p, i );
          initializeTableSpecs();
          // Only the parser-based constructor registers this node with the parser.
          parser.setPrimaryNode(this);
          setConverted(false);
   }
   
   
   void formatNodeBefore(JDEWJDBCConnection conn) throws SQLException {
      super.formatNodeBefore(conn);
      // The array is built from markerListLength after countNodesOfType runs, and it must exist
      // before any marker calls addParameterMarkerListEntry.
      this.countNodesOfType(JDEWPSQLParserTreeConstants.JJTPARAMETERMARKER);
      this.parameterMarkerList = new JDEWPNodeColumnSpec[markerListLength];
   }

   
   /**
    * Looks up the upper-cased, trimmed alias here, then asks the primary parent; with no other
    * primary parent it returns corr unchanged, so " t1" is looked up as "T1".
    */
   String getCorrelatedAliasRename(String corr) throws SQLException {                   
      if (this.hashAliasRename.containsKey(corr.toUpperCase().trim())) { 
      	return hashAliasRename.get(corr.toUpperCase().trim());
      }
      else {
         JDEWPPrimaryStatement sn = this.getJDEPrimaryParent();
         if (sn != null && sn != this) {
            return sn.getCorrelatedAliasRename(corr);
         }
         else {
            return corr;
         }
      }
   }

   JDEWSpecTable getCorrelatedTableSpec(String corr) {
      // Keys are stored upper-cased and trimmed but corr is used as given, so only an alias
      // already in that form matches here; any miss is handed to the parent.
      if (!(this.hashAliasTableSpec.containsKey(corr))) {
         return parent.getCorrelatedTableSpec(corr);
      }
      else {
         return this.hashAliasTableSpec.get(corr);
      }

   }
    
   boolean isJDESql(){
      return this.JDETables > 0;
   }
   
    
   JDEWSpecTable[] getTableSpecArray() {
      return tableSpecArray;
   }

   String[] getTableAliasArray() {
      return tableAliasArray ;
   }

   void incSlNumColumns() { 
      this.slNumColumns++;
   }

   void setSlNumColumns(int slNumColumns) { 
      this.slNumColumns = slNumColumns;
   }

   int getSlNumColumns() { 
      return this.slNumColumns;
   }

   void setSelectList(boolean selectList) { 
      this.selectList = selectList;
   }

   boolean isSelectList() { 
      return this.selectList;
   }
   
   void addParameterMarkerListEntry(JDEWPNodeColumnSpec spec) {
   	  // Post-increment stores entries in call order; the array must already be sized by
   	  // formatNodeBefore.
   	  this.parameterMarkerList[markerCount++] = spec;
   }
   
   JDEWPNodeColumnSpec[] getParameterMarkerList() {
   	 return parameterMarkerList;
   }
   void setBusWhereExists(boolean busWhereExists) {
   	this.busWhereExists = busWhereExists;
   	
   }

   boolean isBusWhereExists() {
   	return this.busWhereExists;
   	
   }

   abstract void retrievePrimaryStatementInfo(JDEWJDBCConnection conn) throws SQLException;

   
   void initializeTableSpecs() {
         // Each array holds 25 table references, the number of slots appendToTables can fill
         // through numTables.
         int tableSize=25;
         this.tableSchemasArray = new String[tableSize];
         this.tableAliasArray = new String[tableSize];
         this.tablesArray = new String[tableSize];
         this.hashAliasTableSpec = new Hashtable<String, JDEWSpecTable>(tableSize);
         this.hashAliasRename = new Hashtable<String, String>(tableSize);
         this.tableSpecArray  = new JDEWSpecTable[tableSize];
   }
   


   /**
    * Fills slot numTables in each parallel array from the reference, records alias mappings,
    * updates the column and JDE-table totals, then advances numTables.
    */
   void appendToTables(JDEWPTableReference tblRef) {
    
             String table = tblRef.getMyTable().getTable();

             this.tablesArray[numTables] = table;
             if (tblRef.getMyTable().getLib() != null) {                
                // The schema slot stays null when the table has no library.
                this.tableSchemasArray[numTables] = tblRef.getMyTable().getLib().toUpperCase();
             }

             this.tableAliasArray[numTables] = tblRef.getAlias();
             this.tableSpecArray[numTables] = tblRef.getMyTable().getTableSpec();
             
			 if ((tblRef.getAlias()!= null) && (tblRef.getAliasString()!= null)) {
				if  ((this.hashAliasRename != null)  
                 && !(this.hashAliasRename.containsKey(tblRef.getAliasString().toUpperCase().trim()))){  
                     this.hashAliasRename.put(tblRef.getAliasString().toUpperCase().trim(), tblRef.getAlias().trim());
				 }
			 }
             if ((tblRef.getAliasString()!= null)) {
				if  (!(this.hashAliasTableSpec.containsKey(tblRef.getAliasString().toUpperCase().trim()))){  
                     this.hashAliasTableSpec.put(tblRef.getAliasString().toUpperCase().trim(), tblRef.getMyTable().getTableSpec());
				 }
			 }

             // A missing or not-found spec adds nothing; for example two found tables of 10 and 5
             // fields give sumTableColumnCnt 15.
             if (this.tableSpecArray[numTables] != null && this.tableSpecArray[numTables].isObjFound()) {                
                this.sumTableColumnCnt = sumTableColumnCnt + this.tableSpecArray[numTables].getNUM_FIELDS();
                if (this.tableSpecArray[numTables].isJDEObject()) {
                	this.JDETables++;
                }
           }

           // Advances even when the spec was not found, keeping the parallel arrays aligned by
           // index.
           numTables++;
   }
   
   
   int getStatementType() throws SQLException {
      // Only insert, update, delete and select ids pass; any other id goes to throwSqlParsingError
      // before id is returned.
      switch (id)
      {
         case JDEWPSQLParserTreeConstants.JJTINSERTSTATEMENT:
		 case JDEWPSQLParserTreeConstants.JJTUPDATESTATEMENT:
		 case JDEWPSQLParserTreeConstants.JJTDELETESTATEMENT:
		 case JDEWPSQLParserTreeConstants.JJTSELECTSTATEMENT:
             break;
         default:
			 throwSqlParsingError( null);
      };
      return this.id;
   }
	
   int getNumTables() {
   	return this.numTables;
   }
   
   boolean isConverted() {
   	// A converted value left unset on this node defers to the parent's answer.
   	if (converted != null) {
      	return converted.booleanValue(); 
   	}
   	else {
      	return parent.isConverted();
   	}
   
   	
   }
}
