/*
 * Represents the oracle-home element, with dir and nextgen-version attributes and an optional
 * distributions child, all accessed through plain getters and setters. Its clone first copies the
 * object shallowly with super.clone. It then reflects over this class's own declared fields and
 * replaces each value that has a public clone method with that value's copy.
 */
package com.oracle.cie.gdr.xml.inv;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder names only distributions because dir and nextgenVersion map to attributes, which have
 * no element order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "oracle-homeType", propOrder = {
    "distributions"
})
public class OracleHomeType
    implements Cloneable
{

    // Unannotated, so under field access it binds to a child element named after the field.
    protected DistributionsType distributions;
    @XmlAttribute(name = "dir")
    protected String dir;
    @XmlAttribute(name = "nextgen-version")
    protected String nextgenVersion;

    /**
     * Gets the value of the distributions property.
     * 
     * @return
     *     possible object is
     *     {@link DistributionsType }
     *     
     */
    public DistributionsType getDistributions() {
        // Returns null when no distributions child was set or read; unlike the list getters of
        // this package, nothing is created on demand.
        return distributions;
    }

    /**
     * Sets the value of the distributions property.
     * 
     * @param value
     *     allowed object is
     *     {@link DistributionsType }
     *     
     */
    public void setDistributions(DistributionsType value) {
        this.distributions = value;
    }

    /**
     * Gets the value of the dir property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDir() {
        return dir;
    }

    /**
     * Sets the value of the dir property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDir(String value) {
        this.dir = value;
    }

    /**
     * Gets the value of the nextgenVersion property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getNextgenVersion() {
        return nextgenVersion;
    }

    /**
     * Sets the value of the nextgenVersion property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setNextgenVersion(String value) {
        this.nextgenVersion = value;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        Object clone = super.clone();
        Field[] fields = OracleHomeType.class.getDeclaredFields();
        if ((fields != null) && (fields.length > 0)) {
            try {
                for (Field field : fields) {
                    // The Collection branch needs a public getter named get plus the capitalised
                    // field name; without one, the field keeps the shallow-copied reference.
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String name = field.getName();
                        Method getMethod = null;
                        try {
                            getMethod = OracleHomeType.class.getMethod("get" + name.substring(0,1).toUpperCase() + name.substring(1)); 
                        } catch (NoSuchMethodException nme) {
                        }
                        if (getMethod !=  null) {
                            Collection thisCollection = (Collection)field.get(this);
                            if (thisCollection != null) {
                                // Clearing the copy's field before calling its getter lets a
                                // lazily creating getter hand back a new collection rather than
                                // the original's list.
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
                                        // An element that cannot be cloned is shared as-is between
                                        // original and copy.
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
                        // A null distributions stays null in the copy. A set one is replaced
                        // through DistributionsType's public clone, which itself clones each
                        // DistributionType in its list. dir and nextgenVersion are Strings with no
                        // public clone, so the lookup throws and both remain shared.
                        if (o != null) {
                            try {
                                Method cloneMethod = o.getClass().getMethod("clone");
                                // If the nested clone throws, the empty catch leaves the
                                // shallow-copied reference in place, so this step never aborts the
                                // whole clone.
                                field.set(clone,cloneMethod.invoke(o));
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Only failures outside the inner catches, such as an unreadable or unwritable
                // collection field, reach here and become CloneNotSupportedException.
                throw new CloneNotSupportedException(e.getMessage());                
            }
        }
        // The result is an OracleHomeType typed as Object, so callers must cast it.
        return clone;
    }

}
