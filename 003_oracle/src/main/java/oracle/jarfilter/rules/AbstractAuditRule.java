/*
 * Provides the base for audit rules: every fire method does nothing except fireStartEar(File,
 * File), which records the EAR being scanned. Subclasses override only the events they need.
 * Violations a rule finds are grouped per EAR file in a shared map. writeViolations passes that
 * map to a report, and fireRepairEar later enforces each stored violation for one EAR. reset()
 * clears the map between runs, while the two-argument reset stores the manifest report and the
 * deletion adapter. setRegexPatterns must be called before isUiJar is used.
 */
package oracle.jarfilter.rules;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

import oracle.antcore.AntContext;
import oracle.anttypes.Ear;
import oracle.anttypes.RegexPatterns;
import oracle.deps.EarManifestReport;
import oracle.jarfilter.violations.DeletionEventAdapter;
import oracle.jarfilter.violations.Violation;
import oracle.jarfilter.violations.ViolationReport;

public class AbstractAuditRule implements AuditRule {
	protected AntContext ac;
	/**
	 * Keyed by EAR file. A list is created on the first violation for an EAR, so an EAR with no
	 * violations has no entry here.
	 */
	protected Map<File, List<Violation>> violations = new HashMap<File, List<Violation>>();
	protected File earFile;
	protected File tmpEarDir;
	protected DeletionEventAdapter adapter;
	protected EarManifestReport earManifestReport;
	
	/**
	 * Static, so one pattern set is shared by every rule instance and must be set before isUiJar
	 * runs.
	 */
	private static RegexPatterns patterns;
	
	AbstractAuditRule(AntContext ac) {
		this.ac = ac;
	}
	
	protected final void addNewViolation( File earFile, Violation violation ) {
		if (!violations.containsKey( earFile )) {
			List<Violation> violations = new ArrayList<Violation>();
			this.violations.put( earFile, violations );
		}
		this.violations.get(earFile).add( violation );
	}
	
	protected final void writeViolations( AntContext ac, ViolationReport report) throws IOException {
		for (Map.Entry<File, List<Violation>> entry : violations.entrySet()) {
			String earName = entry.getKey().getName();
			for ( Violation violation : entry.getValue() ) {
				// A violation is written to the log only when the jarfilter.verbose property is
				// unset; the report receives every violation either way.
				if (ac.getProject().getProperty( "jarfilter.verbose" )==null) {
					ac.info(earName + ":  " + violation.toString() );
				}
				report.addViolation( violation );				
			}}
	}
	

	
	@Override
	public void reset() {
		this.violations.clear();		
	}

	
	@Override
	public void fireAdflib(File adflib, File ear, String locationInEar) { }

	
	@Override
	public void fireEjbJar(File tmpDir, File ejbjar, DeletionEventAdapter adapter) { }

	@Override
	public void fireStartEar(File ear, File tmpEarDir) {
		this.earFile = ear;
		this.tmpEarDir = tmpEarDir;
	}

	@Override
	public void fireSvcCommonJar(File earLevelJar, File ear, String locationInEar) { }

	@Override
	public void fireSdoJar(File earLevelJar, File earFile, String locationInEar) { }

	@Override
	public void fireSvcCommonJarInWar(File warLevelJar, File ear,
			String locationInWar) {	}

	@Override
	public void fireSvcCommonJarInRootOfEar(File ejbjar, File ear) { }

	

	@Override
	public void fireTechStackJar(File jar, File ear, String locationInEar) {
	}

	
	@Override
	public void report(AntContext ac, ViolationReport report) { }
	
	
	@Override
	public void fireRepairEar(AntContext ac, File earFile) {
		// Only violations recorded under this exact EAR file key are enforced, in the order they
		// were added.
		if (this.violations.containsKey(earFile)) {
			for (Violation violation : violations.get(earFile)) {
				violation.enforce(ac);
			}
		}
		
	}

	
	/**
	 * Reads entry names in order and returns true at the first name containing WEB-INF. Any
	 * exception while opening or reading is printed, and the method then returns false.
	 */
	protected static Boolean containsUiCode(File file) {
		FileInputStream fin = null;
		JarInputStream jin = null;
		try {
			fin = new FileInputStream(file);
			jin = new JarInputStream(fin);
			JarEntry entry = null;
			while ( (entry = jin.getNextJarEntry()) != null ) {
				if (entry.getName().contains( "WEB-INF" )) {
					return true;
				}
			}}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			try {
				// Closing the JarInputStream also closes the FileInputStream it wraps, so the file
				// stream is closed directly only when the jar stream was never created.
				if (jin != null) jin.close(); else if (fin != null) fin.close();
			} catch (IOException e) { }
		}
		return false;
	}
	
	protected Boolean isUiJar(File file) {
		if (patterns.matchAny(file.getName(),ac)) return true;
		return false;
	}
	
	public static void main(String[] args) {
		System.out.println( containsUiCode( new File( args[0] )  ) );
	}

	
	public static void setRegexPatterns(RegexPatterns patterns) {
		AbstractAuditRule.patterns = patterns;
	}
	
	@Override
	public void fireWarModule(File explodedWarDirectory, String warName) { }

	

	@Override
	public void fireStartEar(File ear, File tmpEarDir, Ear earObject) { }

	@Override
	public void reset(EarManifestReport earManifest, DeletionEventAdapter adapter) {
		this.earManifestReport = earManifest;
		this.adapter = adapter;
	}

}
