package oracle.as.scheduler.runtime;

import java.util.List;

import oracle.as.scheduler.ConstraintException;
import oracle.as.scheduler.core.EssCoreException;

/*
 * EssConfigReadWriteFacade extends EssConfigFacade and provide methods to 
 * delete or add or update a certain property.
 *    
 * Also, EssConfigReadWriteFacade has a customization capability: changes 
 * take effect only when the customization is persisted.
*/
public interface EssConfigReadWriteFacade extends EssConfigFacade {
	
	
	// Delete/update/add a property for an application (APP type). 
	public void updateAppProperty(String propertyName, String propertyValue) throws EssCoreException;
	/**
	 * ccwKeys are the CCW wiring keys (URNs) the value was resolved from; null when there are none.
	 */
	public void updateAppProperty(String propertyName, String propertyValue, List<String> ccwKeys) throws EssCoreException;
	public void addAppProperty(String propertyName, String propertyValue) throws EssCoreException;
	public void addAppProperty(String propertyName, String propertyValue, List<String> ccwKeys) throws EssCoreException;
	public void deleteAppProperty(String propertyName) throws EssCoreException;
	/**
	 * Removes this app's customization of the property rather than deleting the property itself.
	 */
	public void uncustomizeAppProperty(String propertyName) throws EssCoreException;

	
	// Update ESS properties with direct value. 
	public void setRequestFileDirectory(String propertyValue) throws EssCoreException;
	/**
	 * Setters replace the current value of the named ESS property.
	 */
	public void setIsRequestFileDirShareable(boolean propertyValue) throws EssCoreException;
	public void setPerlCommand(String propertyValue) throws EssCoreException;
	public void setEssCallbackClientSecurityPolicyURI(String propertyValue) throws EssCoreException;
	public void setHostingAppPolicyStripe(String propertyValue) throws EssCoreException;
	public void setFADataSecurityPolicyOverrides(String propertyValue) throws EssCoreException;
	public void setFirstRetryInterval(int propertyValue) throws EssCoreException;
	public void setFollowOnRetryBaseInterval(int propertyValue) throws EssCoreException;

	
	// Add values into ESS properties. 
	public void addRequestFileDirectory(String propertyValue) throws EssCoreException;
	/**
	 * These add a value to the ESS property, unlike the setters above, which replace it.
	 */
	public void addIsRequestFileDirShareable(boolean propertyValue) throws EssCoreException;
	public void addPerlCommand(String propertyValue) throws EssCoreException;
	public void addEssCallbackClientSecurityPolicyURI(String propertyValue) throws EssCoreException;
	public void addHostingAppPolicyStripe(String propertyValue) throws EssCoreException;
	public void addFADataSecurityPolicyOverrides(String propertyValue) throws EssCoreException;
	public void addFirstRetryInterval(int propertyValue) throws EssCoreException;
	public void addFollowOnRetryBaseInterval(int propertyValue) throws EssCoreException;
	
	// Delete/uncustomize ESS properties. 
	public void deleteEssProperty(EssPropertyEnum propertyName) throws EssCoreException;
	/**
	 * Uncustomize drops the customized value; delete removes the property.
	 */
	public void uncustomizeEssProperty(EssPropertyEnum propertyName) throws EssCoreException;

	
	// Begin a customization.
	public void beginCustomization() throws EssCoreException, ConstraintException;
	// End a customization.
	public void endCustomization() throws EssCoreException, ConstraintException;
	// Undo a customization that is not persisted yet.
	public void wipeOffCustomization() throws EssCoreException, ConstraintException;
	// Persist a customization.
	public void persistCustomization() throws EssCoreException;
	
	// Invalidate the cache.
	public void invalidateCache() throws EssCoreException;
	
}
