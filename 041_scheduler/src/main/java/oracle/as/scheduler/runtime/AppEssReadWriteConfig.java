/*
 * Declares the write operations over application and ESS property configuration: adding, updating,
 * reverting and deleting single properties, and discarding or saving the whole customization.
 */
package oracle.as.scheduler.runtime;

import java.io.Serializable;
import java.util.List;

import oracle.as.scheduler.core.EssCoreException;

interface AppEssReadWriteConfig extends AppEssConfig {

  public void addProperty(AppEssConfigProperty configProperty) throws EssCoreException;
  
  public void addProperty(EssConfigFacade.PropertyType propertyType, String propertyName
                         ,Serializable value, List<String> ccwKey) throws EssCoreException;

  public void updateProperty(EssConfigFacade.PropertyType propertyType, String propertyName
                         ,Serializable value, List<String> ccwKey) throws EssCoreException;
 
  
  public void uncustomizeProperty(EssConfigFacade.PropertyType propertyType, String propertyName) throws EssCoreException;
  
  public void deleteProperty(EssConfigFacade.PropertyType propertyType, String propertyName) throws EssCoreException;
 
  /**
   * In AppEssReadWriteConfigImpl the property operations above only queue modification entries in
   * memory; this method and persistCustomization are the ones that write to the store.
   */
  public void wipeOffCustomization() throws EssCoreException;
  
  public void persistCustomization() throws EssCoreException;
  
}
