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
 * <p>Java class for merged-jar-classpathType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "merged-jar-classpathType", propOrder = {
        "include",
        "exclude"
})
public class MergedJarClasspathType implements Cloneable {

    // Both lists have the same element type; which one an item goes in decides whether it is
    // included or excluded.
    protected List<IncludeExcludeMergeType> include;
    protected List<IncludeExcludeMergeType> exclude;

    /**
     * Gets the value of the include property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the include property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getInclude().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link IncludeExcludeMergeType }
     */
    public List<IncludeExcludeMergeType> getInclude() {
        if (include == null) {
            include = new ArrayList<IncludeExcludeMergeType>();
        }
        return this.include;
    }

    /**
     * Gets the value of the exclude property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the exclude property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getExclude().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link IncludeExcludeMergeType }
     */
    public List<IncludeExcludeMergeType> getExclude() {
        if (exclude == null) {
            exclude = new ArrayList<IncludeExcludeMergeType>();
        }
        return this.exclude;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The copy shares include and exclude until each is rebuilt below.
        Object clone = super.clone();
        Field[] fields = MergedJarClasspathType.class.getDeclaredFields();
        if (fields == null || fields.length == 0)
            return clone;
        try {
            for (Field field : fields) {
                // Both fields are lists, so each is copied element by element.
                if (Collection.class.isAssignableFrom(field.getType())) {
                    String name = field.getName();
                    try {
                        // Yields "getInclude" and "getExclude"; a list field without a matching
                        // public getter would stay shared.
                        Method getMethod = MergedJarClasspathType.class.getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));
                        Collection thisCollection = (Collection)field.get(this);
                        if (thisCollection == null)
                            continue;
                        // Without this reset the getter would return the original list and the
                        // copy would append to it, doubling its contents.
                        field.set(clone, null);
                        Collection collection = (Collection)getMethod.invoke(clone);
                        for (Object o : thisCollection) {
                            try {
                                // Elements without a public clone() are shared between original
                                // and copy.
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
                        field.set(clone, o.getClass().getMethod("clone").invoke(o));
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }
        } catch (Exception e) {
            // Reached only by errors outside the per-field catches.
            throw new CloneNotSupportedException(e.getMessage());
        }
        return clone;
    }

}
