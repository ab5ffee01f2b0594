package oracle.as.scheduler.core.internal.essconfig;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Inherits its XML content from PropertyType and adds only the ccw-key elements and the
 * spawnJobEnv attribute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "app-property",
    propOrder = {
      "ccwKeies"
    }
)
public class AppProperty extends PropertyType
{

  @XmlElement(name="ccw-key")
  protected List<String> ccwKeies;
  
  // Kept as a Boolean, so a missing attribute can be told apart from an explicit false.
  @XmlAttribute(name = "spawnJobEnv")
  protected Boolean spawnJobEnv;

/**
 * Gets the value of the ccwKeies property.
 * 
 * This accessor method returns a reference to the live list,
 * not a snapshot. Therefore any modification you make to the
 * returned list will be present inside the JAXB object.
 * This is why there is not a <CODE>set</CODE> method for the ccwKeies property.
 * 
 * <p>
 * For example, to add a new item, do as follows:
 * 
 * <pre>
 *    getCcwKeies().add(newItem);
 * </pre>
 * 
 * 
 * <p>
 * Objects of the following type(s) are allowed in the list
 * {@link String }
 */
  public List<String> getCcwKeies()
  {
    // An absent ccw-key list reads as an empty list, never null.
    if (ccwKeies == null)
    {
      ccwKeies = new ArrayList<String>();
    }
    return this.ccwKeies;
  }

/**
 * Gets the value of the spawnJobEnv property.
 * 
 * <p>
 * If the attribute is not present in XML document, then the default
 * value will be returned by the getter.
 */
  public Boolean getSpawnJobEnv()
  {
    // A missing attribute means true, so only an explicit false turns spawnJobEnv off; the getter
    // never returns null.
    if (spawnJobEnv == null) 
      return true;
    return spawnJobEnv;
  }

/**
 * Sets the value of the spawnJobEnv property.
 */
  public void setSpawnJobEnv(Boolean value)
  {
    // A null value clears the attribute, and the getter then reports true again.
    this.spawnJobEnv = value;
  }
}
