/*
 * Maps the XML complex type "resolverType" to a Java object and gives it a field-by-field clone.
 * It extends SelectionType, so the selection attributes come from the parent and this class adds
 * only the required "type" attribute. JAXB reads and writes the field directly because access is
 * set to FIELD. clone() first calls SelectionType.clone(), which copies and processes the
 * inherited attributes. It then runs the same reflective pass over the one field declared here.
 */
package com.oracle.cie.gdr.xml.cpd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for resolverType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "resolverType")
public class ResolverType
    extends SelectionType
    implements Cloneable
{

    /**
     * Required XML attribute, but nothing in this class checks it. It stays null until JAXB fills
     * it or setType is called.
     */
    @XmlAttribute(name = "type", required = true)
    protected String type;

    /**
     * Gets the value of the type property.
     *
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     *
     */
    public void setType(String value) {
        this.type = value;
    }

                    /**
                     * Reflection only covers fields declared on ResolverType itself, which is just
                     * type. Every inherited attribute has already been handled inside
                     * super.clone() by SelectionType's own pass, so a field added here is picked
                     * up with no change to this method.
                     */
                    @Override
                    public Object clone() throws CloneNotSupportedException 
                    {
                        // SelectionType.clone() ends in Object.clone(), which keeps the runtime
                        // class. The copy is therefore a ResolverType, and field.set(copy, ...)
                        // with ResolverType's own fields works on it.
                        Object copy = super.clone();

                        Field[] fields = ResolverType.class.getDeclaredFields();

                        if (fields != null && fields.length > 0) 
                        {
                            try 
                            {
                                for (Field field : fields) 
                                {
                                    // type is a String, not a Collection, so it always takes the
                                    // else branch. The collection path only runs if a Collection
                                    // field is added later.
                                    if (Collection.class.isAssignableFrom(field.getType())) 
                                    {
                                        String           fieldName = field.getName();
                                        try                
                                        {
                                            Method getMethod = ResolverType.class.getMethod("get"+fieldName.substring(0,1).toUpperCase()+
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
                                                // String has no public clone method, so
                                                // getMethod("clone") throws NoSuchMethodException.
                                                // The inner catch swallows it, and the copy keeps
                                                // the same String reference that super.clone()
                                                // copied.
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
                                // Only exceptions that escape the inner handlers reach here, such
                                // as a failing getter invoke in the collection branch. They are
                                // rethrown with just the message, because clone() may only declare
                                // CloneNotSupportedException.
                                throw new CloneNotSupportedException(e.getMessage());
                            }
                        }
                        // Type and inherited values are shared references, not copies.
                        return copy;
                    }
}
