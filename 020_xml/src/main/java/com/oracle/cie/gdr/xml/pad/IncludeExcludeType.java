/*
 * Holds two ordered lists read from XML, file entries first and directory entries second, as
 * propOrder fixes. Neither list has a setter: each getter creates an empty ArrayList on its first
 * call and returns the live list, so callers add or remove entries through it. clone() relies on
 * that lazy creation to give the copy its own lists, each filled with clones of the original
 * elements.
 */
package com.oracle.cie.gdr.xml.pad;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "includeExcludeType", propOrder = {
    "file",
    "directory"
})
public class IncludeExcludeType implements Cloneable {

    protected List<FileType> file;
    protected List<DirectoryType> directory;

    // Never returns null. An instance whose list was never touched keeps a null field until this
    // getter is first called.
    public List<FileType> getFile() {
        if (file == null) {
            file = new ArrayList<FileType>();
        }
        return this.file;
    }

    public List<DirectoryType> getDirectory() {
        if (directory == null) {
            directory = new ArrayList<DirectoryType>();
        }
        return this.directory;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        final Object ret = super.clone();
        final Field[] fields = IncludeExcludeType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                for (Field field : fields) {
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        final String name = field.getName();
                        try {
                            // The getter name is built from the field name, so "file" becomes
                            // "getFile" and "directory" becomes "getDirectory". A collection field
                            // without a matching public getter is skipped and stays shared with
                            // the original.
                            final Method getMethod = IncludeExcludeType.class.getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));
                            final Collection thisCollection = (Collection) field.get(this);
                            if (thisCollection != null) {
                                // Nulling the copy's field makes the getter below allocate a fresh
                                // ArrayList instead of returning the list it still shares with
                                // this object.
                                field.set(ret, null);
                                final Collection collection = (Collection) getMethod.invoke(ret);
                                for (Object o : thisCollection) {
                                    try {
                                        // Each element is cloned through its public clone().
                                        // FileType has one, so a list of two FileType entries
                                        // yields a new list of two FileType copies; when cloning
                                        // an element fails, the original element is added instead.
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
