package com.oracle.cie.gdr.xml.rgy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for session-infoType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="session-infoType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}int" /&gt;
 *       &lt;attribute name="date" use="required" type="{http://www.w3.org/2001/XMLSchema}dateTime" /&gt;
 *       &lt;attribute name="action" use="required" type="{http://xmlns.oracle.com/cie/gdr/rgy}actionType" /&gt;
 *       &lt;attribute name="version" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="patch-level" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="previous-version" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="previous-patch-level" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="patch-ids" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *       &lt;attribute name="originating-patch-id" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "session-infoType")
public class SessionInfoType implements Cloneable {

    /**
     * JAXB reads and writes these fields directly because of FIELD access, so renaming a field
     * does not change the XML attribute name.
     */
    @XmlAttribute(name = "id", required = true)
    protected int id;
    /**
     * The XmlSchemaType annotation makes the calendar serialize as an xs:dateTime lexical value.
     */
    @XmlAttribute(name = "date", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar date;
    @XmlAttribute(name = "action", required = true)
    protected ActionType action;
    @XmlAttribute(name = "version")
    protected String version;
    @XmlAttribute(name = "patch-level")
    protected String patchLevel;
    @XmlAttribute(name = "previous-version")
    protected String previousVersion;
    @XmlAttribute(name = "previous-patch-level")
    protected String previousPatchLevel;
    @XmlAttribute(name = "patch-ids")
    protected String patchIds;
    @XmlAttribute(name = "originating-patch-id")
    protected String originatingPatchId;

    /**
	 * Gets the value of the id property.
	 * 
	 */
    public int getId() {
        return id;
    }

    /**
	 * Sets the value of the id property.
	 * 
	 */
    public void setId(int value) {
        this.id = value;
    }

    /**
	 * Gets the value of the date property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
    public XMLGregorianCalendar getDate() {
        return date;
    }

    /**
	 * Sets the value of the date property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
    public void setDate(XMLGregorianCalendar value) {
        this.date = value;
    }

    /**
	 * Gets the value of the action property.
	 * 
	 * @return possible object is {@link ActionType }
	 * 
	 */
    public ActionType getAction() {
        return action;
    }

    /**
	 * Sets the value of the action property.
	 * 
	 * @param value
	 *            allowed object is {@link ActionType }
	 * 
	 */
    public void setAction(ActionType value) {
        this.action = value;
    }

    /**
	 * Gets the value of the version property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
    public String getVersion() {
        return version;
    }

    /**
	 * Sets the value of the version property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
    public void setVersion(String value) {
        this.version = value;
    }

    /**
	 * Gets the value of the patchLevel property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
    public String getPatchLevel() {
        return patchLevel;
    }

    /**
	 * Sets the value of the patchLevel property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
    public void setPatchLevel(String value) {
        this.patchLevel = value;
    }

    /**
	 * Gets the value of the previousVersion property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
    public String getPreviousVersion() {
        return previousVersion;
    }

    /**
	 * Sets the value of the previousVersion property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
    public void setPreviousVersion(String value) {
        this.previousVersion = value;
    }

    /**
	 * Gets the value of the previousPatchLevel property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
    public String getPreviousPatchLevel() {
        return previousPatchLevel;
    }

    /**
	 * Sets the value of the previousPatchLevel property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
    public void setPreviousPatchLevel(String value) {
        this.previousPatchLevel = value;
    }

    /**
	 * Gets the value of the patchIds property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
    public String getPatchIds() {
        return patchIds;
    }

    /**
	 * Sets the value of the patchIds property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
    public void setPatchIds(String value) {
        this.patchIds = value;
    }

    /**
	 * Gets the value of the originatingPatchId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
    public String getOriginatingPatchId() {
        return originatingPatchId;
    }

    /**
	 * Sets the value of the originatingPatchId property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
    public void setOriginatingPatchId(String value) {
        this.originatingPatchId = value;
    }

    /**
     * Deep-copies only the fields declared in SessionInfoType; each non-null field whose runtime
     * class has a public clone() gets a cloned value, and the rest stay shared with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone() first makes a shallow copy, so every field starts out pointing at the
        // same objects as this instance.
        Object clone = super.clone();
        Field[] fields = SessionInfoType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                for (Field field : fields) {
                    // No field here is a Collection, so every field takes the per-value clone
                    // branch below.
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String name = field.getName();
                        try {
                            Method getMethod = SessionInfoType.class.getMethod("get"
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
                        // Strings, ActionType and the primitive id expose no public clone(), so
                        // getMethod throws, the failure is swallowed, and the shallow-copied value
                        // is kept. A non-null date is replaced by its own clone.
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
                // Only failures outside the per-field handlers reach here, and they surface as
                // CloneNotSupportedException carrying the original message.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        
        return clone;
    }

}
