/*
 * Plain Java form of the connection settings interface, holding the MBean short name and object
 * name string. Every method declares IOException, because calls made through a JMX connection can
 * fail.
 */
package oracle.as.scheduler.management;

import java.io.IOException;
import java.util.Map;

import javax.management.RuntimeOperationsException;

public interface RuntimeConnectionMXBeanProxy
{
    public static final String s_shortName = "RuntimeConnection";
    /**
     * Built from s_shortName by ObjectNameUtil, in the same way as the RuntimeConfig name.
     */
    public static final String s_mbeanObjectNameString =
            ObjectNameUtil.createEssMBeanNameString(s_shortName);
    
    String getNotificationServiceURL() 
            throws IOException;
    String getRequestFileDirectory() 
            throws IOException;
    String getSAMLTokenPolicyURI() 
            throws IOException;
    String getFilePersistenceMode() 
            throws IOException;
    String getEssCallbackClientSecurityPolicyURI() 
            throws IOException;
    Map<String, String> readAdfDomainConfigProperties() 
            throws IOException,RuntimeOperationsException;
    void writeAdfDomainConfigProperties(Map<String, String> props) 
            throws IOException,RuntimeOperationsException;
}
