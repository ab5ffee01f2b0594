package com.oracle.cie.gdr.xml.rgy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for component-infoType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="component-infoType">
 *   &lt;complexContent>
 *     &lt;extension base="rgy:base-info-referenceType">
 *       &lt;sequence>
 *         &lt;element name="patches" type="rgy:patchesType" minOccurs="0"/>
 *         &lt;element name="targets" type="rgy:targetsType" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="singleton" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="patch-level" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "component-infoType", propOrder = {
    "patches",
    "targets"
})
public class ComponentInfoType
    extends BaseInfoReferenceType implements Cloneable
{

    // Both elements are optional (minOccurs 0) and stay null when absent.
    protected PatchesType patches;
    protected TargetsType targets;
    // Null means the attribute was absent, and the getter reads that as false.
    @XmlAttribute(name = "singleton")
    protected Boolean singleton;
    @XmlAttribute(name = "patch-level")
    protected String patchLevel;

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
     * Gets the value of the targets property.
     * 
     * @return
     *     possible object is
     *     {@link TargetsType }
     *     
     */
    public TargetsType getTargets() {
        return targets;
    }

    /**
     * Sets the value of the targets property.
     * 
     * @param value
     *     allowed object is
     *     {@link TargetsType }
     *     
     */
    public void setTargets(TargetsType value) {
        this.targets = value;
    }

    /**
     * Gets the value of the singleton property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isSingleton() {
        // The default false is returned only when the attribute is absent. The stored null is kept
        // as it is.
        if (singleton == null) {
            return false;
        } else {
            return singleton;
        }
    }

    /**
     * Sets the value of the singleton property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setSingleton(Boolean value) {
        this.singleton = value;
    }

    /**
     * Gets the value of the patchLevel property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPatchLevel() {
        return patchLevel;
    }

    /**
     * Sets the value of the patchLevel property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPatchLevel(String value) {
        this.patchLevel = value;
    }
    
    // The fields of BaseInfoReferenceType have already been copied by super.clone(). This pass
    // handles only patches, targets, singleton and patchLevel.
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Calls BaseInfoReferenceType.clone(), so sessions is copied before this class's own
        // fields.
        Object rtn = super.clone();
        Field[] fields = ComponentInfoType.class.getDeclaredFields();
        if(fields!=null && fields.length>0) {
            try {
                for (Field field : fields) {
                    if(Collection.class.isAssignableFrom(field.getType())) {
                        /* If a field is of a type that implements the Collection interface */
                        
                        /* Make an effort to add items to the collection in the parent class (as opposed
                         * to calling setFoo() with a new list) */
                        String fieldName = field.getName();
                        try {
                            Method getMethod = ComponentInfoType.class.getMethod(
                                    "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1));
                            Collection thisCollection = (Collection)field.get(this);
                            if (thisCollection != null) {
                                field.set(rtn, null);
                                Collection collection = (Collection) getMethod.invoke(rtn);
                                for (Object item : thisCollection) {
                                    try {
                                        collection.add(item.getClass().getMethod("clone").invoke(item));
                                    } catch (Exception e) {
                                        collection.add(item);
                                    }
                                }
                            }
                        } catch (NoSuchMethodException e) {
                            /* A get method is not required, so ignore the exception */
                        }

                    } else {
                        try {
                            /* Make an effort to invoke the clone method; else just clone a reference */
                            Object fieldVal = field.get(this);
                            if (fieldVal != null) {
                                // Patches and targets are deep-copied if their types have a public
                                // clone(). Boolean and String values stay shared.
                                field.set(rtn, fieldVal.getClass().getMethod("clone").invoke(fieldVal));
                            }
                        } catch (Exception e) {
                            /* Not every fields is cloneable, so ignore the exception */
                        }
                        
                    }
                }
            } catch (Exception e) {
                // Errors outside the per-field handlers are turned into a clone failure.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return rtn;
    }
}
