package com.brivoza.as400.access;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Describes an individual Payment Terms Code Spec Item
 *   -- does not describe the Schema
 */

class JDEWSpecPaymentTerm {


	/**
	 * The payment terms code, the key of this spec item.
	 */
	private String PNPTC; // 	1	1	PRTYPC	M	Payment Terms Code
	private String PNPTD; // &PNPTDJH	2	Payment Terms Description
                                 
    /**
     * Stays false for items made from a code alone, i.e. codes not read from the table.
     */
    private boolean found = false; 	//was Item Code on this Server
	
	JDEWSpecPaymentTerm(String code) throws SQLException{
		setPNPTC(code);
	}
	
	/*  Description of spec content from the CODES file used for Payment Terms  
	 *   (from table F0014)  
	 */
	JDEWSpecPaymentTerm(ResultSet resultSet) throws SQLException {
		// Column 1 is the code and column 2 the description; a null column throws
		// NullPointerException on trim.
		setPNPTC(resultSet.getString(1).trim());
		setPNPTD(resultSet.getString(2).trim());
		found = true;
	}
		
	/**
	 * @param pNPTC the pNPTC to set
	 */
	private void setPNPTC(String pNPTC) {
		PNPTC = pNPTC;
	}
	/**
	 * @return the pNPTC
	 */
	String getPNPTC() {
		return PNPTC;
	}
	/**
	 * @param pNPTD the pNPTD to set
	 */
	private void setPNPTD(String pNPTD) {
		PNPTD = pNPTD;
	}
	/**
	 * @return the pNPTD
	 */
	String getPNPTD() {
		return PNPTD;
	}

		
}
