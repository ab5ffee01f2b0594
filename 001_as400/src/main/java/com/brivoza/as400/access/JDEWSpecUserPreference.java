package com.brivoza.as400.access;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * One user's preferences joined from F0092 and F00921; blank fields are left null rather than
 * stored as empty strings.
 */
public class JDEWSpecUserPreference extends JDEWSpecDBObject {

	public static final String DME = "DME";

	public static final String EMD = "EMD";

	public static final String MDE = "MDE";

	public static final String MDY = "MDY";

	public static final String DMY = "DMY";

	public static final String YMD = "YMD";
	
	private String ULUSER = null;
	
	/**
	 * Language Preference user field named ULLNGP in F00921 table.
	 */
	private String ULLNGP = null;
	
	/**
	 * User preference company number user field named ULCO in F00921 table.
	 */
	private String ULCO = null;
	
	/**
	 * User preference date format user field named ULFRMT in F00921 table.
	 */
	private String ULFRMT = null;
	
	/**
	 * User preference date separator character user field
	 * named ULDSEP in F00921 table.
	 */
	private String ULDSEP = null;
	
	/**
	 * User preference decimal format character user field
	 * named ULDECF in F00921 table.
	 */
	private String ULDECF = null;
	
	/**
	 * User preference address book number user field
	 * named ULAN8 in F0092 table.
	 */
	private Integer ULAN8 = null;
	
	/**
	 * User preference group ID  user field named ULUGRP in F0092 table.
	 */
	private String ULUGRP = null;
	

	private boolean found = false;

	/**
	 * Create an empty memory user preference object.
	 * Will have the appearance of a user not found in data base.
	 * @param userid
	 *            user preference is for
	 * @throws SQLException
	 */
	JDEWSpecUserPreference(String userid) throws SQLException {
		// Placeholder for a user absent from F0092: found stays false and every text field stays
		// null, since the setters ignore blanks.
		setFound(false);
		setULUSER(userid);
		setULUGRP("");
		setULLNGP("");
		setULCO("");
		setULFRMT("");
		setULDSEP("");
		setULDECF("");
		// Stored as 0, the value setULAN8 also uses for non-positive numbers.
		setULAN8(new Integer(0));
	}

	/**
	 * Create a user preference object using the load resultset from a query.
	 * Assumes it had to have left join between F0092 and F00921 so that in the
	 * case the F00921 user code created the object but was not found in file
	 * F00921 it only got ULUSER and ULUGRP populated.
	 * 
	 * @param rs1 ResultSet for the current record in the loop.
	 * @throws SQLException 
	 */
	JDEWSpecUserPreference(ResultSet rs1) throws SQLException {

		// Any failure while reading the row, including a null field reaching trim, becomes an
		// SQLException.
		try {
			setFound(true);
			setULUSER(rs1.getString("ULUSER"));
			setULUGRP(rs1.getString("ULUGRP"));
			setULAN8(rs1.getInt("ULAN8"));
			// Column 4 is F00921.ULUSER, null when the left join found no F00921 row.
			if (rs1.getString(4) != null) { // True if the user has an F00921 record
				setULLNGP(rs1.getString("ULLNGP"));
				setULCO(rs1.getString("ULCO"));
				setULFRMT(rs1.getString("ULFRMT"));
				setULDSEP(rs1.getString("ULDSEP"));
				setULDECF(rs1.getString("ULDECF"));
			}
		} catch (Exception e) {
			SQLException e1 = new SQLException(
					"JDEWSpecUserPreference:" + this.toString() + " not found.");
			setFound(false);
			throw e1;
		}
	}

	/**
	 * 
	 * @param found setting for this JDEWSpecUserPreference object
	 */
	private void setFound(boolean found) {
		this.found = found;
	}

	/**
	 * 
	 * @return true if found in 92 schema
	 */
	public boolean isFound() {
		return found;
	}

	private void setULUSER(String uLUSER) {
		this.ULUSER = uLUSER;
	}

	/**
	 * 
	 * @return identifier for the role as known to Database server
	 */
	public final String getUserID() {
		return ULUSER;
	}

	/**
	 * Assumes no blanks in field, if all blank ignored
	 * @param uLLNGP user preference field.
	 */
	private void setULLNGP(String uLLNGP) {
		// Throws on null; callers only pass values read from non-null columns or empty strings.
		if (!uLLNGP.trim().equals("")) {
			ULLNGP = uLLNGP.trim();
		}
	}

	/**
	 * 
	 * @return Language Preference
	 */
	public final String getLanguagePreference() {
		return ULLNGP;
	}

	/**
	 * Assumes no blanks in field, if all blank ignored
	 * @param uLCO user preference field.
	 */
	private void setULCO(String uLCO) {
		if (!uLCO.trim().equals("")) {
			ULCO = uLCO.trim();
		}
	}

	/**
	 * 
	 * @return User preference company number
	 */
	public final String getDefaultCompanyNumber() {
		return ULCO;
	}

	/**
	 * Assumes no blanks in field, if all blank ignored
	 * @param uLFRMT user preference field.
	 */
	private void setULFRMT(String uLFRMT) {
		if (!uLFRMT.trim().equals("")) {
			ULFRMT = uLFRMT.trim();
		}
	}

	/**
	 * 
	 * @return User preference date format user field.
	 */
	public final String getDateFormat() {
		return ULFRMT;
	}

	/**
	 * Assumes no blanks in field, if all blank ignored
	 * @param uLDSEP user preference field
	 */
	private void setULDSEP(String uLDSEP) {
		if (!uLDSEP.trim().equals("")) {
			ULDSEP = uLDSEP.trim();
		}
	}

	/**
	 * 
	 * @return User preference date separator character
	 */
	public final String getDateSeparatorCharacter() {
		return ULDSEP;
	}

	/**
	 * Assumes no blanks in field, if all blank ignored
	 * @param uLDECF user preference field.
	 */
	private void setULDECF(String uLDECF) {
		if (!uLDECF.trim().equals("")) {
			ULDECF = uLDECF.trim();
		}
	}

	/**
	 * 
	 * @return User preference decimal format character
	 */
	public final String getDecimalFormatCharacter() {
		return ULDECF;
	}

	/**
	 * 
	 * @param uLAN8
	 *            user preference field, 0 if not positive
	 */
	private void setULAN8(Integer uLAN8) {
		// Null throws here; zero and negative numbers are both stored as 0.
		if (uLAN8.intValue() > 0) {
			ULAN8 = uLAN8.intValue();
		} else {
			ULAN8 = 0;
		}
	}

	/**
	 * 
	 * @return User preference address book number
	 */
	@Deprecated
	public int getAddressBookNumber() {
		return ULAN8;
	}

	/**
	 * 
	 * @param uLUGRP user preference field
	 */
	private void setULUGRP(String uLUGRP) {
		// A blank group leaves the field null, so getUserGroupID can return null.
		if (!uLUGRP.trim().equals("")) {
			ULUGRP = uLUGRP.trim();
		}
	}

	/**
	 * 
	 * @return User preference group ID
	 */
	@Deprecated
	public String getUserGroupID() {
		return ULUGRP;
	}
}
