package com.oracle.cie.gdr.xml.ftr;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for dependencyType complex type.
 * <p>
 * <p>
 * <pre>
 * &lt;complexType name="dependencyType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="group" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="artifact" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="version" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="classifier" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="type" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="baseVersion" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dependencyType")
public class DependencyType implements Cloneable {

    @XmlAttribute(name = "group")
    protected String group;
    @XmlAttribute(name = "artifact")
    protected String artifact;
    @XmlAttribute(name = "version")
    protected String version;
    @XmlAttribute(name = "classifier")
    protected String classifier;
    @XmlAttribute(name = "type")
    protected String type;
    @XmlAttribute(name = "baseVersion")
    protected String baseVersion;

    /**
     * Gets the value of the group property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getGroup() {
        return group;
    }

    /**
     * Sets the value of the group property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setGroup(String value) {
        this.group = value;
    }

    /**
     * Gets the value of the artifact property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getArtifact() {
        return artifact;
    }

    /**
     * Sets the value of the artifact property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setArtifact(String value) {
        this.artifact = value;
    }

    /**
     * Gets the value of the version property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setVersion(String value) {
        this.version = value;
    }

    /**
     * Gets the value of the classifier property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getClassifier() {
        return classifier;
    }

    /**
     * Sets the value of the classifier property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setClassifier(String value) {
        this.classifier = value;
    }

    /**
     * Gets the value of the type property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Gets the value of the baseVersion property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getBaseVersion() {
        return baseVersion;
    }

    /**
     * Sets the value of the baseVersion property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setBaseVersion(String value) {
        this.baseVersion = value;
    }


    /**
     * Deep-copies where it can; every field here is a String, so in practice the result holds the
     * same values as super.clone.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        Object clone = super.clone();
        // Only fields declared in this class are visited.
        Field[] fields = DependencyType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {

                for (Field f : fields) {
                    // No field here is a Collection, so this branch never runs for this class.
                    if (Collection.class.isAssignableFrom(f.getType())) {
                        String fname = f.getName();
                        try {
                            // The getter name is built from the field name, for example items to
                            // getItems; a missing getter leaves the field shared.
                            Method cg = DependencyType.class.getMethod("get" + fname.substring(0, 1).toUpperCase() + fname.substring(1));
                            Collection collection = (Collection) f.get(this);
                            if (collection != null) {

                                // Nulling the copied reference makes the lazy getter on the clone
                                // create a fresh list.
                                f.set(clone, null);
                                Collection cpList = (Collection) cg.invoke(clone);

                                for (Object o : collection) {
                                    try {
                                        // Elements without a public clone method are added as the
                                        // same instance.
                                        Method meth = o.getClass().getMethod("clone");
                                        cpList.add(meth.invoke(o));
                                    } catch (Exception e) {
                                        cpList.add(o);  // just add it to the list
                                    }
                                }
                            } // if
                        } catch (NoSuchMethodException nsme) {

                            // Do nothing...
                        } // try

                    } else {

                        try {
                            // String has no public clone method, so each field falls into the
                            // catch and keeps the reference copied by super.clone.
                            Object obj = f.get(this);  // Field.get(Object) creates wrapper objects for primitive types.
                            if (obj != null) {
                                Method meth = obj.getClass().getMethod("clone");

                                f.set(clone, meth.invoke(obj));
                            }
                        } catch (Exception e) {
                            // Do nothing ...  not cloneable or primitive
                        }

                    }
                } // for
            } catch (Exception e) {
                // Only unexpected failures get here, rethrown with their message alone.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return clone;
    }
}
