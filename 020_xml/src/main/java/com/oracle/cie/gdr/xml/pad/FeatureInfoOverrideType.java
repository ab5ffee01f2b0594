/*
 * Extends ArtifactInfoXmlOverrideType with associated-component and action attributes for a
 * "feature-info-overrideType" element. getAction() reports "upgrade" while no action is stored.
 * clone() defers inherited state to the parent's clone(). It then reflectively visits only the two
 * String fields declared here, which keep their references because String has no public clone().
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
 * Both attributes are read and written directly from the fields, so JAXB sees a null action as
 * absent even though getAction() reports a value.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "feature-info-overrideType")
public class FeatureInfoOverrideType
        extends ArtifactInfoXmlOverrideType implements Cloneable
{

    @XmlAttribute(name = "associated-component")
    protected String associatedComponent;
    /**
     * Stored exactly as given; no check against a fixed set of actions happens here.
     */
    @XmlAttribute(name = "action")
    protected String action;

    public String getAssociatedComponent()
    {
        return associatedComponent;
    }

    public void setAssociatedComponent(String value)
    {
        this.associatedComponent = value;
    }

    /**
     * Example: with no attribute in the XML this returns "upgrade"; after setAction("install") it
     * returns "install"; after setAction(null) it returns "upgrade" again.
     */
    public String getAction()
    {
        if (action == null)
        {
            return "upgrade";
        }
        else
        {
            return action;
        }
    }

    /**
     * Passing null clears the stored value, which brings back the "upgrade" default on read and
     * leaves the attribute out when marshalled.
     */
    public void setAction(String value)
    {
        this.action = value;
    }

    /**
     * The copy keeps the raw action field, so a null action stays null and the copy's getAction()
     * also reports "upgrade".
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
       Object clone=super.clone(); 
         // Only associatedComponent and action are visited; fields of ArtifactInfoXmlOverrideType
         // are left as the parent's clone() set them.
         Field fields[] = FeatureInfoOverrideType.class.getDeclaredFields();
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
                            // Not used for the current fields, since neither is a collection; the
                            // name would be built as "get" plus the capitalised field name.
                            Method getter = FeatureInfoOverrideType.class.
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
                                // getMethod finds no public clone() on String, so this throws, and
                                // the catch leaves the shared reference.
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
                 throw new CloneNotSupportedException(exc.getMessage());
             }
         }

        return clone;
    }
}
