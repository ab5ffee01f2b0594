package com.brivoza.as400.access;

import com.brivoza.as400.nomenclature.JDEWNomenclature;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 *         JDEWSpecTableColumnList
 *         The list of columns that compose a physical file. 
 *         The List contains the key of the physical file and is used  to provide the List/Array
 *         of all columns which comprise a physical file.
 *        
 *         Note! The List is not fully loaded until the method loadListDescriptions() is called.
 */
public class JDEWSpecTableColumnList extends JDEWSpecDBObject implements JDEWSpecDescribableList {
	private JDEWSpecTable parent;
	private boolean specLoaded = false; //Is this list loaded with Columns ???
	private JDEWSpecTableColumn[] ordinalArray;
	// note: MAP and ARRAY use the same shallow copy objects
	private HashMap<String, JDEWSpecTableColumn> FIELD_MAP;
	//Hold the fields which are Business Unit Security fields.
	private String[] buSecFields; 
	private JDEWSpecObjectNomenList objNomenMapList = null;

	JDEWSpecTableColumnList(JDEWJDBCConnection conn, JDEWSpecTable parent) throws SQLException {
		super();
		this.parent = parent;
		this.FIELD_MAP = new HashMap<String, JDEWSpecTableColumn>(parent.getNUM_FIELDS());
		// The array is indexed by column ordinal minus one, so it must be sized to the parent's
		// field count before any column is loaded.
		this.ordinalArray = new JDEWSpecTableColumn[parent.getNUM_FIELDS()];
		this.buSecFields =  new String[parent.getNUM_FIELDS()];
		// The nomenclature list is not kept from this call; it is expected to register itself
		// through setObjNomenMapList, and later lookups depend on that having happened.
		new JDEWSpecObjectNomenList(conn, this);
	}

	@Override
	public void setObjNomenMapList(JDEWSpecObjectNomenList objNomenMapList) {
		this.objNomenMapList = objNomenMapList;
	}
	
	@Override
	public JDEWSpecObjectNomenList getObjNomenMapList() {
		return objNomenMapList;
	}


	/**
	 * Determine if a column is a Business Unit Security column. UDC table 98/UN holds info about exclusions from Business unit security.
	 * @param conn
	 * @param field
	 * @return true if column is a busn unit security column
	 * @throws SQLException
	 */
	private boolean isBusnUnitSecColumn(JDEWJDBCConnection conn, String field) throws SQLException {
	    //Assume the worst, that it is not excluded and therefore we will add it as being A Busn Unit Security Column
		boolean isExcluded = false;
		JDEWSpecUDCTableFactory fac = JDEWSpecUDCTableFactory.getInstance(conn.getSpecServer());
		JDEWSpecUDCTable98UN codeTable = (JDEWSpecUDCTable98UN) fac.getUDCTable(conn, "98", "UN");
		//If we got bad UDC then we will add the column as being Busn Unit Security Column.
		if (codeTable.isFound() && codeTable.isValuesFound()) {
			//Ask the Code Table whether the field is excluded.
			isExcluded = codeTable.isFieldExcludedFromBUSecurity(parent.getTABLE_NAME(), field);
		}
		// A missing or empty 98/UN table counts as "not excluded", so the column is treated as a
		// Business Unit Security column.
		return !isExcluded;
	}
	
	
/**
 * Return a String buffer containing the constructed BU Security SQL snippet
 * @param conn
 * @return String BU Security snippet to be appended to WHERE clause
 * @throws SQLException
 */
    StringBuffer bldBUSecClause(JDEWJDBCConnection conn) throws SQLException {
        String table = parent.getTABLE_NAME();
        StringBuffer tableSqlSnippet = new StringBuffer();
        StringBuffer sqlbuff = JDEWSpecBUSFactory.getInstance(conn.getSpecServer()).getBusnUnitSecString(conn, table);
        String sqltxt = sqlbuff.toString();
        // With an empty security string no clause is built and an empty buffer is returned, so the
        // caller adds no restriction.
        if (sqltxt.length()>0)
            for (int i=0; i < this.getBuSecFields().length && getBuSecFields()[i]!=null && getBuSecFields()[i].length()!=0; i++) {
                if (sqltxt.length()==0 && conn.getJdeWrldCurrEnv().isA93AndLater()) 
                    throw new SQLException("JDEWSpecTable: Business Unit Security: Not authorized to data in table " +
                                        this.getParent().getTABLE_NAME() + ".");
                //After the initial addition we need to add an 'AND' between the column clauses
                if (tableSqlSnippet.length()>0) 
                        tableSqlSnippet.append(" AND ");
                //Substitute column/table specification in braces with alias and column name.
                String replacement = "<alias>" + this.getBuSecFields()[i];
                // Each recorded field gets its own copy of the security text, with the column
                // placeholder replaced by the alias placeholder and the field name; the copies are
                // joined with AND.
                String newtxt = jdeReplace(sqltxt, "<column>", replacement);
                tableSqlSnippet.append(newtxt);
            }
        return tableSqlSnippet;
    }
	
	
	private String[] getBuSecFields() {
		return buSecFields;
	}
	
	
	/**
	 * getObjectSpecification(int index): retrieve the column specification at position <code>index</code>
	 * @param index
	 * @return the column specification at position <code>index</code>
	 */
	public JDEWSpecDescribable getObjectSpecification(int index) {
		// Slots stay null until loadListDescriptions or the schema load has filled them, and an
		// index outside 0 to NUM_FIELDS-1 throws.
		return ordinalArray[index];
	}

	/**
	 * getTableColumnCount(): the number of columns in this table
	 * @return the number of columns in this table
	 */
	public long getTableColumnCount() {
		return objNomenMapList.getCount();
	}

	@Override
	public int getMaxObjectCount() {
		return parent.getNUM_FIELDS(); 
	}


	@Override
	public JDEWNomenclature getNomenclature(JDEWJDBCConnection conn) {
		return conn.getProperties().getChosenColumnNomenclature();
	}


	@Override
	public JDEWNomenclature getNomenclatureDefault(JDEWJDBCConnection conn)  {
		return conn.getProperties().getDefaultColumnNomenclature();
	}

	@Override
	public String getObjectNomenclature(JDEWNomenclature nom, String objectname) {
		return objNomenMapList.getObjectNomenclature(nom, objectname);
	}


	@Override
	public JDEWSpecDescribable getObjectSpecification(JDEWJDBCConnection conn, String tableColumnName, boolean withLoad)  throws SQLException{
		// Lookup goes through the connection's chosen column nomenclature, so the same name can
		// resolve differently under another nomenclature.
		JDEWSpecTableColumn column =  (JDEWSpecTableColumn) objNomenMapList.getObjectSpecification(this.getNomenclature(conn), tableColumnName);
		if (column == null) 
			throw new SQLException("JDEWSpecTableColumnList: getObjectSpecification(): Column " + tableColumnName +
									" does not exist in table " +  parent.getTABLE_NAME() + ".");
		if (withLoad) { //When we want to return the complete column spec inc DataDict Spec. 
			column.loadDetail(conn);
		}
		return column;
	}

	
	@Override
	public void loadListDescriptions(JDEWJDBCConnection conn) throws SQLException {
		// Loading happens only once; after specLoaded is set, later calls return without querying
		// again.
		if (!this.isSpecLoaded()) {  //Load the List if not already Loaded.
			PreparedStatement st1 = null;
			ResultSet rs1 = null;
			try {
				String sep = conn.getMyConnection().getMetaData().getCatalogSeparator();
				String sql = "SELECT DBNAME, TBNAME, NAME, LABELTEXT,                          \nCOLNO, COLTYPE, LENGTH, PRECISION, SCALE                         \nFROM QSYS2"
						+ sep	
						+ "syscolumns                                  \n"
						+ "WHERE SYS_DNAME = '"
						+ parent.getTABLE_LIB()
						+ "'                \n"
						+ "AND TBNAME = '" + parent.getTABLE_NAME()
						+ "'                    \n"
						+ "ORDER BY TBNAME, COLNO                                           \n"
						+ "\nFOR READ ONLY";   
						
				st1 = conn.getMyConnection().prepareStatement(sql);
				rs1 = st1.executeQuery();
				// Rows are ordered by COLNO, but loadColumn places each column by its ordinal, so
				// the array order does not depend on row order.
				while (rs1.next()) { //Currently we assume that this object will be the parent Table 
					loadColumn(rs1);
				}
			} finally {
				if (rs1 != null) {
					rs1.close();
				}
				if (st1 != null) {
					st1.close();
				}
			}
			
			//After loading we then retrieve any data dictionary item that a column maps to
			if (FIELD_MAP.size()> 0)   {
				// Data dictionary and nomenclature setup runs only when at least one column was
				// read; an empty result still marks the list as loaded.
				loadColumnDDItem(conn);
			}
			setSpecLoaded(true);  // When load is complete set Completion Flag i.e. this list has been loaded.
		}
	}

	

	
	void loadColumn(ResultSet rs1) throws SQLException  {
		JDEWSpecTableColumn column = new JDEWSpecTableColumn(rs1, parent);
		// Keys are trimmed and upper-cased, so map lookups must normalise names the same way.
		FIELD_MAP.put(column.getObjectKey().trim().toUpperCase(), column);
		// The ordinal is 1-based; an ordinal above NUM_FIELDS would overflow the array.
		ordinalArray[column.getOrdinal()-1] = column;
    }

	
	void loadColumnDDItem(JDEWJDBCConnection conn) throws SQLException {
		//For JDE tables load the Data Dictionary Spec of all fields.
		if (parent.isJDEObject()) {
			//F98FRF tables are looked up without truncation
			boolean truncate = true;
			// Names starting with F98FRF get their data dictionary entries looked up without
			// truncation; every other JDE table is looked up with truncation.
			if (parent.getTABLE_NAME().startsWith("F98FRF")) {
				truncate = false;
			}
			Set fldList = FIELD_MAP.keySet();
			JDEWSpecDataDictFactory fac = JDEWSpecDataDictFactory.getInstance(conn.getSpecServer());
			fac.addTableDDSpec(conn, fldList, truncate); //Load Data Dictionary Spec for Fields contained by table
		}
		int bu = 0;
		//Loop thru the table and the DD Items 
		Iterator it = FIELD_MAP.values().iterator();
		while (it.hasNext()) {
			JDEWSpecTableColumn col = (JDEWSpecTableColumn) it.next();
			int i = col.getOrdinal() - 1;
			JDEWSpecDataDict dd = null;
			if (parent.isJDEObject()) {
				dd = JDEWSpecDataDictFactory.getInstance(conn.getSpecServer()).getDDSpec(conn,col.getReffld());
				col.setDdSpec(dd);
			}
			// Every column is added to the nomenclature list, including columns of non-JDE tables,
			// which have no data dictionary entry.
			objNomenMapList.put(col);
			//If column is Business Unit Security Column record it as such
			if ( dd!=null && dd.isFound() && dd.getFRCLAS().equals("COSTCTRSEC") && isBusnUnitSecColumn(conn, ordinalArray[i].getColumnName()) ) {
				// bu counts only recorded fields, so entries stay packed at the front for
				// bldBUSecClause.
				buSecFields[bu++] = ordinalArray[i].getColumnName();
			}
		}
	}
	
	
	boolean containsKey(JDEWNomenclature nom, String objectName) {
		return objNomenMapList.containsKey(nom, objectName);
	}


	/**
	 * getParent() - return the parent table of this list 
	 * @return the parent table of this list
	 */
	public JDEWSpecTable getParent() {
		return parent;
	}

	/**
	 * getFIELD_MAP() - return a reference to the map of Fields contained in this table
	 * @return the map of fields
	 */
	public HashMap<String, JDEWSpecTableColumn> getFIELD_MAP() {
		return FIELD_MAP;
	}

	/**
	 * getColumnList()
	 * return the array of the 'JDEWSpecTableColumn' objects which comprise this list
	 */
	JDEWSpecTableColumn[] getColumnList() {
		return ordinalArray;
	}
	
	/**
	 * Set the 'specLoaded' flag, i.e. whether the List of Columns has been loaded.
	 * @param b
	 */
	 final void setSpecLoaded(boolean b) {
		this.specLoaded = b;
	}

	 /**
	  * Return whether Load of Specification has been done.
	  * @return true if Specification of List has been loaded
	  */
	 final boolean isSpecLoaded() {
		return this.specLoaded;
	}

}
