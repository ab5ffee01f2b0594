package com.oracle.cie.gdr.xml.inv;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The list holds feature-set entries in document order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "feature-setsType", propOrder = {
    "featureSet"
})
public class FeatureSetsType
    implements Cloneable
{

    // Each list entry is read from and written to a "feature-set" element.
    @XmlElement(name = "feature-set")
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
    public List<FeatureSetType> getFeatureSet() {
        // Lazily creates the list so getFeatureSet never returns null.
        if (featureSet == null) {
            featureSet = new ArrayList<FeatureSetType>();
        }
        return this.featureSet;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The featureSet list is still shared with this instance until it is rebuilt below.
        Object clone = super.clone();
        Field[] fields = FeatureSetsType.class.getDeclaredFields();
        if ((fields != null) && (fields.length > 0)) {
            try {
                for (Field field : fields) {
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String name = field.getName();
                        Method getMethod = null;
                        try {
                            // "featureSet" becomes getFeatureSet, since only the first letter is
                            // upper-cased.
                            getMethod = FeatureSetsType.class.getMethod("get" + name.substring(0,1).toUpperCase() + name.substring(1)); 
                        } catch (NoSuchMethodException nme) {
                        }
                        if (getMethod !=  null) {
                            Collection thisCollection = (Collection)field.get(this);
                            if (thisCollection != null) {
                                // Nulling first forces getFeatureSet on the clone to create a
                                // fresh list.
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
                                field.set(clone,cloneMethod.invoke(o));
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Only the message survives; the original exception is not kept as the cause.
                throw new CloneNotSupportedException(e.getMessage());                
            }
        }
        return clone;
    }

}
