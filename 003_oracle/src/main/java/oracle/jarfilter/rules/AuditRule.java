/*
 * Defines the callbacks a rule receives while EARs are audited. The caller announces the start of
 * an EAR, fires an event for each kind of jar or module found, then asks the rule to report and to
 * repair that EAR. Implementations collect violations during the fire calls. The reset methods
 * clear or re-seed that state before the next run.
 */
package oracle.jarfilter.rules;

import java.io.File;

import oracle.antcore.AntContext;
import oracle.anttypes.Ear;
import oracle.deps.EarManifestReport;
import oracle.jarfilter.violations.DeletionEventAdapter;
import oracle.jarfilter.violations.ViolationReport;

public interface AuditRule {		

	void reset();

	void fireAdflib(File adflib, File ear, String locationInEar);

	void fireTechStackJar(File jar, File ear, String locationInEar);

	void report(AntContext ac, ViolationReport report);

	void fireSvcCommonJar(File earLevelJar, File ear, String locationInEar);

	void fireSdoJar(File earLevelJar, File earFile, String locationInEar);

	void fireSvcCommonJarInWar(File warLevelJar, File ear, String locationInWar);

	void fireSvcCommonJarInRootOfEar(File ejbjar, File ear);

	void fireEjbJar(File tmpDir, File ejbjar, DeletionEventAdapter adapter);
	
	void fireStartEar(File ear, File tmpEarDir);
	
	void fireStartEar(File ear, File tmpEarDir, Ear earObject);
	
	void fireRepairEar(AntContext ac, File earFile);
	
	void fireWarModule(File explodedWarDirectory, String warName);

	void reset(EarManifestReport earManifest, DeletionEventAdapter adapter);
	
}
