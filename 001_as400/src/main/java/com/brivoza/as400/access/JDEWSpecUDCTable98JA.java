/*
 * UDC table whose composite lookup key joins both code descriptions; the constructors pass
 * straight through to the composite base.
 */
package com.brivoza.as400.access;

import java.sql.ResultSet;
import java.sql.SQLException;

@SuppressWarnings("javadoc")
public class JDEWSpecUDCTable98JA extends JDEWSpecUDCTableComposite {
	

	 JDEWSpecUDCTable98JA(ResultSet rs1) throws SQLException {
		super(rs1);
	}

	 JDEWSpecUDCTable98JA(String udcSy, String udcRT) throws SQLException {
		super(udcSy, udcRT);
	}
	 

	@Override
	String extractCompositeKey(JDEWSpecUDCCode udcCode) {
		// Unlike the space-split key of the other composite table, this never yields null, so
		// every mapped code also gets a composite entry; "Abc " + "def" gives "ABC DEF".
		String altkey =  udcCode.getDRDL01() + udcCode.getDRDL02();	
		return altkey.trim().toUpperCase();
		
	}


}
