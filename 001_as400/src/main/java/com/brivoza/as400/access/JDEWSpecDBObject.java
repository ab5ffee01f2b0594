package com.brivoza.as400.access;

/**
 * Abstract base class with shared constants and string helpers.
 **/
abstract class JDEWSpecDBObject {

	static final String SPACE = " ";
	static final String BLANKDD = "    ";
	static final String ZERO = "0";
	static final String EMPTY = "";
	static final String ALLTABLES = "          ";
	static final String PUBLIC = "*PUBLIC";
	static final String ALL = "*ALL";
	static final String AND = " AND ";
	static final String DOT = ".";
	static final String TAGALIAS = "<alias>";
	static final String TAGFIELD = "<column>";
	
	/**
	 * Kept as an alias so searches and grants share the same *ALL literal.
	 */
	static final String ALLSEARCH = JDEWSpecDBObject.ALL;
	
	static final String FOR_READ_ONLY = "\nFOR READ ONLY";
	
	static final String YES = "Y";
	static final String NO = "N";

	static final String TRUE = "1";
	static final String FALSE = "0";
	
	static final String TAGJDEISNUMBER = "<JDEisNumber>";
	
	static final String TAGJDEISNUMBERPhrase = "<TAGJDEISNUMBERPhrase>";

	static final String DDCLASS_COSTCTRSEC = "COSTCTRSEC";
	static final String DDCLASS_CURRENCY = "CURRENCY";
	static final String DDCLASS_DATEW = "DATEW";
	static final String DDCLASS_DATEG = "DATEG";
	
	
	static final String DDERUL_UDC = "UDC";
	
	static final String DDGLOSS_GROUPS = "'D', 'S', 'U'";
	
	/**
	 * Utility method for replacing values in the input string. This method
	 * takes an input String and replaces the required information. 
	 * @param sqltxt The input String.
	 * @param search String to search for.
	 * @param replaceValue String to replace with.
	 * @return The input String with the substitutions made.
	 */
	String jdeReplace(
			String sqltxt, 
			String search,
			String replaceValue) 
	{
	 
		// replaceAll treats $ in the replacement as a group reference; each $ gets a backslash, so
		// a value like a$b is inserted as written.
		if (replaceValue.contains("$")) {
			StringBuffer sb = new StringBuffer(replaceValue);
			int start = 0;
			while (sb.indexOf("$", start) >= 0)
			{
			 start = sb.indexOf("$", start);
			 sb.insert(start, "\\");
			 // Moves past both the inserted backslash and the $ so the same $ is not escaped
			 // twice.
			 start += 2;
			}
			replaceValue = sb.toString();
		}
	 
		
		// search is a regular expression, so tags with special characters would need quoting by
		// the caller.
		sqltxt = sqltxt.replaceAll(search, replaceValue);
		return sqltxt;
	}

	
	
	/**
	 * Pad string to *right* for required length.
	 * @param s String to be padded.
	 * @param n Length required.
	 * @return Padded String
	 */
	String padRight(String s, int n) 
	{
		StringBuffer prsb = new StringBuffer(s);
		// The input is cut to 128 characters before padding, so the result is longer than n only
		// when n is below the input length and at most 128.
		if (prsb.length() > 128) {
			prsb.setLength(128);
		}
		while (prsb.length() < n) {
			prsb.append(SPACE);
		}
		return prsb.toString();
	}

	/**
	 * Strip quotes from String - if any.
	 * (These are the quotes required for lowercase object names or those with
	 * spaces.)
	 * @param schemaName
	 * @return
	 */
	String stripQuotes(String schemaName) {
		if (schemaName != null) {
			// Only a pair of quotes at both ends is removed; a single leading quote is left as is.
			if (schemaName.startsWith("\"") && schemaName.endsWith("\"")) {
				schemaName = schemaName.substring(1, schemaName.length()-1);
			}
		}
		return schemaName;
	}

	/**
	 * Escape single quotes for string being used as sql string text.
	 * Note. Chars in catalogues, descriptions etc. may have quotes
	 * that will cause sql problems.
	 * @param t1 Input String.
	 * @return String with internal quotes escaped.
	 */
	String escapeQuote(String t1) {
		if (t1 != null) {
			t1 = t1.replaceAll("'", "''");
		}
		return t1;
	}


}
