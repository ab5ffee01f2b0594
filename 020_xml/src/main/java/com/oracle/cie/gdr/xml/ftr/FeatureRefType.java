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
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for feature-refType complex type.
 * <p>
 * <p>
 * <pre>
 * &lt;complexType name="feature-refType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}version-range" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" use="required" />
 *       &lt;attribute name="version" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="reciprocal" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "feature-refType", propOrder = {
    "versionRange"
})
public class FeatureRefType implements Cloneable {

    @XmlElement(name = "version-range")
    protected List<VersionRange> versionRange;
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "version")
    protected String version;
    @XmlAttribute(name = "reciprocal")
    protected Boolean reciprocal;

    /**
     * Gets the value of the versionRange property.
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the versionRange property.
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getVersionRange().add(newItem);
     * </pre>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link VersionRange }
     */
    public List<VersionRange> getVersionRange() {
        // Lazily created so callers never get null; the list stays null until first read.
        if (versionRange == null) {
            versionRange = new ArrayList<VersionRange>();
        }
        return this.versionRange;
    }

    /**
     * Gets the value of the name property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setName(String value) {
        this.name = value;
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
     * Gets the value of the reciprocal property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public boolean isReciprocal() {
        // An absent reciprocal attribute reads as false.
        if (reciprocal == null) {
            return false;
        } else {
            return reciprocal;
        }
    }

    /**
     * Sets the value of the reciprocal property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setReciprocal(Boolean value) {
        this.reciprocal = value;
    }

    // Deep-copies the version-range list by cloning each element that offers a public clone
    // method; other fields keep the references super.clone copied.
    @Override
    public Object clone() throws CloneNotSupportedException {
        Object clone = super.clone();
        Field[] fields = FeatureRefType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {

                for (Field f : fields) {
                    if (Collection.class.isAssignableFrom(f.getType())) {
                        String fname = f.getName();
                        try {
                            // versionRange maps to getVersionRange, which exists, so the list is
                            // rebuilt.
                            Method cg = FeatureRefType.class.getMethod("get" + fname.substring(0, 1).toUpperCase() + fname.substring(1));
                            Collection collection = (Collection) f.get(this);
                            if (collection != null) {

                                // Must come before the getter call; otherwise the getter would
                                // return the list shared with this object.
                                f.set(clone, null);
                                Collection cpList = (Collection) cg.invoke(clone);

                                for (Object o : collection) {
                                    try {
                                        // An element whose clone cannot be called is added as the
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
                            // String and Boolean values have no public clone method and stay
                            // shared, which is harmless since they are immutable.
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
                // Failures outside the per-field handlers become CloneNotSupportedException with
                // the message only.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return clone;
    }
}
