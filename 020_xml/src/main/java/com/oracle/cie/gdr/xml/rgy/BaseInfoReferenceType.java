package com.oracle.cie.gdr.xml.rgy;

import com.oracle.cie.gdr.xml.cmn.RefType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for base-info-referenceType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="base-info-referenceType">
 *   &lt;complexContent>
 *     &lt;extension base="cmn:ref-type">
 *       &lt;sequence>
 *         &lt;element name="sessions" type="rgy:sessionsType" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="status" type="rgy:statusType" />
 *       &lt;attribute name="dynamic" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="original-version" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "base-info-referenceType", propOrder = {
    "sessions"
})
@XmlSeeAlso({
    // These subclasses are listed so that JAXB knows about them when binding through this base
    // type, for example with xsi:type.
    DistributionInfoType.class,
    FeatureInfoType.class,
    ComponentInfoType.class
})
public class BaseInfoReferenceType
    extends RefType implements Cloneable
{

    // Optional element. It stays null when absent.
    protected SessionsType sessions;
    @XmlAttribute(name = "status")
    protected StatusType status;
    // Null means the attribute was absent, and the getter reads that as false.
    @XmlAttribute(name = "dynamic")
    protected Boolean dynamic;
    @XmlAttribute(name = "original-version")
    protected String originalVersion;

    /**
     * Gets the value of the sessions property.
     * 
     * @return
     *     possible object is
     *     {@link SessionsType }
     *     
     */
    public SessionsType getSessions() {
        return sessions;
    }

    /**
     * Sets the value of the sessions property.
     * 
     * @param value
     *     allowed object is
     *     {@link SessionsType }
     *     
     */
    public void setSessions(SessionsType value) {
        this.sessions = value;
    }

    /**
     * Gets the value of the status property.
     * 
     * @return
     *     possible object is
     *     {@link StatusType }
     *     
     */
    public StatusType getStatus() {
        // An absent status reads as NOTINSTALLED, but the field stays null so the attribute is not
        // written out on marshalling.
        if (status == null) {
            return StatusType.NOTINSTALLED;
        } else {
            return status;
        }
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value
     *     allowed object is
     *     {@link StatusType }
     *     
     */
    public void setStatus(StatusType value) {
        this.status = value;
    }

    /**
     * Gets the value of the dynamic property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isDynamic() {
        if (dynamic == null) {
            return false;
        } else {
            return dynamic;
        }
    }

    /**
     * Sets the value of the dynamic property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setDynamic(Boolean value) {
        this.dynamic = value;
    }

    /**
     * Gets the value of the originalVersion property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOriginalVersion() {
        return originalVersion;
    }

    /**
     * Sets the value of the originalVersion property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOriginalVersion(String value) {
        this.originalVersion = value;
    }
    
    // Only fields declared in this class are deep-copied here. Fields inherited from RefType are
    // handled by super.clone(), so their depth depends on RefType.clone().
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Subclasses call this through super.clone(), so rtn already has the runtime subclass
        // type, and the field writes below go onto that object.
        Object rtn = super.clone();
        Field[] fields = BaseInfoReferenceType.class.getDeclaredFields();
        if(fields!=null && fields.length>0) {
            try {
                for (Field field : fields) {
                    if(Collection.class.isAssignableFrom(field.getType())) {
                        /* If a field is of a type that implements the Collection interface */
                        
                        /* Make an effort to add items to the collection in the parent class (as opposed
                         * to calling setFoo() with a new list) */
                        String fieldName = field.getName();
                        try {
                            Method getMethod = BaseInfoReferenceType.class.getMethod(
                                    "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1));
                            Collection thisCollection = (Collection)field.get(this);
                            if (thisCollection != null) {
                                field.set(rtn, null);
                                Collection collection = (Collection) getMethod.invoke(rtn);
                                for (Object item : thisCollection) {
                                    try {
                                        collection.add(item.getClass().getMethod("clone").invoke(item));
                                    } catch (Exception e) {
                                        collection.add(item);
                                    }
                                }
                            }
                        } catch (NoSuchMethodException e) {
                            /* A get method is not required, so ignore the exception */
                        }

                    } else {
                        // A null status, a null dynamic or any value without a public clone()
                        // keeps the reference made by the shallow copy, e.g. the enum constant or
                        // the String.
                        try {
                            /* Make an effort to invoke the clone method; else just clone a reference */
                            Object fieldVal = field.get(this);
                            if (fieldVal != null) {
                                // The sessions field is deep-copied only if SessionsType has a
                                // public clone(). Otherwise it stays shared.
                                field.set(rtn, fieldVal.getClass().getMethod("clone").invoke(fieldVal));
                            }
                        } catch (Exception e) {
                            /* Not every fields is cloneable, so ignore the exception */
                        }
                        
                    }
                }
            } catch (Exception e) {
                // Only exceptions that escape the inner handlers become a
                // CloneNotSupportedException, and they keep just the message.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return rtn;
    }

}
