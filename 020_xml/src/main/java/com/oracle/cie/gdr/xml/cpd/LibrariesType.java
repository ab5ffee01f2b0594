package com.oracle.cie.gdr.xml.cpd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for librariesType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "librariesType", propOrder = {
        "library"
})
public class LibrariesType implements Cloneable {

    // Stays null until getLibrary() is first called or the unmarshaller fills it, so a null field
    // and an empty list both mean no library elements.
    protected List<LibraryType> library;

    /**
     * Gets the value of the library property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the library property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLibrary().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link com.oracle.cie.gdr.xml.cpd.LibraryType }
     */
    public List<LibraryType> getLibrary() {
        // Created lazily so callers never see null and can add straight to the returned list.
        if (library == null) {
            library = new ArrayList<LibraryType>();
        }
        return this.library;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The shallow copy shares every reference; the loop below replaces the ones it can
        // deep-copy.
        Object clone = super.clone();
        Field[] fields = LibrariesType.class.getDeclaredFields();
        if (fields == null || fields.length == 0)
            return clone;
        try {
            for (Field field : fields) {
                // Collection fields are rebuilt through their getter; every other field is cloned
                // one by one.
                if (Collection.class.isAssignableFrom(field.getType())) {
                    String name = field.getName();
                    try {
                        // Derives the getter from the field name, e.g. "library" gives
                        // "getLibrary"; a field without such a getter is left shared.
                        Method getMethod = LibrariesType.class.getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));
                        Collection thisCollection = (Collection)field.get(this);
                        if (thisCollection == null)
                            continue;
                        // Clearing the field on the copy makes the getter build a fresh list
                        // instead of returning the shared one.
                        field.set(clone, null);
                        Collection collection = (Collection)getMethod.invoke(clone);
                        for (Object o : thisCollection) {
                            try {
                                // Elements without a public clone(), or whose clone fails, are
                                // added as the same reference.
                                collection.add(o.getClass().getMethod("clone").invoke(o));
                            } catch (Exception e) {
                                collection.add(o);
                            }
                        }
                    } catch (NoSuchMethodException e) {
                        // ignore
                    }
                } else {
                    try {
                        Object o = field.get(this);
                        if (o == null)
                            continue;
                        // Values with no public clone(), such as String, raise an exception that
                        // is ignored, so the copy keeps the shared reference.
                        field.set(clone, o.getClass().getMethod("clone").invoke(o));
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }
        } catch (Exception e) {
            // Only failures outside the per-field catches reach this point and abort the clone.
            throw new CloneNotSupportedException(e.getMessage());
        }
        return clone;
    }

}
