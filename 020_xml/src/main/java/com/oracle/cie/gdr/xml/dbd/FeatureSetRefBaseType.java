/*
 * JAXB-bound reference to a feature set that adds an optional "selected" attribute on top of
 * RefType, and is the base that FeatureSetRefType extends. Its clone first runs super.clone() and
 * then walks only the fields declared in this class. For each such field it stores a copy of the
 * value when that value has a public clone method, and otherwise leaves the reference that
 * super.clone() copied.
 */
package com.oracle.cie.gdr.xml.dbd;

import com.oracle.cie.gdr.xml.cmn.RefType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "feature-set-ref-baseType")
@XmlSeeAlso({
        FeatureSetRefType.class
})
public class FeatureSetRefBaseType
        extends RefType
        implements Cloneable
{

    @XmlAttribute(name = "selected")
    protected Boolean selected;

    // A missing attribute (null) reads as true, so a reference is deselected only by an explicit
    // selected="false"; setSelected(null) makes the attribute absent again.
    public boolean isSelected() {
        if (selected == null) {
            return (true);
        } else {
            return selected;
        }
    }

    public void setSelected(Boolean value) {
        this.selected = value;
    }

    public Object clone()
        throws CloneNotSupportedException
    {
        Object clone = super.clone();
        // Only fields declared here are listed; inherited RefType fields are left to the
        // super.clone() call above.
        Field[] fields = FeatureSetRefBaseType.class.getDeclaredFields();
        if ((fields != null) && (fields.length > 0)) {
            try {
                for (Field field: fields) {
                    // selected is not a Collection, so for this class every field takes the else
                    // branch.
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String name = field.getName();
                        try {
                            Method getMethod = FeatureSetRefBaseType.class.getMethod(("get" + name.substring(0,1).toUpperCase() + name.substring(1)));
                            Collection thisCollection = (Collection)field.get(this);
                            if (thisCollection != null) {
                                field.set(clone, null);
                                Collection collection = (Collection)getMethod.invoke(clone);
                                for (Object o: thisCollection) {
                                    try {
                                        collection.add(o.getClass().getMethod("clone").invoke(o));
                                    } catch (Exception _ex) {
                                        collection.add(o);
                                    }
                                }
                            }
                        } catch (NoSuchMethodException _ex) {
                            continue;
                        }
                    } else {
                        try {
                            Object o = field.get(this);
                            if (o != null) {
                                // Boolean has no public clone method, so getMethod throws
                                // NoSuchMethodException; the catch below skips the field and the
                                // clone keeps the Boolean reference from super.clone().
                                field.set(clone, o.getClass().getMethod("clone").invoke(o));
                            }
                        } catch (Exception _ex) {
                            continue;
                        }
                    }
                }
            } catch (Exception _ex) {
                // Only failures from the collection branch other than a missing getter reach here,
                // and they are rethrown as CloneNotSupportedException carrying just the message.
                throw new CloneNotSupportedException(_ex.getMessage());
            }
        }
        return (clone);
    }

}
