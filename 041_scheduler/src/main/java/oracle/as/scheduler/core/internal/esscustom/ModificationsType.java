package oracle.as.scheduler.core.internal.esscustom;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Holds the ordered list of modify elements; their order in the document is kept in the list.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "modifications-type",
    propOrder = {
      "modifies"
    }
)
public class ModificationsType
{

  @XmlElement(name = "modify")
  protected List<ModifyElementType> modifies;

/**
 * Gets the value of the modifies property.
 * 
 * This accessor method returns a reference to the live list,
 * not a snapshot. Therefore any modification you make to the
 * returned list will be present inside the JAXB object.
 * This is why there is not a <CODE>set</CODE> method for the modifies property.
 * 
 * <p>
 * For example, to add a new item, do as follows:
 * 
 * <pre>
 *    getModifies().add(newItem);
 * </pre>
 * 
 * 
 * <p>
 * Objects of the following type(s) are allowed in the list
 * {@link ModifyElementType }
 */
  public List<ModifyElementType> getModifies()
  {
    // An empty or absent modifications element gives an empty list, never null.
    if (modifies == null)
    {
      modifies = new ArrayList<ModifyElementType>();
    }
    return this.modifies;
  }

}
