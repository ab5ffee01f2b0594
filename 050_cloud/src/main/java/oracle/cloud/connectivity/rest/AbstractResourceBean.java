/*
 * Base for the REST resource beans: an initially empty hyperlink list, inherited by subclasses and
 * serialized inside a links wrapper element.
 */
package oracle.cloud.connectivity.rest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElementWrapper;

/**
 * Abstract resource bean. All other resource beans extend this.
 */
public abstract class AbstractResourceBean {
    @XmlElementWrapper (name = "links")   
    private List<Link> links = new ArrayList<Link>();


    public List<Link> getLink() {
        return links;
    }

    /**
     * Keeps the given list itself, so later addLink calls append to it.
     */
    public void setLink(List<Link> link) {
        this.links = link;
    }

    public void addLink (Link hateosLink){
        this.links.add(hateosLink);
    }
}
