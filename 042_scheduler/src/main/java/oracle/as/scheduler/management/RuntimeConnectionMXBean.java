/*
 * Declares read-only JMX attributes that report scheduler connection settings, plus a pair of
 * operations that read and write ADF domain configuration properties as a string map. The
 * interface extends RuntimeConnectionMXBeanProxy and redeclares its methods without IOException.
 * It attaches localized descriptions from the same message bundle that the configuration MBean
 * uses.
 */
package oracle.as.scheduler.management;

import java.util.Map;

import javax.management.MBeanOperationInfo;
import javax.management.RuntimeOperationsException;

import oracle.as.jmx.framework.annotations.Description;
import oracle.as.jmx.framework.annotations.GlobalSecurityRole;
import oracle.as.jmx.framework.annotations.Impact;
import oracle.as.jmx.framework.annotations.OperationRequiredGlobalSecurityRole;
import oracle.as.jmx.framework.annotations.RequiredApplicationRoles;

/**
 * The five getters carry no role annotations, while the read and write map operations both need
 * ESSAdmin and the global Admin role.
 */
@Description(
        resourceKey = "mbean.RuntimeConnectionMXBean.description", 
        resourceBundleBaseName = "oracle.as.scheduler.localization.Messages"
)
public interface RuntimeConnectionMXBean extends RuntimeConnectionMXBeanProxy
{
    /**
     * Under MXBean naming rules a no-argument getX method is exposed as a read-only attribute X
     * rather than as an operation. The same rule applies to this getter and the next four.
     */
    @Description(
        resourceKey = "mbean.RuntimeConnectionMXBean.getNotificationServiceURL.description", 
        resourceBundleBaseName = "oracle.as.scheduler.localization.Messages"
    )
    @Impact(MBeanOperationInfo.INFO)
    String getNotificationServiceURL();

    @Description(
        resourceKey = "mbean.RuntimeConnectionMXBean.getRequestFileDirectory.description", 
        resourceBundleBaseName = "oracle.as.scheduler.localization.Messages"
    )
    @Impact(MBeanOperationInfo.INFO)
    String getRequestFileDirectory();

    @Description(
        resourceKey = "mbean.RuntimeConnectionMXBean.getSAMLTokenPolicyURI.description", 
        resourceBundleBaseName = "oracle.as.scheduler.localization.Messages"
    )
    @Impact(MBeanOperationInfo.INFO)
    String getSAMLTokenPolicyURI();

    @Description(
        resourceKey = "mbean.RuntimeConnectionMXBean.getFilePersistenceMode.description", 
        resourceBundleBaseName = "oracle.as.scheduler.localization.Messages"
    )
    @Impact(MBeanOperationInfo.INFO)
    String getFilePersistenceMode();

    @Description(
        resourceKey = "mbean.RuntimeConnectionMXBean.getEssCallbackClientSecurityPolicyURI.description", 
        resourceBundleBaseName = "oracle.as.scheduler.localization.Messages"
    )
    @Impact(MBeanOperationInfo.INFO)
    String getEssCallbackClientSecurityPolicyURI();

    /**
     * This method is not named as a getter, so it stays an operation. Reading needs ESSAdmin here,
     * not the ESSMonitor role that the read operations of RuntimeConfigMXBean need.
     */
    @Description(
        resourceKey = "mbean.RuntimeConnectionMXBean.readAdfDomainConfigProperties.description", 
        resourceBundleBaseName = "oracle.as.scheduler.localization.Messages"
    )
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles="ESSAdmin")    
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    Map<String, String> readAdfDomainConfigProperties() 
            throws RuntimeOperationsException;

    /**
     * Takes a map of the same string to string shape that readAdfDomainConfigProperties returns.
     */
    @Description(
        resourceKey = "mbean.RuntimeConnectionMXBean.writeAdfDomainConfigProperties.description", 
        resourceBundleBaseName = "oracle.as.scheduler.localization.Messages"
    )
    @Impact(MBeanOperationInfo.ACTION)
    @RequiredApplicationRoles(roles="ESSAdmin")    
    @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
    void writeAdfDomainConfigProperties(Map<String, String> referenceTokens)
            throws RuntimeOperationsException;

}
