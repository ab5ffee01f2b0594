/*
 * Holds the list of bug entries for a "bug-listType" XML element and can deep-copy it. The list is
 * created lazily by getBug(), and clone() depends on that getter. It makes a shallow copy, clears
 * the copy's list reference, then calls the getter on the copy to get a new ArrayList. It fills
 * that list with a reflective clone of each bug.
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
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access makes JAXB read and write the protected field directly instead of going through
 * getBug(); propOrder names "bug" as the only child element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bug-listType", propOrder = {
        "bug"
})
public class BugListType implements Cloneable
{

    // Stays null until unmarshalling fills it or getBug() is first called; there is no setter, so
    // the getter is the only way code fills it.
    protected List<BugType> bug;

    // Returns the live list, not a copy, so callers add or remove bugs through it; on an object
    // with no list yet, the first call creates and stores an empty ArrayList.
    public List<BugType> getBug()
    {
        if (bug == null)
        {
            bug = new ArrayList<BugType>();
        }
        return this.bug;
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
       // At this point the copy still shares the same bug list object with this instance; the loop
       // below replaces it.
       Object clone=super.clone(); 
         Field fields[] = BugListType.class.getDeclaredFields();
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
                            Method getter = BugListType.class.
                            getMethod("get" + name.substring(0, 1).toUpperCase() +
                            name.substring(1));

                            Collection collection = (Collection)field.get(this);
                            if (collection != null)
                            {
                                // Nulling the copied reference first makes the getter build a
                                // fresh list; without it the getter would return the shared list,
                                // and a list of two bugs would grow to four in both objects.
                                field.set(clone, null);
                                Collection newCollection = (Collection)getter.invoke(clone);
                                Iterator iterator = collection.iterator();
                                while (iterator.hasNext())
                                {
                                    Object element=iterator.next();
                                    try
                                    {
                                        // BugType declares a public clone(), so each entry gets
                                        // its own copy; an element whose class has no public
                                        // clone() reaches the catch below and is shared instead.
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
                 // Only failures outside the per-element and per-value catches get here, such as a
                 // getter call that throws; only the message is kept, not the cause.
                 throw new CloneNotSupportedException(exc.getMessage());
             }
         }

        return clone;
    }
}
