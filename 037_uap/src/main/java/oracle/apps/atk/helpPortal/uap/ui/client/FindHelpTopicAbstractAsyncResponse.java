package oracle.apps.atk.helpPortal.uap.ui.client;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="result" type="{http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/applicationModule/}HelpTopicAbstract" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "result"
})
@XmlRootElement(name = "findHelpTopicAbstractAsyncResponse", namespace="http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/types/")
public class FindHelpTopicAbstractAsyncResponse {

    // Each HelpTopicAbstract is wrapped in a result element of the types namespace, while its own
    // fields use the applicationModule namespace.
    @XmlElement(namespace = "http://xmlns.oracle.com/apps/atk/helpPortal/helpPortalService/types/")
    protected List<HelpTopicAbstract> result;

    /**
     * Gets the value of the result property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the result property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getResult().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link HelpTopicAbstract }
     * 
     * 
     */
    public List<HelpTopicAbstract> getResult() {
        // Never null: a response with no result elements unmarshals to an empty list created here.
        // An empty list therefore means no result elements came back, and callers need no null
        // check.
        if (result == null) {
            result = new ArrayList<HelpTopicAbstract>();
        }
        return this.result;
    }

}
