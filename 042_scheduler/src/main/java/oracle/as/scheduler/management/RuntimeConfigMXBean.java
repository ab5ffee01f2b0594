/*
 * Declares the JMX management operations for reading and changing an application's scheduler
 * configuration properties and its logical cluster properties. Each operation redeclares a method
 * of RuntimeConfigMXBeanProxy and drops IOException where the proxy declares it, so code that
 * holds this type need not handle connection failures. The annotations attach a localized
 * description from one message bundle, an impact level and access roles. Operations that change
 * state are marked ACTION and need the ESSAdmin application role, and read operations are marked
 * INFO and need ESSMonitor. Every annotated operation also needs the global Admin role. Single and
 * bulk forms address properties by the same application, property type and property name keys.
 */
package oracle.as.scheduler.management;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.management.InstanceNotFoundException;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanOperationInfo;
import javax.management.OperationsException;
import javax.management.RuntimeOperationsException;

import oracle.as.jmx.framework.annotations.Description;
import oracle.as.jmx.framework.annotations.GlobalSecurityRole;
import oracle.as.jmx.framework.annotations.Impact;
import oracle.as.jmx.framework.annotations.OperationRequiredGlobalSecurityRole;
import oracle.as.jmx.framework.annotations.RequiredApplicationRoles;
import oracle.as.scheduler.ConfigProperty;
import oracle.as.scheduler.core.ClusterConfigProperty;

/**
 * MBean interface for exposing runtime configuration properties.
 */
@Description(
        resourceKey = "mbean.RuntimeConfigMXBean.description", 
        resourceBundleBaseName = "oracle.as.scheduler.localization.Messages"
)
public interface RuntimeConfigMXBean extends RuntimeConfigMXBeanProxy
{
    /**
     * Stores the value under the application, property type and property name triple, or replaces
     * the value already stored there. Unlike the proxy form it may not throw IOException, since a
     * Java override can only narrow the checked exceptions of the method it redeclares.
     */
    @Description(
        resourceKey = "mbean.RuntimeConfigMXBean.addOrReplaceConfigProperty.description", 
        resourceBundleBaseName = "oracle.as.scheduler.localization.Messages"
    )    
    @Impact(MBeanOperationInfo.ACTION)
    @RequiredApplicationRoles(roles="ESSAdmin")
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    boolean addOrReplaceConfigProperty(String application, String propType, String prop, String value) 
            throws InvalidAttributeValueException, OperationsException, RuntimeOperationsException;  
          
    /**
     * Write operation, so it carries the ESSAdmin role. The property is addressed by the same
     * application, propType and prop triple used by the add and get operations.
     */
    @Description(
        resourceKey = "mbean.RuntimeConfigMXBean.deleteConfigProperty.description", 
        resourceBundleBaseName = "oracle.as.scheduler.localization.Messages"
    )   
    @Impact(MBeanOperationInfo.ACTION)
    @RequiredApplicationRoles(roles="ESSAdmin")    
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    boolean deleteConfigProperty(String application, String propType, String prop) 
            throws InvalidAttributeValueException, OperationsException, RuntimeOperationsException;

    /**
     * Reads one value by the same triple. It is the only operation in this interface that declares
     * InstanceNotFoundException, so callers must handle that exception here but not when they call
     * isPropertyExists.
     */
    @Description(
        resourceKey = "mbean.RuntimeConfigMXBean.getConfigProperty.description", 
        resourceBundleBaseName = "oracle.as.scheduler.localization.Messages"
    )    
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles="ESSMonitor")
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    String getConfigProperty( String application, String propType, String prop) 
            throws InvalidAttributeValueException, InstanceNotFoundException, RuntimeOperationsException; 
    
    /**
     * Presence test for the same triple. Because the method takes arguments, MXBean naming rules
     * treat it as an operation and not as an attribute named PropertyExists.
     */
    @Description(
        resourceKey = "mbean.RuntimeConfigMXBean.isPropertyExists.description", 
        resourceBundleBaseName = "oracle.as.scheduler.localization.Messages"
    ) 
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles="ESSMonitor")
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    boolean isPropertyExists(String application, String propType, String prop) 
            throws InvalidAttributeValueException, RuntimeOperationsException;  
        
    /**
     * Returns the properties of one property type as a name to value map, the inner level of the
     * map from getAllConfigProperties.
     */
    @Description(
        resourceKey = "mbean.RuntimeConfigMXBean.getConfigProperties.description", 
        resourceBundleBaseName = "oracle.as.scheduler.localization.Messages"
    )   
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles="ESSMonitor")
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    Map<String,String> getConfigProperties( String application, String propType) 
            throws InvalidAttributeValueException, RuntimeOperationsException;

    /**
     * Bulk form of addOrReplaceConfigProperty. The outer key is the property type and the inner
     * map is property name to value, the same shape that getAllConfigProperties returns, so its
     * output can be fed back in.
     */
    @Description(
        resourceKey = "mbean.RuntimeConfigMXBean.addOrReplaceConfigProperties.description", 
        resourceBundleBaseName = "oracle.as.scheduler.localization.Messages"
    )
    @Impact(MBeanOperationInfo.ACTION)
    @RequiredApplicationRoles(roles="ESSAdmin")    
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    boolean addOrReplaceConfigProperties( String application, Map<String,Map<String,String>> configProps)
            throws InvalidAttributeValueException, OperationsException, RuntimeOperationsException;   
              
    /**
     * Bulk delete keyed by property type, with a list of property names per type; no values are
     * needed, unlike the add form.
     */
    @Description(
        resourceKey = "mbean.RuntimeConfigMXBean.deleteConfigProperties.description", 
        resourceBundleBaseName = "oracle.as.scheduler.localization.Messages"
    )
    @Impact(MBeanOperationInfo.ACTION)
    @RequiredApplicationRoles(roles="ESSAdmin")
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    boolean deleteConfigProperties(String application, Map<String,List<String>> configProps) 
            throws InvalidAttributeValueException, OperationsException, RuntimeOperationsException;
   
    /**
     * Returns the application's properties as property type to (property name to value).
     */
    @Description(
        resourceKey = "mbean.RuntimeConfigMXBean.getAllConfigProperties.description", 
        resourceBundleBaseName = "oracle.as.scheduler.localization.Messages"
    )
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles="ESSMonitor")
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    Map<String,Map<String,String>> getAllConfigProperties(String application) 
            throws InvalidAttributeValueException, RuntimeOperationsException;
        
    /**
     * Uses the same outer key as getAllConfigProperties, the property type, but each type maps to
     * a list of ConfigProperty objects instead of a name to value map. Its description comes from
     * the getAllConfigProperties resource key, so editing that message changes the text shown for
     * both operations.
     */
    @Description(
        resourceKey = "mbean.RuntimeConfigMXBean.getAllConfigProperties.description", 
        resourceBundleBaseName = "oracle.as.scheduler.localization.Messages"
    )
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles="ESSMonitor")
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    Map<String, List<ConfigProperty>> getDetailedConfigProperties(String application)
            throws InvalidAttributeValueException, RuntimeOperationsException;
    
    /**
     * Returns the settings of one logical cluster, keyed by ClusterConfigProperty values rather
     * than by the free-form string names that the other property operations take.
     */
    @Description(
        resourceKey = "mbean.RuntimeConfigMXBean.getLogicalClusterProperties.description", 
        resourceBundleBaseName = "oracle.as.scheduler.localization.Messages"
    )
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles="ESSMonitor")
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    Map<ClusterConfigProperty,String> getLogicalClusterProperties(String application, String clusterName) 
            throws InvalidAttributeValueException, RuntimeOperationsException;
    
    /**
     * Writes the given ClusterConfigProperty values for the named cluster. It returns nothing and
     * declares OperationsException but not InvalidAttributeValueException, unlike the
     * property-level add operations.
     */
    @Description(
        resourceKey = "mbean.RuntimeConfigMXBean.setLogicalClusterProperties.description", 
        resourceBundleBaseName = "oracle.as.scheduler.localization.Messages"
    )
    @Impact(MBeanOperationInfo.ACTION)
    @RequiredApplicationRoles(roles="ESSAdmin")
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    void setLogicalClusterProperties(String application, String clusterName, Map<ClusterConfigProperty,String> propValues) 
            throws OperationsException, RuntimeOperationsException;
    
    /**
     * Removes the settings of the named cluster as a whole, so no property keys are passed, unlike
     * deleteConfigProperties. It is marked ACTION and needs ESSAdmin, as the other write
     * operations do.
     */
    @Description(
        resourceKey = "mbean.RuntimeConfigMXBean.deleteLogicalClusterProperties.description", 
        resourceBundleBaseName = "oracle.as.scheduler.localization.Messages"
    )
    @Impact(MBeanOperationInfo.ACTION)
    @RequiredApplicationRoles(roles="ESSAdmin")
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    void deleteLogicalClusterProperties(String application, String clusterName) 
            throws OperationsException, RuntimeOperationsException;
    
    /**
     * Lists the logical cluster names of an application; these are the names that
     * getLogicalClusterProperties and setLogicalClusterProperties take.
     */
    @Description(
        resourceKey = "mbean.RuntimeConfigMXBean.getAllLogicalClusterNames.description", 
        resourceBundleBaseName = "oracle.as.scheduler.localization.Messages"
    )
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles="ESSMonitor")
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    Collection<String> getAllLogicalClusterNames(String application) 
            throws InvalidAttributeValueException, RuntimeOperationsException;

    /**
     * Invalidate the local java configuration cache.
     */    
    void clearConfigurationCache() 
            throws RuntimeOperationsException;
}
