package com.brivoza.as400.access;

import java.sql.SQLException;

/**
 * Factory to Return Payment Term spec data
 * As this is only data from F0014, 
 *  the schema spec class will also make the track of specs loaded.
 *   Its is that structural difference that makes this done differently than 
 *    standard spec factories. 
 * 
 */

class JDEWSpecPaymentTermsFactory extends JDEWSpecFactory {
	
	JDEWSpecPaymentTermsFactory(){
		super(JDEWSpecFactory.SPECTYPE_PaymentTerm);
	}
	
    //Gets access to the one instance for each server
	static JDEWSpecPaymentTermsFactory getInstance(JDEWSpecServer server){
		// The cast holds because id 5 always builds a JDEWSpecPaymentTermsFactory.
		return (JDEWSpecPaymentTermsFactory) getInstance(server, JDEWSpecFactory.SPECTYPE_PaymentTerm);
	}

    /**
     * Called only from the synchronized lookup in the base factory, once per schema name.
     */
    JDEWSpecSchema makeSchema(JDEWJDBCConnection conn, String schemaName,String specSourceTable) throws SQLException {
    	return new JDEWSpecPaymentTermsSchema(conn,schemaName, specSourceTable);
    } 
    
}
