package oracle.as.scheduler.core.internal.essconfig;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * A configuration property: its key, its value, and whether it may be changed.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "property-type")
@XmlSeeAlso({EssProperty.class, AppProperty.class})
public class PropertyType
{
  @XmlAttribute(name = "key", required = true)
  protected String key;

  @XmlAttribute(name = "value")
  protected String value;

  // Boolean rather than boolean so an absent attribute stays null; JAXB writes no attribute for a
  // null field.
  @XmlAttribute(name = "immutable")
  protected Boolean immutable;

  public String getKey()
  {
    return key;
  }

  public void setKey(String value)
  {
    this.key = value;
  }

  public String getValue()
  {
    return value;
  }

  public void setValue(String value)
  {
    this.value = value;
  }

  /** Whether the property may not be changed; false when the attribute is absent. */
  public boolean getImmutable()
  {
    return immutable != null && immutable.booleanValue();
  }

  public void setImmutable(Boolean value)
  {
    this.immutable = value;
  }
}
