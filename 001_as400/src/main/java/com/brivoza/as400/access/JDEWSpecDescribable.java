/*
 * Contract for spec objects that expose a true name, a nomenclature-formatted name and a key, and
 * load their detail through a database connection.
 */
package com.brivoza.as400.access;

import com.brivoza.as400.nomenclature.JDEWNomenclature;

import java.sql.SQLException;

interface JDEWSpecDescribable {

	String getObjectTrueName();

	String getFormattedObjectName(JDEWNomenclature jdeNomenclature );

	String getObjectKey();

	void loadDetail( JDEWJDBCConnection dbConnection ) throws SQLException;

}
