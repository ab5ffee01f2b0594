/*
 * Builds one SAR by running the package target of an external Ant build file as a sub-build under
 * a time limit. It then copies the produced archive next to the profile's target and renames it
 * there. run wraps that work in a Result, while executeInAnt does the Ant steps, reporting failure
 * through its return value and timeout through SarTimeoutException. Composite names, versions and
 * file names all come from SarNamingPolicy, fed with the profile's target file.
 */
package oracle.ojdeploy;

import java.io.File;

import net.sf.antcontrib.process.Limit;

import oracle.ade.SubAnt;
import oracle.antcore.AntContext;
import oracle.namingpolicies.SarNamingPolicy;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.Copy;
import org.apache.tools.ant.taskdefs.Move;
import org.apache.tools.ant.taskdefs.Property;

/*
 * This is an externalized entity that knows how to build a SAR.  
 */
public class SarBuilder {

	private AntContext antContext;
	private File out;
	private File err;
	private SarNamingPolicy sarNamingPolicy;

	SarBuilder(AntContext antContext, File out, File err) {
		this.antContext = antContext;
		sarNamingPolicy = new SarNamingPolicy(antContext);
		this.out = out;
		this.err = err;
	}
	
    /**
     * Exit codes: 0 with SUCCESS; -1 with FAILURE when a BuildException was caught; -2 with
     * FAILURE plus the abandoned flag on timeout. Any other exception passes out uncaught.
     */
    Result run(SARProfile profile) {
    	Result result = new Result();
		result.setProfile(profile.getProfile());
		result.setProject(profile.getProject());
		result.setWorkspace(profile.getWorkspace());
		long startTime = System.currentTimeMillis();
		try {
			if (executeInAnt(profile)) {
				result.status("SUCCESS", 0);
			} else {
				result.status("FAILURE", -1);
			}
		} catch (SarTimeoutException e) {
			result.status("FAILURE", -2);
			result.setAbandoned();
		}
		
		long endTime = System.currentTimeMillis();
		// The millisecond difference is cast to int and then integer-divided, so 2500 ms records 2
		// seconds.
		result.setSeconds((int) (endTime - startTime) / 1000);

		return result;
	}

	private boolean executeInAnt(SARProfile profile) throws SarTimeoutException {
		SubAnt ant = new SubAnt();
		ant.bindToOwner(antContext.getTask());

        // The build file path starts from the OS_ENV.ADE_VIEW_ROOT project property, and the
        // sub-build's output goes to the out file.
        String antDriver = antContext.getProject().getProperty("OS_ENV.ADE_VIEW_ROOT") + "/fabuildtools/lib/build-patchSoaBuild.xml";
    
        ant.setAntfile(antDriver);
        ant.setTarget("package");
        ant.setOutput(out.getAbsolutePath());
        
        Property property = ant.createProperty();        
        property.setName("compositeDir");
        // compositeDir is the directory holding the project file; the copy below reads from that
        // same directory's deploy folder.
        property.setValue(profile.getJpr().getParent());
                
        property = ant.createProperty();        
        property.setName("compositeName");
        property.setValue(sarNamingPolicy.getCompositeNameForSarBuilder(profile.getTarget()));
                
        property = ant.createProperty();        
        property.setName("revision");
        property.setValue(sarNamingPolicy.getVersion(profile.getTarget()));
                
        property = ant.createProperty();        
        property.setName("scac.application.home");
        property.setValue(profile.getApplicationRoot());
        
        property = ant.createProperty();        
        property.setName("scac.error");
        property.setValue(err.getAbsolutePath());
        
        property = ant.createProperty();        
        property.setName("scac.output");
        // Errors go to the err file and scac output goes to the out path with a .faults suffix, so
        // build.log becomes build.log.faults.
        property.setValue(out.getAbsolutePath() + ".faults");
        
        property = ant.createProperty();        
        property.setName("basedir");
        property.setValue(antContext.getProject().getProperty("soa.home") + "/bin");
        
        property = ant.createProperty();        
        property.setName("http.proxyHost");
        property.setValue("www-proxy.example");
        
        property = ant.createProperty();        
        property.setName("http.proxyPort");
        property.setValue("80");
        
        try {
            Copy copy = new Copy();
            copy.bindToOwner(antContext.getTask());
            
            // The copy is only configured here; it runs after the sub-build, and only once no
            // timeout was flagged.
            copy.setTodir(profile.getTarget().getParentFile());
            copy.setFile(new File(profile.getJpr().getParent(), "/deploy/" + sarNamingPolicy.getExpandedTargetNameFromProfileTargetName(profile.getTarget())));
            
            String propertyName = "sarbuilder." + profile.getProfile() + ".timeout";

            Limit limit = new Limit();
            limit.bindToOwner(antContext.getTask());
            
            limit.addTask(ant);
            // Profile.setTimeout stores milliseconds, so a 300-second setting arrives here as
            // 300000.
            limit.setMilliseconds(profile.getTimeout());
            limit.setProperty(propertyName);
            
            limit.execute();
            
            if (antContext.getProject().getProperty(propertyName) != null) {
            	// the limit property is only set when the timeout was hit
            	throw new SarTimeoutException();
            }
            
            copy.execute();
            
            Move move = new Move();
            move.bindToOwner(antContext.getTask());
            // The copied file keeps its expanded name; the move renames it to the composite file
            // name that the naming policy gives for the target.
            move.setTofile(sarNamingPolicy.getTargetCompositeFile(profile.getTarget()));
            move.setFile(new File(profile.getTarget().getParentFile(), sarNamingPolicy.getExpandedTargetNameFromProfileTargetName(profile.getTarget())));
            move.execute();
            return true;
        } catch(BuildException e) {
            antContext.error("error building SAR profile for " + profile.getJpr());
            antContext.error(e.getMessage());
            return false;
        }
	}
	
	class SarTimeoutException extends Exception {
	    private static final long serialVersionUID = 1L;};
}
