package oracle.as.scheduler.core;

import java.util.Calendar;

import oracle.as.scheduler.ParameterInfo;

/**
 * This object encapsulates the representation of a Request Attribute
 * provided by caller for a Request.
 * For details, see description of constructor {@link #RequestAttribute}.
 */
public class RequestAttribute
{
  private String m_namespace;
  private String m_name;
  private ParameterInfo.DataType m_type;
  private Object m_value;

  /**
   * Constructor (primary).
   * Initialize attribute of this request instance.
   * <p>
   * @param namespace
   * Namespace of the attribute.
   * @param name
   * Name of the attribute.
   * @param type
   * Data type of value of this attribute.
   * @param value
   * Attribute value.
   */
  public
  RequestAttribute(String namespace, String name,
    ParameterInfo.DataType type, Object value)
  {
    super();
    m_namespace = namespace;
    m_name = name;
    m_type = type;
    m_value = value;
  }

  /*-------------------------------------------------------------------
   * Simple public functions - exposed in the API
   *-------------------------------------------------------------------*/
  /**
   * Get namespace of attribute.
   * @return namespace of attribute
   */
  public String getNamespace()
  {
    return m_namespace;
  }

  /**
   * Get name of attribute.
   * @return name of attribute
   */
  public String getName()
  {
    return m_name;
  }

  /**
   * Gets the data type of the attribute value.
   * @return type of attribute
   * @see oracle.as.scheduler.ParameterInfo.DataType Allowed types are described here.
   */
  public ParameterInfo.DataType getDataType()
  {
    return m_type;
  }

  /**
   * Gets value of attribute.
   * @return attribute value
   */
  public Object getValue()
  {
    return m_value;
  }
    
  public void setValue(Object value)
  {
    this.m_value = value;
  }
  
  @ Override
  public boolean equals(Object obj)
  {
    boolean isEqual = false;
    if (obj != null && obj instanceof RequestAttribute)
    {
      RequestAttribute ra = (RequestAttribute)obj;
      // A null namespace or name in this object causes a NullPointerException here. Two null
      // values count as equal. hashCode uses namespace, name and type only.
      if (m_namespace.equals(ra.m_namespace) &&
          m_name.equals(ra.m_name) &&
          m_type == ra.m_type)
      {
        if ((m_value == null && ra.m_value == null) ||
            (m_value != null && ra.m_value != null &&
             m_value.equals(ra.m_value)))
        {
          isEqual = true;
        }
      }
    }
    return isEqual;
  }

  @ Override
  public int hashCode()
  {
    int result = (m_namespace == null) ? 0 : m_namespace.hashCode();
    result = 31 * result + ((m_name == null) ? 0 : m_name.hashCode());
    result = 31 * result + ((m_type == null) ? 0 : m_type.hashCode());
    return result;
  }

  /**
   * Gets the string representation of this request attribute object for
   * tracing.
   * @return string representation of this attribute. Do not assume the
   * string format.
   */
  public String toTraceString()
  {
    StringBuilder sb = new StringBuilder(200);
    appendTraceString(sb);
    return sb.toString();
  }  // toTraceString()

  /**
   * Appends to the provided StringBuilder the string representation of this
   * request attribute. Long values are clipped.
   * @param sb the StringBuilder to which the string representation
   * of this request attribute should be appended
   */
  public void appendTraceString(StringBuilder sb)
  {
    Object objValue = getValue();

    String strValue = null;
    int valueMaxLen = 100;
    if (null != objValue)
    {
      // Print the time of a Calendar value.
      if (getDataType() == ParameterInfo.DataType.DATETIME)
      {
        // For DATETIME, the value must be a Calendar, or this cast throws ClassCastException.
        strValue = ((Calendar)objValue).getTime().toString();
      }
      else
      {
        strValue = objValue.toString();
      }

      // Clip it to the trace maximum length.
      if (strValue.length() > valueMaxLen)
        strValue = strValue.substring(0, valueMaxLen - 1);
    }

    sb.append("RequestAttribute[")
       .append("namespace=").append(getNamespace())
       .append("; name=").append(getName())
       .append("; type=").append(getDataType())
       .append("; valueClass=")
       .append((null == objValue) ? "null" : objValue.getClass().getName())
       .append("; value=").append(strValue)
      .append("]");
  }  // appendTraceString(StringBuilder)
}  // RequestAttribute
