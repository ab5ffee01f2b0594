/*
 * Carries one mapping instruction entirely in XML attributes: a required action and a required
 * key. With no child elements, the @XmlType needs no propOrder. clone() starts from the shallow
 * copy made by super.clone() and tries to replace each non-null field with its own clone through a
 * public clone method. The key String has no such method, so it stays shared; the action is
 * replaced only if its class exposes one.
 */
package com.oracle.cie.gdr.xml.pad;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "maintenance-mappingInfoType")
public class MaintenanceMappingInfoType implements Cloneable{

    /**
     * required=true makes the attribute mandatory in the schema mapping, but the setter still
     * accepts null, and clone() skips null fields.
     */
    @XmlAttribute(name = "action", required = true)
    protected MaintenanceAliasActionType action;
    @XmlAttribute(name = "key", required = true)
    protected String key;

    public MaintenanceAliasActionType getAction() {
        return action;
    }

    public void setAction(MaintenanceAliasActionType value) {
        this.action = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String value) {
        this.key = value;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        final Object ret = super.clone();
        final Field[] fields = MaintenanceMappingInfoType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                for (Field field : fields) {
                    // Neither field is a Collection, so only the else branch runs.
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        final String name = field.getName();
                        try {
                            final Method getMethod = MaintenanceMappingInfoType.class.getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));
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
                                // If the value's class has no public clone, or its clone fails,
                                // the exception is swallowed and the copy keeps the reference from
                                // super.clone().
                                field.set(ret, o.getClass().getMethod("clone").invoke(o));
                            }
                        } catch (Exception ex) { /* ignore */ }
                    }
                }
            } catch (Exception e) {
                // Only failures outside the inner catches reach this point, and they are rethrown
                // as CloneNotSupportedException.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return ret;
    }
}
