/*
 * Models a named group of distribution references: the name is an XML attribute, and each
 * reference is a repeated distribution child element of type RefType. The reference list is
 * created lazily by getDistribution. The clone uses that getter to give the copy its own list,
 * cloning each RefType where its class offers a public clone and sharing it otherwise.
 */
package com.oracle.cie.gdr.xml.fsc;

import com.oracle.cie.gdr.xml.cmn.RefType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "distribution-groupType", propOrder = {
    "distribution"
})
public class DistributionGroupType
    implements Cloneable
{

    // Stays null until it is read through getDistribution or filled by unmarshalling. There is no
    // setter, so callers add to the live list the getter returns.
    protected List<RefType> distribution;
    @XmlAttribute(name = "name", required = true)
    protected String name;

    public List<RefType> getDistribution() {
        if (distribution == null) {
            distribution = new ArrayList<RefType>();
        }
        return this.distribution;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }
    
    public Object clone() throws CloneNotSupportedException {
        Object clone = super.clone();
        Field[] fields = com.oracle.cie.gdr.xml.fsc.DistributionGroupType.class.getDeclaredFields();
        if ( fields!=null && fields.length > 0 ) {
            try {
                for ( Field field : fields ) {
                    if ( Collection.class.isAssignableFrom(field.getType()) ) {
                        String        name          = field.getName();
                        // For the distribution field this yields getDistribution; for name it is
                        // never computed, because a String is not a Collection.
                        String        getterName    = "get"+name.substring(0, 1).toUpperCase()+name.substring(1);
                        try {
                            Method        getter        = com.oracle.cie.gdr.xml.fsc.DistributionGroupType.class.getMethod(getterName);
                            Collection thisCollection = (Collection) field.get(this);
                            if ( thisCollection!=null ) {
                                // Without clearing the reference copied by super.clone, the getter
                                // would return the original's list. Every element would then be
                                // appended to that list, doubling the original's entries and
                                // sharing the list with the copy.
                                field.set(clone, null);
                                Collection collection = (Collection) getter.invoke(clone);
                                for ( Object element : thisCollection ) {
                                    try {
                                        collection.add(element.getClass().getMethod("clone").invoke(element));
                                    }
                                    catch ( Exception ignore ) {
                                        // Reached when the element has no public clone, its clone
                                        // throws, or the element is null, so the copy's list still
                                        // gets one entry per original entry.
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
                                // For name, String has no public clone, so the lookup fails, the
                                // exception is swallowed, and the copy keeps the same string.
                                field.set(clone, element.getClass().getMethod("clone").invoke(element));
                            }
                        }
                        catch ( Exception ignore ) {
                        }
                    }
                }
            }
            catch ( Exception e ) {
                // Wraps any remaining failure, keeping only its message.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return clone;
    }
}
