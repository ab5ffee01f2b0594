/*
 * A JAXB bean with field access, rendered as applicationType, adding a callback base URL and a
 * list of links to ApplicationType.
 */
package oracle.cloud.connectivity.rest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.cloud.connectivity.ApplicationType;

/** An application type as the registry resource shows it: the type, its callback base URL and its links. */
@XmlRootElement(name = "applicationType")
@XmlAccessorType(XmlAccessType.FIELD)
public class ApplicationTypeResourceBean extends ApplicationType {
    private String callbackBaseURL;
    /**
     * The links are wrapped in one links element holding a link element each; the list starts
     * empty, so getLink is not null unless setLink is given null, and setLink replaces the list
     * itself rather than copying it.
     */
    @XmlElementWrapper(name = "links")
    @XmlElement(name = "link")
    private List<Link> links = new ArrayList<Link>();

    public String getCallbackBaseURL() {
        return callbackBaseURL;
    }

    public void setCallbackBaseURL(String callbackBaseURL) {
        this.callbackBaseURL = callbackBaseURL;
    }

    public List<Link> getLink() {
        return links;
    }

    public void setLink(List<Link> links) {
        this.links = links;
    }
}
