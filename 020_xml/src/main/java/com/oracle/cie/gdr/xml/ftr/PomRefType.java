/*
 * Represents a reference to one POM by its groupId, artifactId and version, all required
 * attributes, plus an optional dependency-version. Each is a String that JAXB binds through the
 * field. Accessors store and return values as given, with no validation, so an object built in
 * code may lack the required coordinates. clone copies through reflection over the declared
 * fields; since all of them are Strings, the copy ends up sharing the original's String values,
 * which has no visible effect.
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
@XmlType(name = "pom-refType")
public class PomRefType implements Cloneable{

    /**
     * groupId, artifactId and version keep their XML attribute names unchanged; only
     * dependencyVersion maps to a hyphenated name.
     */
    @XmlAttribute(name = "groupId", required = true)
    protected String groupId;
    @XmlAttribute(name = "artifactId", required = true)
    protected String artifactId;
    @XmlAttribute(name = "version", required = true)
    protected String version;
    /**
     * Optional; null whenever the attribute does not appear.
     */
    @XmlAttribute(name = "dependency-version")
    protected String dependencyVersion;

    /**
     * Gets the value of the groupId property.
     * 
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * Sets the value of the groupId property.
     * 
     */
    public void setGroupId(String value) {
        this.groupId = value;
    }

    /**
     * Gets the value of the artifactId property.
     * 
     */
    public String getArtifactId() {
        return artifactId;
    }

    /**
     * Sets the value of the artifactId property.
     * 
     */
    public void setArtifactId(String value) {
        this.artifactId = value;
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
     * The shallow copy from Object.clone already has every field set, so the loop below can only
     * replace values, never leave a field empty.
     */
    public Object clone() throws CloneNotSupportedException {
        Object clone=super.clone();
        Field[] fields=PomRefType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                for(Field field : fields) {
                    // None of the four declared fields is a Collection, so the getter lookup below
                    // is never attempted for this class.
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String name=field.getName();
                        try {
                            // The getter name is derived from the field name: for a field named
                            // items it would look up getItems.
                            Method getMethod=PomRefType.class.getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));
                            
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
                                // Only a public clone method is found, so for a String getMethod
                                // throws NoSuchMethodException. The catch keeps the reference
                                // copied by super.clone.
                                field.set(clone, o.getClass().getMethod("clone").invoke(o));                                
                            }
                        } catch (Exception e) {
                            // values without a public clone method stay shared
                        }
                    }
                }
            } catch (Exception e) {
                // Only errors from the collection branch can arrive here. The message survives,
                // but the original exception is not attached as the cause.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return clone;
    }
}
