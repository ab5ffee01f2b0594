package oracle.as.scheduler.runtime;

import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.as.scheduler.ConfigProperty;
import oracle.as.scheduler.NotAllowedException;
import oracle.as.scheduler.NotFoundException;
import oracle.as.scheduler.core.ClusterConfigProperty;
import oracle.as.scheduler.core.EssCoreException;

/**
 * This is an interface for runtime values of scheduler properties
 * 
 */
public interface RuntimeConfig 
{

    /**
     * add or replace a config property , the name and value will be validated
     * before writing the change to the internal config property storage,
     * Illegal name-value will cause the method to throw an IllegalArgument exception.
     * 
     * @param propType  Type of this property
     * @param name  Name of the property
     * @param value Value of the property
     * 
     * @return boolean True if the property was added or replaced successfully.
     * @throws IllegalArgumentException  Thrown if the name or value of the property 
     *               is not valid.
     * @throws NotAllowedException  
     *               Thrown if the property is read-only and cannot be changed.
     * @throws EssCoreException  Thrown if the changes cant be written to the internal config property storage.
     */
    public boolean addOrReplaceConfigProperty(String appId, 
                                              EssConfigFacade.PropertyType propType,
                                              String name, 
                                              String value)
                  throws  IllegalArgumentException,
                          NotAllowedException,
                          EssCoreException;

    
    /**
     * add or replace a config property , the name and value will be validated
     * before writing the change to the internal config property storage,
     * Illegal name-value will cause the method to throw an IllegalArgument exception.
     * 
     * @param propertiesMap List of properties to be updated, if any of the value is null, the property is removed.
     * @throws IllegalArgumentException  Thrown if the name or value of the property 
     *               is not valid.
     * @throws NotAllowedException  
     *               Thrown if the property is read-only and cannot be changed.
     * @throws EssCoreException  Thrown if the changes cant be written to the internal config property storage.
     */
    public boolean addOrReplaceConfigProperties(String appId, 
                                                Map<EssConfigFacade.PropertyType,Map<String, String>> propertiesMap)
                                                throws  IllegalArgumentException,
                                                        NotAllowedException,
                                                        EssCoreException;


    /**
    * delete a config property 
    * @param propType  Type of this property
    * @param name  Name of the property
     * @return boolean True if the delete is successful
     * @throws IllegalArgumentException  Thrown if the name  is not valid.
     * @throws NotAllowedException  
     *               Thrown if the property is read-only and cannot be changed.
     * @throws EssCoreException  Thrown if the changes cant be written to the internal config property storage.
    */
   public boolean deleteConfigProperty(String appId, EssConfigFacade.PropertyType propType, String name)
                     throws  IllegalArgumentException,
                             NotAllowedException,
                             EssCoreException;

   /**
    * delete a config property 
    * @param propertiesListMap List of properties to be deleted
     * @return boolean True if the delete is successful
     * @throws IllegalArgumentException  Thrown if the name  is not valid.
     * @throws NotAllowedException  
     *               Thrown if the property is read-only and cannot be changed.
     * @throws EssCoreException  Thrown if the changes cant be written to the internal config property storage.
   */
  public boolean deleteConfigProperties(String appId, Map<EssConfigFacade.PropertyType, List<String>> propertiesListMap)
                 throws  IllegalArgumentException,
                         NotAllowedException,
                         EssCoreException;

    /**
      * get a map of properties
      * @param propType  Type of this property
     * @return Map<String,String> Map of properties
     * @throws IllegalArgumentException  Thrown if the property type  is not valid.
     * @throws EssCoreException  Thrown if the changes cant be written to the internal config property storage.
    */
    public Map<String,String> getConfigProperties(String appId, EssConfigFacade.PropertyType propType) 
                throws  IllegalArgumentException,
                        EssCoreException;

    /**
     * get a specified property value given its type and name
     * @param propType Type of this property
     * @param name Name of the property
     * @return String  property value
     * @throws IllegalArgumentException  Thrown if the the property name is not valid.
     * @throws NotFoundException  Thrown if the property does not exist.
     * @throws EssCoreException  Thrown if the changes cant be written to the internal config property storage.
     */
    public String getConfigProperty(String appId, 
                                    EssConfigFacade.PropertyType propType,
                                    String name)
                        throws  IllegalArgumentException,
                                NotFoundException,
                                EssCoreException;

   /**
    * retrieves all property names and values
    * @return Map<String,Map<String,String>> 
    *           A map with all the properties, map of <property type, Map <Property name, value> >
    * @throws IllegalArgumentException  Thrown if the the property name is not valid.
    * @throws EssCoreException  Thrown if the changes cant be written to the internal config property storage.
    */
    public Map<String,Map<String,String>> getAllConfigProperties(String appId) 
                        throws IllegalArgumentException,
                               EssCoreException;

 
 
   /**
    * retrieves all properties with their details, grouped by property type
    */
   public Map<String, List<ConfigProperty>> getDetailedConfigProperties(String appId)
           throws IllegalArgumentException,
                  EssCoreException;   
 
    /**
     * check if a specified property exists given its type and name
     * @param propType Type of this property
     * @param name Name of the property
     * @return boolean 
     * @throws IllegalArgumentException  Thrown if the the property name is not valid.
     * @throws EssCoreException  Thrown if the changes cant be written to the internal config property storage.
     */
    public boolean isPropertyExists(String appId, 
                                    EssConfigFacade.PropertyType propType,
                                    String name)
                throws  IllegalArgumentException,
                        EssCoreException;
    
    /**
     * Gets the map of attributes and their values for a logical cluster.
     * @param logicalClusterName  Logical cluster name.
     * @return Map of attributes, in case the cluster name is not valid an empty map will be returned
     * @throws IllegalArgumentException  Thrown if the cluster name is not valid.
     * @throws EssCoreException  Thrown if the changes cant be written to the internal config property storage.
    */
    public Map<ClusterConfigProperty,String> getLogicalClusterProperties (String appId, String logicalClusterName)
                     throws IllegalArgumentException, 
                            EssCoreException;
    
    /**
     * Sets up the attributes and their values for a  logical cluster
     * @param logicalClusterName  Logical cluster name
     * @param attrMap  List of attributes
     * @throws IllegalArgumentException  Thrown if the attrs or atr values are not valid.
     * @throws EssCoreException  Thrown if the changes cant be written to the internal config property storage.
    */
    public void setLogicalClusterProperties (String appId,String logicalClusterName, Map<ClusterConfigProperty,String> attrMap)
                      throws IllegalArgumentException,
                             EssCoreException;



    /**
     * Deletes  the attributes records and their values for a  logical cluster as well as the cluster from INSTANCE_TYPE table
     * @param logicalClusterName  Logical cluster name
     * @throws IllegalArgumentException  Thrown if the cluster name is not valid.
     * @throws EssCoreException  Thrown if the changes cant be written to the internal config property storage.
    */
    public void deleteLogicalClusterProperties (String appId,String logicalClusterName)
                      throws IllegalArgumentException,
                             EssCoreException;



    /**
     * Get list of logical cluster names
     * @param appId  Application id
     * @return Set of logical cluster names.
     * @throws IllegalArgumentException  Thrown if the application id is not valid.
     * @throws EssCoreException  Thrown if the changes cant be written to the internal config property storage.
     */
    public Set<String> getLogicalClusterNames (String appId) throws IllegalArgumentException, EssCoreException;
}
