package com.brivoza.as400.access;

import java.sql.ResultSet;
import java.sql.SQLException;

@SuppressWarnings("javadoc")
public class JDEWSpecUDCTable98UN extends JDEWSpecUDCTableComposite {
	
	static final int compositeKeyLength = 2;

	JDEWSpecUDCTable98UN(ResultSet rs1) throws SQLException {
		super(rs1);
	}

	JDEWSpecUDCTable98UN(String udcSy, String udcRT) throws SQLException {
		super(udcSy, udcRT);
	}
	 
	@Override
	String extractCompositeKey(JDEWSpecUDCCode udcCode) {
		String compositeKey = null;
		// Only a DRDL01 that splits into exactly two tokens on single spaces yields a key; doubled
		// spaces create extra empty tokens and give no key.
		String[] sa1 = udcCode.getDRDL01().trim().split(" ");
		if (sa1.length == 2){
			compositeKey = bldCompositeKey(sa1[0].trim(), sa1[1].trim());
		}
		return compositeKey;
	}
	
	/**
	 * Special method that looks up the security exclusion flag for a table-item.
	 * The contract for this method is:
	 * When the table and item are empty, false is returned.
	 * If a UDC code 98/UN with prefixed table and suffixed item is found in the map 
	 * and its security exclusion flag reads "1", then true is returned.
	 * If a UDC code 98/UN with prefixed table and suffixed item is not found 
	 * or its security exclusion flag does not read  "1", then false is returned.  
	 * @param table source table upon which exclusion is to be tested.
	 * @param field item name of source table upon which exclusion is to be tested.
	 * @return true if excluded; otherwise false.
	 */
	boolean isFieldExcludedFromBUSecurity(String table, String field) {
		boolean isExcluded = false;
		// The lookup caches a not-found code for a missing pair; its DRDL02 is null, so the result
		// is false.
		JDEWSpecUDCCode udc =  getUDCCodeByCompositeKey(bldCompositeKey(table, field));
		if (udc != null  && udc.getDRDL02() != null){
			isExcluded = udc.getDRDL02().trim().equals("1");
		}
		return isExcluded;
	}

	int getCompositeKeyLength() {
		return compositeKeyLength;
	}
	
	

}
