/*
 * Holds the single value attribute of a paramType and copies itself through a reflective clone.
 * The clone starts from Object's field-by-field copy and then walks only the fields declared on
 * ParamType. Collection fields are rebuilt through their getter, with each element cloned if it
 * has a public clone. Any other field is replaced by the result of its own public clone when one
 * can be invoked.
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
@XmlType(name = "paramType")
public class ParamType implements Cloneable
{

    /**
     * Marked required for binding purposes, but the field is still null on a fresh instance until
     * setValue is called.
     */
    @XmlAttribute(required = true)
    protected String value;

    /**
     * Gets the value of the value property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Shallow copy first, so any field the loop below skips or fails on keeps the original's
        // reference.
        Object clone = super.clone();
        Field[] fields = ParamType.class.getDeclaredFields();

        if(fields != null && fields.length > 0) {
            try {
                for(Field field : fields) {
                    if(Collection.class.isAssignableFrom(field.getType())) {
                        Method getMethod;
                        String name = field.getName();
                        try {
                            // A collection field needs a public getter named after it. Nulling the
                            // clone's field first makes that getter return a new list instead of
                            // the one the shallow copy shares.
                            getMethod = ParamType.class.getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));
                            Collection thisCollection = (Collection) field.get(this);
                            if(thisCollection == null) continue;

                            field.set(clone, null);
                            Collection collection = (Collection) getMethod.invoke(clone);

                            for(Object o : thisCollection) {
                                try {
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
                            // String has no public clone, so for value getMethod throws and the
                            // catch leaves the copy sharing the same immutable string.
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
                // Only failures outside the per-field catches reach this point. They surface with
                // the message kept and the original exception not attached as a cause.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }

        return clone;
    }

}
