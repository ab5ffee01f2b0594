package oracle.as.scheduler.management;

import java.util.Map;

import javax.management.ObjectName;

import oracle.as.jmx.framework.annotations.Description;

/**
 * The management bean interface that provides OEM specific metadata (namely
 * the server level management integration point) for the Scheduler.
 */
@Description(
    resourceKey = "mbean.EMIntegrationMXBean.description", 
    resourceBundleBaseName = "oracle.as.scheduler.localization.Messages"
)
public interface EMIntegrationMXBean 
{
  /**
   * Identity and grouping attributes read by the management console; every getter may throw, so
   * callers must handle a failure to read configuration.
   */
  public String  getName()  throws Exception;
  public ObjectName[] getMemberOf()  throws Exception;

  public String  getMemberId() throws Exception;
  public String  getGroupId() throws Exception;
  public ObjectName  getParent()  throws Exception;
  
  /**
   * Retrieve the map of keys/values for the MBeans EMInstanceProperties
   * attribute
   * 
   * @throws Exception
   * @return the map
   */
  public Map<String,String> getEMInstanceProperties() throws Exception;

  /**
   * Retrieve the map of keys/values for the MBeans EMSWBProperties
   * attribute
   * 
   * @throws Exception
   * @return the map
   */  
  public Map<String,String> getEmSwbProperties() throws Exception;
  
 /**
  * Is this server a member of a Weblogic cluster
  * 
  * @return true if so
  */
 public Boolean getMemberOfWLCluster();
  
  // constants for the keys/properties used in the OEM MBean Specification
  public static final String s_emPropKey_groupName = "GroupName";
  /**
   * Key names below are fixed by the OEM MBean specification and must not be renamed; the getters
   * that fill maps use them as keys.
   */
  public static final String s_emPropKey_adrBase = "AdrBase";
  public static final String s_emPropKey_adrHome = "AdrHome";
  public static final String s_emPropKey_adrHome_relative = "AdrHomeRelative";
  /**
   * Unlike the other keys, this one is upper case with an underscore, as the specification spells
   * it.
   */
  public static final String s_emPropKey_oicLocation = "OIC_LOCATION";
}
