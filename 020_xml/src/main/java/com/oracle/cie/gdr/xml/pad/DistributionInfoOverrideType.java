/*
 * Adds an optional associated-component attribute to ArtifactInfoXmlOverrideType for a
 * "distribution-info-overrideType" element. clone() first delegates to the parent's clone(). It
 * then post-processes only the field declared in this class. That field is a String with no public
 * clone(), so it keeps the reference copied by the parent call.
 */
package com.oracle.cie.gdr.xml.pad;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access binds associatedComponent directly; inherited fields are bound according to the
 * parent type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "distribution-info-overrideType")
public class DistributionInfoOverrideType
        extends ArtifactInfoXmlOverrideType implements Cloneable
{

    /**
     * Null when the attribute is absent; unlike some sibling types, the getter supplies no
     * default.
     */
    @XmlAttribute(name = "associated-component")
    protected String associatedComponent;

    public String getAssociatedComponent()
    {
        return associatedComponent;
    }

    public void setAssociatedComponent(String value)
    {
        this.associatedComponent = value;
    }

    /**
     * Whatever the parent's clone() does with inherited fields is kept as is; this override adds
     * work only for fields declared here.
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
       Object clone=super.clone(); 
         // getDeclaredFields() excludes inherited fields, so the loop sees only
         // associatedComponent.
         Field fields[] = DistributionInfoOverrideType.class.getDeclaredFields();
         if ((fields != null) && (fields.length > 0))
         {
             try
             {
               for (Field field:fields)
                 {
                    Class type= field.getType();
                    //if it is a collection, iterate over items
                    //and clone them
                    if (Collection.class.isAssignableFrom(type))
                    {
                        String name = field.getName();
                        try
                        {
                            // Not reached here because associatedComponent is not a collection; a
                            // list field added later would need a public getter named from the
                            // field, or it would stay shared.
                            Method getter = DistributionInfoOverrideType.class.
                            getMethod("get" + name.substring(0, 1).toUpperCase() +
                            name.substring(1));

                            Collection collection = (Collection)field.get(this);
                            if (collection != null)
                            {
                                field.set(clone, null);
                                Collection newCollection = (Collection)getter.invoke(clone);
                                Iterator iterator = collection.iterator();
                                while (iterator.hasNext())
                                {
                                    Object element=iterator.next();
                                    try
                                    {
                                        Object cloned=element.getClass().getMethod("clone").invoke(element);
                                        newCollection.add(cloned);
                                    }
                                    catch (Exception exc)
                                    {
                                        newCollection.add(element); //just add the same value
                                    }

                                }
                            }

                        }
                        catch (NoSuchMethodException exc)
                        {
                            //ignore
                        }
                    }
                    else   //clone field using a 'clone' method
                    {
                        try
                        {
                           Object value= field.get(this);
                            if (value != null)
                            {
                                // The lookup for a public clone() on a String throws, and the
                                // empty catch keeps the parent-copied reference.
                                field.set(clone,value.getClass().getMethod("clone").invoke(value)) ;
                            }
                        }
                        catch (Exception exc)
                        { //ignore, do nothing
                        }
                    } 
                }
             }
             catch(Exception exc)
             {
                 // Reached only if an exception escapes the inner catches; it carries the message
                 // of the original exception.
                 throw new CloneNotSupportedException(exc.getMessage());
             }
         }

        return clone;
    }
}
