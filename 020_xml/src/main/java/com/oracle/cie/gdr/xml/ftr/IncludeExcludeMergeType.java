package com.oracle.cie.gdr.xml.ftr;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for includeExcludeMergeType complex type.
 * <p>
 * <p>
 * <pre>
 * &lt;complexType name="includeExcludeMergeType">
 *   &lt;complexContent>
 *     &lt;extension base="{}selectionType">
 *       &lt;attribute name="match-entry" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "includeExcludeMergeType")
public class IncludeExcludeMergeType
    extends SelectionType implements Cloneable {

    @XmlAttribute(name = "match-entry")
    protected Boolean matchEntry;

    /**
     * Gets the value of the matchEntry property.
     *
     * @return possible object is
     * {@link Boolean }
     */
    public boolean isMatchEntry() {
        // An absent match-entry attribute reads as false.
        if (matchEntry == null) {
            return false;
        } else {
            return matchEntry;
        }
    }

    /**
     * Sets the value of the matchEntry property.
     *
     * @param value allowed object is
     *              {@link Boolean }
     */
    public void setMatchEntry(Boolean value) {
        this.matchEntry = value;
    }

    /**
     * super.clone runs the parent clone first; this pass then handles only matchEntry, the one
     * field declared here.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        Object clone = super.clone();
        // Only fields declared in this class are visited; inherited fields are left as the parent
        // copied them.
        Field[] fields = IncludeExcludeMergeType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {

                for (Field f : fields) {
                    // No Collection field is declared here, so this branch does not run for this
                    // class.
                    if (Collection.class.isAssignableFrom(f.getType())) {
                        String fname = f.getName();
                        try {
                            // The getter name is built by upper-casing the first letter of the
                            // field name.
                            Method cg = IncludeExcludeMergeType.class.getMethod("get" + fname.substring(0, 1).toUpperCase() + fname.substring(1));
                            Collection collection = (Collection) f.get(this);
                            if (collection != null) {

                                // Nulling first lets the clone's lazy getter create its own list.
                                f.set(clone, null);
                                Collection cpList = (Collection) cg.invoke(clone);

                                for (Object o : collection) {
                                    try {
                                        Method meth = o.getClass().getMethod("clone");
                                        cpList.add(meth.invoke(o));
                                    } catch (Exception e) {
                                        cpList.add(o);  // just add it to the list
                                    }
                                }
                            } // if
                        } catch (NoSuchMethodException nsme) {

                            // Do nothing...
                        } // try

                    } else {

                        try {
                            // Boolean has no public clone method, so matchEntry stays shared,
                            // which is harmless since it is immutable.
                            Object obj = f.get(this);  // Field.get(Object) creates wrapper objects for primitive types.
                            if (obj != null) {
                                Method meth = obj.getClass().getMethod("clone");

                                f.set(clone, meth.invoke(obj));
                            }
                        } catch (Exception e) {
                            // Do nothing ...  not cloneable or primitive
                        }

                    }
                } // for
            } catch (Exception e) {
                // Unexpected failures are rethrown with their message only.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return clone;
    }
}
