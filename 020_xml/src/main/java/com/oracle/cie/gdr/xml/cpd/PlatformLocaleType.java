package com.oracle.cie.gdr.xml.cpd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access; propOrder fixes marshalled output to all platform elements before all locale
 * elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "platform-localeType", propOrder = {
    "platform",
    "locale"
})
@XmlSeeAlso({
    // Tells JAXB about the FileMapType subclass so it is known whenever this type is bound.
    FileMapType.class
})
public class PlatformLocaleType
    implements Cloneable
{

    // Null until the getter is first called; a document with no such elements leaves it null.
    protected List<PlatformType> platform;
    protected List<LocaleType> locale;

    /**
     * Gets the value of the platform property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the platform property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPlatform().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PlatformType }
     *
     *
     */
    public List<PlatformType> getPlatform() {
        // Lazy creation means the getter never returns null, and callers add through the returned
        // live list instead of a setter.
        if (platform == null) {
            platform = new ArrayList<PlatformType>();
        }
        return this.platform;
    }

    /**
     * Gets the value of the locale property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the locale property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLocale().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LocaleType }
     *
     *
     */
    public List<LocaleType> getLocale() {
        if (locale == null) {
            locale = new ArrayList<LocaleType>();
        }
        return this.locale;
    }

    // The lists get a new list in the clone, with each element cloned when it has a public clone
    // method, so edits to the clone's lists do not reach this object.
    @Override
    public Object clone() throws CloneNotSupportedException {
        Object clone = super.clone();
        Field[] fields = PlatformLocaleType.class.getDeclaredFields();

        if(fields != null && fields.length > 0) {
            try {
                for(Field field : fields) {
                    if(Collection.class.isAssignableFrom(field.getType())) {
                        Method getMethod;
                        String name = field.getName();
                        try {
                            // Builds the getter name from the field name, e.g. "platform" gives
                            // "getPlatform"; renaming a field without its getter makes the lookup
                            // fail and the field is skipped.
                            getMethod = PlatformLocaleType.class.getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));
                            Collection thisCollection = (Collection) field.get(this);
                            if(thisCollection == null) continue;

                            // super.clone() left the clone sharing this list, so it is cleared
                            // first and the getter then creates a fresh empty list in the clone.
                            field.set(clone, null);
                            Collection collection = (Collection) getMethod.invoke(clone);

                            for(Object o : thisCollection) {
                                try {
                                    // Element clone runs only when the element class has a public
                                    // clone method; otherwise the same element reference is added,
                                    // making that element shared.
                                    collection.add(o.getClass().getMethod("clone").invoke(o));
                                } catch (Exception e) {
                                    collection.add(o);
                                }
                            }
                        } catch (NoSuchMethodException nsme) {
                            // if "get" method does not exist, ignore the field
                        }
                    }
                    else {
                        try {
                            Object o = field.get(this);
                            if(o != null) {
                                field.set(clone, o.getClass().getMethod("clone").invoke(o));
                            }
                        } catch (Exception e) {
                            // leave the new object the same value
                        }
                    }
                }
            } catch (Exception e) {
                // Errors from field access or the getter call reach here; a failure partway leaves
                // no result returned to the caller.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }

        return clone;
    }
}
