package com.oracle.cie.gdr.xml.cpd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for location-fileType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "location-fileType")
public class LocationFileType implements Cloneable {

    /**
     * All three attributes are optional and stay null when absent.
     */
    @XmlAttribute(name = "path")
    protected String path;
    @XmlAttribute(name = "content")
    protected String content;
    @XmlAttribute(name = "symbol")
    protected String symbol;

    /**
     * Gets the value of the path property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getPath() {
        return path;
    }

    /**
     * Sets the value of the path property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setPath(String value) {
        this.path = value;
    }

    /**
     * Gets the value of the content property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getContent() {
        return content;
    }

    /**
     * Sets the value of the content property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setContent(String value) {
        this.content = value;
    }

    /**
     * Gets the value of the symbol property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getSymbol() {
        return symbol;
    }

    /**
     * Sets the value of the symbol property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setSymbol(String value) {
        this.symbol = value;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The shallow copy already holds all three Strings; the loop cannot replace them.
        Object clone = super.clone();
        // No declared field is a collection, so each goes through the per-field branch.
        Field[] fields = LocationFileType.class.getDeclaredFields();
        if (fields == null || fields.length == 0)
            return clone;
        try {
            for (Field field : fields) {
                if (Collection.class.isAssignableFrom(field.getType())) {
                    String name = field.getName();
                    try {
                        Method getMethod = LocationFileType.class.getMethod("get" + name.substring(0, 1).toUpperCase() + name.substring(1));
                        Collection thisCollection = (Collection)field.get(this);
                        if (thisCollection == null)
                            continue;
                        field.set(clone, null);
                        Collection collection = (Collection)getMethod.invoke(clone);
                        for (Object o : thisCollection) {
                            try {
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
                        // For a String field, getMethod("clone") throws NoSuchMethodException; it
                        // is ignored, so the clone shares the original value, which is harmless
                        // because strings are immutable.
                        field.set(clone, o.getClass().getMethod("clone").invoke(o));
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }
        } catch (Exception e) {
            // The per-field catch absorbs normal failures, so this is reached only on unexpected
            // errors.
            throw new CloneNotSupportedException(e.getMessage());
        }
        return clone;
    }

}
