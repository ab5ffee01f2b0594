package com.oracle.cie.gdr.xml.cpd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Adds mode and source-perms attributes to the attributes inherited from SelectionRefIdType.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "permissionType")
public class PermissionType
    extends SelectionRefIdType
    implements Cloneable
{

    /**
     * Attribute is optional, so mode is null when absent from the XML.
     */
    @XmlAttribute(name = "mode")
    protected String mode;
    @XmlAttribute(name = "source-perms")
    protected Boolean sourcePerms;

    /**
     * Gets the value of the mode property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getMode() {
        return mode;
    }

    /**
     * Sets the value of the mode property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setMode(String value) {
        this.mode = value;
    }

    /**
     * Gets the value of the sourcePerms property.
     *
     * @return
     *     possible object is
     *     {@link Boolean }
     *
     */
    public boolean isSourcePerms() {
        // An absent source-perms attribute leaves the field null and reads as false, so unset and
        // explicit false cannot be told apart through this getter.
        if (sourcePerms == null) {
            return false;
        } else {
            return sourcePerms;
        }
    }

    /**
     * Sets the value of the sourcePerms property.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setSourcePerms(Boolean value) {
        this.sourcePerms = value;
    }

    /**
     * Only fields declared here are visited; fields of SelectionRefIdType are copied only as deep
     * as its own clone, which super.clone() runs first.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        Object clone = super.clone();
        Field[] fields = PermissionType.class.getDeclaredFields();

        if(fields != null && fields.length > 0) {
            try {
                for(Field field : fields) {
                    if(Collection.class.isAssignableFrom(field.getType())) {
                        Method getMethod;
                        String name = field.getName();
                        try {
                            getMethod = PermissionType.class.getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));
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
                            Object o = field.get(this);
                            if(o != null) {
                                // Neither String nor Boolean exposes a public clone, so both
                                // fields keep the original reference in the clone.
                                field.set(clone, o.getClass().getMethod("clone").invoke(o));
                            }
                        } catch (Exception e) {
                            // leave the new object the same value
                        }
                    }
                }
            } catch (Exception e) {
                throw new CloneNotSupportedException(e.getMessage());
            }
        }

        return clone;
    }

}
