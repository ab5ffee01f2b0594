/*
 * Audit events for configuration property changes. Each nested class picks a localized message for
 * a delete, add, update or uncustomize, and the shared private constructor records the property
 * name and type as attributes.
 */
package oracle.as.scheduler.audit;

import oracle.as.scheduler.localization.AuditMessage;
import oracle.as.scheduler.runtime.EssConfigFacade;

public class EssConfigChangeEvent extends EssAuditEvent
{
  /**
   * EssAuditor reads this field by reflection to map the nested classes to this category, so its
   * name must stay S_CATEGORY.
   */
  public static String S_CATEGORY = "EssConfigChange";

  /**
   * propType must not be null, since its toString is called; the event type comes from the nested
   * class's simple name, e.g. EssConfigAdd.
   */
  private EssConfigChangeEvent (String propName, String msg, EssConfigFacade.PropertyType propType)
  {
    super (msg);
    setAttribute (ATTR_PROPERTYNAME, propName);
    setAttribute (ATTR_PROPERTYTYPE, propType.toString());
  }

  String getCategory()
  {
    return S_CATEGORY;
  }

  public static class EssConfigDelete extends EssConfigChangeEvent
  {
    public EssConfigDelete (String propName, EssConfigFacade.PropertyType type)
    {
      super (propName, AuditMessage.getString ("ESS_CONFIG_CHANGE_DELETE", propName), type);
    }
  }

  public static class EssConfigAdd extends EssConfigChangeEvent
  {
    public EssConfigAdd (String propName, String propVal, EssConfigFacade.PropertyType type)
    {
      super (propName, AuditMessage.getString ("ESS_CONFIG_CHANGE_ADD", propName, propVal), type);
    }
  }

  public static class EssConfigUpdate extends EssConfigChangeEvent
  {
    public EssConfigUpdate (String propName, String propVal, EssConfigFacade.PropertyType type)
    {
      super (propName, AuditMessage.getString ("ESS_CONFIG_CHANGE_UPDATE", propName, propVal), type);
    }
  }

  public static class EssConfigUncustomize extends EssConfigChangeEvent
  {
    public EssConfigUncustomize (String propName, EssConfigFacade.PropertyType type)
    {
      super (propName, AuditMessage.getString ("ESS_CONFIG_CHANGE_UNCUSTOMIZE", propName), type);
    }
  }
}
