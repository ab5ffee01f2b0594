/*
 * Models a manifest section as a list of attribute child elements, which JAXB fills by field and
 * which the getter creates on first use. The list has no setter, so callers add attributes to the
 * returned list directly. clone replaces the copied list reference with a new list holding cloned
 * entries, or shared ones where cloning is not possible.
 */
package com.oracle.cie.gdr.xml.ftr;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sectionType", propOrder = {
    "attribute"
})
public class SectionType implements Cloneable {

    // required = true marks attribute in the binding metadata as needing at least one occurrence,
    // but an empty list is still accepted in code.
    @XmlElement(required = true)
    protected List<AttributeType> attribute;

    // Never returns null: for example, the first call on a new SectionType returns an empty
    // ArrayList, and later calls return that same list.
    public List<AttributeType> getAttribute() {
        if (attribute == null) {
            attribute = new ArrayList<AttributeType>();
        }
        return this.attribute;
    }

    public Object clone() throws CloneNotSupportedException {
        Object clone=super.clone();
        Field[] fields=SectionType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                for(Field field : fields) {
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String name=field.getName();
                        try {
                            // For the field attribute this resolves getAttribute, the lazy getter
                            // above, so the copy's list is created in the same way as any other.
                            Method getMethod=SectionType.class.getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));
                            
                            Collection thisCollection=(Collection)field.get(this);
                            if (thisCollection != null) {
                                field.set(clone, null);
                                Collection collection=(Collection)getMethod.invoke(clone);
                                for(Object o : thisCollection) {
                                    try {
                                        // Each AttributeType is cloned if it has a public clone
                                        // method; if not, or if the call throws, the same instance
                                        // goes into the copy's list.
                                        collection.add(o.getClass().getMethod("clone").invoke(o));                                        
                                    } catch (Exception e) {
                                        collection.add(o);
                                    }
                                }
                            }
                        } catch (NoSuchMethodException e) {
                            // field without get method
                        }
                    } else {
                        try {
                            Object o=field.get(this);
                            if (o != null) {
                                // The only declared field is the attribute list, so this branch
                                // has nothing to visit in this class.
                                field.set(clone, o.getClass().getMethod("clone").invoke(o));                                
                            }
                        } catch (Exception e) {
                            // values without a public clone method stay shared
                        }
                    }
                }
            } catch (Exception e) {
                // Carries only the message of the reflection error into the
                // CloneNotSupportedException.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return clone;
    }
}
