/*
 * Pre-deploy step that rewrites the application stripe inside the module's EAR. It runs an Ant
 * task, owned by the current Ant task, with the stripe chosen from the product family. Any failure
 * is logged as a warning and rethrown, so deployment stops.
 */
package oracle.deploy.operation;

import java.io.File;

import oracle.anttasks.loop.AppStripeUpdateTask;
import oracle.deploy.Logger;
import oracle.deploy.modules.GenericModule;

public class CheckForCentralLdapUsageOperation extends Operation implements PreDeployOperation {

	private final static String CRM = "crm";
	private final static String HCM = "hcm";
	private final static String FSCM = "fscm";
	
	protected CheckForCentralLdapUsageOperation(GenericModule j2eeApp) {
		super(j2eeApp);
	}

	@Override
	public void execute() throws Throwable {

		try {
			AppStripeUpdateTask task = new AppStripeUpdateTask();
			task.bindToOwner(Logger.antContext.getTask());
			task.setEar(new File(getJ2EEModule().getEarLocation()));
			task.setAppStripe(mapToPillar());
			task.execute();
			
		}catch (Throwable e) {
			Logger.warn("unable to update AppStripe for an application begin deployed to an environment with Central LDAP");
			throw e;
		}
	}
	
	/**
	 * Maps the product family to crm, hcm or fscm. crm stays crm except for the contract
	 * management modules matched below, and hcm stays hcm. Every other family, listed or not,
	 * lands in fscm, and an unlisted one also logs a warning.
	 */
	private String mapToPillar() {
		
		String family = getJ2EEModule().getProductFamily();
		
		if (family.equals(CRM)) {
			  
			if ( (getJ2EEModule().getModuleName().matches("^EarContractManagement$|^EarContractManagementEss$|^ContractManagementApp$|")) ) {
				return FSCM;
				
			} 
			else{
				return CRM;
			}
		
		} else if (family.equals(HCM)) {
			return HCM;
		
		} else if (family.equals("fin")) {
			return FSCM;
	
		} else if (family.equals("prc")) {
			return FSCM;
	
		} else if (family.equals("prj")) {
			return FSCM;
	
		} else if (family.equals("oic")) {
			return FSCM;
	
		} else if (family.equals("scm")) {
			return FSCM;
	
		} else if (family.equals("atk")) {
			return FSCM;
	
		}

		Logger.warn("did not recognize Product Family " + family + " - putting app in FSCM pillar");
		return FSCM;
	}
	
	@Override
	public boolean requiresZipUnZip() {
		return false ;
	}

}
