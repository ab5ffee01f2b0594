/*
 * Groups three lists of diff rules for a "diff-tree-filterType" element: excluded, included and
 * attribute-excluded. Each list is created lazily by its getter. clone() rebuilds each non-null
 * list in the copy through the matching getter. It clones each rule when the rule's class exposes
 * a public clone() and otherwise shares the rule. A list that is still null in the original stays
 * null in the copy.
 */
package com.oracle.cie.gdr.xml.pad;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the child order as exclude, then include, then attribute-exclude elements when
 * JAXB marshals this object.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "diff-tree-filterType", propOrder = {
        "exclude",
        "include",
        "attributeExclude"
})
public class DiffTreeFilterType implements Cloneable
{

    protected List<XmlDiffRuleType> exclude;
    protected List<XmlDiffRuleType> include;
    // The XML name differs from the field name, but clone() derives the getter from the field
    // name: "attributeExclude" becomes "getAttributeExclude", which exists below.
    @XmlElement(name = "attribute-exclude")
    protected List<XmlDiffRuleType> attributeExclude;

    // Returns the stored list itself, creating an empty ArrayList on first use; changes made to
    // the returned list change this filter.
    public List<XmlDiffRuleType> getExclude()
    {
        if (exclude == null)
        {
            exclude = new ArrayList<XmlDiffRuleType>();
        }
        return this.exclude;
    }

    // Same lazy pattern as getExclude(); include and exclude are separate lists, and this class
    // does not check for a rule that appears in both.
    public List<XmlDiffRuleType> getInclude()
    {
        if (include == null)
        {
            include = new ArrayList<XmlDiffRuleType>();
        }
        return this.include;
    }

    public List<XmlDiffRuleType> getAttributeExclude()
    {
        if (attributeExclude == null)
        {
            attributeExclude = new ArrayList<XmlDiffRuleType>();
        }
        return this.attributeExclude;
    }

    // All three fields are lists, so every pass of the loop below takes the collection branch and
    // never the else branch.
    @Override
    public Object clone() throws CloneNotSupportedException
    {
       Object clone=super.clone(); 
         Field fields[] = DiffTreeFilterType.class.getDeclaredFields();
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
                            // Example: field "include" yields "getInclude"; a field with no
                            // matching public getter would throw NoSuchMethodException and keep
                            // the list it shares with the original.
                            Method getter = DiffTreeFilterType.class.
                            getMethod("get" + name.substring(0, 1).toUpperCase() +
                            name.substring(1));

                            Collection collection = (Collection)field.get(this);
                            // A null list is skipped, so the copy keeps the null from
                            // super.clone(), and its own getter will later create a separate list.
                            if (collection != null)
                            {
                                // Clearing the reference that super.clone() copied forces the
                                // getter on the copy to allocate a new ArrayList instead of
                                // returning the shared one.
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
                                        // Rules whose class has no public clone(), or whose
                                        // clone() throws, are shared, so changing such a rule
                                        // changes it in both filters.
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
