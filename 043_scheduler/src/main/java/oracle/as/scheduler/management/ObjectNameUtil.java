package oracle.as.scheduler.management;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Provide utility methods and constants for working with ESS MXBeans ObjectNames.
 *
 */
public class ObjectNameUtil
{
    /**
     * Key names are case sensitive in ObjectNames; "Name" and "type" differ in case on purpose to
     * match existing names.
     */
    public static final String s_jmxNameKeyname = "Name";        
    public static final String s_jmxTypeKeyname = "type";        
    public static final String s_locationKeyname = "Location";
    public static final String s_applicationKeyname = "Application";
    public static final String s_versionKeyname = "version";
    public static final String s_essTypeKeyValue = "Scheduler";
    
    /** ESSAPP name */
    public static final String ESSAPP_NAME = "ESSAPP";

    /**
     * Static helper method to create a standard ESS MBean ObjectName string.
     * Provide the name, and the domain is ESSAPP, and type is Scheduler.
     * @param name   The name of the MBean
     * @return ObjectName formatted string
     */
    public static String createEssMBeanNameString(String name)
    {
        return createEssMBeanNameString(ESSAPP_NAME, name);
    }
    
    /**
     * Static helper method to create a standard ESS MBean ObjectName string.
     * Provide the domain name and name, and the type is Scheduler.
     * @param domainName The MBeanServer domain name
     * @param name       The name of the MBean
     * @return ObjectName formatted string
     */
    public static String createEssMBeanNameString(String domainName, String name)
    {
        return createEssMBeanNameString(domainName, name, s_essTypeKeyValue);
    }
    
    /**
     * Static helper method to create a standard ESS MBean ObjectName string.
     * Provide the domain name, type and name
     * @param domainName The MBeanServer domain name
     * @param name       The name of the MBean
     * @param type       The type of MBean
     * @return ObjectName formatted string
     */
    public static String createEssMBeanNameString(String domainName, String name, String type)
    {
        // The null array cast picks the varargs overload and means no extra properties.
        return createEssMBeanNameString(domainName, name, type, (String[])null);
    }
    
    /**
     * Static helper method to create a standard ESS MBean ObjectName string.
     * 
     * In addition to the standard props of name, type and application, this method
     * will append extra key properties to the object name.
     * 
     * @param domainName The MBeanServer domain name
     * @param name       The name of the MBean
     * @param type       The type of MBean
     * @param props      An array of String props must be even
     * @return ObjectName formatted string
     */
    public static String createEssMBeanNameString(String domainName, String name, String type, String...props)
    {
        // Properties appear in insertion order: type, Name, Application, then extras.
        ObjectName on = new ObjectName(domainName);
        on.addProperty(s_jmxTypeKeyname, type);
        on.addProperty(s_jmxNameKeyname, name);
        on.addProperty(s_applicationKeyname, ESSAPP_NAME);
        
        if (props != null)
        {
            // props must have even length; an odd length throws ArrayIndexOutOfBoundsException on
            // the final key.
            for (int i=0; i<props.length; i+=2)
            {
                on.addProperty(props[i], props[i+1]);
            }
        }
        
        return on.toString();
    }
    
    /**
     *  Helper class to maintain the key order
     */
    static class ObjectName {
        private String m_domain;
        private List<String> m_props;
        
        ObjectName(String domain)
        {
            m_domain = domain;
            m_props = new ArrayList<String>(8);
        }
        
        void addProperty(String key, String value)
        {
            m_props.add(key);
            m_props.add(value);
        }
        
        @Override
        public String toString()
        {
            StringBuilder sb = new StringBuilder();
            
            sb.append(m_domain);
            sb.append(":");
            
            Iterator<String> iter = m_props.iterator();
            while (iter.hasNext())
            {
                // Reads two entries per pass, which relies on addProperty always adding pairs.
                sb.append(iter.next()).append("=").append(iter.next()).append(",");
            }
            
            // Remove the last comma
            return sb.substring(0, sb.length() - 1);
        }
    }
        
    private static String _generateKeyValuePair(String key, String value)
    {
        return key + "=" + value;
    }

}
