package com.brivoza.as400.access;

import com.brivoza.as400.nomenclature.JDEWNomenclature;

import java.sql.SQLException;

/**
 * A collection of specs that can be looked up by key and named through a nomenclature.
 */
interface JDEWSpecDescribableList {

	/**
	 * Upper bound on how many nomenclatures one list may define.
	 */
	static final int MAX_NOMENCLATURES = 10;  // maximum number of nomenclatures

 	JDEWNomenclature getNomenclature( JDEWJDBCConnection dbConnection ) throws SQLException;
	JDEWNomenclature getNomenclatureDefault( JDEWJDBCConnection dbConnection ) throws SQLException;

	String getObjectNomenclature(JDEWNomenclature nomenclature, String tableName);

	/**
	 * withLoad asks the lookup to load the full detail of the spec it returns.
	 */
	JDEWSpecDescribable getObjectSpecification( JDEWJDBCConnection dbConnection, String objectName, boolean withLoad ) throws SQLException;


	JDEWSpecObjectNomenList getObjNomenMapList();
	void setObjNomenMapList(JDEWSpecObjectNomenList objNomenMapList);

	int getMaxObjectCount();

	void loadListDescriptions(JDEWJDBCConnection dbConnection) throws SQLException;

}
