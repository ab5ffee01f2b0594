package oracle.as.scheduler.core.internal.essconfig;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Binds fields directly, so JAXB reads and writes the list field without calling the getter; the
 * lazy creation below never runs during unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "app-properties",
    propOrder = {
      "appProperties"
    }
)
public class AppProperties
{

  @XmlElement(name = "AppProperty")
  protected List<AppProperty> appProperties;

/**
 * Gets the value of the appProperties property.
 * 
 * This accessor method returns a reference to the live list,
 * not a snapshot. Therefore any modification you make to the
 * returned list will be present inside the JAXB object.
 * This is why there is not a <CODE>set</CODE> method for the appProperties property.
 * 
 * <p>
 * For example, to add a new item, do as follows:
 * 
 * <pre>
 *    getAppProperties().add(newItem);
 * </pre>
 * 
 * 
 * <p>
 * Objects of the following type(s) are allowed in the list
 * {@link AppProperty }
 */
  public List<AppProperty> getAppProperties()
  {
    // A document with no AppProperty elements leaves the field null; creating the list here means
    // callers always get a list and never null.
    if (appProperties == null)
    {
      appProperties = new java.util.ArrayList<AppProperty>();
    }
    return this.appProperties;
  }

}
