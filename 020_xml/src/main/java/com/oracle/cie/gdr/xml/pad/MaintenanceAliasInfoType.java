/*
 * Pairs a required action with a required alias-info element, in that order in the XML, to form
 * one maintenance-alias instruction. The action is mapped to a schema string through
 * @XmlSchemaType, and the alias info carries the nested details. clone() copies the object and
 * then stores a clone of each non-null field whose class exposes a public clone method. A
 * MaintenanceAliasType value therefore gets its own copy, while any other value stays shared.
 */
package com.oracle.cie.gdr.xml.pad;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "maintenance-aliasInfoType", propOrder = {
    "action",
    "aliasInfo"
})
public class MaintenanceAliasInfoType implements Cloneable {

    // @XmlSchemaType(name = "string") maps this element to the schema type xs:string rather than a
    // type derived from the Java class.
    @XmlElement(required = true)
    @XmlSchemaType(name = "string")
    protected MaintenanceAliasActionType action;
    // propOrder refers to the Java name aliasInfo; alias-info is only the XML element name.
    @XmlElement(name = "alias-info", required = true)
    protected MaintenanceAliasType aliasInfo;

    public MaintenanceAliasActionType getAction() {
        return action;
    }

    public void setAction(MaintenanceAliasActionType value) {
        this.action = value;
    }

    public MaintenanceAliasType getAliasInfo() {
        return aliasInfo;
    }

    public void setAliasInfo(MaintenanceAliasType value) {
        this.aliasInfo = value;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        final Object ret = super.clone();
        final Field[] fields = MaintenanceAliasInfoType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                for (Field field : fields) {
                    // Neither field is a Collection, so only the else branch runs for this class.
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        final String name = field.getName();
                        try {
                            final Method getMethod = MaintenanceAliasInfoType.class.getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));
                            final Collection thisCollection = (Collection) field.get(this);
                            if (thisCollection != null) {
                                field.set(ret, null);
                                final Collection collection = (Collection) getMethod.invoke(ret);
                                for (Object o : thisCollection) {
                                    try {
                                        collection.add(o.getClass().getMethod("clone").invoke(o));
                                    } catch (Exception ex) {
                                        collection.add(o);
                                    }
                                }
                            }

                        } catch (NoSuchMethodException ex) { /* ignore */ }
                    } else {
                        try {
                            final Object o = field.get(this);
                            if (o != null) {
                                // MaintenanceAliasType declares a public clone(), so an alias-info
                                // value is replaced by its copy. A value whose clone method is
                                // missing or fails keeps the shared reference.
                                field.set(ret, o.getClass().getMethod("clone").invoke(o));
                            }
                        } catch (Exception ex) { /* ignore */ }
                    }
                }
            } catch (Exception e) {
                // Only failures outside the inner catches reach here, and they are rethrown as
                // CloneNotSupportedException.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return ret;
    }
}
