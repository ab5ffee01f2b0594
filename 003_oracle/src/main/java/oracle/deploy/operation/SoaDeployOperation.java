/*
 * Runs one of four SOA deployment Ant tasks: deploy-plan generation, single composite deploy,
 * shared repository deploy of a MAR file, or the default deploy of all composites. Each task is
 * bound to the current Ant task as its owner and takes the SARs, EARs and file sets it needs from
 * the Ant context. The SOA target gives the server URL and admin credentials. By default it is
 * built from the module's front-end URL and domain. When the Ant property
 * "overrideSOATargetCluster" is set, it is built instead from whichever environment domain holds
 * that cluster, and both that domain and the cluster's front-end URL are found lazily and cached.
 */
package oracle.deploy.operation;

import java.io.File;
import java.util.Collection;

import oracle.anttasks.loop.DeploySingleComposite;
import oracle.anttasks.loop.DeploySoa;
import oracle.anttasks.loop.DeploySoaSharedRepository;
import oracle.anttasks.loop.SOAGenerateDeployPlan;
import oracle.deploy.EnvironmentDefinition;
import oracle.deploy.GlobalHostPortFactory;
import oracle.deploy.Logger;
import oracle.deploy.mbeans.RuntimeMBean;
import oracle.deploy.modules.GenericModule;
import oracle.deploy.reader.EnvironmentDefinitionReader;
import oracle.deploy.wls.WLSDomain;
import oracle.soainfo.SOATarget;

import org.apache.tools.ant.types.FileSet;

public class SoaDeployOperation extends Operation {
	/**
	 * The plan, single-composite and default branches of execute iterate this collection, so it
	 * must be set through addFileSet before they run; addFileSet replaces the whole collection
	 * rather than appending to it.
	 */
	protected Collection<FileSet> fileSets;
	
	public void addFileSet(Collection<FileSet> fileSet) {
		fileSets=fileSet;
	}

	public SoaDeployOperation(GenericModule soaApp) {
		super(soaApp);
		// The override is turned on only when the property value is longer than one character; a
		// one-character value is treated as if the property were unset.
		if (getAntContext().getProject().getProperty("overrideSOATargetCluster")!=null && getAntContext().getProject().getProperty("overrideSOATargetCluster").length()>1) {
			overrideSOATarget=true;
			overrideSOATargetCluster=getAntContext().getProject().getProperty("overrideSOATargetCluster");
		}
	}
	
	boolean generatePlan=false;
	boolean deploySingleComposite=false;
	boolean deploySharedRepository=false;
	
	public void execute() throws Throwable {
		// Flags are tested in this order, so generatePlan wins over deploySingleComposite, which
		// wins over deploySharedRepository; with none set, all composites are deployed.
		if (generatePlan) {
			Logger.log("Generating Deploy Plan.");
			SOAGenerateDeployPlan deployPlanTask = new SOAGenerateDeployPlan();
			// The plan branch sets no config plan and no SOA target; host and port values come
			// from a GlobalHostPortFactory.
			deployPlanTask.setHostPortFactory(new GlobalHostPortFactory());
			deployPlanTask.addSars(Logger.antContext.getSars());
			deployPlanTask.addEars(getAntContext().getEars());
			deployPlanTask.bindToOwner(Logger.antContext.getTask());
			for (FileSet fileSet : fileSets) {
				deployPlanTask.addFileset(fileSet);
			}
			deployPlanTask.execute();
		} else if (deploySingleComposite) {
			Logger.log("Deploying a Single Composite.");
			DeploySingleComposite deployCompositeTask=new DeploySingleComposite();
			deployCompositeTask.setConfigPlan(getSoaModule().getDeployPlan());
			deployCompositeTask.bindToOwner(getAntContext().getTask());
			deployCompositeTask.setSoaTarget(getSOATarget());
			deployCompositeTask.addSars(getAntContext().getSars());
			deployCompositeTask.addEars(getAntContext().getEars());
			for (FileSet fileSet : fileSets) {
				deployCompositeTask.addFileset(fileSet);
			}
			// The composite file comes from the Ant property "deploy.composite"; if that property
			// is unset, new File(null) throws a NullPointerException.
			deployCompositeTask.setComposite(new File(getAntContext().getProject().getProperty("deploy.composite")));
			deployCompositeTask.execute();
		} else if (deploySharedRepository) {
			DeploySoaSharedRepository deploySoaSharedRepos = new DeploySoaSharedRepository();
			deploySoaSharedRepos.bindToOwner(getAntContext().getTask());
			deploySoaSharedRepos.setSOATarget(getSOATarget());
			// The MAR path is the "mar.target.dir" property, then the platform separator, then the
			// "mar.file" property; for example "build" and "x.mar" give "build/x.mar" on Unix.
			deploySoaSharedRepos.setMar(new File(getAntContext().getProject().getProperty("mar.target.dir") + File.separatorChar + getAntContext().getProject().getProperty("mar.file")));
			deploySoaSharedRepos.execute();
		} else {
			Logger.log("Deploying SOA Composites.");
			DeploySoa deploySoaTask=new DeploySoa();
			deploySoaTask.setConfigPlan(getSoaModule().getDeployPlan());
			deploySoaTask.setSOATarget(getSOATarget());
			deploySoaTask.addSars(getAntContext().getSars());
			deploySoaTask.addEars(getAntContext().getEars());
			deploySoaTask.bindToOwner(getAntContext().getTask());
			
			for (FileSet fileSet : fileSets) {
				deploySoaTask.addFileset(fileSet);
			}
			deploySoaTask.execute();
		}
		setSuccess(true);
	}
	
	/**
	 * A new anonymous target is returned on each call, and its getters read the module and domain
	 * only when they are called. The server URL is the module's front-end URL U with "/soa-infra"
	 * appended, giving U/soa-infra.
	 */
	private SOATarget getSOATarget() {
		if (!isOverrideSOATarget()) {			
			return new SOATarget() {			
				public String getServerUrl() {
					return getSoaModule().getFrontEndUrl() + "/soa-infra";
				}			
				public String getUser() {
					return getSoaModule().getWlsDomain().getAdminUserName();
				}			
				public String getPassword() {
					return getSoaModule().getWlsDomain().getAdminUserPass();
				}
			};
		} else {
			return getOverrideSOATarget();
		}
	}

	public void setGeneratePlanOnly(boolean generatePlan) {
		this.generatePlan=generatePlan;
	}
	
	public void setDeploySharedRepository(boolean deploySharedRepository) {
		this.deploySharedRepository=deploySharedRepository;
	}	

	public void setDeploySingleComposite(boolean deploySingleComposite) {
		this.deploySingleComposite=deploySingleComposite;
	}

	public boolean isOverrideSOATarget() {
		return overrideSOATarget;
	}

	public void setOverrideSOATarget(boolean overrideSOATarget) {
		this.overrideSOATarget = overrideSOATarget;
	}
	
	/**
	 * The search runs only while no domain is cached. The first domain whose runtime MBean reports
	 * the cluster wins, and the MBean is returned to its domain on both the match and no-match
	 * paths. An exception for one domain is logged and the search moves on. With no match the
	 * method returns null, and the next call searches again.
	 */
	public WLSDomain getOverrideSOATargetDomain() {
		if (overrideSOATargetDomain==null) {
			Logger.log("Getting domain for override cluster: " + overrideSOATargetCluster);
			try {
				for (WLSDomain wlsDomain : EnvironmentDefinitionReader.getAllWLSDomains(EnvironmentDefinition.getDocument())) {
					try {
						RuntimeMBean rMBean=wlsDomain.getRuntimeMBean();
						if (rMBean.containsManagedCluster(overrideSOATargetCluster)) {
							overrideSOATargetDomain=wlsDomain;
							wlsDomain.returnRuntimeMBean(rMBean);
							break;
						} else {
							wlsDomain.returnRuntimeMBean(rMBean);
						}
					} catch (Throwable t) {
						Logger.log("Exception in determining soaTargetDomain: " + t.getMessage());
					}
				}
			} catch (Throwable t) {
				Logger.log("Exception in getting all WLSDomains while determining the SOA target domain: " + t.getMessage());
			}
			Logger.log("Got the override domain: " + overrideSOATargetDomain);			
		}
		return overrideSOATargetDomain;
	}
	
	public void setOverrideSOATargetDomain(WLSDomain overrideSOATargetDomain) {
		this.overrideSOATargetDomain=overrideSOATargetDomain;
	}
	
	/**
	 * The URL is cached after the first success. If the override domain is null or the lookup
	 * fails, the exception is logged, frontEndURL stays null, and the next call tries again.
	 */
	public String getFrontEndURL() {
		if (frontEndURL == null) {
			try {
				RuntimeMBean rMBean=getOverrideSOATargetDomain().getRuntimeMBean();
				frontEndURL=rMBean.getClusterFrontendURL(overrideSOATargetCluster);
				getOverrideSOATargetDomain().returnRuntimeMBean(rMBean);
			} catch (Throwable t) {
				Logger.log("Could not get front end url for SOA Target for domain: " + getOverrideSOATargetDomain());
			}
			Logger.log("Got the frontend URL for override cluster: " + frontEndURL);
		}
		return frontEndURL;
	}
	
	public void setFrontEndURL(String frontEndURL) {
		this.frontEndURL=frontEndURL;
	}
	
	
	/**
	 * These are set from the Ant property in the constructor; setOverrideSOATarget alone does not
	 * set a cluster, so overrideSOATargetCluster can stay null.
	 */
	private boolean overrideSOATarget=false;
	private WLSDomain overrideSOATargetDomain;
	private String overrideSOATargetCluster;
	private String frontEndURL;
	
	/**
	 * The override URL is used as getFrontEndURL returns it, with no "/soa-infra" suffix. Each
	 * getter resolves the domain when called, so if no domain was found, a NullPointerException
	 * appears only when the user or password is read.
	 */
	public SOATarget getOverrideSOATarget() {
		
		return new SOATarget() {			
			public String getServerUrl() {
				return getFrontEndURL();
			}			
			public String getUser() {
				return getOverrideSOATargetDomain().getAdminUserName();
			}			
			public String getPassword() {
				return getOverrideSOATargetDomain().getAdminUserPass();
			}
		};
	}



	
	

}
