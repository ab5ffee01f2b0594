package oracle.as.scheduler.runtime;

import oracle.as.scheduler.ParameterInfo;
import oracle.as.scheduler.SystemProperty;
import oracle.as.scheduler.util.Utils;

/**
 * This class represents attributes of a parameter name at runtime.  It
 * performs other methods based on parameter name, like extract out the base
 * property name and scope name.  Callers of this class do not need to
 * understand parameter name format.
 */
public class ParameterDetail {

  /**
   * Set only by the ParameterInfo constructor; stays null when built from a bare name.
   */
  private ParameterInfo         m_paramInfo      = null;       // might be null
  
  private String                m_paramName      = null; 
  private boolean               m_isReadOnly     = false;
  private boolean               m_isCoreSystemProp = false;  
  
  private boolean               m_isScoped       = false;
  private String                m_propName       = null;
  private String                m_propScope      = null;

  /**
   * Public constructor.
   * <p>
   * Note that calling this ctor creates an instance without parameter info:
   * #getParameterInfo returns null and #isReadOnly returns false.
   * @param paramName The parameter name
   */
  public ParameterDetail(String paramName)
  {
    // Only the name-derived fields are filled here; read-only stays false and parameter info stays
    // null.
    initFromParamName(paramName);
  }


  /**
   * Public constructor.
   * <p>
   * Note that calling this ctor creates a full-featured instance, including
   * the read-only flag and the parameter info.
   * @param paramInfo The parameter info
   */
  public ParameterDetail(ParameterInfo paramInfo)
  {
    // Name-derived fields come from the info's name, so both constructors split names the same
    // way.
    initFromParamName(paramInfo.getName());
    
    // the rest comes from paramInfo
    m_isReadOnly = paramInfo.isReadOnly();
    
    // Kept so getParameterInfo can hand back the exact info this detail was built from.
    m_paramInfo = paramInfo;
  }
  
  
  /**
   * Extract information about the parameter information based on its
   * parameter name.
   * @param paramName The parameter name
   */
  private void initFromParamName(String paramName)
  {
    // Callers rely on a two-element result: base property name first, scope second.
    String[] nameParts = Utils.splitParameterName(paramName);
    
    String propName = nameParts[0];
    String propScope = nameParts[1];
    
    // A null scope is the only signal that the name was unscoped; an unscoped name yields the
    // whole name as property name.
    boolean isScoped = (null != propScope);    
    // Checked against the base name, so a scoped name can still count as a core system property.
    boolean isCoreSystemProp = SystemProperty.isCoreSystemProp(propName);
    
    // All fields are assigned after the split and lookup, so an exception there leaves them at
    // their defaults.
    m_paramName = paramName;
    m_isCoreSystemProp = isCoreSystemProp;
    m_isScoped = isScoped;    
    m_propName = propName;
    m_propScope = propScope;
  }


  /**
   * Returns the parameter name
   * @return The parameter name
   */
  public String getParamName()
  {
    return m_paramName;
  }


  /**
   * Returns TRUE if the parameter info used to create this object marks the
   * parameter as read-only.
   * @return TRUE if this parameter is read-only
   */
  public boolean isReadOnly()
  {
    return m_isReadOnly;
  }
  
  
  /**
   * Returns TRUE if this parameter name is a core system property.
   * @return TRUE if this parameter name is a core system property.<br>
   */
  public boolean isCoreSystemProp()
  {
    return m_isCoreSystemProp;  
  }
  

  /**
   * Returns TRUE if this parameter was a scoped name
   * @return TRUE if this parameter was a scoped name
   */
  public boolean isScoped()
  {
    return m_isScoped;
  }
  

  /**
   * Returns the base property name.  If the parameter was not scoped, then
   * the base property name will be the entire parameter name. 
   * @return The base property name
   */
  public String getPropName()
  {
    return m_propName;    
  }
  
  
  /**
   * Returns the scope name, or null if not scoped.
   * @return The scope name, or null if not scoped
   */
  public String getPropScope()
  {
    return m_propScope;
  }


  /**
   * Returns the base parameter details used to create this object, if this
   * object was created with this information.  Note, it will return null if
   * the object was only created from the parameter name.
   * @return The parameter details, or null
   */
  public ParameterInfo getParameterInfo()
  {
    return m_paramInfo;
  }


  /**
   * Returns a tracing string
   * @return This object as a string
   */
  public String trcString()
  {
    // Initial capacity is only a sizing hint; longer names simply grow the buffer.
    StringBuilder result = new StringBuilder(150);
    result.append("ParamDetail[");

      result.append("paramName=").append(m_paramName);
      result.append(", propName=").append(m_propName);
      result.append(", propScope=").append(m_propScope);
      result.append(", isCoreSysProp=").append(m_isCoreSystemProp);    
      result.append(", isScoped=").append(m_isScoped);
      result.append(", isRdOnly=").append(m_isReadOnly);

    result.append("]");

    return result.toString();
  }
  
  
}
