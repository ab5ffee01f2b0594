package com.brivoza.as400.access;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps data dictionary specs keyed by trimmed FRDTAI, loaded either in bulk or on demand per item
 * or per set of table fields.
 */
class JDEWSpecDataDictSchema extends JDEWSpecSchema {
	

	/*
	 * 
	 * JDEWSpecDataDictSchema
	 * constructor: sizes the object list from the number of data dictionary items
	     * <p>Scope: package
	 */
	JDEWSpecDataDictSchema(JDEWJDBCConnection conn, String schemaName, String codeTable ) throws SQLException	{

		super(schemaName, codeTable);
		
		// The count query needs a live connection, so the map can only be sized after super has
		// set the schema name.
		setMaxObjectCount( calcSchemaObjectCount( conn ) );
		setSchemaObjectList( new ConcurrentHashMap<>( getMaxObjectCount() ) ); 
	}
	
	
	/**
	 * <P> Calculate the number of data dictionary items in the schema
	 * @param 	conn	JDEWJDBCConnection		the connection being used
	 * @return	int							number of data dictionary items in the schema
	 * @throws SQLException
	 */
	@Override
	int calcSchemaObjectCount( JDEWJDBCConnection conn ) throws SQLException {

	    PreparedStatement	st1 = null;
	    ResultSet			rs1 = null;
	    int					count = 0;

	    // Build the SQL statement to determine the count of records
	    // that will be loaded into the dataDict Map
		String 				specSourceTable = conn.getJdeWrldInstance().getJdeWorldCurrEnv().getDdSpecTable();	    
		String 				f9200Schema = conn.getF9200Schema();
		String 				sep = conn.getMetaData().getCatalogSeparator();
		
		String sqlCnt =
			"select  count(*)                                                 \n" +
			"from " + f9200Schema + sep + "f9200 a                             \n" +
			"join " + getSchemaName() + sep + specSourceTable +  "             \n" +	
			"b on a.frdtai = b.frdtai                                         \n" +
			"WHERE a.frgg in (" + "'D', 'S', 'U'" + ")                           \n";		

		try	{
			// The count joins only F9200 and the spec source table, so it can differ from what
			// getBaseSQL later returns; it only sizes the map.
			st1 = conn.getMyConnection().prepareStatement( sqlCnt + "\nFOR READ ONLY");
			rs1 = st1.executeQuery();

			// An empty result leaves the count at zero, which still gives a valid, empty map.
			if (rs1.next())	{
				count = rs1.getInt(1);
			}

		} finally	{
			if (rs1 != null)	{
				rs1.close();
			} 
			if (st1 != null)	{
				st1.close();
			}
			rs1 = null;
			st1 = null;
		}
		return count;
	}

	synchronized JDEWSpecDataDict getDDSpec(JDEWJDBCConnection conn, String dditem ) throws SQLException	{
		
		// The check and the add run under one lock, so two callers asking for the same item never
		// both hit the database.
		if (!schemaObjectList.containsKey(dditem) )	{
			
			addSingleDDSpec( conn, dditem);

		}

		// Null is possible: a successful load may return rows keyed differently from dditem, and
		// no dummy is added then.
		return (JDEWSpecDataDict)schemaObjectList.get(dditem);
	}

	/**
	 * Synchronized add for single DD Spec
	 * @param conn
	 * @param dditem
	 * @throws SQLException
	 */
	private synchronized void addSingleDDSpec( JDEWJDBCConnection conn, String dditem) throws SQLException {

		JDEWSpecDataDict	ddspec = null;


		// Once everything is loaded, a missing item cannot be in the database, so a placeholder is
		// cached and no query is run.
		if ( isLoaded() )	
		{
			ddspec = new JDEWSpecDataDict(dditem);
			updateObjectList(ddspec);
		}
		else
		{
			// Single quotes are doubled because the item is spliced into the SQL text; the cast
			// matches the CCSID 37 cast used in the selects.
			String sqlWhere =  "and CAST(a.FRDTAI AS CHAR(10) CCSID 37) = '" + dditem.replace("'", "''") + "' ";

			// Try to load from database
			if ( !load( conn, sqlWhere) )	
			{
				// Create dummy record
				ddspec = new JDEWSpecDataDict(dditem);
				// A placeholder is cached after a failed lookup, so later calls for the same item
				// skip the query.
				updateObjectList(ddspec);		
			}
			else
			{
				ddspec = null;
			}
		}
	}	
	
	@Override
	synchronized void load(JDEWJDBCConnection conn) throws SQLException	{

		load( conn, null );
		// Set only after load returns, so an exception leaves the schema marked unloaded and later
		// on-demand lookups still query.
		setLoaded( true );
	}	

	/**
	 * <p> Loads the entire multi-part SQL statement into the environment
	 * @param conn
	 * @param sqlWhere
	 * @return true if records were found
	 * @throws SQLException
	 */
	private synchronized boolean load(JDEWJDBCConnection conn, String sqlWhere) throws SQLException	{

		String sql1 = null;
		String sql2 = null;
		String sql3 = null;

			sql1 = getBaseSQL(conn);
			sql2 = getAddendum1SQL(conn);
			sql3 = getAddendum2SQL(conn);
		
		// Do we append a where clause ? 
		if ( sqlWhere != null && sqlWhere.length() > 0 )	
		{
			// The same filter is added to all three queries, since each ends in a WHERE on alias
			// a.
			sql1 = sql1 + sqlWhere;
			sql2 = sql2 + sqlWhere;
			sql3 = sql3 + sqlWhere;
		}

		boolean found = addDDSpec( conn.getMyConnection(), sql1 );
		
		// The description queries only enrich existing map entries, so they are skipped when the
		// base query added nothing.
		if ( found )
		{
				this.updDDColumnDesc( conn.getMyConnection(), sql2 ); 
				updDDDescriptions( conn.getMyConnection(),sql3);
		}

		return found;
		
	}	
	
	
	/*
	 * 
	 * addTableDDSpec
	 * Load DDSpecs for any 'new' Table specs
	     * <p>Scope: package
	 */
	void addTableDDSpec( JDEWJDBCConnection conn, Set fields, boolean truncate) throws SQLException	{
		
		// After a full load, any field not in the map has no spec in the database, so nothing is
		// queried.
		if ( !isLoaded() )	
		{		
			String sqlWhere = buildTableSQLWhereClause( fields, truncate);		
			load( conn, sqlWhere );
		}
	}

	
	/**
	 * Get the additional descriptions
	 * @return
	 * @throws SQLException
	 */
	private String getAddendum1SQL(JDEWJDBCConnection conn) throws SQLException	{
		
		String sql1 = null;
		String sep = conn.getMetaData().getCatalogSeparator();
		String f9200Schema = conn.getF9200Schema();
		String f9202Schema = conn.getF9202Schema();

		// Rows come from F9202 with blank FRLNGP and non-blank FRSYR, which the base query filters
		// out.
		sql1 = 	"SELECT CAST(c.FRDTAI AS CHAR(10) CCSID 37) as FRDTAI, C.FRSYR, C.FRDSCR, C.FRCH1, C.FRCH2, C.FRCH3 FROM " + f9200Schema + sep +  "F9200 a                   \n" +
		        " join " + getSchemaName() + sep + getCodeTableName() + "      \n" +
				" b on a.frdtai = b.frdtai \n" + 
				" join " + f9202Schema + sep +  "   \n" +          
				" F9202 C on a.frdtai = c.frdtai                                    \n" +
				" and c.FRLNGP = '' and c.FRSYR  <>''                               \n" +
				"WHERE a.frgg in (" +  "'D', 'S', 'U'" + ")                             \n" ;

		return sql1;
	} 

	
	/**
	 * Get the alpha descriptions
	 * @return
	 * @throws SQLException
	 */
	private String getAddendum2SQL(JDEWJDBCConnection conn) throws SQLException	{
		
		String sql2 = null;
		String sep = conn.getMetaData().getCatalogSeparator();
		String f9200Schema = conn.getF9200Schema();
		String f9203Schema = conn.getF9203Schema();
		
		// Only F9203 rows with blank FRSCRN and FRLNGP, non-blank FRSYR, and text other than
		// '*SAME' are applied.
		sql2 = 	"select CAST(d.FRDTAI AS CHAR(10) CCSID 37) as FRDTAI, D.FRSYR, D.FRDSCA from " + f9200Schema + sep + "  \n" +
		        "f9200 a    \n" +
		        " join " + getSchemaName() + sep +   "              \n" +   	
		        getCodeTableName() + " b on a.frdtai = b.frdtai "  + 
				" join     \n" +   	
		        f9203Schema + sep +   "f9203 d on a.frdtai = d.frdtai                 \n" +	        
				"WHERE a.frgg in (" +  "'D', 'S', 'U'" + ")                             \n" +
				"and d.FRSCRN =  ' '                                                \n" +
				"and d.FRLNGP =  ' '                                                \n" +
				"and d.FRSYR <> ''                                                  \n" +
				"and d.FRDSCA <> '*SAME'                                            \n" ;
   	
		return sql2;
	} 

	
	/**
	 * This base statement is used to read the DD columns and associated sizes of the DD
	 * @return
	 * @throws SQLException
	 */
	@Override
	String getBaseSQL(JDEWJDBCConnection conn) throws SQLException	{
		
		String sqlBase2 = null;
		String sep = conn.getMetaData().getCatalogSeparator();
		String f9200Schema = conn.getF9200Schema(); 
		String f9202Schema = conn.getF9202Schema();
		String f9203Schema = conn.getF9203Schema();

		// The left joins keep items with no F9202 or F9203 rows; the IS NULL branches let those
		// rows pass the filters.
		sqlBase2 = "select                                                             \n" +
		"CAST(b.FRDTAI AS CHAR(10) CCSID 37) as FRDTAI, " +
		"B.FRCLAS, B.FRDTAT, B.FRDTAS, B.FRDTAD, B.FRCDEC, B.FRERUL,\n" + 
		"B.FRERO1, B.FRERO2, B.FRDVAL,                                      \n" +
		"c.FRLNGP, c.FRSYR as FRDSCR_SYR, c.FRCH1, c.FRCH2,       \n" +
		"c.FRCH3, c.FRDSCR,                                                 \n" +
		"CAST(d.FRDTAI AS CHAR(10) CCSID 37) as FRDTAI, d.FRSYR as FRDSCA_SYR, d.FRLNGP, d.FRDSCA                \n" +
		"from " + f9200Schema + sep + "f9200 a                              \n" + 
		"join " + getSchemaName() + sep + getCodeTableName() + "       \n" + 
		"b on a.frdtai = b.frdtai                                           \n" +
		"left join " + f9202Schema + sep + "f9202 C on a.frdtai = c.frdtai  \n" +
		"left join " + f9203Schema + sep + "f9203 d on a.frdtai = d.frdtai  \n" +
		"WHERE a.frgg in (" +  "'D', 'S', 'U'" + ")                             \n" +
		"and ( c.FRLNGP = ''   or c.FRLNGP is null)                         \n" +
		"and ( c.FRSYR  = ''   or c.FRSYR is null)                          \n" +
		"and ( d.FRSCRN =  ' ' or d.FRSCRN is null)                         \n" +
		"and ( d.FRLNGP =  ' ' or d.FRLNGP is null)                         \n" +
        "and ( d.FRSYR  = ''   or d.FRSYR is null)                          \n" ;

		return sqlBase2;
	} 
	
	
	/**
	 * Build the Table SQL Where clause 
	 * @param fields
	 * @param truncate
	 * @return
	 */
	private String buildTableSQLWhereClause( Set fields, boolean truncate )
	{
		StringBuffer sqlWhere = new StringBuffer();
		boolean	moreThanOne = false;
		String field;
		
		Iterator it = fields.iterator();

		while ( it.hasNext() )	{
						
			field = (String)it.next();
			String reffld;

			if ( truncate )	{
				// With truncate on, the first two characters are dropped, e.g. "ABMCU  " becomes
				// "MCU".
				reffld = field.substring(2).trim();
			}
			else
			{
				reffld = field.trim();
			}
			
			// Have we already seen this record ?
            if ( !schemaObjectList.containsKey( reffld) ) {

				if ( moreThanOne )
					sqlWhere.append(", ");
				
				sqlWhere.append("'");
				sqlWhere.append(reffld.replace("'", "''"));
				sqlWhere.append("'");
				moreThanOne = true;
			}
		
		}
		
		// If every field is already held, an empty string is returned; load then adds no filter
		// and runs the unfiltered queries.
		if ( (sqlWhere.length() > 0) )	{
		   sqlWhere.insert(0, " AND CAST(a.FRDTAI AS CHAR(10) CCSID 37) in ( " );
		   sqlWhere.append(") " );
		}
		
		return sqlWhere.toString();
	}

	
	/**
	* <P> add an DD item to the list of items in the specification 
	* @param myConn The connection to be used
	* @param sql  SQL Statement to be used
	* @return boolean true if records were found, false otherwise
	* @throws SQLException if something goes wrong
	*/
	private synchronized boolean addDDSpec( Connection myConn, String sql) throws SQLException {
		
		PreparedStatement	st1 = null;
		ResultSet			rs1 = null;
		JDEWSpecDataDict	ddspec = null;

		try	{
            st1 = myConn.prepareStatement( sql + "\nFOR READ ONLY", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE, ResultSet.CLOSE_CURSORS_AT_COMMIT);
			rs1 = st1.executeQuery();

			while( rs1.next() )	{
				
				// Each row becomes a spec, but updateObjectList keeps the first one seen, so
				// earlier entries are never replaced.
				ddspec = new JDEWSpecDataDict(rs1);
				updateObjectList(ddspec);
			}

		
		} catch (SQLException e) {
			e.printStackTrace();
			throw e;
		} finally {
			
			if (rs1 != null)	{
				rs1.close();
			} 

			if (st1 != null)	{
				st1.close();
			}
			rs1 = null;
			st1 = null;

		}
	
		// ddspec is non-null only if at least one row was read, even if putIfAbsent kept an
		// existing entry.
		if ( ddspec == null )	{
			return false;  // nothing found
		} else {
			return true;
		}
	}

	/**
	 * add an item key/value pair to the hash map, unless the key is already present
	 * @param ddspec
	 */
	private synchronized void updateObjectList(JDEWSpecDataDict ddspec) {
		schemaObjectList.putIfAbsent(ddspec.getFRDTAI(), ddspec);
	}

	
	
	/**
	 * Using the current environment, load the alpha description of each record
	 * @param myConn Connection to be used
	 * @param sql sql Statement to execute
	 * @throws SQLException
	 */
	private void updDDDescriptions( Connection myConn, String sql) throws SQLException	{
		PreparedStatement	st1 = null;
		ResultSet			rs1 = null;
		
		try	{
			st1 = myConn.prepareStatement( sql + "\nFOR READ ONLY");
			rs1 = st1.executeQuery();
			
			while(rs1.next())	{

				// The key is trimmed to match the CHAR(10) padding removed from map keys; rows for
				// items not in the map are ignored.
				String dtai = rs1.getString(1).trim();
				JDEWSpecDataDict		dd = (JDEWSpecDataDict)this.schemaObjectList.get(dtai);

				if (  dd != null) {
					dd.setAlphaDescriptions(rs1);
				}
			}
		} finally {
			
			if (rs1 != null)	{
				rs1.close();
			} 
			
			if (st1 != null)	{
				st1.close();
			}
			rs1 = null;
			st1 = null;
		}
		
		
	}	

	/**
	 * Using the current environment, load the row/column descriptions of each object
	 * @param myConn    Connection
	 * @param sql       SQL Statement to be used
	 * @throws SQLException
	 */
	private void updDDColumnDesc( Connection myConn, String sql)	 throws SQLException {

		PreparedStatement	st1 = null;
		ResultSet			rs1 = null;
		
		try	{
			st1 = myConn.prepareStatement( sql + "\nFOR READ ONLY");
			rs1 = st1.executeQuery();
			
			while(rs1.next())	{
						
				String dtai = rs1.getString(1).trim();
				JDEWSpecDataDict		dd = (JDEWSpecDataDict)this.schemaObjectList.get(dtai);

				if (  dd != null) {
					dd.setRowColumnDesc(rs1);
				}
			}
		} finally {
			
			if (rs1 != null)	{
				rs1.close();
			} 
			
			if (st1 != null)	{
				st1.close();
			}
			rs1 = null;
			st1 = null;
		}
	}


}
