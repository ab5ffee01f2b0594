package com.oracle.cie.gdr.xml.cmn;

import com.oracle.cie.gdr.xml.dbd.FeatureSetRefBaseType;
import com.oracle.cie.gdr.xml.dei.ComponentType;
import com.oracle.cie.gdr.xml.dei.FeatureType;
import com.oracle.cie.gdr.xml.ftr.ComponentRefType;
import com.oracle.cie.gdr.xml.lbm.LabelMapRefType;
import com.oracle.cie.gdr.xml.rgy.BaseInfoReferenceType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * The XmlSeeAlso list below makes JAXB aware of these subclasses whenever RefType is bound.
 * Removing an entry can leave xsi:type values for that subtype unresolvable.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "refType")
@XmlSeeAlso({
    ComponentType.class,
    FeatureType.class,
    FeatureSetRefBaseType.class,
    ComponentRefType.class,
    com.oracle.cie.gdr.xml.nfo.FeatureType.class,
    LabelMapRefType.class,
    com.oracle.cie.gdr.xml.pch.ComponentRefType.class,
    BaseInfoReferenceType.class
})
public class RefType implements Cloneable {

    // name and version are required XML attributes, but the setters accept null without checking.
    @XmlAttribute(name = "name",required = true)
    protected String name;
    @XmlAttribute(name = "version",required = true)
    protected String version;

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the version property.
     * 
     * @return
     *     possible object is
     *     {@link java.lang.String }
     *     
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     * 
     * @param value
     *     allowed object is
     *     {@link java.lang.String }
     *     
     */
    public void setVersion(String value) {
        this.version = value;
    }

    /**
     * 
     * Clones this object; collection fields get their own collections holding clones of the elements.
     * 
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        Object clone = super.clone();
        // RefType.class is fixed here, so when a subclass instance is cloned, only these two
        // String fields are visited. A subclass's own fields remain shallow unless it overrides
        // clone().
        Field[] fields = RefType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                for (Field field : fields) {
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String name = field.getName();
                        Collection thisCollection;
                        Collection collection;
                        try {
                            // If a method is found, we need to create a new list and have all the clones added.

                            Method getMethod = RefType.class.getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));
                            thisCollection = (Collection) field.get(this);
                            if (thisCollection != null) {
                                field.set(clone, null); // null out the collection on the clone's side
                                collection = (Collection) getMethod.invoke(clone); // get the new empty collection
                                for (Object o : thisCollection) {
                                    // copy over
                                    try {
                                        collection.add(o.getClass().getMethod("clone").invoke(o));
                                    } catch (Exception ex) {
                                        collection.add(o);
                                    }
                                }
                            }
                        } catch (NoSuchMethodException nsme) {
                            // NoOp - likely not able to find the get*() method
                        }
                    } else {
                        // Process the non-collections with a simple copy
                        try {
                            Object o = field.get(this);
                            if (o != null) {
                                // Neither String field can be cloned reflectively, so the copy
                                // shares both strings. This is harmless because strings are
                                // immutable.
                                field.set(clone, o.getClass().getMethod("clone").invoke(o));
                            }
                        } catch (Exception ex) {
                            // NoOp - not cloneable, the shallow copy stays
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
