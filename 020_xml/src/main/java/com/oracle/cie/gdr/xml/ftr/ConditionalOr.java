package com.oracle.cie.gdr.xml.ftr;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ConditionalOr complex type.
 *
 * <pre>
 * &lt;complexType name="ConditionalOr">
 *   &lt;complexContent>
 *     &lt;extension base="{http://xmlns.oracle.com/cie/gdr/ftr}ConditionalOp">
 *       &lt;attribute name="default" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConditionalOr")
public class ConditionalOr
    extends ConditionalOp
    implements Cloneable
{

    @XmlAttribute(name = "default")

    protected String _default;

    /**
     * Gets the value of the default property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getDefault() {
        return _default;
    }

    /**
     * Sets the value of the default property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setDefault(String value) {
        this._default = value;
    }

    @Override
    public Object clone()
        throws CloneNotSupportedException
    {
        // super.clone() runs ConditionalOp.clone(), which already gives the copy its own
        // andOrOrOrRequires list. This method only handles _default.
        ConditionalOr cloned = (ConditionalOr)super.clone();
        // Only _default is declared here. Inherited fields are not seen by getDeclaredFields() and
        // are handled by the parent's clone.
        Field[] fields = ConditionalOr.class.getDeclaredFields();
        if ((fields != null)&&(fields.length > 0)) {
            try {
                for (Field field: fields) {
                    // _default is a String, so this branch is never taken for this class.
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        // Handle Collections
                        String fieldName = field.getName();
                        try {
                            Method getMethod = ConditionalOr.class.getMethod(("get"+ fieldName.substring(0,1).toUpperCase())+ fieldName.substring(1));
                            Collection thisCollection = ((Collection) field.get(this));
                            if (thisCollection != null) {
                                // Initialize cloned to null
                                field.set(cloned, null);
                                Collection cloneCollection = ((Collection) getMethod.invoke(cloned));
                                for (Object elem: thisCollection) {
                                    try {
                                        Method cloneMethod = elem.getClass().getMethod("clone");
                                        cloneCollection.add(cloneMethod.invoke(elem));
                                    } catch (Exception ex) {
                                        // Model does not implement clone so do a shallow clone
                                        cloneCollection.add(elem);
                                    }
                                }
                            }
                        } catch (NoSuchMethodException ex) {
                            continue;
                        }
                    } else {
                        // scalar, object that implements clone, or unsupported clone e.g. XMLGregorianCalendar
                        try {
                            // String has no public clone(), so the exception is swallowed and the
                            // copy shares the immutable _default value.
                            Object fieldObj = field.get(this);
                            if (fieldObj != null) {
                                Method cloneMethod = fieldObj.getClass().getMethod("clone");
                                field.set(cloned, cloneMethod.invoke(fieldObj));
                            }
                        } catch (Exception ex) {
                            continue;
                        }
                    }
                }
            } catch (Exception ex) {
                // Any exception that escapes the loop is rethrown with its message only, losing
                // the cause.
                throw new CloneNotSupportedException(ex.getMessage());
            }
        }
        return cloned;
    }
}
