/*
 * Represents a reference to a group of POMs through a required name and version plus an optional
 * dependency-version, each an XML attribute stored as a String. The getters and setters pass
 * values through unchanged. Nothing here checks that the required attributes are set, so they can
 * be null on an object built in code. clone uses the same reflective routine as the other classes
 * in this package; every declared field is a String, so none takes the collection branch.
 */
package com.oracle.cie.gdr.xml.ftr;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pom-group-refType")
public class PomGroupRefType implements Cloneable{

    /**
     * required = true is binding metadata for the name attribute; setName still accepts null.
     */
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "version", required = true)
    protected String version;
    /**
     * Optional; it stays null when the dependency-version attribute is absent from the XML.
     */
    @XmlAttribute(name = "dependency-version")
    protected String dependencyVersion;

    /**
     * Gets the value of the name property.
     * 
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the version property.
     * 
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     * 
     */
    public void setVersion(String value) {
        this.version = value;
    }

    /**
     * Gets the value of the dependencyVersion property.
     * 
     */
    public String getDependencyVersion() {
        return dependencyVersion;
    }

    /**
     * Sets the value of the dependencyVersion property.
     * 
     */
    public void setDependencyVersion(String value) {
        this.dependencyVersion = value;
    }

    /**
     * Starts from the shallow copy that Object.clone makes. This works because the class
     * implements Cloneable, and the copy already holds the same three String references.
     */
    public Object clone() throws CloneNotSupportedException {
        Object clone=super.clone();
        Field[] fields=PomGroupRefType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                for(Field field : fields) {
                    // No field declared here is a Collection, so this branch is not taken for this
                    // class.
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String name=field.getName();
                        try {
                            Method getMethod=PomGroupRefType.class.getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));
                            
                            Collection thisCollection=(Collection)field.get(this);
                            if (thisCollection != null) {
                                field.set(clone, null);
                                Collection collection=(Collection)getMethod.invoke(clone);
                                for(Object o : thisCollection) {
                                    try {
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
                                // String exposes no public clone method, so getMethod throws
                                // NoSuchMethodException and the catch below absorbs it. Each
                                // String reference therefore stays shared with the original, which
                                // has no visible effect because Strings cannot change.
                                field.set(clone, o.getClass().getMethod("clone").invoke(o));                                
                            }
                        } catch (Exception e) {
                            // values without a public clone method stay shared
                        }
                    }
                }
            } catch (Exception e) {
                // The non-collection branch catches its own exceptions, and this class has no
                // collection fields, so nothing in this loop reaches here. If it did, only the
                // message would be kept.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return clone;
    }

}
