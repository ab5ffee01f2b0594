package com.oracle.cie.gdr.xml.rgy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for target-infoType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="target-infoType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="{http://xmlns.oracle.com/cie/gdr/rgy}baseInfoType"&gt;
 *       &lt;attribute name="qualifier" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="source" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="symbol" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="location" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="directory-map-name" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "target-infoType")
public class TargetInfoType extends BaseInfoType implements Cloneable{

    /**
     * qualifier is required by the schema; JAXB does not enforce this when marshalling a null
     * value.
     */
    @XmlAttribute(name = "qualifier", required = true)
    protected String qualifier;
    @XmlAttribute(name = "source")
    protected String source;
    @XmlAttribute(name = "symbol")
    protected String symbol;
    @XmlAttribute(name = "location")
    protected String location;
    @XmlAttribute(name = "directory-map-name")
    protected String directoryMapName;

    /**
	 * Gets the value of the qualifier property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
    public String getQualifier() {
        return qualifier;
    }

    /**
	 * Sets the value of the qualifier property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
    public void setQualifier(String value) {
        this.qualifier = value;
    }

    /**
	 * Gets the value of the source property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
    public String getSource() {
        return source;
    }

    /**
	 * Sets the value of the source property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
    public void setSource(String value) {
        this.source = value;
    }

    /**
	 * Gets the value of the symbol property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
    public String getSymbol() {
        return symbol;
    }

    /**
	 * Sets the value of the symbol property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
    public void setSymbol(String value) {
        this.symbol = value;
    }

    /**
	 * Gets the value of the location property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
    public String getLocation() {
        return location;
    }

    /**
	 * Sets the value of the location property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
    public void setLocation(String value) {
        this.location = value;
    }

    /**
	 * Gets the value of the directoryMapName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
    public String getDirectoryMapName() {
        return directoryMapName;
    }

    /**
	 * Sets the value of the directoryMapName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
    public void setDirectoryMapName(String value) {
        this.directoryMapName = value;
    }

    /**
     * Only TargetInfoType's own five fields are examined. Fields inherited from BaseInfoType are
     * copied however BaseInfoType.clone handles them, since super.clone() runs first.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone() runs BaseInfoType's clone logic before this class handles its own declared
        // fields.
        Object clone = super.clone();
        Field[] fields = TargetInfoType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                for (Field field : fields) {
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String name = field.getName();
                        try {
                            Method getMethod = TargetInfoType.class.getMethod("get"
                                    + name.substring(0, 1).toUpperCase()
                                    + name.substring(1));
                            Collection thisCollection = 
                                    (Collection)field.get(this);
                            if (thisCollection != null) {
                                field.set(clone, null);
                                Collection collection = 
                                    (Collection)getMethod.invoke(clone);
                                for (Object o : thisCollection) {
                                    try {
                                        collection.add(o.getClass().
                                                getMethod("clone").invoke(o));
                                    } catch (Exception e) {
                                        collection.add(o);
                                    }                                
                                }
                            }
                            
                        } catch (NoSuchMethodException e) {
                            // no standard getter
                        }
                    } else {
                        // All five fields are Strings, which expose no public clone(), so the
                        // exception is swallowed and the clone keeps the same String references.
                        try {
                            Object o = field.get(this);
                            if (o != null) {
                                field.set(clone,  o.getClass().
                                        getMethod("clone").invoke(o));
                            }
                        } catch (Exception e) {
                            // no object.clone()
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
