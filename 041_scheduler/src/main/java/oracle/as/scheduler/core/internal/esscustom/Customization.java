package oracle.as.scheduler.core.internal.esscustom;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The anonymous type (empty name) binds the customization root element itself; it is matched by
 * name and has no type of its own to reuse.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "",
    propOrder = {
      "modifications"
    }
)
@XmlRootElement(name = "customization")
public class Customization
{

  // The schema requires modifications, but unmarshalling does not enforce that, so the getter can
  // still return null.
  @XmlElement(required = true)
  protected ModificationsType modifications;
  @XmlAttribute(name = "version")
  protected String version;
  // lang and customizes are kept as plain text and are not checked here.
  @XmlAttribute(name = "lang")
  protected String lang;
  @XmlAttribute(name = "customizes")
  protected String customizes;

/**
 * Gets the value of the modifications property.
 */
  public ModificationsType getModifications()
  {
    return modifications;
  }

/**
 * Sets the value of the modifications property.
 */

  public void setModifications(ModificationsType value)
  {
    this.modifications = value;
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

/**
 * Gets the value of the lang property.
 */
  public String getLang()
  {
    return lang;
  }

/**
 * Sets the value of the lang property.
 */

  public void setLang(String value)
  {
    this.lang = value;
  }

/**
 * Gets the value of the customizes property.
 */
  public String getCustomizes()
  {
    return customizes;
  }

/**
 * Sets the value of the customizes property.
 */

  public void setCustomizes(String value)
  {
    this.customizes = value;
  }

}
