package com.oracle.cie.gdr.xml.inv;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An unset ohDiff is not written to XML, but getOhDiff still reports BOTH for it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "componentType", propOrder = {
    "patches",
    "bugInfo"
})
public class ComponentType
    implements Cloneable
{

    // No XmlElement annotation, so the element name defaults to "patches".
    protected PatchesType patches;
    @XmlElement(name = "bug-info")
    protected BugInfoType bugInfo;
    @XmlAttribute(name = "name")
    protected String name;
    @XmlAttribute(name = "version")
    protected String version;
    @XmlAttribute(name = "oh-diff")
    protected OhDiffType ohDiff;

    /**
     * Gets the value of the patches property.
     * 
     * @return
     *     possible object is
     *     {@link PatchesType }
     *     
     */
    public PatchesType getPatches() {
        return patches;
    }

    /**
     * Sets the value of the patches property.
     * 
     * @param value
     *     allowed object is
     *     {@link PatchesType }
     *     
     */
    public void setPatches(PatchesType value) {
        this.patches = value;
    }

    /**
     * Gets the value of the bugInfo property.
     * 
     * @return
     *     possible object is
     *     {@link BugInfoType }
     *     
     */
    public BugInfoType getBugInfo() {
        return bugInfo;
    }

    /**
     * Sets the value of the bugInfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link BugInfoType }
     *     
     */
    public void setBugInfo(BugInfoType value) {
        this.bugInfo = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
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
     *     {@link String }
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
     *     {@link String }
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
     *     {@link String }
     *     
     */
    public void setVersion(String value) {
        this.version = value;
    }

    /**
     * Gets the value of the ohDiff property.
     * 
     * @return
     *     possible object is
     *     {@link OhDiffType }
     *     
     */
    public OhDiffType getOhDiff() {
        // A missing oh-diff attribute reads as BOTH. The field itself stays null, so the default
        // is never stored or marshalled.
        if (ohDiff == null) {
            return OhDiffType.BOTH;
        } else {
            return ohDiff;
        }
    }

    /**
     * Sets the value of the ohDiff property.
     * 
     * @param value
     *     allowed object is
     *     {@link OhDiffType }
     *     
     */
    public void setOhDiff(OhDiffType value) {
        this.ohDiff = value;
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Nested PatchesType and BugInfoType values are replaced with their own clones below; the
        // String and enum fields stay shared.
        Object clone = super.clone();
        Field[] fields = ComponentType.class.getDeclaredFields();
        if ((fields != null) && (fields.length > 0)) {
            try {
                for (Field field : fields) {
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String name = field.getName();
                        Method getMethod = null;
                        try {
                            // Not used here, since no field of this class is a collection.
                            getMethod = ComponentType.class.getMethod("get" + name.substring(0,1).toUpperCase() + name.substring(1)); 
                        } catch (NoSuchMethodException nme) {
                        }
                        if (getMethod !=  null) {
                            Collection thisCollection = (Collection)field.get(this);
                            if (thisCollection != null) {
                                field.set(clone, null);
                                Collection collection = (Collection)getMethod.invoke(clone);
                                Iterator iter = thisCollection.iterator();
                                Object o = null;
                                while (iter.hasNext()) {
                                    o = iter.next();
                                    try {
                                        Method cloneMethod = o.getClass().getMethod("clone");
                                        collection.add(cloneMethod.invoke(o));
                                    } catch (Exception e) {
                                        collection.add(o);
                                    }
                                }
                            }                                
                        }
                    } else {
                        Object o = null;
                        try {
                            o = field.get(this);
                        } catch (Exception e) {
                            continue;
                        }
                        if (o != null) {
                            try {
                                Method cloneMethod = o.getClass().getMethod("clone");
                                // Deep-copies patches and bugInfo through their public clone. If
                                // that clone fails, the clone silently keeps the shared reference.
                                field.set(clone,cloneMethod.invoke(o));
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Only exceptions escaping the per-field handlers end up here.
                throw new CloneNotSupportedException(e.getMessage());                
            }
        }
        return clone;
    }

}
