package oracle.as.scheduler.management;

import java.util.Hashtable;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * This class provides constants and helper methods used by the EM Integration MBeans.
 *
 */
public class EMUtil
{
    public static final String      s_emDomainName = "EMDomain";
    public static final String      s_emIntegrationType = "EMIntegration";
    public static final String      s_emTargetTypeKeyname = "EMTargetType";
    public static final String      s_emTargetType_forGroup = "scheduler_service_group";
    public static final String      s_emTargetType_forApp = "scheduler_service";

    /**
     * Returns an ObjectName pattern to perform a query for all app-level properties.
     * ESSAPP EMIntegration objects always map directly to ESSAPP objects
     * (unlike group-level objects, which contain group-level properties and are
     * attached to the corresponding cluster targets in EM).
     */
    public static final String getEssAppObjectNamePattern()
    {
        // With no type or EMTargetType fixed, "EMDomain:Name=ESSAPP,*" also matches group-level
        // beans whose Name is exactly ESSAPP.
        ObjectNameUtil.ObjectName objectName = new ObjectNameUtil.ObjectName(s_emDomainName);
        objectName.addProperty(ObjectNameUtil.s_jmxNameKeyname,
                               ObjectNameUtil.ESSAPP_NAME);
        return objectName.toString() + ",*";
    }

    /**
     * Returns an ObjectName pattern to perform a query for app-level properties excluding
     * properties of the groups.
     * ESSAPP EMIntegration objects always map directly to ESSAPP objects
     * (unlike group-level objects, which contain group-level properties and are
     * attached to the corresponding cluster targets in EM).
     */
    public static final String getEssAppObjectNamePatternExcludeGroups()
    {
        ObjectNameUtil.ObjectName objectName = new ObjectNameUtil.ObjectName(s_emDomainName);
        objectName.addProperty(ObjectNameUtil.s_jmxNameKeyname,
                               ObjectNameUtil.ESSAPP_NAME);
        // Adding EMTargetType=scheduler_service restricts the query to the app-level bean.
        objectName.addProperty(s_emTargetTypeKeyname,
                               EMUtil.s_emTargetType_forApp);
        return objectName.toString() + ",*";
    }

    /**
     * Returns the ObjectName of the ESSAPP EMIntegration MBean.
     * ESSAPP EMIntegration objects always map directly to ESSAPP objects
     * (unlike group-level objects, which contain group-level properties and are
     * attached to the corresponding cluster targets in EM).
     */
    public static ObjectName getEMIntegrationMBeanObjectName()
        throws MalformedObjectNameException
    {
        // The varargs pair becomes an extra key, giving
        // "EMDomain:type=EMIntegration,Name=ESSAPP,Application=ESSAPP,EMTargetType=scheduler_service".
        String objectNameS = 
          ObjectNameUtil.createEssMBeanNameString(s_emDomainName, ObjectNameUtil.ESSAPP_NAME, 
                  s_emIntegrationType, s_emTargetTypeKeyname, s_emTargetType_forApp);
        return new ObjectName(objectNameS);
    }

    /**
     * Returns TRUE if the specified ObjectName is formed for ESSAPP/EMIntegration.
     * This identifies the ESSAPP level EMIntegration MBean.
     * 
     * This has to be careful because the group EMIntegration MBeans
     * also exist with a different EMTargetType property.
     */
    public static boolean isIntegrationObjectName(ObjectName someName)
    {
        // All four checks must match; group beans are rejected by EMTargetType and by their
        // "cluster/ESSAPP" Name.
        Hashtable<String, String> keys = someName.getKeyPropertyList();
        if (someName.getDomain().equals(EMUtil.s_emDomainName)
              &&
            ObjectNameUtil.ESSAPP_NAME.equals(
                       keys.get(ObjectNameUtil.s_jmxNameKeyname))
              &&
            EMUtil.s_emIntegrationType.equals(keys.get(ObjectNameUtil.s_jmxTypeKeyname))
              &&
            EMUtil.s_emTargetType_forApp.equals(
                       keys.get(EMUtil.s_emTargetTypeKeyname)))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Returns an ObjectName pattern to perform a query for all scheduler-service-group
     * properties.
     */
    public static final String getEssGroupObjectNamePattern()
    {
        // Matches group beans of any Name, since only type and EMTargetType are fixed.
        ObjectNameUtil.ObjectName objectName = new ObjectNameUtil.ObjectName(s_emDomainName);
        objectName.addProperty(ObjectNameUtil.s_jmxTypeKeyname,
                               EMUtil.s_emIntegrationType);
        objectName.addProperty(s_emTargetTypeKeyname,
                               EMUtil.s_emTargetType_forGroup);
        return objectName.toString() + ",*";
    }

}
