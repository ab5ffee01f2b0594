/*
 * Describes a POM entry: an ordered mix of pom-ref and pom-group-ref children, an optional lib-ref
 * child, and groupId, artifactId, version and symbol attributes, of which only symbol is marked
 * required. JAXB binds every field directly. The mixed list is exposed through a lazily created
 * getter with no setter, so callers change it in place. clone gives the copy its own mixed list of
 * cloned references, and clones lib-ref when its class offers a public clone.
 */
package com.oracle.cie.gdr.xml.ftr;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pomType", propOrder = {
    "pomRefAndPomGroupRef",
    "libRef"
})
public class PomType implements Cloneable{

    // One list holds both child kinds in document order, each unmarshalled to its own class. Code
    // reading it must test with instanceof for PomRefType or PomGroupRefType, and adding any other
    // type cannot be marshalled under these mappings.
    @XmlElements({ @XmlElement(name = "pom-ref", type = PomRefType.class), @XmlElement(name = "pom-group-ref", type = PomGroupRefType.class) })
    protected List<Object> pomRefAndPomGroupRef;
    // Single optional child; it stays null when lib-ref is absent.
    @XmlElement(name = "lib-ref")
    protected LibRefType libRef;
    // groupId, artifactId and version are optional attributes here, unlike in PomRefType where all
    // three are required.
    @XmlAttribute(name = "groupId")
    protected String groupId;
    @XmlAttribute(name = "artifactId")
    protected String artifactId;
    @XmlAttribute(name = "version")
    protected String version;
    // The only attribute marked required; setSymbol still accepts null.
    @XmlAttribute(name = "symbol", required = true)
    protected String symbol;

    // There is no setter, so the list returned here is the live field that JAXB and callers both
    // fill.
    public List<Object> getPomRefAndPomGroupRef() {
        if (pomRefAndPomGroupRef == null) {
            pomRefAndPomGroupRef = new ArrayList<Object>();
        }
        return this.pomRefAndPomGroupRef;
    }

    public LibRefType getLibRef() {
        return libRef;
    }

    public void setLibRef(LibRefType value) {
        this.libRef = value;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String value) {
        this.groupId = value;
    }

    public String getArtifactId() {
        return artifactId;
    }

    public void setArtifactId(String value) {
        this.artifactId = value;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String value) {
        this.version = value;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String value) {
        this.symbol = value;
    }

    public Object clone() throws CloneNotSupportedException {
        Object clone=super.clone();
        Field[] fields=PomType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                for(Field field : fields) {
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String name=field.getName();
                        try {
                            // For the only collection field, pomRefAndPomGroupRef, this resolves
                            // getPomRefAndPomGroupRef, which creates the copy's new list.
                            Method getMethod=PomType.class.getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));
                            
                            Collection thisCollection=(Collection)field.get(this);
                            if (thisCollection != null) {
                                field.set(clone, null);
                                Collection collection=(Collection)getMethod.invoke(clone);
                                for(Object o : thisCollection) {
                                    try {
                                        // PomRefType and PomGroupRefType both declare a public
                                        // clone, so each list entry is copied through their own
                                        // reflective clone rather than shared.
                                        collection.add(o.getClass().getMethod("clone").invoke(o));                                        
                                    } catch (Exception e) {
                                        collection.add(o);
                                    }
                                }
                            }
                        } catch (NoSuchMethodException e) {
                            // field without get method
                        }
                    } else {
                        try {
                            Object o=field.get(this);
                            if (o != null) {
                                // libRef is cloned if LibRefType exposes a public clone and
                                // otherwise stays shared. The four String attributes always stay
                                // shared, because String has no public clone.
                                field.set(clone, o.getClass().getMethod("clone").invoke(o));                                
                            }
                        } catch (Exception e) {
                            // values without a public clone method stay shared
                        }
                    }
                }
            } catch (Exception e) {
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return clone;
    }

}
