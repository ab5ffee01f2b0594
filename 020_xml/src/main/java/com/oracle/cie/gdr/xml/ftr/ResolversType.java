/*
 * Groups the resolvers of a document: a list of resolver children followed by at most one
 * manifest-resolver child, in that order. JAXB binds both fields directly. The resolver list is
 * created lazily by its getter, which has no setter, so callers add to the returned list. clone
 * gives the copy its own list of cloned ResolverType entries, and clones manifestResolver when its
 * class has a public clone.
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
@XmlType(name = "resolversType", propOrder = {
    "resolver",
    "manifestResolver"
})
public class ResolversType implements Cloneable{

    // With no XmlElement annotation, the element name defaults to the field name, resolver.
    protected List<ResolverType> resolver;
    // Optional single child; it stays null when manifest-resolver is absent.
    @XmlElement(name = "manifest-resolver")
    protected ManifestResolverType manifestResolver;

    // Returns the live list so that additions change this object directly; it is never null.
    public List<ResolverType> getResolver() {
        if (resolver == null) {
            resolver = new ArrayList<ResolverType>();
        }
        return this.resolver;
    }

    public ManifestResolverType getManifestResolver() {
        return manifestResolver;
    }

    public void setManifestResolver(ManifestResolverType value) {
        this.manifestResolver = value;
    }
    public Object clone() throws CloneNotSupportedException {
        Object clone=super.clone();
        Field[] fields=ResolversType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                for(Field field : fields) {
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String name=field.getName();
                        try {
                            Method getMethod=ResolversType.class.getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));
                            
                            Collection thisCollection=(Collection)field.get(this);
                            if (thisCollection != null) {
                                // Clearing the shared reference lets getResolver on the copy
                                // create a new ArrayList, so the original's list is left
                                // untouched.
                                field.set(clone, null);
                                Collection collection=(Collection)getMethod.invoke(clone);
                                for(Object o : thisCollection) {
                                    try {
                                        // ResolverType declares a public clone, so each resolver
                                        // in the list is copied rather than shared.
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
                                // manifestResolver is cloned if ManifestResolverType exposes a
                                // public clone; otherwise the copy keeps the same object.
                                field.set(clone, o.getClass().getMethod("clone").invoke(o));                                
                            }
                        } catch (Exception e) {
                            // values without a public clone method stay shared
                        }
                    }
                }
            } catch (Exception e) {
                // Reached only by reflection errors from the resolver branch. The message is kept;
                // the cause is not.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return clone;
    }

}
