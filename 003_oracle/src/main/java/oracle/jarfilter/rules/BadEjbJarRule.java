/*
 * Flags jars that are handled as EJB modules in the root of an EAR but lack META-INF/ejb-jar.xml.
 * It records a repairable violation for each such jar under the current EAR. fireStartEar must run
 * first so that the EAR file and name are set. report then prints a heading and passes the
 * collected violations to the report.
 */
package oracle.jarfilter.rules;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.antcore.AntContext;
import oracle.jarfilter.violations.BadEjbJarViolation;
import oracle.jarfilter.violations.DeletionEventAdapter;
import oracle.jarfilter.violations.ViolationReport;

public class BadEjbJarRule extends AbstractAuditRule {
	private Map<String,List<String>> badEjbJars = new HashMap<String,List<String>>();
	private String earName;

	@Override
	public void reset() {
		super.reset();
		this.badEjbJars.clear();
	}
	
	public BadEjbJarRule(AntContext ac) {
		super(ac);
		this.ac = ac;
	}

	@Override
	public void report(AntContext ac, ViolationReport report) {
		ac.info("\n==============================\nnon-EJB modules in root of EAR\n==============================\n");
				try {
					writeViolations(ac, report);
				}
				catch (IOException e) {
					e.printStackTrace();
				}
		}
	
	@Override
	public void fireEjbJar(File tmpDir, File ejbjar, DeletionEventAdapter adapter  ){
		File ejbJarFile = new File(tmpDir, "META-INF/ejb-jar.xml");
		// tmpDir holds the jar's extracted contents. A jar whose name ends with _Common.jar is
		// exempt even when it has no descriptor.
		if ( !ejbJarFile.exists() && !ejbjar.getName().endsWith("_Common.jar")) {
			addNewViolation(earFile, new BadEjbJarViolation( ejbjar, ac, adapter));

			if (!badEjbJars.containsKey(earName)) {
				badEjbJars.put( earName, new ArrayList<String>());
			}
			badEjbJars.get(earName).add( ejbjar.getName() );
		}
	}
	
	@Override
	public void fireStartEar(File ear, File tmpEarDir) {
		super.fireStartEar( ear, tmpEarDir );
		// Must come after super.fireStartEar, which is what sets earFile.
		earName = earFile.getName();
		
	}
	

}
