package com.brivoza.as400.access;

import com.brivoza.as400.nomenclature.JDEWNomenclature;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;

@SuppressWarnings("javadoc")
class JDEWSpecTableSchema extends JDEWSpecSchema implements JDEWSpecDescribableList {
	
	/** Map of JDEWNomenclature objects to 
     * fully qualified object maps thus allowing 
     * a single JDEWSpecObjNomen to be assigned to more than one nomenclature.  */
	private JDEWSpecObjectNomenList objNomenMapList = null; 

	/** Tag '&lt;sep&gt;' is replaced by the appropriate catalog separator.         */
	static final String      TAGSEP = "<sep>";
	/** Tag '&lt;lib&gt;' is replaced by the library/schema of the F9801 source.         */
	static final String      TAGLIB = "<lib>";
	/** Tag '&lt;Schemalib&gt;' is replaced by the library/schema of the instance environment.         */
	static final String      TAGSCHEMALIB = "<Schemalib>";

	/**
	 * The three tags are substituted with String.replaceAll, so each tag is treated as a regular
	 * expression; the library and schema names are quoted so that '$' or '\' in them is taken
	 * literally.
	 */
	static final String baseSql =     "SELECT                                                           \n"
							   +"T.DBNAME, T.NAME, T.SYS_TNAME, T.SYS_DNAME, T.TYPE,              \n" 
							   +"T.FILETYPE, T.COLCOUNT, T.LABEL,                                 \n"
							   +"J.SIPFX, J.SIMD, J.SISY, J.SISYR, J.SIFUNC, J.SIFUNU             \n"
							   +"FROM QSYS2" + TAGSEP + "SYSTABLES t                              \n"
							   +"   LEFT JOIN " + TAGLIB + TAGSEP + "F9801 J                      \n"
							   +"          ON T.NAME = J.SIMID                                    \n"
							   +"WHERE T.SYS_DNAME = '" + TAGSCHEMALIB + "'                       \n";


	/**
	 * Creates an empty table schema without loading the schema. 
	 * The schema must then be loaded when the imported conection properties are known.
	 * @param conn imported conection properties.
	 * @param schemaName The schema name of the specifications represented by this Specification Schema class.
	 * @param codeTable The table name of the specification source for this Specification Schema class.
	 * @throws SQLException 
	 */
	JDEWSpecTableSchema(JDEWJDBCConnection conn, String schemaName, String codeTable) throws SQLException {
		super(schemaName, codeTable);
		// The object count is queried before the nomenclature list exists, so
		// calcSchemaObjectCount must not rely on objNomenMapList.
		setMaxObjectCount(calcSchemaObjectCount(conn));
		// The result is not assigned here; objNomenMapList is only non-null if this constructor
		// registers itself through setObjNomenMapList, and every lookup method dereferences it.
		new JDEWSpecObjectNomenList(conn, this);

	}

	@Override
	public JDEWNomenclature getNomenclatureDefault(JDEWJDBCConnection conn) throws SQLException {
		return conn.getProperties().getDefaultTableNomenclature();
	}
	
	@Override
	public JDEWNomenclature getNomenclature(JDEWJDBCConnection conn) throws SQLException {
		return conn.getProperties().getChosenTableNomenclature();
	}


	@Override
	public String getObjectNomenclature(JDEWNomenclature nom, String objectTrueName) {
		return objNomenMapList.getObjectNomenclature(nom, objectTrueName);
	}
	
	/**
	 * Wrapper around the lower-level method
	 * {@link JDEWSpecObjectNomenList#getObjectSpecification(JDEWNomenclature, String)}.
	 * This method includes logic to handle the desired nomenclature
	 * specified in the connection properties
	 * {@link JDEWJDBCConnection#getProperties()}.
	 */
	@Override
	public JDEWSpecDescribable getObjectSpecification(JDEWJDBCConnection conn, String objectName, boolean withLoad) throws SQLException {
		if (conn.getProperties().isDefTabNomenclature()) {
		}
		// A miss in the in-memory map falls through to a single-table query, so tables can be
		// found without a full schema load.
		JDEWSpecTable table = (JDEWSpecTable) objNomenMapList.getObjectSpecification(this.getNomenclature(conn), objectName); 
		if (table == null){
			// loadtable only queries while the schema is not yet marked loaded; after a full load
			// a second miss goes straight to the exception.
			loadtable(conn, objectName);
			table = (JDEWSpecTable) objNomenMapList.getObjectSpecification(this.getNomenclature(conn), objectName); 
		}
		if (table == null){
			loadtable(conn, objectName);
			// loadtable swallows its own SQL errors, so a failed query and a missing table both
			// end in this same exception.
			throw new SQLException("JDEWSpecTableSchema: getObjectSpecification(): Table " + objectName + " does not exist in schema " + getSchemaName() + ".");
		}
		//Load description
		if (withLoad){
			// Detail is loaded on every call with withLoad set, whether the table came from the
			// map or was just fetched.
			table.loadDetail(conn);
		} 
		return table;
	}

	/**
	  * Loads short descriptions of the objects within the schema leaving the objects "à la carte" loadable.
	  * Loading a list of descriptions of all objects in a schema ensures that the schema has all the required objects available
	  * to support Select, Insert, Update, Delete, Exists JOINS etc..
	  * Note: This method does not load the detailed short descriptions of objects in the schema.
	  */
	@Override
	synchronized public void loadListDescriptions(JDEWJDBCConnection conn) throws SQLException {
		ResultSet rs1 = null;
		PreparedStatement st1 = null;
		String sep = null;
		try {
			sep =       conn.getMetaData().getCatalogSeparator();	
			if (!isLoaded()){
				String svrlib = conn.getJdeWrldInstance().getJdeWorldCurrEnv().getF9801Schema();
				String sql = baseSql
							+"ORDER BY T.NAME                                                  \n";
				// The separator is taken from the driver metadata, so the query follows whichever
				// catalog naming the connection uses.
				sql = sql.replaceAll(TAGSEP, sep);
				sql = sql.replaceAll(TAGLIB, Matcher.quoteReplacement(svrlib));
				sql = sql.replaceAll(TAGSCHEMALIB, Matcher.quoteReplacement(getSchemaName()));

				
				// Every query here ends with FOR READ ONLY, so the statement only reads.
				st1 = conn.getMyConnection().prepareStatement(sql + "\nFOR READ ONLY");
				rs1 = st1.executeQuery();
				while (rs1.next()){
					JDEWSpecTable ts = new JDEWSpecTable(rs1);
					//Objects are mapped without description value now so the descriptions can be loaded later in one combined pass.
					objNomenMapList.put(ts);
				}
				// The schema is marked loaded only after every row has been mapped; an exception
				// before this point leaves it unloaded, so a later call retries the full query.
				setLoaded(true);
			}
			

		} catch (Exception e) {
			e.printStackTrace();
			throw new SQLException(e);
		} finally {
			if (rs1 != null) { 
				rs1.close();
			}
			if (st1 != null) { 
				st1.close();      
			}   
		}
	}
	
	synchronized void loadtable(JDEWJDBCConnection conn,  String objectName) throws SQLException {
		ResultSet rs1 = null;
		PreparedStatement st1 = null;
		String sep = null;
		try {
			sep =       conn.getMetaData().getCatalogSeparator();	
			if (!isLoaded()){
				String svrlib = conn.getJdeWrldInstance().getJdeWorldCurrEnv().getF9801Schema();
				String sql = baseSql
							  +"and   T.NAME = ?           \n"
							 +"ORDER BY T.NAME                                                  \n";
				sql = sql.replaceAll(TAGSEP, sep);
				sql = sql.replaceAll(TAGLIB, Matcher.quoteReplacement(svrlib));
				sql = sql.replaceAll(TAGSCHEMALIB, Matcher.quoteReplacement(getSchemaName()));

				
				
				st1 = conn.getMyConnection().prepareStatement(sql + "\nFOR READ ONLY");
				// T.NAME is matched in upper case, so a mixed-case object name still finds its
				// row.
				st1.setString(1, objectName.toUpperCase());
				rs1 = st1.executeQuery();
				while (rs1.next()){
					JDEWSpecTable ts = new JDEWSpecTable(rs1);
					objNomenMapList.put(ts);
				}
			}
			

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (rs1 != null) { 
				rs1.close();
			}
			if (st1 != null) { 
				st1.close();      
			}   
		}
	}


	public int getObjectCount() {
		return schemaObjectList.values().size();
	}

	@Override
	public void setObjNomenMapList(JDEWSpecObjectNomenList objNomenMapList) {
		this.objNomenMapList = objNomenMapList;
	}


	@Override
	public JDEWSpecObjectNomenList getObjNomenMapList() {
		return objNomenMapList;
	}

	
	//set maxObjectCount;
	@Override
	int calcSchemaObjectCount(JDEWJDBCConnection conn) throws SQLException {
		int count = 0;
		ResultSet rs1 = null;
		PreparedStatement st1 = null;
		try {
			// The schema name is concatenated into the SQL text rather than bound, so it must
			// already be a plain schema name.
			String sqlCnt = "SELECT count(*) FROM QSYS2" + conn.getMetaData().getCatalogSeparator() +"SYSTABLES WHERE SYS_DNAME= '" 
							+ getSchemaName() + "' ";
			st1 = conn.getMyConnection().prepareStatement(sqlCnt + "\nFOR READ ONLY");
			rs1 = st1.executeQuery();

			// An empty result leaves the count at 0.
			if (rs1.next()){
				count = rs1.getInt(1);
			}
			rs1.close();

		} finally {
			if (rs1 != null) { 
				rs1.close();
			}
			if (st1 != null) { 
				st1.close();      
			}   
		}
		return count;
	}
	

	@Override
	synchronized void loadAll(JDEWJDBCConnection conn) throws SQLException {
		// Both loadAll and load set the loaded flag, so a second call to either does nothing until
		// clear resets it.
		if (!isLoaded()){
			Calendar cal1 = new GregorianCalendar();
			cal1 = GregorianCalendar.getInstance();
			long time1 = cal1.getTimeInMillis();
			Date start = cal1.getTime();
			String msg = this.getClass().getSimpleName() + ":\tLoading specs from schema "+ this.getSchemaName() + ". Start Time:\t" + start;
			conn.getProperties().printVerbose(msg);
			load(conn);
			cal1 = new GregorianCalendar();
			cal1 = GregorianCalendar.getInstance();
			long time2 = cal1.getTimeInMillis();
			long elapsed = time2 - time1;
			msg = this.getClass().getSimpleName() + ":\tLoading specs from schema "+ this.getSchemaName() + ".   End Time:\t" + cal1.getTime() + "  Elapsed time = " + elapsed + " milliseconds.";
			conn.getProperties().printVerbose(msg);
			setLoaded(true);
		}		
	}
	
	@Override
	protected synchronized void load(JDEWJDBCConnection conn) throws SQLException {
		loadListDescriptions(conn);
		setLoaded(true);
	}
	
	void clear(JDEWJDBCConnection conn) throws SQLException {
		super.clear();
		// A fresh nomenclature list replaces the old mappings before the loaded flag is cleared,
		// so the next load starts from an empty map.
		new JDEWSpecObjectNomenList(conn, this);
		this.setLoaded(false);
	}
}
