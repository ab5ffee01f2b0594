/*
 * A JAXB type with field access that writes both rel and href as XML attributes, so each link
 * renders as one element carrying the two attributes.
 */
package oracle.cloud.connectivity.rest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/** A link of a resource (HATEOAS): its relation and address. */
@XmlAccessorType(XmlAccessType.FIELD)
public class Link {
    @XmlAttribute
    private String rel;
    @XmlAttribute
    private String href;

    public String getRel() {
        return rel;
    }

    public void setRel(String rel) {
        this.rel = rel;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
