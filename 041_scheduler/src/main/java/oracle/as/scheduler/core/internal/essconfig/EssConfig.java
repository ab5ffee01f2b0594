package oracle.as.scheduler.core.internal.essconfig;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Root of the configuration document; EssProperties is written before AppProperties, in the order
 * set by propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "ess-config",
    propOrder = {
      "essProperties",
      "appProperties"
    }
)
@XmlRootElement(name="EssConfig")
public class EssConfig
{

  // Either section may be absent, and then its getter returns null rather than an empty holder, so
  // callers must check for null.
  @XmlElement(name = "EssProperties")
  protected EssProperties essProperties;
  @XmlElement(name = "AppProperties")
  protected AppProperties appProperties;
  // The version attribute is read as text and never checked here.
  @XmlAttribute(name = "version")
  protected String version;

  /**
  * Gets the value of the essProperties property.
  */
  public EssProperties getEssProperties()
  {
    return essProperties;
  }

  /**
  * Sets the value of the essProperties property.
  */

  public void setEssProperties(EssProperties value)
  {
    this.essProperties = value;
  }

  /**
  * Gets the value of the appProperties property.
  */
  public AppProperties getAppProperties()
  {
    return appProperties;
  }

  /**
  * Sets the value of the appProperties property.
  */

  public void setAppProperties(AppProperties value)
  {
    this.appProperties = value;
  }

  /**
  * Gets the value of the version property.
  */
  public String getVersion()
  {
    return version;
  }

  /**
  * Sets the value of the version property.
  */

  public void setVersion(String value)
  {
    this.version = value;
  }

}
