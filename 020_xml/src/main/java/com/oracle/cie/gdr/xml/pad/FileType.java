/*
 * Holds one file entry read from XML: a regex or wildcard pattern, a destination, a force flag and
 * an optional nested archive-filter element. JAXB fills the fields directly, because the access
 * type is FIELD, and callers read them through the getters; isForce turns an absent attribute into
 * false. clone() makes a shallow copy and then replaces each non-null field with its own clone
 * when the value's class exposes a public clone method. The nested archive filter can be copied
 * that way, while the strings and the Boolean stay shared.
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
@XmlType(name = "fileType", propOrder = {
    "archiveFilter"
})
public class FileType implements Cloneable {

    // This is the only child element, so it is the only name in propOrder; the four attributes
    // below have no order.
    @XmlElement(name = "archive-filter")
    protected ArchiveFilterType archiveFilter;
    @XmlAttribute(name = "regex")
    protected String regex;
    @XmlAttribute(name = "wildcard")
    protected String wildcard;
    @XmlAttribute(name = "dest")
    protected String dest;
    @XmlAttribute(name = "force")
    protected Boolean force;

    public ArchiveFilterType getArchiveFilter() {
        return archiveFilter;
    }

    public void setArchiveFilter(ArchiveFilterType value) {
        this.archiveFilter = value;
    }

    public String getRegex() {
        return regex;
    }

    public void setRegex(String value) {
        this.regex = value;
    }

    public String getWildcard() {
        return wildcard;
    }

    public void setWildcard(String value) {
        this.wildcard = value;
    }

    public String getDest() {
        return dest;
    }

    public void setDest(String value) {
        this.dest = value;
    }

    // A missing force attribute leaves the field null, which reads as false; Boolean.TRUE unboxes
    // to true.
    public boolean isForce() {
        if (force == null) {
            return false;
        } else {
            return force;
        }
    }

    public void setForce(Boolean value) {
        this.force = value;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone() copies every field reference, and the loop below deepens the copy where it
        // can.
        final Object ret = super.clone();
        final Field[] fields = FileType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                for (Field field : fields) {
                    // None of this class's fields is a Collection, so for FileType only the else
                    // branch runs.
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        final String name = field.getName();
                        try {
                            final Method getMethod = FileType.class.getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));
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
                        // String and Boolean have no public clone method, so getMethod throws
                        // NoSuchMethodException here; the exception is swallowed and the copy
                        // keeps the shared reference.
                        try {
                            final Object o = field.get(this);
                            if (o != null) {
                                field.set(ret, o.getClass().getMethod("clone").invoke(o));
                            }
                        } catch (Exception ex) { /* ignore */ }
                    }
                }
            } catch (Exception e) {
                // Only failures outside the swallowing inner catches reach this point, and they
                // surface as CloneNotSupportedException carrying the original message.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return ret;
    }
}
