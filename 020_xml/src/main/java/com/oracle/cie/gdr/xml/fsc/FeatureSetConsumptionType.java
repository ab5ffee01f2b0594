/*
 * Models a named, versioned feature set consumption: name and version are attributes, followed by
 * repeated distribution-group and feature-set-group child elements in that order. Both lists are
 * created lazily by their getters. The clone rebuilds each list through its getter, so the copy
 * owns separate lists whose entries are cloned where possible and shared otherwise.
 */
package com.oracle.cie.gdr.xml.fsc;

import com.oracle.cie.gdr.xml.dbd.FeatureSetGroupType;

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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "feature-set-consumptionType", propOrder = {
    "distributionGroup",
    "featureSetGroup"
})
public class FeatureSetConsumptionType
    implements Cloneable
{

    // Holds DistributionGroupType entries, whose own clone copies their distribution lists; stays
    // null until accessed or unmarshalled.
    @XmlElement(name = "distribution-group")
    protected List<DistributionGroupType> distributionGroup;
    // FeatureSetGroupType comes from another package; its entries are cloned only if that class
    // exposes a public clone, and are shared otherwise.
    @XmlElement(name = "feature-set-group")
    protected List<FeatureSetGroupType> featureSetGroup;
    // Both attributes are required in the binding but not checked here; clone leaves them shared
    // with the original, because String has no public clone.
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "version", required = true)
    protected String version;

    public List<DistributionGroupType> getDistributionGroup() {
        if (distributionGroup == null) {
            distributionGroup = new ArrayList<DistributionGroupType>();
        }
        return this.distributionGroup;
    }

    public List<FeatureSetGroupType> getFeatureSetGroup() {
        if (featureSetGroup == null) {
            featureSetGroup = new ArrayList<FeatureSetGroupType>();
        }
        return this.featureSetGroup;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String value) {
        this.version = value;
    }
    
    public Object clone() throws CloneNotSupportedException {
        Object clone = super.clone();
        Field[] fields = com.oracle.cie.gdr.xml.fsc.FeatureSetConsumptionType.class.getDeclaredFields();
        if ( fields!=null && fields.length > 0 ) {
            try {
                for ( Field field : fields ) {
                    if ( Collection.class.isAssignableFrom(field.getType()) ) {
                        String        name          = field.getName();
                        // Maps distributionGroup to getDistributionGroup and featureSetGroup to
                        // getFeatureSetGroup. Each getter must keep that exact name, or the lookup
                        // fails before the field is cleared and the list stays shared with the
                        // original.
                        String        getterName    = "get"+name.substring(0, 1).toUpperCase()+name.substring(1);
                        try {
                            Method        getter        = com.oracle.cie.gdr.xml.fsc.FeatureSetConsumptionType.class.getMethod(getterName);
                            Collection thisCollection = (Collection) field.get(this);
                            // A list never touched on the original stays null on the copy rather
                            // than becoming an empty list.
                            if ( thisCollection!=null ) {
                                field.set(clone, null);
                                // The getter sees the null just set and builds a fresh ArrayList
                                // on the clone.
                                Collection collection = (Collection) getter.invoke(clone);
                                for ( Object element : thisCollection ) {
                                    try {
                                        collection.add(element.getClass().getMethod("clone").invoke(element));
                                    }
                                    catch ( Exception ignore ) {
                                        collection.add(element);
                                    }
                                }
                            }
                        }
                        catch ( NoSuchMethodException ignore ) { }
                    }
                    else {
                        try {
                            Object element = field.get(this);
                            if ( element!=null ) {
                                field.set(clone, element.getClass().getMethod("clone").invoke(element));
                            }
                        }
                        catch ( Exception ignore ) {
                        }
                    }
                }
            }
            catch ( Exception e ) {
                // Wraps any remaining reflective failure, keeping only its message, because clone
                // may throw only CloneNotSupportedException as a checked exception.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return clone;
    }
    
}
