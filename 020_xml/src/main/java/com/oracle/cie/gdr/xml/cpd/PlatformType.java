/*
 * Binds a platformType element whose only declared content is a required name attribute. It copies
 * itself with the same reflective clone as its sibling types. Fields declared on PlatformType are
 * visited one by one after Object's shallow copy. Lists get fresh copies through their getter, and
 * other fields are swapped for their own public clone when they offer one.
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
@XmlType(name = "platformType")
public class PlatformType
    implements Cloneable
{

    /**
     * Required for the schema, yet the field is still null on a new instance until setName runs.
     */
    @XmlAttribute(required = true)
    protected String name;

    /**
     * Gets the value of the name property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setName(String value) {
        this.name = value;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The shallow copy already shares every field, so the loop only has to replace values it
        // can clone more deeply.
        Object clone = super.clone();
        Field[] fields = PlatformType.class.getDeclaredFields();

        if(fields != null && fields.length > 0) {
            try {
                for(Field field : fields) {
                    // Only collection-typed fields take this branch, and getDeclaredFields lists
                    // none inherited from a superclass.
                    if(Collection.class.isAssignableFrom(field.getType())) {
                        Method getMethod;
                        String name = field.getName();
                        try {
                            getMethod = PlatformType.class.getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));
                            Collection thisCollection = (Collection) field.get(this);
                            // A null list in the source is left null in the copy. The clone's
                            // field is then reset so that the getter builds an empty list to fill.
                            if(thisCollection == null) continue;

                            field.set(clone, null);
                            Collection collection = (Collection) getMethod.invoke(clone);

                            for(Object o : thisCollection) {
                                try {
                                    // An element with a public clone is copied; any element whose
                                    // clone is missing or throws goes into the new list as the
                                    // same object.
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
                            // For name, a String, no public clone is found. The exception is
                            // swallowed and the copy keeps pointing at the same string.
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
                // Wraps any failure that escaped the inner catches. Only its message is carried
                // into the CloneNotSupportedException.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }

        return clone;
    }
}
