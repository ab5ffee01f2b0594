/*
 * Holds the deployment settings of one module against a WLSDomain: its name, its target server or
 * cluster, secondary targets, and the managed-server and front-end addresses. Most members are
 * plain accessors. setWlsDomain is the one that acts: it registers the domain with
 * WLSDomainFactory, then looks up the target server's host and port and the front-end URL through
 * a RuntimeMBean borrowed from the domain and handed back afterwards. Because that lookup reads
 * the target fields and the isTargetServer flag, those must be set before setWlsDomain for the
 * derived addresses to be filled. Subclasses override isSOAModule to mark their kind.
 */
package oracle.deploy.modules;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;

import oracle.deploy.WLSDomainFactory;
import oracle.deploy.mbeans.RuntimeMBean;
import oracle.deploy.wls.WLSDomain;

public class GenericModule {

	private String moduleName,targetServer, targetCluster;
	private WLSDomain wlsDomain;

	private String productFamily;
	private String domainRefId;

	/**
	 * Chooses whether the derived addresses come from the named target server (true) or the target
	 * cluster (false); it is kept apart from targetServer, which may be set either way.
	 */
	private boolean isTargetServer;
	private String managedServerHost;
	private int managedServerPort;
	
	/**
	 * Starts as an empty list; the setter stores the given reference as is, so the caller and this
	 * module share that list.
	 */
	private ArrayList<String> secondaryTargets=new ArrayList<String>();
	private String soaTargetCluster;

	private String frontEndHost;
	private String frontEndPort;
	private String frontEndUrl;
	
    private File jws;
    
	public File getJws() {
		return jws;
	}

	public void setJws(File jws) {
		this.jws = jws;
	}

	public String getFrontEndUrl() {
		return frontEndUrl;
	}

	public void setFrontEndUrl(String frontEndUrl) {
		this.frontEndUrl = frontEndUrl;
	}
    
	
	public String getFrontEndHost() {
		return frontEndHost;
	}

	public void setFrontEndHost(String frontEndHost) {
		this.frontEndHost = frontEndHost;
	}

	public String getFrontEndPort() {
		return frontEndPort;
	}

	public void setFrontEndPort(String frontEndPort) {
		this.frontEndPort = frontEndPort;
	}

	public String getSoaTargetCluster()
    {
        return soaTargetCluster;
    }

    public void setSoaTargetCluster(String soaTargetCluster)
    {
        this.soaTargetCluster = soaTargetCluster;
    }


    public ArrayList<String> getSecondaryTargets() {
		return secondaryTargets;
	}

	public void setSecondaryTargets(ArrayList<String> secondaryTargets) {
		this.secondaryTargets = secondaryTargets;
	}
	
	
	public String getManagedServerHost() {
		return managedServerHost;
	}

	public void setManagedServerHost(String managedServerHost) {
		this.managedServerHost = managedServerHost;
	}

	public int getManagedServerPort() {
		return managedServerPort;
	}

	public void setManagedServerPort(int managedServerPort) {
		this.managedServerPort = managedServerPort;
	}

	public boolean isTargetServer() {
		return isTargetServer;
	}

	public void setTargetServer(boolean isTargetServer) {
		this.isTargetServer = isTargetServer;
	}

	public String getProductFamily() {
		return productFamily;
	}

	public void setProductFamily(String productFamily) {
		this.productFamily = productFamily;
	}

	public String getDomainRefId() {
		return domainRefId;
	}

	public void setDomainRefId(String domainRefId) {
		this.domainRefId = domainRefId;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public WLSDomain getWlsDomain() {
		return wlsDomain;
	}

	/**
	 * Order matters: the managed host and port are resolved first because the front-end step falls
	 * back to them when the target server has no front-end URL. Both lookups read the target
	 * fields and flag as they stand at this call, so changing them later does not refresh the
	 * addresses unless this is called again.
	 */
	public void setWlsDomain(WLSDomain wlsDomain) {
		WLSDomainFactory.addDomainToFactory(wlsDomain);
		this.wlsDomain = wlsDomain;
		resetManagedServerHostAndPort();
		setFrontEndHostAndPort();
	}

	public String getTargetServer() {
		return targetServer;
	}

	public void setTargetServer(String targetServer) {
		this.targetServer = targetServer;
	}

	public String getTargetCluster() {
		return targetCluster;
	}

	public void setTargetCluster(String targetCluster) {
		this.targetCluster = targetCluster;
	}

	public boolean isSOAModule() {
		return false;
	}


	/**
	 * Returns a target only when exactly one of server and cluster is set: server null with
	 * cluster "c1" gives "c1", server "s1" with cluster null gives "s1", and both set or both null
	 * give null.
	 */
	public String getTarget() {
		if (targetServer==null && targetCluster!=null)
		return targetCluster;
		if (targetServer!=null && targetCluster==null)
		return targetServer;
		return null;
	}
	
	/**
	 * Runs only for a server target whose name has more than one character, and only once a domain
	 * is set. Any failure while querying the RuntimeMBean is caught and ignored, leaving host and
	 * port at their earlier values.
	 */
	private void resetManagedServerHostAndPort() {	
		if (isTargetServer() && getTargetServer()!=null && getTargetServer().length()>1 && wlsDomain!=null) {
			try {
				RuntimeMBean runtimeMBean = this.getWlsDomain().getRuntimeMBean();
				setManagedServerHost(runtimeMBean.getManagedServerMachine(getTargetServer()));
				setManagedServerPort(runtimeMBean.getManagedServerPort(getTargetServer()));
				this.getWlsDomain().returnRuntimeMBean(runtimeMBean);
			}
			catch (Throwable t) {}
		}
	}
	
	private void setFrontEndHostAndPort(){
		try
		{
			if(this.getWlsDomain()!= null)
			{
				RuntimeMBean runtimeMBean = this.getWlsDomain()
						.getRuntimeMBean();
				String frontEndUrlStr = null;
				if (isTargetServer() && getTargetServer() != null && getTargetServer().length() > 1)
				{
					frontEndUrlStr = runtimeMBean.getServerFrontendURL(this.getTargetServer());
					if(frontEndUrlStr== null)
					{
						this.setFrontEndHost(this.getManagedServerHost()); 
						this.setFrontEndPort(Integer.toString(this.getManagedServerPort()));
						this.setFrontEndUrl("http://"+this.getManagedServerHost()+":"+this.getManagedServerPort());
					}
				}
				else if (this.getTargetCluster() != null
						&& this.getTargetCluster().length() > 1)
					frontEndUrlStr = runtimeMBean
							.getClusterFrontendURL(this.getTargetCluster());
				if (frontEndUrlStr != null)
				{
					URL frontEndUrl = new URL(frontEndUrlStr);
					this.setFrontEndHost(frontEndUrl.getHost());
					this.setFrontEndPort(Integer.toString(frontEndUrl.getPort()));
					this.setFrontEndUrl(frontEndUrlStr);
				}
				this.getWlsDomain().returnRuntimeMBean(runtimeMBean);
				
			}
		}			
		
		catch (Throwable t) {}
	}
	
}
