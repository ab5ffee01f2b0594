/*
 * Concrete feature-set reference that extends FeatureSetRefBaseType with six optional XML
 * attributes. Each getter maps an absent attribute (null) to a fixed default, so callers never see
 * null, while each setter accepts null to make the attribute absent again. clone chains to
 * FeatureSetRefBaseType.clone for the inherited state, then processes only the six fields declared
 * here.
 */
package com.oracle.cie.gdr.xml.dbd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "feature-set-refType")
public class FeatureSetRefType
        extends FeatureSetRefBaseType
        implements Cloneable
{

    /**
     * Defaults when absent: visible, required, external and upgradeInstalled read false, generic
     * reads true, and consumptionType reads UNRESTRICTED.
     */
    @XmlAttribute(name = "visible")
    protected Boolean visible;
    @XmlAttribute(name = "required")
    protected Boolean required;
    @XmlAttribute(name = "external")
    protected Boolean external;
    @XmlAttribute(name = "generic")
    protected Boolean generic;
    @XmlAttribute(name = "consumption-type")
    protected ConsumptionTypeType consumptionType;
    @XmlAttribute(name = "upgrade-installed")
    protected Boolean upgradeInstalled;

    public boolean isVisible() {
        if (visible == null) {
            return (false);
        } else {
            return visible;
        }
    }

    public void setVisible(Boolean value) {
        this.visible = value;
    }

    public boolean isRequired() {
        if (required == null) {
            return (false);
        } else {
            return required;
        }
    }

    public void setRequired(Boolean value) {
        this.required = value;
    }

    public boolean isExternal() {
        if (external == null) {
            return (false);
        } else {
            return external;
        }
    }

    public void setExternal(Boolean value) {
        this.external = value;
    }

    /**
     * Unlike the other flags in this class, null yields true, so a reference counts as generic
     * unless generic="false" is given.
     */
    public boolean isGeneric() {
        if (generic == null) {
            return (true);
        } else {
            return generic;
        }
    }

    public void setGeneric(Boolean value) {
        this.generic = value;
    }

    /**
     * The default is only returned, not stored, so the field stays null and marshalling still
     * leaves the attribute out.
     */
    public ConsumptionTypeType getConsumptionType() {
        if (consumptionType == null) {
            return ConsumptionTypeType.UNRESTRICTED;
        } else {
            return consumptionType;
        }
    }
    public void setConsumptionType(ConsumptionTypeType value) {
        this.consumptionType = value;
    }

    public boolean isUpgradeInstalled() {
        if (upgradeInstalled == null) {
            return (false);
        } else {
            return upgradeInstalled;
        }
    }

    public void setUpgradeInstalled(Boolean value) {
        this.upgradeInstalled = value;
    }

    public Object clone()
        throws CloneNotSupportedException
    {
        Object clone = super.clone();
        // getDeclaredFields returns only these six fields; the inherited selected field was
        // already handled inside super.clone().
        Field[] fields = FeatureSetRefType.class.getDeclaredFields();
        if ((fields != null) && (fields.length > 0)) {
            try {
                for (Field field: fields) {
                    // None of the six fields is a Collection, so each one goes through the else
                    // branch.
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String name = field.getName();
                        try {
                            Method getMethod = FeatureSetRefType.class.getMethod(("get" + name.substring(0,1).toUpperCase() + name.substring(1)));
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
                                // For the Boolean fields, getMethod("clone") finds no public
                                // method and throws, so the catch skips the field and the Boolean
                                // reference copied by super.clone() stays in place.
                                field.set(clone, o.getClass().getMethod("clone").invoke(o));
                            }
                        } catch (Exception _ex) {
                            continue;
                        }
                    }
                }
            } catch (Exception _ex) {
                // Only failures from the collection branch other than a missing getter arrive
                // here; they are rethrown as CloneNotSupportedException with just the message.
                throw new CloneNotSupportedException(_ex.getMessage());
            }
        }
        return (clone);
    }

}
