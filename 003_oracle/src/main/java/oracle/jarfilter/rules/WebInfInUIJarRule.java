/*
 * Records a violation for each ADF library that isUiJar reports as not a UI jar while
 * containsUiCode reports that it has UI code. report() logs a heading and then writes the
 * violations it has gathered.
 */
package oracle.jarfilter.rules;

import java.io.File;
import java.io.IOException;

import oracle.antcore.AntContext;
import oracle.jarfilter.violations.ViolationReport;
import oracle.jarfilter.violations.WebInfInModelJarViolation;

/**
 * Reports ADF libraries that contain UI code but are not UI jars.
 */
public class WebInfInUIJarRule extends AbstractAuditRule {
	WebInfInUIJarRule(AntContext ac) {
		super(ac);
	}

	/**
	 * @param adflib
	 * @param ear
	 * @param locationInEar
	 */
	public void fireAdflib(File adflib, File ear, String locationInEar) {
		// Both checks must hold, so a UI jar is never flagged, whatever it contains.
		if (!isUiJar(adflib) && containsUiCode (adflib)) {
			addNewViolation(earFile, new WebInfInModelJarViolation(adflib, locationInEar));
		}
	}
	
	
	public void report(AntContext ac, ViolationReport report) {
		try {
			ac.info("\n" + 
					"==================================\n" +
					"WEB-INF in Model ADF lib Violations" +
					"\n===================================\n");
			writeViolations(ac, report);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
