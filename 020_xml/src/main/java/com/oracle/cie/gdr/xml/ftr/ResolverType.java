/*
 * Extends SelectionType with a required type attribute naming the kind of resolver. clone first
 * runs the inherited clone, then walks only the fields declared in this class. Inherited state is
 * therefore whatever that inherited clone leaves in place.
 */
package com.oracle.cie.gdr.xml.ftr;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "resolverType")
public class ResolverType extends SelectionType implements Cloneable {

    /**
     * Binding metadata marks type as required, but setType accepts null all the same.
     */
    @XmlAttribute(name = "type", required = true)
    protected String type;

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public Object clone() throws CloneNotSupportedException {
        // super.clone calls SelectionType's clone, so the copy's inherited fields are prepared
        // there before this method touches type.
        Object clone=super.clone();
        // getDeclaredFields of ResolverType excludes inherited fields, so the loop below visits
        // only type.
        Field[] fields=ResolverType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                for(Field field : fields) {
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String name=field.getName();
                        try {
                            Method getMethod=ResolverType.class.getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));
                            
                            Collection thisCollection=(Collection)field.get(this);
                            if (thisCollection != null) {
                                field.set(clone, null);
                                Collection collection=(Collection)getMethod.invoke(clone);
                                for(Object o : thisCollection) {
                                    try {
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
                                // type is a String, which has no public clone, so the lookup
                                // fails, the catch absorbs it, and the copy shares the String.
                                field.set(clone, o.getClass().getMethod("clone").invoke(o));                                
                            }
                        } catch (Exception e) {
                            // values without a public clone method stay shared
                        }
                    }
                }
            } catch (Exception e) {
                // No collection field is declared here, so nothing in the loop is expected to
                // reach this wrapper.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return clone;
    }
}
