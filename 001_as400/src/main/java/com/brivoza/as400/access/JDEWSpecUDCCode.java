package com.brivoza.as400.access;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Local class to hold a UDC code and associated attributes.
 */
@SuppressWarnings("javadoc")
public class JDEWSpecUDCCode {
	private  boolean          found                   = false;
	private String DRSY       = null;
	private String DRRT       = null;
	private String DRKY       = null;
	private String DRDL01     = null;
	private String DRDL02     = null;
	private String DRSPHD     = null;
	private String DRUDCO     = null;
	private boolean			DRHRDC = false;
	

	JDEWSpecUDCCode(String sy, String rt, String ky) {
		setDRSY(sy);
		setDRRT(rt);
		setDRKY(ky);
		// A not-found code has an empty DRDL01 and a null DRDL02, so callers of getDescription2
		// must allow for null.
		setDRDL01(""); 	//If no record is found, the default return value of getDRDL01() will be an empty string.
		setFound(false);
	}

	JDEWSpecUDCCode(ResultSet rs1, int codeLength) throws SQLException {
		setDRSY(rs1.getString("DRSY"));
		setDRRT(rs1.getString("DRRT"));
		// DRKY is held right-aligned in 10 characters; only the last codeLength characters are
		// kept. Example: codeLength 3 keeps characters 7 to 9 of "       ABC", giving "ABC".
		setDRKY(rs1.getString("DRKY").substring(10 - codeLength));
		setDRDL01(rs1.getString("DRDL01"));
		setDRDL02(rs1.getString("DRDL02"));
		setDRSPHD(rs1.getString("DRSPHD"));
		setDRUDCO(rs1.getString("DRUDCO"));
		setDRHRDC(rs1.getString("DRHRDC"));
		setFound(true);
	}
	



	/**
	 * Sets DRKY.
	 * @param dRKY DRKY, or null.
	 */
	private void setDRKY(String dRKY) {
		DRKY = dRKY;
	}

	/**
	 * Returns DRKY (code value).
	 */
	public final String getDRKY() {
		return DRKY;
	}
	
	/**
	 * Sets DRDL01.
	 * @param dRDL01 DRDL01, or null.
	 */
	private void setDRDL01(String dRDL01) {
		DRDL01 = dRDL01;
	}

	/**
	 * Gets DRDL01.
	 */
	final String getDRDL01() {
		return DRDL01;
	}

	/**
	 * Sets DRDL02.
	 * @param dRDL02 DRDL02, or null.
	 */
	private void setDRDL02(String dRDL02) {
		DRDL02 = dRDL02;
	}

	/**
	 * Gets DRDL02.
	 */
	final String getDRDL02() {
		return DRDL02;
	}

	/**
	 * Sets DRSPHD.
	 * @param dRSPHD DRSPHD, or null.
	 */
	private void setDRSPHD(String dRSPHD) {
		DRSPHD = dRSPHD;
	}

	/**
	 * Returns DRSPHD (we-world flag determining whether special handling is required).
	 */
	public final String getSpecialHandlingFlag() {
		return DRSPHD;
	}

	/**
	 * Sets DRUDCO.
	 * @param dRUDCO DRUDCO, or null.
	 */
	private void setDRUDCO(String dRUDCO) {
		DRUDCO = dRUDCO;
	}

	/**
	 * Gets DRUDCO (we-world flag determining whether the UDC table can be modified).
	 */
	public final String getOwnershipFlag() {
		return DRUDCO;
	}

	/**
	 * Sets DRHRDC.
	 * @param dRHRDC DRHRDC.
	 */
	private void setDRHRDC(String dRHRDC) {
		// A null DRHRDC column would throw here; any value other than "Y" in any case gives false.
		if (dRHRDC.equalsIgnoreCase("Y")){
			DRHRDC = true;
		} else{
			DRHRDC = false;
		}
	}

	/**
	 * Returns boolean flag covering a a hard-coded substitution of this UDCCode, without reference to the database table. 
	 */
	public final boolean isHardCoded() {
		return DRHRDC;
	}


	/**
	 * Sets DRSY.
	 * @param dRSY DRSY, or null.
	 */
	private void setDRSY(String dRSY) {
		DRSY = dRSY;
	}

	/**
	 * Gets DRSY (product / table code).
	 */
	public final String getDRSY() {
		return DRSY;
	}
	
	/**
	 * Sets DRRT (table code).
	 * @param dRRT DRRT, or null.
	 */
	private void setDRRT(String dRRT) {
		DRRT = dRRT;
	}

	/**
	 * Gets DRRT (table code).
	 */
	public final String getDRRT() {
		return DRRT;
	}


	/**
	 * Sets found flag.
	 * @param found found flag.
	 */
	private void setFound(boolean found) {
		this.found = found;
	}

	/**
	 * Returns found flag.
	 */
	public boolean isFound() {
		return found;
	}
	
	/**
	 * Returns UDC table description _DL01.
	 */
	final public String getDescription1(){ 
		return getDRDL01(); 
	} 
	
	/**
	 * Returns UDC table description _DL02.
	 */
	final public String getDescription2(){ 
		return getDRDL02(); 
	} 

}
