/*
 * Base Ant task for deploying modules listed in an environment definition. execute installs the
 * class loader registered in the project, loads the definition from the envid property or the
 * deployenvfile property, and stops if checkEnvDefinition returns false. It then fills
 * appsToBeActioned with J2EE modules from the ears first, then SOA modules from the sars. Finally
 * it runs each module's Operation, either one after another or in one DomainThread per domain.
 * Subclasses change the behaviour through getOperation, isMultiThreaded,
 * exerciseSingleOperationPerDomain and the canAdd filters.
 */
package oracle.anttasks.deploy;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import oracle.ade.AntContextTask;
import oracle.anttypes.Ear;
import oracle.anttypes.Sar;
import oracle.deploy.DeployNSResolver;
import oracle.deploy.EnvironmentDefinition;
import oracle.deploy.J2EEAppFactory;
import oracle.deploy.Logger;
import oracle.deploy.SOAAppFactory;
import oracle.deploy.modules.GenericModule;
import oracle.deploy.modules.J2EEModule;
import oracle.deploy.modules.SOAModule;
import oracle.deploy.operation.Operation;
import oracle.deploy.wls.DomainThread;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.apache.tools.ant.AntClassLoader;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.ExecTask;

public class DeploymentEnvironmentTask extends AntContextTask {

	/**
	 * Name of the project property that gives the environment file; setEnvDefinition reads it only
	 * when envid is empty.
	 */
	public static final String DEPLOYENVFILE = "deployenvfile";
	
	/**
	 * Project reference key; execute casts its target to AntClassLoader, so the reference must be
	 * registered before the task runs.
	 */
	public static String loaderRef = "oracle.custom.tasks.loader";
  
	/**
	 * Shared list of modules to act on. The create*ActionList steps fill it in ear-then-sar order,
	 * and actionApps consumes it.
	 */
	protected ArrayList<GenericModule> appsToBeActioned = new ArrayList<GenericModule>();

  public DeploymentEnvironmentTask() {
  }

  /**
   * Subclasses override this to supply real work; the base class returns a dummy operation for
   * every module.
   */
  protected Operation getOperation(GenericModule app) {
    return Operation.getDummyOperation();
  }

	@Override
	public void execute() throws BuildException {
		try{
			// Static hook, so code calling Logger logs through this task from now on.
			Logger.antContext = this;
			AntClassLoader loader = (AntClassLoader)getProject().getReference(loaderRef);
			// The AntClassLoader becomes the thread's context loader until it is reset once all
			// modules have run.
			loader.setThreadContextLoader();
			setEnvDefinition();
			if (!checkEnvDefinition()) {
				return;
			}
			// Create action list for j2ee apps
			createJ2EEAppsActionList();
			
			// Create action list for SOA apps
			createSOAAppsActionList();
			
			if(appsToBeActioned.size() > 0)
			actionApps(appsToBeActioned);
			loader.resetThreadContextLoader();
			loader.cleanup();
		}catch(Throwable t){
			t.printStackTrace();
			throw new BuildException(t);
		}
	}
  
  /**
   * Sequential mode runs the operations in list order; the first one that throws stops the rest
   * and ends up in execute's catch.
   */
  protected void actionApps(ArrayList<GenericModule> appsToBeActioned) throws Throwable {
    if (isMultiThreaded()) {
    	actionAppsInThreads(appsToBeActioned);
    } 
    else {
      for (GenericModule app : appsToBeActioned) {       
        getOperation(app).execute();
      }
    }
  }  

  protected boolean isMultiThreaded() {
    return false;
  }

  /**
   * When this returns true, the threaded mode gives each domain only the operation of its first
   * module in the list.
   */
  protected boolean exerciseSingleOperationPerDomain() {
    return false;
  }
  
  private void actionAppsInThreads(ArrayList<GenericModule> appsToBeActioned)
			throws Throwable {
		GenericModule module;
		DomainThread dt;
		HashMap<String,DomainThread> domainThreadMap = new HashMap<String,DomainThread>();
		Iterator it = appsToBeActioned.iterator();
		while (it.hasNext()) {
			module = (GenericModule)it.next();
			if(! domainThreadMap.containsKey(module.getWlsDomain().getId())){
				info("adding thread:" +module.getWlsDomain().getId());
				domainThreadMap.put(module.getWlsDomain().getId(),new DomainThread());
			}
			dt = domainThreadMap.get(module.getWlsDomain().getId());
			dt.setWlsDomain(module.getWlsDomain());
			// For example, modules A and B in domain d1 and C in d2 give two threads. With
			// single-operation mode on, d1 runs only A and getOperation is never called for B. The
			// thread's operation name is overwritten by each module added.
			if( !exerciseSingleOperationPerDomain() || dt.getModuleMap().size() <=0 ) {
				Operation operation = getOperation(module);
				dt.getModuleMap().put(module,operation);
				dt.setOperation(operation.getName());
			}
		}
		
		// Every thread is started before any is joined, so domains deploy in parallel. HashMap
		// order makes the start order unspecified.
		Iterator<DomainThread> threadIt = domainThreadMap.values().iterator();
		while(threadIt.hasNext()){
			threadIt.next().start();
		}
		
		threadIt = domainThreadMap.values().iterator();
		while(threadIt.hasNext()){
			dt = threadIt.next();
			if(dt.isAlive()){
				try {
					dt.join();
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			}
		}
		// Releases each deployment manager that is still connected after all threads finish. Any
		// Throwable raised here is ignored, so cleanup never fails the build.
		try {
			threadIt = domainThreadMap.values().iterator();
			while (threadIt.hasNext()) {
				dt = threadIt.next();
				if (dt.getWlsDomain().getDeploymentManager().isConnected()) {
					dt.getWlsDomain().getDeploymentManager().release();
				}
			}
		} catch (Throwable t) {
		}		
	}
	
	/**
	 * Adds a module only when the subclass filter allows it and its ear profile exists in the
	 * environment definition. The ear path comes from the workspace, and a custom path longer than
	 * one character overrides it. A workspace file that does not exist skips the module.
	 */
	protected void addAppsToActionList(Ear ear) throws Exception {
    if( canAddAppToActionList(ear) ) {
    	String earProfile = ear.getEarProfile();
  		if (EnvironmentDefinition.appExistsInEnvironmentDefinition(earProfile)) {
  	    J2EEModule j2eeApp = J2EEAppFactory.getApp(earProfile);
  	    
  	    String earFile = new String("");
  	    if (ear.getJws() != null) {
  	    	File jws = new File(ear.getJws());
  	    	if(!jws.exists()){
  	    		Logger.log("" + jws.getAbsolutePath()+" does not exist. Skipping.");
  	    		return;
  	    	}
  	    	
  	    	earFile = getEarFromJws(new File(ear.getJws()),ear.getEarProfile()).getAbsolutePath();
  	    }
  	    if (ear.getCustomEarPath() != null && ear.getCustomEarPath().length() > 1) {
  	    	earFile = ear.getCustomEarPath();
  	    }
  	    if (new File(earFile).exists()) {
  	    	j2eeApp.setEarLocation(earFile);
  	    	if(ear.getOption() != null){
  	        j2eeApp.setEnableMDSDB(ear.getOption().isEnableMDSDB());
  	        j2eeApp.setAddDeployInfo(ear.getOption().isAddDeployInfo());
  	        if(ear.getOption().getMdsPartition() != null)
  					j2eeApp.setMdsPartition(ear.getOption().getMdsPartition());
  	      }
  	    	// An addDeployInfo property of "false" (case ignored) forces deploy info off whatever
  	    	// the option says. Otherwise an option set to false turns it off as well.
  	    	if(getProject().getProperty("addDeployInfo")!= null && getProject().getProperty("addDeployInfo").equalsIgnoreCase("false")){
					j2eeApp.setAddDeployInfo(false);
  	      } else if(ear.getOption() != null && !ear.getOption().isAddDeployInfo()) {
  					j2eeApp.setAddDeployInfo(false);
  				}
  	      if(getProject().getProperty("enableQTP") != null && getProject().getProperty("enableQTP").equalsIgnoreCase("true")){
  	      	j2eeApp.setEnableQTP(true);
  	      }
  	      if(getProject().getProperty("updateDS") != null && getProject().getProperty("updateDS").equalsIgnoreCase("true")){
  	      	j2eeApp.setUpdateDataSources(true);
  	      }
  	      
  				// Runs before the module is queued, so the ear file is writable, or the attempt
  				// has been made, before any operation touches it.
  				mkEarFilePrivateInView(new File(j2eeApp.getEarLocation()));
  				if(ear.getJws() != null)
  					j2eeApp.setJws(new File(ear.getJws()));
  				j2eeApp.setEarProfile(earProfile);
  				appsToBeActioned.add(j2eeApp);
  	    } else {
  	    	Logger.log("" + earFile + " does not exist.");
  	    }
  		} else {
  			Logger.log("Application " + earProfile + " does not exist in the environment definition.");
  		}
    }
	}
	
	/**
	 * Filter hook: returning false skips this ear without logging anything.
	 */
	protected boolean canAddAppToActionList(Ear ear) {
    return true;
  }
	
	protected boolean canAddSoaAppToActionList(Sar sar) {
    return true;
  }
	
	/**
	 * Returning false makes execute end quietly before any module is listed or run.
	 */
	protected boolean checkEnvDefinition() throws Exception{
		return EnvironmentDefinition.checkVersionAndDeployLabelEnvFile();
	}
	
	private void createJ2EEAppsActionList()throws Exception {
		if (hasEars()) {
			for (Ear ear : ears.getEars()) {
				addAppsToActionList(ear);
	
			}
		}
	}
	
	private void createSOAAppsActionList()throws Exception{
		if(hasSars()){
			for(Sar sar : sars.getSars()){
				addSarsToActionList(sar);
			}
		}
	}
	
	private void addSarsToActionList(Sar sar)throws Exception{
		if(canAddSoaAppToActionList(sar)){
			// The sar's workspace path must be set, because new File(null) throws
			// NullPointerException.
			String jws = sar.getJws();
			String compositeName = new File(jws).getName().replaceAll("", "");
			if(EnvironmentDefinition.soaAppExistsInEnvironmentDefinition(compositeName)){
				SOAModule soaApp = SOAAppFactory.getApp(compositeName);
				if(soaApp != null){
					soaApp.setJws(new File(sar.getJws()));
					// A deploy.configPlan property overrides the default deployPlan.xml in the
					// task's base directory. If the factory returns null, the module is skipped
					// without logging.
					if(getProject().getProperty("deploy.configPlan") != null){
						soaApp.setDeployPlan(new File(getProject().getProperty("deploy.configPlan")));
					}else{
						soaApp.setDeployPlan(new File(getBaseDir(),"deployPlan.xml"));
					}
					if(getProject().getProperty("deploy.composite") != null){
						soaApp.setSoaComposite(new File(getProject().getProperty("deploy.composite")));
					}
					appsToBeActioned.add(soaApp);
				}
			}else{
				Logger.log("Composite: " + compositeName + " not found in Environment Definition");
			}
		}
	}
	
	/**
	 * A non-empty envid takes precedence. Otherwise deployenvfile must be set and non-empty, or a
	 * BuildException stops the build.
	 */
	private void setEnvDefinition() throws Throwable{
		try{
			String envid = getProject().getProperty("envid");
			if(envid != null && envid.length()>0){
				EnvironmentDefinition.setEnviromnetDefinition(envid,this);
			}else{
				String file = getProject().getProperty(DEPLOYENVFILE);
				if(file == null || file.length() < 1){
					throw new BuildException("deployenvfile property in build.xml is not set.");
				}
				EnvironmentDefinition.setEnviromnetDefinition(new File(file));
			}
		}catch(Throwable t){
			throw t;
		}
	}
	
	private void mkEarFilePrivateInView(File earFile) throws BuildException {
		try {
			
			if(!earFile.exists()){
				log(earFile.getAbsolutePath() +" does not exist.");
				return;
			}
			
			// Only a read-only ear triggers the external command, with arguments mkprivate and the
			// absolute path. failonerror is false, so a non-zero exit does not fail the build.
			if (!earFile.canWrite()) {
				ExecTask task = new ExecTask();
				task.bindToOwner(this);
				task.setExecutable("");
				task.setFailonerror(false);
				task.createArg().setValue("mkprivate");
				task.createArg().setValue(earFile.getAbsolutePath());
				task.execute();
			}
		} catch (Exception ex) {
			throw new BuildException(ex);
		}

	}
	
	/**
	 * Follows the workspace XML from the named deployment profile to its earURL entry. For
	 * example, workspace /w/app.jws with path "deploy/app.ear" resolves to /w/deploy/app.ear. If
	 * the profile has no such entry, an Exception is thrown.
	 */
	protected File getEarFromJws(File jws,String earProfile) throws Exception{
				
		String earXPath = "/jws:workspace/hash[@n='oracle.jdeveloper.deploy.dt.DeploymentProfiles']"+
		"/hash[@n='profileDefinitions']"+
		"/hash[@n='"+earProfile+"']"+
		"/url[@n='earURL']";
		
		
		DOMParser parser = new DOMParser();
		FileInputStream jwsIn = new FileInputStream(jws);
		parser.parse(jwsIn);
		XMLDocument jwsXMLDoc =parser.getDocument();
		DeployNSResolver nsResolver = new DeployNSResolver();
		XMLElement earFileElement = (XMLElement)jwsXMLDoc.selectSingleNode(earXPath,nsResolver);
		if(earFileElement != null){
			return new File(jws.getParentFile().getAbsolutePath()+File.separatorChar+earFileElement.getAttribute("path"));
		}
		
		throw new Exception("Ear file not found from jws");
		
	}
}
