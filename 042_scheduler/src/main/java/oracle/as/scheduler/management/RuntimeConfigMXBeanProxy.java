/*
 * Declares the scheduler runtime configuration operations as plain Java methods, together with the
 * constants that identify the MBean. RuntimeConfigMXBean extends this interface and redeclares the
 * methods with JMX annotations and without IOException. This type therefore suits a client-side
 * proxy, where calls can fail on the connection. Every method takes the application name as its
 * first argument.
 */
package oracle.as.scheduler.management;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.management.InstanceNotFoundException;
import javax.management.InvalidAttributeValueException;
import javax.management.OperationsException;
import javax.management.RuntimeOperationsException;

import oracle.as.scheduler.ConfigProperty;
import oracle.as.scheduler.core.ClusterConfigProperty;

/**
 * Plain Java interface for the MBean interface for exposing scheduler runtime configuration
 * properties.
 */
public interface RuntimeConfigMXBeanProxy
{  
    /**
     * Short name passed to ObjectNameUtil to build the object name string below, so changing it
     * also changes that derived name.
     */
    public static final String s_shortName = "RuntimeConfig";
    /**
     * Computed once, when the interface is initialized, from s_shortName. RuntimeConfigMXBean
     * inherits this field, so both types resolve to the same name.
     */
    public static final String s_mbeanObjectNameString =
            ObjectNameUtil.createEssMBeanNameString(s_shortName);
      
    boolean addOrReplaceConfigProperty(String application, String propType, String prop, String value) 
            throws IOException, InvalidAttributeValueException, OperationsException, RuntimeOperationsException;  
    boolean deleteConfigProperty(String application, String propType, String prop) 
            throws IOException, InvalidAttributeValueException, OperationsException, RuntimeOperationsException;
    String getConfigProperty(String application, String propType, String prop) 
            throws IOException, InvalidAttributeValueException, InstanceNotFoundException, RuntimeOperationsException;
    boolean isPropertyExists(String application, String propType, String prop) 
            throws IOException, InvalidAttributeValueException, RuntimeOperationsException;    
    Map<String,String> getConfigProperties(String application, String propType) 
            throws IOException, InvalidAttributeValueException, RuntimeOperationsException;
    /**
     * Unlike the single-property methods above, the bulk and whole-application methods from here
     * through getDetailedConfigProperties do not declare IOException.
     */
    boolean addOrReplaceConfigProperties( String application, Map<String,Map<String,String>> configProps) 
            throws InvalidAttributeValueException, OperationsException, RuntimeOperationsException;    
    boolean deleteConfigProperties(String application, Map<String,List<String>> configProps) 
            throws InvalidAttributeValueException, OperationsException, RuntimeOperationsException;
    Map<String,Map<String,String>> getAllConfigProperties(String application) 
            throws InvalidAttributeValueException, RuntimeOperationsException;    
    Map<String, List<ConfigProperty>> getDetailedConfigProperties(String application) 
            throws InvalidAttributeValueException, RuntimeOperationsException;    
    /**
     * Declares IOException again, as do the remaining cluster and cache methods.
     */
    Map<ClusterConfigProperty,String> getLogicalClusterProperties(String application, String clusterName)
            throws IOException, InvalidAttributeValueException, RuntimeOperationsException;    
    void setLogicalClusterProperties(String application, String clusterName, Map<ClusterConfigProperty,String> propValues) 
            throws IOException, OperationsException, RuntimeOperationsException;    
    void deleteLogicalClusterProperties(String application, String clusterName) 
            throws IOException, OperationsException, RuntimeOperationsException;    
    Collection<String> getAllLogicalClusterNames(String application) 
            throws IOException, InvalidAttributeValueException, RuntimeOperationsException;

    /**
     * Invalidate the local java configuration cache.
     */    
    void clearConfigurationCache() 
            throws IOException, RuntimeOperationsException;
}
