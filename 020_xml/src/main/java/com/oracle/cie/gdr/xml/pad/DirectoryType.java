/*
 * Describes a directory entry with nested file and subdirectory entries, plus optional regex,
 * wildcard, dest and force attributes. Both lists are created lazily by their getters. force reads
 * as false when absent. clone() copies the tree recursively: each subdirectory is copied by this
 * same method. Files are copied if FileType exposes a public clone() and shared otherwise.
 * Attribute values are carried over by reference.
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
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder puts all file elements before all directory elements when marshalled.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "directoryType", propOrder = {
        "file",
        "directory"
})
public class DirectoryType implements Cloneable
{

    protected List<FileType> file;
    // Self-referencing list, so one DirectoryType can hold a whole tree of nested directories.
    protected List<DirectoryType> directory;
    @XmlAttribute(name = "regex")
    protected String regex;
    @XmlAttribute(name = "wildcard")
    protected String wildcard;
    @XmlAttribute(name = "dest")
    protected String dest;
    // Kept boxed so a missing attribute stays null and is left out on output; isForce() reduces
    // null to false for callers.
    @XmlAttribute(name = "force")
    protected Boolean force;

    // Returns the live list and creates it on first call; there is no setter, so contents are
    // changed through this list.
    public List<FileType> getFile()
    {
        if (file == null)
        {
            file = new ArrayList<FileType>();
        }
        return this.file;
    }

    public List<DirectoryType> getDirectory()
    {
        if (directory == null)
        {
            directory = new ArrayList<DirectoryType>();
        }
        return this.directory;
    }

    public String getRegex()
    {
        return regex;
    }

    public void setRegex(String value)
    {
        this.regex = value;
    }

    public String getWildcard()
    {
        return wildcard;
    }

    public void setWildcard(String value)
    {
        this.wildcard = value;
    }

    public String getDest()
    {
        return dest;
    }

    public void setDest(String value)
    {
        this.dest = value;
    }

    // Example: never set gives false, setForce(Boolean.TRUE) gives true, and setForce(null) goes
    // back to false.
    public boolean isForce()
    {
        if (force == null)
        {
            return false;
        }
        else
        {
            return force;
        }
    }

    public void setForce(Boolean value)
    {
        this.force = value;
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
       Object clone=super.clone(); 
         // Six declared fields: the two lists take the collection branch, and the four attribute
         // fields take the value branch.
         Field fields[] = DirectoryType.class.getDeclaredFields();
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
                            // "file" maps to getFile and "directory" to getDirectory, both public,
                            // so both lists are rebuilt in the copy.
                            Method getter = DirectoryType.class.
                            getMethod("get" + name.substring(0, 1).toUpperCase() +
                            name.substring(1));

                            Collection collection = (Collection)field.get(this);
                            if (collection != null)
                            {
                                // Without this reset, the getter on the copy would return the
                                // original's list, and cloned entries would be appended to it.
                                field.set(clone, null);
                                Collection newCollection = (Collection)getter.invoke(clone);
                                Iterator iterator = collection.iterator();
                                while (iterator.hasNext())
                                {
                                    Object element=iterator.next();
                                    try
                                    {
                                        // For a subdirectory this call re-enters
                                        // DirectoryType.clone(), so a tree three levels deep is
                                        // copied in three nested calls; each level rebuilds its
                                        // own lists.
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
                                // String and Boolean expose no public clone(), so regex, wildcard,
                                // dest and force keep the references set by super.clone().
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
