/*
 * Deploys a SOA archive by running the "deploy" target of the ant-sca-deploy.xml script under the
 * soa.home project property as a nested Ant call bound to the current task. Each public entry
 * point first sets the output file in the project base directory and then calls deployInAnt, which
 * reads that field, so out has to be set before deployInAnt runs. The server URL, credentials and
 * optional config plan given at construction are passed to the script as properties. Failures are
 * logged through the AntContext and returned as false instead of being thrown.
 */
package oracle.soaops;

import org.apache.tools.ant.BuildException;

import java.io.File;

import oracle.antcore.AntContext;
import oracle.namingpolicies.SarNamingPolicy;
import oracle.soainfo.CompositeNode;

import org.apache.tools.ant.taskdefs.Ant;
import org.apache.tools.ant.taskdefs.Property;

public class SarDeployer {
	private AntContext antContext;
	private File out;
	private SarNamingPolicy sarNamingPolicy;
	private String serverUrl;
	private String user;
	private String password;
	/**
	 * When this stays null, no configplan property is passed to the deploy script.
	 */
	private File configPlan = null;
	
	public SarDeployer(AntContext antContext, String serverUrl, String user, String password) {		
		this.serverUrl = serverUrl;
		this.antContext = antContext;
		this.sarNamingPolicy = new SarNamingPolicy(antContext);

		this.user = user;
		this.password = password;
	}

	public SarDeployer(AntContext antContext, String serverUrl, String user, String password, File configPlan) {
		this(antContext,serverUrl,user,password);
		this.configPlan = configPlan;
	}

	public boolean executeDeployInAnt(File bundle){
		// Bundles share one log name, "soa_shared.soadeploy.out", so each bundle deploy overwrites
		// the previous log.
		out = new File(antContext.getBaseDir(), "soa_shared." + "soadeploy.out");
		return deployInAnt(bundle);
	}

	public boolean executeDeployInAnt(CompositeNode node) {
		// Each composite gets its own log; a composite named "Orders" writes
		// "Orders.soadeploy.out". The archive path comes from the naming policy applied to the
		// node's SAR archive.
		out = new File(antContext.getBaseDir(),node.getCompositeName() + ".soadeploy.out");
		return(deployInAnt(sarNamingPolicy.getTargetCompositeFile(node.getSarArchive())));
	}
	
	protected boolean deployInAnt(File archive) {
		Ant ant = new Ant();
		// Binding to the owning task makes the nested Ant call run inside the current project and
		// task.
		ant.bindToOwner(antContext.getTask());
		String antDriver = antContext.getProject().getProperty("soa.home")+ "/bin/ant-sca-deploy.xml";
		ant.setAntfile(antDriver);
		ant.setTarget("deploy");
		// The script's console output is redirected to the file chosen by the calling
		// executeDeployInAnt overload.
		ant.setOutput(out.getAbsolutePath());

		Property property = ant.createProperty();
		property.setName("serverURL");
		property.setValue(serverUrl);
		property = ant.createProperty();
		property.setName("sarLocation");
		property.setValue(archive.getAbsolutePath());
		property = ant.createProperty();
		property.setName("overwrite");
		property.setValue("true");
        property = ant.createProperty();
        property.setName("forceDefault");
		property.setValue("true");
		// The configplan property is added only when a plan file was supplied to the five-argument
		// constructor.
		if(configPlan != null) {
			property = ant.createProperty();
			property.setName("configplan");
			property.setValue(configPlan.getAbsolutePath());
		}
		property = ant.createProperty();
		property.setName("user");
		property.setValue(user);
		property = ant.createProperty();
		property.setName("password");
		property.setValue(password);
		property = ant.createProperty();
		property.setName("basedir");
		property.setValue(antContext.getProject().getProperty("soa.home")+"/bin");
		
		// Build failures and any other throwable both end in two error log lines and a false
		// result, so callers only see success or failure.
		try {
			ant.execute();

		} catch (BuildException e){
			antContext.error("error deploying archive for " + archive);
			antContext.error(e.getMessage());
			return(false);
		} catch (Throwable t) {
			antContext.error("error running ANT during SAR deploy build for " + archive);
			antContext.error(t.getMessage());
			return(false);
		}
		
		return(true);
	}

}
