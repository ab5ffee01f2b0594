package com.oracle.cie.gdr.xml.mns;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for feature-setsType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="feature-setsType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="feature-set" type="{http://xmlns.oracle.com/cie/gdr/patchgen/maintenance-set}feature-setType" maxOccurs="unbounded"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "feature-setsType", propOrder = {
    "featureSet"
})
public class FeatureSetsType implements Cloneable
{

    @XmlElement(name = "feature-set", required = true)
    protected List<FeatureSetType> featureSet;

    /**
     * Gets the value of the featureSet property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the featureSet property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFeatureSet().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FeatureSetType }
     * 
     * 
     */
    public List<FeatureSetType> getFeatureSet()
    {
        // Created on first access, so callers never get null and never need a setter to add items.
        if (featureSet == null) {
            featureSet = new ArrayList<FeatureSetType>();
        }
        return this.featureSet;
    }
    
    @SuppressWarnings("unchecked")
    public Object clone() throws CloneNotSupportedException {
        Object copy = super.clone();
        // Only fields declared on FeatureSetsType are visited; inherited fields stay shallow
        // copies.
        Field[] fields = FeatureSetsType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                for (Field field : fields) {
                    // for member Collection<T>, clone all elements in it and add
                    // them to the fresh collection returned by the copy's getter
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String fieldName = field.getName();
                        try {
                            // The field "featureSet" maps to "getFeatureSet", so the getter lookup
                            // succeeds and the list is copied deeply.
                            Method copyGetter = FeatureSetsType.class.getMethod ("get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1));
                            Collection source = (Collection<?>) field.get(this);                            
                            if (source != null) {
                                // Nulling first is what gives the copy its own list; otherwise
                                // getFeatureSet() would return the list shared with the source.
                                field.set(copy, null);
                                Collection target = (Collection<?>) copyGetter.invoke(copy);
                                // A null element makes the clone lookup throw and aborts the whole
                                // clone via the outer catch.
                                for (Object obj : source) {
                                    try {
                                        Method cloneMethod = obj.getClass().getMethod("clone");
                                        // Each FeatureSetType is cloned through its public
                                        // clone(); if that fails the element is shared instead.
                                        target.add(cloneMethod.invoke(obj));
                                    } catch (Exception e) {
                                        // just add the object at current level
                                        target.add(obj);
                                    }
                                }                                    
                            }
                        } catch (NoSuchMethodException e) {
                            // do nothing for private fields that do not have
                            // corresponding public getter
                        }         
                    } else {
                        // for member that is not Collection<T>, clone it via
                        // its clone() method and set the result on the copy
                        try {
                            Object obj = field.get(this);
                            if (obj != null) {
                                Method cloneMethod = obj.getClass().getMethod("clone");
                                field.set(copy, cloneMethod.invoke(obj));
                            }
                        } catch (Exception e) {
                            // todo: this member may needs to be cloned via
                            // special process
                        }
                    }                    
                }
            } catch (Exception e) {
                // The stack trace of the failure is dropped; only its message is kept.
                throw new CloneNotSupportedException(e.getMessage());
            }            
        }      
        return copy;
    }

}
