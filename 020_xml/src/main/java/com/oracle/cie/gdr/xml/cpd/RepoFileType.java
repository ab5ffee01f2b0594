/*
 * Extends FileBaseType with one optional dest-dir attribute bound through its field. Its clone
 * starts from the superclass clone, so inherited state is copied however that class does it. It
 * then revisits only the field declared here, and because dest-dir is a string with no public
 * clone, it stays shared with the original.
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
@XmlType(name = "repo-fileType")
public class RepoFileType
    extends FileBaseType
    implements Cloneable
{

    /**
     * Optional, so it is null when absent, and the getter applies no default.
     */
    @XmlAttribute(name = "dest-dir")
    protected String destDir;

    public String getDestDir() {
        return destDir;
    }

    public void setDestDir(String value) {
        this.destDir = value;
    }

    @Override
    public Object clone()
        throws CloneNotSupportedException
    {
        // Leaves inherited fields entirely to the superclass clone. The loop below only looks at
        // fields declared in this class.
        Object clone = super.clone();
        Field[] fields = RepoFileType.class.getDeclaredFields();
        if ((fields!= null)&&(fields.length > 0)) {
            try {
                for (Field f: fields) {
                    if (Collection.class.isAssignableFrom(f.getType())) {
                        // get the collection
                        String propertyName = f.getName();
                        try {
                            Method getter = RepoFileType.class.getMethod("get"+propertyName.substring(0, 1).toUpperCase()+propertyName.substring(1));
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
                                // destDir is the only field that gets here. String has no public
                                // clone, so getMethod throws, the catch ignores it, and the copy
                                // keeps the same string.
                                f.set(clone, gotObject.getClass().getMethod("clone").invoke(gotObject));
                            }
                        } catch (Exception e) {
                            // not clonable, do nothing
                        }
                    }
                }
            } catch (Exception e) {
                // Wraps failures outside the inner handlers, keeping only the message.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return clone;
    }
}
