/*
 * Describes one column as the parser sees it. It holds the table column spec, the column and table
 * nomenclatures taken from the connection properties, and permission flags that the validate
 * methods enforce by throwing an SQLException. Several strings are kept: the column text, the
 * alias and the correlation, plus a full name that is built lazily. cloneObj makes a shallow copy
 * through a private copy constructor.
 */
package com.brivoza.as400.access;

import com.brivoza.as400.nomenclature.JDEWNomenclature;

import java.sql.SQLException;

/**
 * Parser node (column) spec. 
 */
class JDEWPNodeColumnSpec { 

	/**
	 * Stays -1 until JDEWPNodeArray places the spec in a slot and stores that slot here.
	 */
	private int columnSpecIndex = -1;
	
	private JDEWNomenclature columnNom = null;
	private JDEWNomenclature tableNom = null;

	private JDEWSpecTableColumn colSpec = null;

	/**
	 * The defaults apply only to the no-argument constructor; the main constructor always sets
	 * both flags from its arguments.
	 */
	private boolean displayable = true;
	private boolean updateable = false;
    private boolean joinable = false;
    private boolean converted = false;
    
	private String columnString = null;
	private String corr = null;
    private String corrString = null;

	private String fullName = null;
    private String alias = null;
    private String aliasString = null;

    JDEWPNodeColumnSpec() {
        super();
    }

    /**
     * Copies every field except joinable and fullName by reference, so a clone starts with
     * joinable false and builds its full name again when first asked.
     */
    private JDEWPNodeColumnSpec(JDEWPNodeColumnSpec cloneDonor) {
        super();
        setColumnSpecIndex(cloneDonor.getColumnSpecIndex());
        setColumnNom(cloneDonor.getColumnNom());
        setTableNom(cloneDonor.getTableNom());
        setColSpec(cloneDonor.colSpec);
        setDisplayable(cloneDonor.isDisplayable());
        setUpdateable(cloneDonor.isUpdateable());
        setConverted(cloneDonor.isConverted());
        setColumnString(cloneDonor.getColumnString());
        setCorr(cloneDonor.getCorr());
        setCorrString(cloneDonor.getCorrString());
        setAlias(cloneDonor.getAlias());
        setAliasString(cloneDonor.getAliasString());
    }


    /**
	 * @param conn
	 * @param colSpec
	 * @param colString -- if null, will be the formatted column name
	 * @param displayable
	 * @param updateable
	 * @throws SQLException
	 */
	JDEWPNodeColumnSpec(JDEWJDBCConnection conn, JDEWSpecTableColumn colSpec, String colString, boolean displayable, boolean updateable) throws SQLException  {
		super();
		this.colSpec = colSpec;

        // Without explicit text, the column string is the column name formatted in the
        // nomenclature chosen on the connection.
        if(colString==null){            
            this.columnString = colSpec.getFormattedObjectName(conn.getProperties().getChosenColumnNomenclature());
        }else{
            this.columnString = colString;
        }
        
        setColumnNom(conn.getProperties().getChosenColumnNomenclature());
        setTableNom(conn.getProperties().getChosenTableNomenclature());
		
        setDisplayable(displayable);
		setUpdateable(updateable);
	}

    /**
     * Reads through colSpec, so it needs a spec built with a non-null column; the no-argument
     * constructor leaves colSpec null.
     */
    String getColumnName() {
        return colSpec.getColumnName();
    }
	void setColumnString(String columnName) {
		this.columnString = columnName;
	}
	String getColumnString() {
		return columnString; 
	}

	void setCorr(String corr) {
		this.corr = corr;
	}
	String getCorr() {
		return corr;
	}
	
	void setCorrString(String corrName) {
		this.corrString = corrName;
	}
	String getCorrString() {
		return corrString;
	}
    String getTableName() {
        return colSpec.getParent().getTABLE_NAME();
    }
	void setColumnSpecIndex(int specIndex) {
		this.columnSpecIndex = specIndex;
	}
	int getColumnSpecIndex() {
		return columnSpecIndex;
	}
	
    /**
     * @return Returns the converted.
     */
    boolean isConverted() {
        return converted;
    }

    /**
     * @param converted The converted to set.
     */
    void setConverted(boolean converted) {
        this.converted = converted;
    }

    /**
     * @param displayable The displayable to set.
     */
    private void setDisplayable(boolean displayable) {
        this.displayable = displayable;
    }
    /**
     * @return Returns the displayable.
     */
    boolean isDisplayable() {
        return displayable;
    }

    /**
     * @param updateable The updateable to set.
     */
    private void setUpdateable(boolean updateable) {
        this.updateable = updateable;
    }
    /**
     * @return Returns the updateable.
     */
    boolean isUpdateable() {
        return updateable;
    }
    
    /**
     * The error names the column by its column string and the table in the stored table
     * nomenclature.
     */
    void validateDisplayable() throws SQLException {

        if (!displayable){
            throw new SQLException("JDEWPNodeColumnSpec: " +
                "Column Security: User is not authorized to use column  " + 
                getColumnString() + " in table "+ 
                colSpec.getParent().getFormattedObjectName(getTableNom()) + ".");
        }
    }

    void validateUpdateable() throws SQLException {

        if (!updateable){
            throw new SQLException("JDEWPNodeColumnSpec: " +
                "Column Security: User is not authorized to update column " + 
                getColumnString() + " in table "+ 
                colSpec.getParent().getFormattedObjectName(getTableNom()) + ".");
        }
    }
    
    /**
     * Returns a new instance, not this, so changing the copy's strings or flags leaves the
     * original untouched.
     */
    Object cloneObj() {

        JDEWPNodeColumnSpec ns = new JDEWPNodeColumnSpec(this);
        return ns;
    }
    JDEWSpecTableColumn getColSpec() {
        return colSpec;
    }
    private void setColumnNom(JDEWNomenclature columnNom) {
        this.columnNom = columnNom;
    }
    JDEWNomenclature getColumnNom() {
        return columnNom;
    }
    private void setTableNom(JDEWNomenclature tableNom) {
        this.tableNom = tableNom;
    }
    JDEWNomenclature getTableNom() {
        return tableNom;
    }
    private void setColSpec(JDEWSpecTableColumn colSpec) {
        this.colSpec = colSpec;
    }
    String getAlias() {
        return alias;
    }
    void setAliasString(String aliasString) {
        this.aliasString = aliasString;
    }
    String getAliasString() {
        return aliasString;
    }
    void setAlias(String alias) {
        this.alias = alias;
    }
    void setJoinable(boolean joinable) {
        this.joinable = joinable;
    }
    boolean isJoinable() {
        return joinable;
    }
    void setFullName(String fullName) {
        this.fullName = fullName;
    }
    String getFullName() {

        // The name is built on the first call and then cached, so later setCorr calls do not
        // change it unless setFullName resets it. With correlation T1 and column ABC it is
        // "T1.ABC"; without a correlation it is just "ABC".
        if (fullName == null){
            if (getCorr() == null){
                fullName = getColumnName();
            }else{
                fullName = getCorr() + "." + getColumnName(); 
            }
        }
        return fullName;
    }
}
