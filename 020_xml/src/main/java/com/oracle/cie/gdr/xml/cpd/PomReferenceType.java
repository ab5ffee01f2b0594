/*
 * Holds two optional XML attributes, file and symbol, bound through its fields, with plain
 * accessors and no defaults. Its clone starts from a shallow copy and then tries to clone each
 * declared field through a public clone method. Both fields are strings, which offer none, so the
 * copy ends up sharing both values with the original.
 */
package com.oracle.cie.gdr.xml.cpd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pom-referenceType")
public class PomReferenceType
    implements Cloneable
{

    /**
     * Both attributes are optional, so either getter may return null when its attribute was
     * absent.
     */
    @XmlAttribute(name = "file")
    protected String file;
    @XmlAttribute(name = "symbol")
    protected String symbol;

    public String getFile() {
        return file;
    }

    public void setFile(String value) {
        this.file = value;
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
        // The shallow copy already carries both string references, and the loop below can only
        // replace them.
        Object clone = super.clone();
        Field[] fields = PomReferenceType.class.getDeclaredFields();
        // Both fields are strings, so each one goes through the else branch below.
        if ((fields!= null)&&(fields.length > 0)) {
            try {
                for (Field f: fields) {
                    if (Collection.class.isAssignableFrom(f.getType())) {
                        // get the collection
                        String propertyName = f.getName();
                        try {
                            Method getter = PomReferenceType.class.getMethod("get"+propertyName.substring(0, 1).toUpperCase()+propertyName.substring(1));
                            Collection thisCollection = (Collection) f.get(this);
                            if (thisCollection != null) {
                                // empty the list
                                f.set(clone, null);
                                Collection collection = (Collection)getter.invoke(clone);
                                for (Object o: thisCollection) {
                                    try {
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
                                // getMethod("clone") finds only a public clone, and String's is
                                // not public, so this throws NoSuchMethodException. The catch
                                // ignores it and the field keeps the shared value.
                                f.set(clone, gotObject.getClass().getMethod("clone").invoke(gotObject));
                            }
                        } catch (Exception e) {
                            // not clonable, do nothing
                        }
                    }
                }
            } catch (Exception e) {
                // The rethrown exception keeps only the message of the cause.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return clone;
    }
}
