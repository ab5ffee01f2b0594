/*
 * Binds a file-type entry that pairs a required regex child element with an optional extension
 * attribute, read and written through plain getters and setters. clone() uses the same reflective
 * scheme as the other binding classes of this package. Both fields are Strings, which expose no
 * public clone method, so each attempt to clone a value fails quietly and the result is the
 * shallow copy from super.clone().
 */
package com.oracle.cie.gdr.xml.pad;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "file-typeType", propOrder = {
    "regex"
})
public class FileTypeType implements Cloneable {

    // required=true marks the element as mandatory in the schema mapping, but nothing in this
    // class stops the field from being null.
    @XmlElement(required = true)
    protected String regex;
    @XmlAttribute(name = "extension")
    protected String extension;

    public String getRegex() {
        return regex;
    }

    public void setRegex(String value) {
        this.regex = value;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String value) {
        this.extension = value;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        final Object ret = super.clone();
        // getDeclaredFields returns only the fields declared in this class, not inherited ones, so
        // both regex and extension are visited.
        final Field[] fields = FileTypeType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                for (Field field : fields) {
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        final String name = field.getName();
                        try {
                            final Method getMethod = FileTypeType.class.getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));
                            final Collection thisCollection = (Collection) field.get(this);
                            if (thisCollection != null) {
                                field.set(ret, null);
                                final Collection collection = (Collection) getMethod.invoke(ret);
                                for (Object o : thisCollection) {
                                    try {
                                        collection.add(o.getClass().getMethod("clone").invoke(o));
                                    } catch (Exception ex) {
                                        collection.add(o);
                                    }
                                }
                            }

                        } catch (NoSuchMethodException ex) { /* ignore */ }
                    } else {
                        try {
                            final Object o = field.get(this);
                            if (o != null) {
                                // For a String value getMethod throws NoSuchMethodException, which
                                // is caught below, so the field keeps the reference copied by
                                // super.clone().
                                field.set(ret, o.getClass().getMethod("clone").invoke(o));
                            }
                        } catch (Exception ex) { /* ignore */ }
                    }
                }
            } catch (Exception e) {
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return ret;
    }
}
