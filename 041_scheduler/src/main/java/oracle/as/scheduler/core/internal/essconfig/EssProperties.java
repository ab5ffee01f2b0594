package oracle.as.scheduler.core.internal.essconfig;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Holder that wraps the repeated EssProperty elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "ess-properties",
    propOrder = {
        "essProperties"
    }
)
public class EssProperties
{

  @XmlElement(name = "EssProperty")
  protected List<EssProperty> essProperties;

/**
 * Gets the value of the essProperties property.
 * 
 * This accessor method returns a reference to the live list,
 * not a snapshot. Therefore any modification you make to the
 * returned list will be present inside the JAXB object.
 * This is why there is not a <CODE>set</CODE> method for the essProperties property.
 * 
 * <p>
 * For example, to add a new item, do as follows:
 * 
 * <pre>
 *    getEssProperties().add(newItem);
 * </pre>
 * 
 * 
 * <p>
 * Objects of the following type(s) are allowed in the list
 * {@link EssProperty }
 */
  public List<EssProperty> getEssProperties()
  {
    // A section with no entries gives an empty live list; items added to it are kept in this
    // object and marshalled with it.
    if (essProperties == null)
    {
      essProperties = new ArrayList<EssProperty>();
    }
    return this.essProperties;
  }

}
