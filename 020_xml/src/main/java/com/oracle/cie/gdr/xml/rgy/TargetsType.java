package com.oracle.cie.gdr.xml.rgy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for targetsType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="targetsType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="target" type="{http://xmlns.oracle.com/cie/gdr/rgy}target-infoType" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "targetsType", propOrder = { "target" })
public class TargetsType implements Cloneable{

    protected List<TargetInfoType> target;

    /**
	 * Gets the value of the target property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the target property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getTarget().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TargetInfoType }
	 * 
	 * 
	 */
    public List<TargetInfoType> getTarget() {
        // The schema allows zero targets, so an empty list and a null field both mean no target
        // elements.
        if (target == null) {
            target = new ArrayList<TargetInfoType>();
        }
        return this.target;
    }

    // Deep-copies the target list. Each TargetInfoType element is cloned through its public
    // clone(), falling back to the same reference if that call fails.
    @Override
    public Object clone() throws CloneNotSupportedException {
        Object clone = super.clone();
        Field[] fields = TargetsType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                for (Field field : fields) {
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String name = field.getName();
                        try {
                            Method getMethod = TargetsType.class.getMethod("get"
                                    + name.substring(0, 1).toUpperCase()
                                    + name.substring(1));
                            Collection thisCollection = 
                                    (Collection)field.get(this);
                            if (thisCollection != null) {
                                // Clearing the field makes getTarget build a new list on the clone
                                // instead of returning the original's list.
                                field.set(clone, null);
                                Collection collection = 
                                    (Collection)getMethod.invoke(clone);
                                for (Object o : thisCollection) {
                                    try {
                                        collection.add(o.getClass().
                                                getMethod("clone").invoke(o));
                                    } catch (Exception e) {
                                        collection.add(o);
                                    }                                
                                }
                            }
                            
                        } catch (NoSuchMethodException e) {
                            // no standard getter
                        }
                    } else {
                        try {
                            Object o = field.get(this);
                            if (o != null) {
                                field.set(clone,  o.getClass().
                                        getMethod("clone").invoke(o));
                            }
                        } catch (Exception e) {
                            // no object.clone()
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
