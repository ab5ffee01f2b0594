/*
 * An immutable pair of a request parameter's name and value, both set once by the constructor.
 */
package oracle.stellent.ridc.common.util;

import oracle.javatools.annotations.Concealed;

/**
 * A request parameter: name and value.
 */
@Concealed
public class NameValuePair
{
  private final String m_name;
  private final String m_value;

  public NameValuePair(String name, String value)
  {
    m_name = name;
    m_value = value;
  }

  public String getName()
  {
    return m_name;
  }

  public String getValue()
  {
    return m_value;
  }
}
