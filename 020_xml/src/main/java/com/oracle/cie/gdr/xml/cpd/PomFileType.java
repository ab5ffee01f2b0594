/*
 * Holds a location and an optional classifier as XML attributes, bound through its fields, with
 * plain accessors and no defaults. Its clone starts from a shallow copy and then tries to replace
 * each declared field with a clone made through a public clone method. Neither field is a
 * collection and String offers no public clone, so the copy ends up sharing both strings with the
 * original.
 */
package com.oracle.cie.gdr.xml.cpd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access makes the XML binding read and write the two fields directly, so the accessors play
 * no part in marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pomFileType")
public class PomFileType
    implements Cloneable
{

    @XmlAttribute(name = "location", required = true)
    protected String location;
    @XmlAttribute(name = "classifier")
    protected String classifier;

    public String getLocation() {
        return location;
    }

    public void setLocation(String value) {
        this.location = value;
    }

    public String getClassifier() {
        return classifier;
    }

    public void setClassifier(String value) {
        this.classifier = value;
    }

    @Override
    public Object clone()
        throws CloneNotSupportedException
    {
        // super.clone() gives a shallow copy, and the loop below only replaces fields of it, so
        // any field the loop skips stays shared with this object.
        Object clone = super.clone();
        // Only fields declared in this class are visited, and both fields here are strings, so
        // each goes through the else branch below.
        Field[] fields = PomFileType.class.getDeclaredFields();
        if ((fields!= null)&&(fields.length > 0)) {
            try {
                for (Field f: fields) {
                    if (Collection.class.isAssignableFrom(f.getType())) {
                        // get the collection
                        String propertyName = f.getName();
                        try {
                            Method getter = PomFileType.class.getMethod("get"+propertyName.substring(0, 1).toUpperCase()+propertyName.substring(1));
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
                                // getMethod("clone") finds only a public clone, and String has
                                // none, so this throws NoSuchMethodException. The catch swallows
                                // it and the field keeps the shallow-copied reference.
                                f.set(clone, gotObject.getClass().getMethod("clone").invoke(gotObject));
                            }
                        } catch (Exception e) {
                            // not clonable, do nothing
                        }
                    }
                }
            } catch (Exception e) {
                // Wraps any exception that escapes the inner handlers, keeping only its message
                // and not the cause.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return clone;
    }
}
