/*
 * Groups a list of PomType entries under a required name, version and symbol, read and written as
 * XML through the fields. The list is created on first use by its getter, which is also the only
 * way to add entries. Clone relies on that same getter to give the copy its own list. Each list
 * element is copied through its public clone when one exists, and the string attributes stay as
 * the shallow copy left them.
 */
package com.oracle.cie.gdr.xml.cpd;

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
@XmlType(name = "pom-groupType", propOrder = {
    "pom"
})
public class PomGroupType
    implements Cloneable
{

    // Has no annotation, but with FIELD access it still binds as repeated "pom" child elements. It
    // stays null until getPom() first runs.
    protected List<PomType> pom;
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "version", required = true)
    protected String version;
    @XmlAttribute(name = "symbol", required = true)
    protected String symbol;

    // Returns the live list, not a copy, so callers add or remove entries on it directly. There is
    // no setter.
    public List<PomType> getPom() {
        if (pom == null) {
            pom = new ArrayList<PomType>();
        }
        return this.pom;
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

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String value) {
        this.symbol = value;
    }

    @Override
    public Object clone()
        throws CloneNotSupportedException
    {
        // Takes a shallow copy first, so the copy's pom field points at this object's list until
        // the loop replaces it.
        Object clone = super.clone();
        Field[] fields = PomGroupType.class.getDeclaredFields();
        if ((fields!= null)&&(fields.length > 0)) {
            try {
                for (Field f: fields) {
                    if (Collection.class.isAssignableFrom(f.getType())) {
                        // get the collection
                        String propertyName = f.getName();
                        try {
                            // Builds the getter name from the field name, so "pom" becomes
                            // "getPom". If no such public getter existed, the copy would keep the
                            // shared list.
                            Method getter = PomGroupType.class.getMethod("get"+propertyName.substring(0, 1).toUpperCase()+propertyName.substring(1));
                            Collection thisCollection = (Collection) f.get(this);
                            if (thisCollection != null) {
                                // empty the list
                                f.set(clone, null);
                                // The copy's field was set to null first, so the getter allocates
                                // a fresh ArrayList here. Without that step, the getter would
                                // return the original's list, and the adds below would also grow
                                // this object's list, duplicating every entry.
                                Collection collection = (Collection)getter.invoke(clone);
                                for (Object o: thisCollection) {
                                    try {
                                        // Each PomType is cloned through its own public clone. If
                                        // the lookup or the call fails, the same element is added
                                        // instead, so both lists share it.
                                        Object cloned = o.getClass().getMethod("clone").invoke(o);
                                        collection.add(cloned);
                                    } catch (Exception e) {
                                        collection.add(o);
                                    }
                                }
                            }
                        } catch (NoSuchMethodException e) {
                            // cannot find the corresponding getter, do nothing
                        }
                    } else {
                        try {
                            Object gotObject = f.get(this);
                            if (gotObject != null) {
                                // The three string attributes land here. String has no public
                                // clone, so getMethod throws, the catch swallows it, and the
                                // shallow-copied reference stays.
                                f.set(clone, gotObject.getClass().getMethod("clone").invoke(gotObject));
                            }
                        } catch (Exception e) {
                            // not clonable, do nothing
                        }
                    }
                }
            } catch (Exception e) {
                // Wraps failures that the inner handlers do not catch, such as an exception thrown
                // by the getter call, keeping only the message.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return clone;
    }
}
