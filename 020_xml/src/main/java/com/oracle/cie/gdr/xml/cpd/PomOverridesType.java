/*
 * Holds a single mixed list of three kinds of XML child element: location-file, suppress-pom and
 * static-pom. They are kept in document order as JAXBElement wrappers, whose element name tells
 * the kinds apart. The list is created lazily by its getter, which is the only access point. Clone
 * uses that same getter to give the copy a separate list, whose entries are cloned when their
 * class offers a public clone and shared otherwise.
 */
package com.oracle.cie.gdr.xml.cpd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pom-overridesType", propOrder = {
    "locationFileAndSuppressPomAndStaticPom"
})
public class PomOverridesType
    implements Cloneable
{

    // Element references let one list take any of the three element names in any order. Readers
    // must check each entry's element name before using its value.
    @XmlElementRefs({
        @XmlElementRef(name = "location-file", namespace = "http://xmlns.oracle.com/cie/gdr/cpd", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "suppress-pom", namespace = "http://xmlns.oracle.com/cie/gdr/cpd", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "static-pom", namespace = "http://xmlns.oracle.com/cie/gdr/cpd", type = JAXBElement.class, required = false)
    })
    protected List<JAXBElement<?>> locationFileAndSuppressPomAndStaticPom;

    // Returns the live list, and callers add JAXBElement entries to it directly. An empty list is
    // created and kept on the first call.
    public List<JAXBElement<?>> getLocationFileAndSuppressPomAndStaticPom() {
        if (locationFileAndSuppressPomAndStaticPom == null) {
            locationFileAndSuppressPomAndStaticPom = new ArrayList<JAXBElement<?>>();
        }
        return this.locationFileAndSuppressPomAndStaticPom;
    }

    @Override
    public Object clone()
        throws CloneNotSupportedException
    {
        // Takes a shallow copy, so its list field still refers to this object's list until the
        // loop below swaps it.
        Object clone = super.clone();
        Field[] fields = PomOverridesType.class.getDeclaredFields();
        if ((fields!= null)&&(fields.length > 0)) {
            try {
                for (Field f: fields) {
                    if (Collection.class.isAssignableFrom(f.getType())) {
                        // get the collection
                        String propertyName = f.getName();
                        try {
                            // The field name "locationFileAndSuppressPomAndStaticPom" gives
                            // "getLocationFileAndSuppressPomAndStaticPom". Renaming only the field
                            // or only the getter makes this lookup fail, and the copy then keeps
                            // the shared list.
                            Method getter = PomOverridesType.class.getMethod("get"+propertyName.substring(0, 1).toUpperCase()+propertyName.substring(1));
                            Collection thisCollection = (Collection) f.get(this);
                            if (thisCollection != null) {
                                // empty the list
                                f.set(clone, null);
                                // Nulling the copy's field before this call forces the getter to
                                // create a new empty list for the copy. Otherwise it would return
                                // the list shared with this object.
                                Collection collection = (Collection)getter.invoke(clone);
                                for (Object o: thisCollection) {
                                    try {
                                        // Uses a public clone of the entry's runtime class if
                                        // there is one. If there is none, or the call throws, the
                                        // same entry object goes into both lists.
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
                                f.set(clone, gotObject.getClass().getMethod("clone").invoke(gotObject));
                            }
                        } catch (Exception e) {
                            // not clonable, do nothing
                        }
                    }
                }
            } catch (Exception e) {
                // Exceptions outside the inner handlers, such as one raised inside the getter
                // call, become CloneNotSupportedException carrying only the message.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return clone;
    }
}
