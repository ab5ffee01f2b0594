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
 * Java class for feature-set-dependenciesType complex type.
 * <p>
 * <p>
 * <pre>
 * &lt;complexType name="feature-set-dependenciesType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}feature-set-dependency" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="version" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "feature-set-dependenciesType", propOrder = {
    "featureSetDependency"
})
public class FeatureSetDependenciesType implements Cloneable {

    @XmlElement(name = "feature-set-dependency")
    protected List<FeatureSetDependencyType> featureSetDependency;
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "version", required = true)
    protected String version;

    /**
     * Gets the value of the featureSetDependency property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the featureSetDependency property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFeatureSetDependency().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link FeatureSetDependencyType }
     */
    public List<FeatureSetDependencyType> getFeatureSetDependency() {
        // Lazily created so callers never see null; an absent element leaves the field null until
        // first read.
        if (featureSetDependency == null) {
            featureSetDependency = new ArrayList<FeatureSetDependencyType>();
        }
        return this.featureSetDependency;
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

    // Deep-copies the featureSetDependency list by cloning each element; the name and version
    // Strings stay shared.
    @Override
    public Object clone() throws CloneNotSupportedException {
        Object clone = super.clone();
        // Only fields declared in this class are visited.
        Field[] fields = FeatureSetDependenciesType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {

                for (Field f : fields) {
                    if (Collection.class.isAssignableFrom(f.getType())) {
                        String fname = f.getName();
                        try {
                            // featureSetDependency maps to getFeatureSetDependency, so the list is
                            // rebuilt.
                            Method cg = FeatureSetDependenciesType.class.getMethod("get" + fname.substring(0, 1).toUpperCase() + fname.substring(1));
                            Collection collection = (Collection) f.get(this);
                            if (collection != null) {

                                // Must come before the getter call so the clone gets its own list.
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
                            // Strings have no public clone method and stay shared.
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
                // Unexpected failures are rethrown with their message only.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return clone;
    }
}
