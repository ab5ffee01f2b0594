/*
 * Builds one environment's library list from a row that holds library columns, finds the library
 * of each spec table, and judges whether the environment is usable. The constructor first copies
 * the system libraries and then adds the environment's libraries from the LMUL columns, plus the
 * extra LMI columns when F00944 is in use. It keeps a library only if it exists as a *LIB object
 * in QSYS, and appends the function schema if no earlier entry matched it. It then looks up the
 * spec tables in that list, derives the release code from which tables were found, and clears the
 * valid flag when a required table is missing. The getters read the looked-up libraries through
 * fixed indexes into the same table list.
 */
package com.brivoza.as400.access;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

class JDEWSpecEnvironment extends JDEWLibrarySublist {
	/**
	 * Index constants into SPECTABLES and specTableLibs; each value equals the position of its
	 * table name in SPECTABLES, so adding or reordering a table means changing both together.
	 */
	private static final int F0001 = 0;
	private static final int F0003 = 1;
	private static final int F0003JA = 2;
	private static final int F0004 = 3;
	private static final int F0005 = 4;
	private static final int F0010 = 5;
	private static final int F0013 = 6;
	private static final int F0014 = 7;
	private static final int F0092 = 8;
	private static final int F00921 = 9;
	private static final int F00926 = 10;
	private static final int F009261 = 11;
	private static final int F009262 = 12;
	private static final int F009264 = 13;
	private static final int F0093 = 14;
	private static final int F8202 = 15;
	private static final int F9200 = 16;
	private static final int F9201 = 17;
	private static final int F9202 = 18;
	private static final int F9203 = 19;
	private static final int F9210 = 20;
	private static final int F9401 = 21;
	private static final int F9801 = 22;

	/**
	 * Column-name prefix; the constructor appends a two-digit number to it to read LMUL01 through
	 * LMUL25.
	 */
	private static final String FILEPREFX = "LMUL";
	private static final String[] SPECTABLES = new String[] { "F0001", "F0003", "F0003JA", "F0004", "F0005", "F0010", "F0013",
			"F0014", "F0092", "F00921", "F00926", "F009261", "F009262", "F009264", "F0093", "F8202", "F9200", "F9201",
			"F9202", "F9203", "F9210", "F9401", "F9801" };

	/**
	 * Library of each spec table, indexed by the constants above; the code treats a null entry as
	 * the table being absent.
	 */
	private String[] specTableLibs = null;

	private String jdeEnvName = null;
	private String jdeEnvDescription = null;
	private boolean valid = true;
	private String envVersion = null;

	/**
	 * Defaults to 20 until setCenturyYear is called.
	 */
	private int centuryYear = 20;

	JDEWSpecEnvironment() {

	}

	/**
	 * Reads the name and description from columns 1 and 2 of the current rs1 row, so rs1 must
	 * already be positioned on a row.
	 */
	@SuppressWarnings("deprecation")
	JDEWSpecEnvironment(Connection myConn, JDEWSystem jdeSystem, ResultSet rs1,
			JDEWJDBCProperties props, String[] syslibl, boolean useF00944)
			throws SQLException {
		super();

		props.printVerbose("\tJDEWSpecEnvironment:\t\t\tLoading environment "
				+ rs1.getString(1));

		this.setjdeEnvName(rs1.getString(1).trim());
		this.setjdeEnvDescription(rs1.getString(2).trim());
		// Pull the array together.
		String[] strArr = new String[syslibl.length
				+ rs1.getMetaData().getColumnCount() + 1];
		// strArr holds one slot per system library, one per result column and one extra, which
		// covers every library column plus the appended function schema.
		boolean funcLibFound = false;
		int syslen = 0;
		for (syslen = 0; syslen < syslibl.length; syslen++) {
			strArr[syslen] = syslibl[syslen].trim();
			if (strArr[syslen].equals(props.getJDEWFunctionSchema()))
				funcLibFound = true;
		}
		// The sublist length doubles as the next free slot in strArr and grows only when a library
		// is kept.
		this.setSysLiblLength(syslibl.length);
		this.setSublistLength(syslibl.length);

		int i = 0;
		// Builds zero-padded column names: i = 7 gives "0007", whose last two characters make
		// "LMUL07". The first blank column ends the loop, while a library that does not exist is
		// logged and skipped without using a slot.
		for (i = 1; i <= 25; i++) {
			String d = "000" + new Integer(i).toString();
			String fld = FILEPREFX + d.substring(d.length() - 2);
			String lib = rtvSQLVal(fld, rs1);

			if (lib == null || lib.trim().equals(""))
				break;

			else if (locateLiblObject(myConn, jdeSystem, lib, "QSYS", "*LIB") != null) {
				strArr[this.getSublistLength()] = lib.trim();
				if (strArr[this.getSublistLength()].equals(props
						.getJDEWFunctionSchema()))
					funcLibFound = true;
				this.setSublistLength(this.getSublistLength() + 1);
			} else
				System.out.println("\tJDEWSpecEnvironment:\t\t\tWARNING:"
						+ //$NON-NLS-1$
						" Library " + lib + " was omitted from library list " + //$NON-NLS-1$ //$NON-NLS-2$ 
						this.getjdeEnvName());
		}

		// Check for F00944.
		if (useF00944 && i == 26) {
			// Runs only when all 25 LMUL columns held a value, because then the loop ends with i
			// at 26. i = 26 gives j = 1 and column "LMI001", and i = 250 gives "LMI225".
			for (i = 26; i <= 250; i++) {
				int j = i - 25;
				String d = "000" + new Integer(j).toString();
				String fld = "LMI" + d.substring(d.length() - 3);
				String lib = rtvSQLVal(fld, rs1);

				// rtvSQLVal also returns null for a blank value, so the first blank LMI column
				// ends the loop.
				if (lib == null)
					break;

				else if (locateLiblObject(myConn, jdeSystem, lib, "QSYS", "*LIB") != null) {
					strArr[this.getSublistLength()] = lib.trim();
					if (strArr[this.getSublistLength()].equals(props
							.getJDEWFunctionSchema()))
						funcLibFound = true;
					this.setSublistLength(this.getSublistLength() + 1);
				} else
					System.out.println("\tJDEWSpecEnvironment:\t\t\tWARNING:"
							+ //$NON-NLS-1$
							" Library " + lib + " was omitted from library list " + //$NON-NLS-1$ //$NON-NLS-2$ 
							this.getjdeEnvName() + ".");
			}
		}

		// Adds the function schema at most once, at the end, so the list always contains it.
		if (!funcLibFound) {
			strArr[this.getSublistLength()] = props.getJDEWFunctionSchema()
					.trim();
			this.setSublistLength(this.getSublistLength() + 1);
		}
		this.setSublistArray(strArr);

		// Every getter below depends on this lookup, so it must run after the full library list
		// has been set.
		specTableLibs = findTableLibs(myConn, SPECTABLES);

		// Checks run from newest to oldest: F8202 present gives "A93", otherwise F0003JA gives
		// "A91", otherwise F9210 gives "A81", and otherwise the result is "A73".
		if (getF8202Schema() != null)
			this.envVersion = "A93";
		else if (getF0003JASchema() != null)
			this.envVersion = "A91";
		else if (getF9210Schema() != null)
			this.envVersion = "A81";
		else
			this.envVersion = "A73";

		// If we don't have a complete set of spec tables, skip this environment.
		if (getColumnSecuritySpecSchema() == null
				|| getDdSpecSchema() == null || getF0001Schema() == null
				|| getF0003Schema() == null || getF0004Schema() == null
				|| getF0005Schema() == null || getF0010Schema() == null
				|| getF0013Schema() == null || getF0014Schema() == null
				|| getF00921Schema() == null || getF9200Schema() == null
				|| getF9202Schema() == null || getF9203Schema() == null
				|| getF9801Schema() == null
				|| (this.isA93AndLater() && (getF00926Schema() == null
						|| getF009261Schema() == null
						|| getF009262Schema() == null || getF009264Schema() == null))) {
			// Set the environment to invalid so it will be discarded.
			this.setValid(false);
			System.out
					.println("\tJDEWSpecEnvironment:\t\t\tERROR: Environment " //$NON-NLS-1$
							+ this.getjdeEnvName()
							+ " is invalid. Valid environments must contain the following JDE tables:\n"
							+ //$NON-NLS-1$
							"\t\t\t F0001\n" + //$NON-NLS-1$
							"\t\t\t F0003\n" + //$NON-NLS-1$
							"\t\t\t F0004\n" + //$NON-NLS-1$
							"\t\t\t F0005\n" + //$NON-NLS-1$
							"\t\t\t F0010\n" + //$NON-NLS-1$
							"\t\t\t F0013\n" + //$NON-NLS-1$
							"\t\t\t F0014\n" + //$NON-NLS-1$
							"\t\t\t F0092\n" + //$NON-NLS-1$
							"\t\t\t F00921\n" + //$NON-NLS-1$
							"\t\t\t F00926 (A9.3 and later)\n" + //$NON-NLS-1$
							"\t\t\t F009261(A9.3 and later)\n" + //$NON-NLS-1$
							"\t\t\t F009262(A9.3 and later)\n" + //$NON-NLS-1$
							"\t\t\t F009264(A9.3 and later)\n" + //$NON-NLS-1$
							"\t\t\t F9200\n" + //$NON-NLS-1$
							"\t\t\t F9202\n" + //$NON-NLS-1$
							"\t\t\t F9203\n" + //$NON-NLS-1$
							"\t\t\t F9210 (or F9201 if A7.3)\n" + //$NON-NLS-1$
							"\t\t\t F9401 (or F8202 if A9.3)\n" + //$NON-NLS-1$
							"\t\t\t F9801\n" + //$NON-NLS-1$
							"");
		} else {
			// Do an integrity check for consistency.
			if (getF9201Schema() != null && getF9210Schema() != null)
				System.out
						.println("\tJDEWSpecEnvironment:\t\t\tWARNING: Both data dictionary tables \n\tF9201 (for A7.3 and prior releases) and F9210 (for A8.1 and later releases) \n\texist in the same environment "
								+ jdeEnvName
								+ ". Make sure that F9210 contains the correct DD data.");

			// Compares the data dictionary library (F9210, or F9201 when F9210 is absent) with the
			// libraries of F9200, F9202 and F9203. A mismatch only logs a warning, and the
			// environment stays valid.
			if (!(getDdSpecSchema().equals(getF9200Schema())
					&& getDdSpecSchema().equals(getF9202Schema()) && getDdSpecSchema()
					.equals(getF9203Schema())))
				System.out
						.println("\tJDEWSpecEnvironment:\t\t\tWARNING: Data dictionary tables F9200, "
								+ getDdSpecTable()
								+ ", F9202, and F9203 are not found in the same library for environment "
								+ jdeEnvName + ".");

			// Like the check above, this only logs a warning and does not mark the environment
			// invalid.
			if (!(getF0004Schema().equals(getF0005Schema())))
				System.out
						.println("\tJDEWSpecEnvironment:\t\t\tWARNING: User Defined Codes tables F0004 and F0005 were not found in the same library for environment "
								+ jdeEnvName + ".");

			props.printVerbose("\tJDEWSpecEnvironment:\t\t\tCompleted loading environment "
					+ rs1.getString(1));
		}
	}

	/**
	 * The upper-cased name is the key under which the environment schema stores this object.
	 */
	private void setjdeEnvName(String jDEEnvName) {
		this.jdeEnvName = jDEEnvName.toUpperCase();
	}

	String getjdeEnvName() {
		return this.jdeEnvName;
	}

	private void setjdeEnvDescription(String jDEEnvDescription) {
		this.jdeEnvDescription = jDEEnvDescription;
	}

	/**
	 * Returns the trimmed value, or null when the value is SQL null or blank, so callers treat
	 * both cases as "no library".
	 */
	private String rtvSQLVal(String fld, ResultSet rs1) throws SQLException {

		String val = null;

		if (rs1.findColumn(fld) == 0)
			return null;

		val = rs1.getString(fld);

		if (val == null || val.trim().equals(""))
			return null;
		else
			return val.trim();
	}

	private void setValid(boolean valid) {
		this.valid = valid;
	}

	@Override
	boolean isValid() {
		return valid;
	}

	String getJdeEnvDescription() {
		return jdeEnvDescription;
	}

	/**
	 * Prefers F9210 over F9201; getDdSpecTable below makes the same choice, so the returned table
	 * name matches this library.
	 */
	String getDdSpecSchema() {

		if (getF9210Schema() != null)
			return getF9210Schema();
		else
			return getF9201Schema();

	}

	String getDdSpecTable() {

		if (getF9210Schema() != null)
			return SPECTABLES[F9210];
		else
			return SPECTABLES[F9201];

	}

	String getF9200Schema() {
		return specTableLibs[F9200];
	}

	private String getF9201Schema() {
		return specTableLibs[F9201];
	}

	String getF9202Schema() {
		return specTableLibs[F9202];
	}

	String getF9203Schema() {
		return specTableLibs[F9203];
	}

	private String getF9210Schema() {
		return specTableLibs[F9210];
	}

	String getF0001Schema() {
		return specTableLibs[F0001];
	}

	String getF0003Schema() {
		return specTableLibs[F0003];
	}

	String getF0003JASchema() {
		return specTableLibs[F0003JA];
	}

	/**
	 * Prefers F0003JA over F0003, and getActionCodeSpecTable makes the same choice.
	 */
	String getActionCodeSpecSchema() {
		if (getF0003JASchema() != null)
			return getF0003JASchema();
		else
			return getF0003Schema();
	}

	String getActionCodeSpecTable() {
		if (getF0003JASchema() != null)
			return SPECTABLES[F0003JA];
		else
			return SPECTABLES[F0003];
	}

	/**
	 * Prefers F8202 over F9401, and getColumnSecuritySpecSchema makes the same choice.
	 */
	String getColumnSecuritySpecTable() {
		if (getF8202Schema() != null)
			return SPECTABLES[F8202];
		else
			return SPECTABLES[F9401];
	}

	String getColumnSecuritySpecSchema() {
		if (getF8202Schema() != null)
			return getF8202Schema();
		else
			return getF9401Schema();
	}

	private String getF8202Schema() {
		return specTableLibs[F8202];
	}

	private String getF9401Schema() {
		return specTableLibs[F9401];
	}

	String getF0010Schema() {
		return specTableLibs[F0010];
	}

	String getF0013Schema() {
		return specTableLibs[F0013];
	}

	String getF0014Schema() {
		return specTableLibs[F0014];
	}

	String getF9801Schema() {
		return specTableLibs[F9801];
	}

	String getF0004Schema() {
		return specTableLibs[F0004];
	}

	String getF0005Schema() {
		return specTableLibs[F0005];
	}

	String getF0092Schema() {
		return specTableLibs[F0092];
	}

	String getF00921Schema() {
		return specTableLibs[F00921];
	}

	String getF00926Schema() {
		return specTableLibs[F00926];
	}

	String getF009261Schema() {
		return specTableLibs[F009261];
	}

	String getF009262Schema() {
		return specTableLibs[F009262];
	}

	String getF0093Schema() {
		return specTableLibs[F0093];
	}

	String getF009264Schema() {
		return specTableLibs[F009264];
	}

	void setCenturyYear(int centuryYear) {
		this.centuryYear = centuryYear;
	}

	int getCenturyYear() {
		return centuryYear;
	}

	String getEnvVersion() {
		return envVersion;
	}

	/**
	 * Compares the codes as strings: "A91".compareTo("A93") is negative and "A93" gives 0, which
	 * works because every code is a letter followed by two digits. envVersion is set only by the
	 * full constructor.
	 */
	boolean isA93AndLater() {
		return this.getEnvVersion().compareTo("A93") >= 0;
	}
}
