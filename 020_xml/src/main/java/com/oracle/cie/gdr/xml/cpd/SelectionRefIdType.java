/*
 * Maps the XML complex type "selectionRefIdType" to a Java object. It adds one optional "refid"
 * attribute on top of the selection attributes it inherits from SelectionType. clone() first calls
 * SelectionType.clone(), which copies the object and handles the inherited fields. It then repeats
 * the reflective pass over the one field declared here. Three subclasses are registered with JAXB
 * through XmlSeeAlso, so they can be unmarshalled wherever this type is expected.
 */
package com.oracle.cie.gdr.xml.cpd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for selectionRefIdType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "selectionRefIdType")
@XmlSeeAlso({
    // JAXB adds these classes to the same binding context when this class is bound. This is needed
    // for their elements to map to subclass instances rather than to this base type.
    FileGroupModifierType.class,
    PermissionType.class,
    EntryType.class
})
public class SelectionRefIdType
    extends SelectionType
    implements Cloneable
{

    // Optional attribute; it is null when absent from the XML and left out on marshalling when
    // null.
    @XmlAttribute(name = "refid")
    protected String refid;

    /**
     * Gets the value of the refid property.
     *
     */
    public String getRefid() {
        return refid;
    }

    /**
     * Sets the value of the refid property.
     *
     */
    public void setRefid(String value) {
        this.refid = value;
    }

                    // Processes only the fields declared here. Subclasses listed in XmlSeeAlso
                    // that want their own fields handled must run their own pass after calling
                    // this method.
                    @Override
                    public Object clone() throws CloneNotSupportedException 
                    {
                        // SelectionType.clone() ends in Object.clone(), so a subclass instance
                        // yields a copy of that same subclass. It has also already processed the
                        // inherited selection attributes.
                        Object copy = super.clone();

                        // Holds just refid, so the loop body runs once.
                        Field[] fields = SelectionRefIdType.class.getDeclaredFields();

                        if (fields != null && fields.length > 0) 
                        {
                            try 
                            {
                                for (Field field : fields) 
                                {
                                    // refid is a String, so control goes to the else branch and
                                    // never reaches the getter lookup.
                                    if (Collection.class.isAssignableFrom(field.getType())) 
                                    {
                                        String           fieldName = field.getName();
                                        try                
                                        {
                                            Method getMethod = SelectionRefIdType.class.getMethod("get"+fieldName.substring(0,1).toUpperCase()+
                                                                                         fieldName.substring(1));

                                            Collection thisCollection = (Collection)field.get(this);   
                                            if (thisCollection != null) 
                                            {
                                                field.set(copy, null); // clear the copy
                                                
                                                Collection copyCollection = (Collection)getMethod.invoke(copy);
                                                for (Object o : thisCollection) 
                                                {
                                                    try                     
                                                    {
                                                        copyCollection.add(o.getClass().getMethod("clone").invoke(o));
                                                    }
                                                    catch (Exception e)
                                                    {
                                                        copyCollection.add(o);
                                                    }                                             
                                                }
                                            }
                                            
                                        }
                                        catch (NoSuchMethodException e)
                                        {
                                            continue;
                                        }
                                    } 
                                    else 
                                    {
                                        try 
                                        {
                                            Object o = field.get(this);   
                                            if (o != null) 
                                            {
                                                // String has no public clone method, so the lookup
                                                // throws NoSuchMethodException. It is swallowed, and
                                                // the copy keeps the same refid reference.
                                                field.set(copy,o.getClass().getMethod("clone").invoke(o));
                                            }
                                        }
                                        catch (Exception e) 
                                        {
                                            // skip
                                        }
                                    }
                                }
                            }
                            catch (Exception e) 
                            {
                                // Reached only by exceptions outside the inner handlers, which for
                                // this class's single String field means none in practice.
                                throw new CloneNotSupportedException(e.getMessage());
                            }
                        }
                        // Returns the copy with the inherited fields processed by SelectionType
                        // and refid shared with the original.
                        return copy;
                    }
}
