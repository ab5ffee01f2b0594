/*
 * Carries one configuration change as a JAXB-bound element: the kind of change, the property set
 * it targets, the property's name and value, and its CCW keys as repeated child elements.
 */
package oracle.as.scheduler.core.internal.esscustom;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One change an application makes to the scheduler configuration: insert, modify or delete the
 * named property of the application or scheduler configuration, with its value and CCW keys.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "modify-element-type", propOrder = {"ccwKeies"})
public class ModifyElementType
{
  // Each ccw-key child element becomes one list entry; the keys are the only child content, which
  // is why propOrder names only this field.
  @XmlElement(name = "ccw-key")
  protected List<String> ccwKeies;

  @XmlAttribute(name = "name", required = true)
  protected String name;

  @XmlAttribute(name = "value")
  protected String value;

  @XmlAttribute(name = "property-type", required = true)
  protected PropertyTypeEnums propertyType;

  @XmlAttribute(name = "modify-type", required = true)
  protected ModifyTypeEnums modifyType;

  public List<String> getCcwKeies()
  {
    // The list is created on first access and the live list is returned, so callers add keys to it
    // directly; there is no setter.
    if (ccwKeies == null)
    {
      ccwKeies = new ArrayList<String>();
    }
    return this.ccwKeies;
  }

  public String getName()
  {
    return name;
  }

  public void setName(String value)
  {
    this.name = value;
  }

  public String getValue()
  {
    return value;
  }

  public void setValue(String value)
  {
    this.value = value;
  }

  public PropertyTypeEnums getPropertyType()
  {
    return propertyType;
  }

  public void setPropertyType(PropertyTypeEnums value)
  {
    this.propertyType = value;
  }

  public ModifyTypeEnums getModifyType()
  {
    return modifyType;
  }

  public void setModifyType(ModifyTypeEnums value)
  {
    this.modifyType = value;
  }
}
