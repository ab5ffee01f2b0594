/*
 * Marks a module as an SOA deployment and holds its composite file and deployment plan, reporting
 * true from isSOAModule where the generic module reports false.
 */
package oracle.deploy.modules;

import java.io.File;

public class SOAModule extends GenericModule
{
	private File soaComposite;
	private File deployPlan;
	
	public File getSoaComposite() {
		return soaComposite;
	}

	public void setSoaComposite(File soaComposite) {
		this.soaComposite = soaComposite;
	}
	
	public File getDeployPlan(){
		return deployPlan;
	}
	
	public void setDeployPlan(File deployPlan) {
		this.deployPlan = deployPlan;
	}
	
	
	@Override
	public boolean isSOAModule()
	{
		return true;
	}
}
