/*
 * Uploads a patch zip to the WebLogic domain's host over SSH and runs the patch script there.
 * execute reads the Ant project properties PreValidate, online, PFPatchZipFile and PatchLocation.
 * It resolves the zip against PatchLocation, or against the Ant base directory when that property
 * is blank, then hands the domain's SSH session to executePatch. When the domain has a Windows
 * appltop location, the script runs through a separate Windows session instead.
 */
package oracle.deploy.operation;

import java.io.File;

import oracle.deploy.Logger;
import oracle.deploy.SSHChannelSession;
import oracle.deploy.SSHSession;
import oracle.deploy.modules.GenericModule;
import oracle.deploy.wls.WLSDomain;

import org.apache.tools.ant.BuildException;

public class ExecOnePatch  extends DeployOperation {

	/**
	 * Set by execute before executePatch runs and used only to resolve the zip file name.
	 */
	private File patchLocation = null;
	
    public ExecOnePatch(GenericModule j2eeApp) throws Throwable {
    	super(j2eeApp);
    }
    
    public ExecOnePatch(GenericModule j2eeApp,boolean noCopy) throws Throwable {
    	super(j2eeApp, noCopy);
    }

    @Override
    public void execute() throws Throwable {
    	// Read the arguments
    	String validate = getAntContext().getProject().getProperty("PreValidate");
    	String online = getAntContext().getProject().getProperty("online");
    	
    	// Only the text "true", ignoring case, enables a flag. An absent property or any other
    	// value gives false.
    	boolean preValidate = validate != null && validate.equalsIgnoreCase("true") ? true : false; 
    	boolean isOnline = online != null && online.equalsIgnoreCase("true") ? true : false;
    	
    	String PFZipFile = getAntContext().getProject().getProperty("PFPatchZipFile");
    	String strPatchLocation = getAntContext().getProject().getProperty("PatchLocation");

    	// An empty file name is rejected, but unlike PatchLocation the value is not trimmed, so a
    	// name made only of spaces passes this check.
    	if(PFZipFile == null || PFZipFile.isEmpty()) {
    		throw new BuildException("-DPFPatchZipFile property is required argument!!");
    	}
    	if(strPatchLocation == null || strPatchLocation.trim().isEmpty()) {
    		patchLocation = getAntContext().getBaseDir();
    	}
    	else {
    		patchLocation = new File(strPatchLocation);
    	}
    	
    	SSHSession session = null ;  	
    	
    	Logger.log("Executing Product Family patch: "+PFZipFile);
    	try {
    		// The zip name is taken relative to patchLocation, and the file's name alone decides
    		// the upload target.
    		File commonZipFile = new File(patchLocation,PFZipFile);
    		
    		WLSDomain domain = module.getWlsDomain();
    		session = domain.getSSHSession();
    		Logger.log("Found domain: " + domain.getWeblogicHostname());
    	
    		executePatch(session,commonZipFile,module.getWlsDomain(), preValidate, isOnline);
    		Logger.log("Finish executing Product Family patch");
    	}
    	catch(Exception e) {
    		// Any Exception from lookup, upload or execution is wrapped in a BuildException, so
    		// success is never set after a failure.
    		throw new BuildException(e);
    	}
    	Logger.log("Successfully executed Product Family patch: "+PFZipFile);
    	setSuccess(true);
    }
    
    
    /**
     * Always uploads through the main session to <appltop>/temp/<zip name>. The script is then
     * called with the target file, preValidate and isOnline as its arguments. Example: appltop
     * /u01/app, zip p.zip, flags false and true give "/u01/app/admin/bin/runPatch.sh
     * /u01/app/temp/p.zip false true".
     */
    private void executePatch(SSHSession session, File zipFile, WLSDomain domain, boolean preValidate, boolean isOnline) throws Exception{
    	SSHChannelSession winSession = null;

    	try {
    		// Step1) Upload the file
    		String targetFile =domain.getAppltopLocation()+"/temp/"+zipFile.getName();
    		String command = domain.getAppltopLocation()+"/admin/bin/runPatch.sh";

    		Logger.log(Thread.currentThread().getId() + " : Uploading file " + zipFile.getAbsolutePath());
    		session.copyTo(zipFile.getAbsolutePath(), targetFile);

    		// Step2) Run the command
    		Logger.log(Thread.currentThread().getId() + " : Applying patch " + targetFile+" PreValidate="+Boolean.toString(preValidate));
    		// For Windows the target path is rebuilt under the Windows appltop, on the assumption
    		// that the uploaded file is visible there. runPatch.cmd then runs in a shell over the
    		// Windows session, which the finally block disconnects. The main session is not
    		// disconnected here.
    		if(domain.getWindowsAppltopLocation()!=null) {
    			winSession= domain.getWindowsSSHSession();
    			targetFile =domain.getWindowsAppltopLocation()+"/temp/"+zipFile.getName();
    			command = domain.getWindowsAppltopLocation()+"/admin/bin/runPatch.cmd";
    			
    			winSession.runCommandInShell(command + " " + targetFile + " " + preValidate + " " + isOnline, true);
    		}
    		else {
    			// For this one OS user name, the .cmd script under the Unix appltop replaces
    			// runPatch.sh.
    			if(domain.getOsUser().equals("ST-ADC_aime")) {
    				command = domain.getAppltopLocation()+"/admin/bin/runPatch.cmd";
    			}
    			session.runCommand(command + " " + targetFile + " " + preValidate + " " + isOnline, true);
    		}
    	} finally {
    		if(winSession!=null) {
    			winSession.disconnect();
    		}
    	}
    }
}
