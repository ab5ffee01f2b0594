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
 * <p>Java class for distributionsType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="distributionsType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="distribution" type="{http://xmlns.oracle.com/cie/gdr/patchgen/maintenance-set}distributionType" maxOccurs="unbounded"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "distributionsType", propOrder = {
    "distribution"
})
public class DistributionsType implements Cloneable
{

    @XmlElement(required = true)
    protected List<DistributionType> distribution;

    /**
     * Gets the value of the distribution property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the distribution property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDistribution().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DistributionType }
     * 
     * 
     */
    public List<DistributionType> getDistribution()
    {
        // Created lazily so callers never get null; a missing list and an empty list are
        // indistinguishable here.
        if (distribution == null) {
            distribution = new ArrayList<DistributionType>();
        }
        return this.distribution;
    }
    
    @SuppressWarnings("unchecked")
    public Object clone() throws CloneNotSupportedException {
        Object copy = super.clone();
        // Only fields declared on DistributionsType are visited; inherited fields are left as
        // super.clone() copied them.
        Field[] fields = DistributionsType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                for (Field field : fields) {
                    // for member Collection<T>, clone all elements in it and add
                    // them to the fresh collection returned by the copy's getter
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String fieldName = field.getName();
                        try {
                            // For the field "distribution" this resolves "getDistribution", so the
                            // list gets a deep copy.
                            Method copyGetter = DistributionsType.class.getMethod ("get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1));
                            Collection source = (Collection<?>) field.get(this);                            
                            if (source != null) {
                                // Without this the copy's getter would return the source's list
                                // and both objects would share it.
                                field.set(copy, null);
                                Collection target = (Collection<?>) copyGetter.invoke(copy);
                                // A null element throws here, and the outer handler turns that
                                // into CloneNotSupportedException.
                                for (Object obj : source) {
                                    try {
                                        Method cloneMethod = obj.getClass().getMethod("clone");
                                        // DistributionType has a public clone(), so each element
                                        // is copied; on failure the original element is added
                                        // instead.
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
                // The cause's stack trace is lost; only its message is kept.
                throw new CloneNotSupportedException(e.getMessage());
            }            
        }      
        return copy;
    }

}
