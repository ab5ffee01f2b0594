/*
 * Extends ParameterInfo with a namespace and a StashValueSource. It provides a copy constructor,
 * an equals that also compares both new fields, and a multi-line trace string.
 */
package oracle.as.scheduler.runtime.jdbc;

import java.util.Objects;

import oracle.as.scheduler.ParameterInfo;

public class StashParameterInfo
       extends ParameterInfo
{
  private static final long serialVersionUID = 1L;
  private String              m_namespace = null;
  /**
   * Stays Unknown unless a constructor supplies a source.
   */
  private StashValueSource    m_valueSource = StashValueSource.Unknown;
  
  /**
   * Copies both extra fields as well as the base state, so source must not be null.
   */
  public StashParameterInfo(StashParameterInfo source)
  {
    super(source);

    m_namespace = source.m_namespace;
    m_valueSource = source.m_valueSource;
  }
  
  public StashParameterInfo(
                  String name,
                  DataType dataType,
                  Object value,
                  boolean readOnly,
                  String namespace,
                  StashValueSource valueSource)
  {
    super(name, dataType, value, readOnly);

    m_namespace = namespace;
    m_valueSource = valueSource;
  }
  
  public String getNamespace()                { return m_namespace; }
  public StashValueSource getValueSource()     { return m_valueSource; }
  
  @Override
  public boolean equals(Object obj)
  {
    boolean   isEqual = true;
    
    // Anything that is not a StashParameterInfo, including null, is unequal. Namespaces are
    // compared null-safely, and value sources by enum identity.
    if (obj instanceof StashParameterInfo)
    {
      StashParameterInfo   pi = (StashParameterInfo)obj;
      if ( !super.equals(pi) 
          || !Objects.equals(m_namespace, pi.m_namespace)
          || (m_valueSource != pi.m_valueSource) )
      {
        isEqual = false;
      }
    }
    else
    {
      isEqual = false;
    }
    
    return isEqual;
  }
  
  public String toTraceString()
  {
    // The result starts with a newline and puts each property on its own indented line.
    StringBuilder   sb = new StringBuilder();
    final String    NL = "\n";
    
    sb.append(NL).append("StashParameterInfo");
    sb.append(NL).append("  name=").append(getName());
    sb.append(NL).append("  type=").append(getDataType());
    sb.append(NL).append("  value=").append(getValue());
    sb.append(NL).append("  readOnly=").append(isReadOnly());
    sb.append(NL).append("  legacy=").append(isLegacy());
    sb.append(NL).append("  namespace=").append(getNamespace());
    sb.append(NL).append("  valueSource=").append(getValueSource());
    
    return sb.toString();
  }
}
