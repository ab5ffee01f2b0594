package com.oracle.cie.gdr.xml.rgy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for base-infoType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="base-infoType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="sessions" type="rgy:sessionsType" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="status" type="rgy:statusType" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "base-infoType", propOrder = {
    "sessions"
})
@XmlSeeAlso({
    // These subclasses are listed so JAXB can bind them when it meets this base type in a
    // document.
    PatchInfoType.class,
    TargetInfoType.class
})
public class BaseInfoType
    implements Cloneable
{

    // Optional element. It stays null when absent.
    protected SessionsType sessions;
    @XmlAttribute(name = "status")
    protected StatusType status;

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
        // When the attribute is absent, reading gives NOTINSTALLED and no default is stored, so
        // the next marshal still leaves the attribute out.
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

    // Only fields declared on BaseInfoType are handled. Subclasses chain through super.clone() and
    // then copy their own fields.
    @Override
    public Object clone() throws CloneNotSupportedException {
        // This is Object.clone(), so the copy has the caller's runtime class, which is how
        // subclass clones keep their type.
        Object rtn = super.clone();
        Field[] fields = BaseInfoType.class.getDeclaredFields();
        if(fields!=null && fields.length>0) {
            try {
                for (Field field : fields) {
                    if(Collection.class.isAssignableFrom(field.getType())) {
                        /* If a field is of a type that implements the Collection interface */
                        
                        /* Make an effort to add items to the collection in the parent class (as opposed
                         * to calling setFoo() with a new list) */
                        String fieldName = field.getName();
                        try {
                            Method getMethod = BaseInfoType.class.getMethod(
                                    "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1));
                            Collection thisCollection = (Collection)field.get(this);
                            if (thisCollection != null) {
                                // This branch only runs for Collection fields. BaseInfoType
                                // declares none, so in practice only the non-collection branch
                                // below is used.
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
                        try {
                            /* Make an effort to invoke the clone method; else just clone a reference */
                            Object fieldVal = field.get(this);
                            if (fieldVal != null) {
                                // Sessions is deep-copied when its class has a public clone(). The
                                // status enum has none, so the reference is kept.
                                field.set(rtn, fieldVal.getClass().getMethod("clone").invoke(fieldVal));
                            }
                        } catch (Exception e) {
                            /* Not every fields is cloneable, so ignore the exception */
                        }
                        
                    }
                }
            } catch (Exception e) {
                // Failures inside the field handlers are swallowed, so only errors outside them
                // abort the clone.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return rtn;
    }
}
