package com.oracle.cie.gdr.xml.rgy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for sessionsType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="sessionsType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="session" type="{http://xmlns.oracle.com/cie/gdr/rgy}session-infoType" maxOccurs="unbounded"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sessionsType", propOrder = { "session" })
public class SessionsType implements Cloneable {

    protected List<SessionInfoType> session;

    /**
	 * Gets the value of the session property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the session property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getSession().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link SessionInfoType }
	 * 
	 * 
	 */
    public List<SessionInfoType> getSession() {
        // The list is created on first access, so the field stays null after unmarshalling a
        // document with no session elements, until someone asks for it.
        if (session == null) {
            session = new ArrayList<SessionInfoType>();
        }
        return this.session;
    }

    // Copies the list field into a fresh list on the clone, element by element. Each
    // SessionInfoType element is replaced by its own clone, so the copy shares no list or elements
    // with the original.
    @Override
    public Object clone() throws CloneNotSupportedException {
        Object clone = super.clone();
        Field[] fields = SessionsType.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            try {
                for (Field field : fields) {
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String name = field.getName();
                        try {
                            Method getMethod = SessionsType.class.getMethod("get"
                                    + name.substring(0, 1).toUpperCase()
                                    + name.substring(1));
                            Collection thisCollection = 
                                    (Collection)field.get(this);
                            if (thisCollection != null) {
                                // Nulling the field before calling getSession on the clone forces
                                // the lazy getter to create a new ArrayList. Without it the clone
                                // would append to the original's shared list and double it.
                                field.set(clone, null);
                                Collection collection = 
                                    (Collection)getMethod.invoke(clone);
                                for (Object o : thisCollection) {
                                    try {
                                        collection.add(o.getClass().
                                                getMethod("clone").invoke(o));
                                    } catch (Exception e) {
                                        // An element whose clone cannot be called is added as the
                                        // same reference.
                                        collection.add(o);
                                    }                                
                                }
                            }
                            
                        } catch (NoSuchMethodException e) {
                            // no standard getter
                        }
                    } else {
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
