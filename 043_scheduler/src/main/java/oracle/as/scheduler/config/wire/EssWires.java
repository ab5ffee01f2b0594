/*
 * Holds scheduler wiring properties as the JAXB root element "properties". Because field access is
 * NONE, only the annotated Properties field is bound.
 */
package oracle.as.scheduler.config.wire;

import java.util.Properties;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 *  ESS Wires config class.
 */

@XmlRootElement(name = "properties", namespace = "http://xmlns.oracle.com/scheduler")
@XmlType
@XmlAccessorType(value = XmlAccessType.NONE)
public class EssWires
{
  @XmlElement 
  private Properties m_props = new Properties();

  public EssWires()
  {
  }

  public String get(String key)   
  {
    // Returns null when the key is absent.
    return(m_props.getProperty(key));
  }

  public void set(String key, String value)
  {
    m_props.setProperty(key, value);
  }
}
