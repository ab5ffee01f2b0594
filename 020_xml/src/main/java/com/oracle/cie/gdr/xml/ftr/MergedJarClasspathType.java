/*
 * Holds the include and exclude entries of a merged-jar classpath as two lists of
 * IncludeExcludeMergeType, which JAXB fills directly through the fields in the order include, then
 * exclude. Both getters create their list on first call, so callers, and the clone method on the
 * copy, get a live list they can add to instead of null. clone builds a copy by reflection over
 * the fields this class declares, giving the copy its own lists of cloned elements.
 */
package com.oracle.cie.gdr.xml.ftr;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "merged-jar-classpathType", propOrder = {
    "include",
    "exclude"
})
public class MergedJarClasspathType implements Cloneable{

    // Stays null until a getter or clone needs it; JAXB writes it directly because access is by
    // field, not through a setter.
    protected List<IncludeExcludeMergeType> include;
    protected List<IncludeExcludeMergeType> exclude;

    public List<IncludeExcludeMergeType> getInclude() {
        if (include == null) {
            include = new ArrayList<IncludeExcludeMergeType>();
        }
        return this.include;
    }

    public List<IncludeExcludeMergeType> getExclude() {
        if (exclude == null) {
            exclude = new ArrayList<IncludeExcludeMergeType>();
        }
        return this.exclude;
    }

    public Object clone() throws CloneNotSupportedException {
        Object clone=super.clone();
        // Only fields declared in this class are visited, so for this class the loop sees the two
        // lists.
        Field[] fields=MergedJarClasspathType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                for(Field field : fields) {
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String name=field.getName();
                        try {
                            // The getter name comes from the field name, for example include gives
                            // getInclude. The copy's new list is then made by the same lazy
                            // getter. A collection field with no such getter throws
                            // NoSuchMethodException and is skipped, so its list stays shared.
                            Method getMethod=MergedJarClasspathType.class.getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));
                            
                            Collection thisCollection=(Collection)field.get(this);
                            if (thisCollection != null) {
                                // super.clone copied only the list reference, so the copy would
                                // share this object's list. Nulling it makes the getter on the
                                // copy build a new ArrayList, so the adds below do not append to
                                // the original list.
                                field.set(clone, null);
                                Collection collection=(Collection)getMethod.invoke(clone);
                                for(Object o : thisCollection) {
                                    try {
                                        // Each element is cloned through a public clone method
                                        // found by reflection. If there is none, or the call
                                        // fails, the same element object is added and stays shared
                                        // between original and copy.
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
                                field.set(clone, o.getClass().getMethod("clone").invoke(o));                                
                            }
                        } catch (Exception e) {
                            // values without a public clone method stay shared
                        }
                    }
                }
            } catch (Exception e) {
                // Only the message of the caught exception is carried over, not the exception
                // itself as a cause.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return clone;
    }
}
