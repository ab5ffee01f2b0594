package com.oracle.cie.common.xml.stringsubs;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

// begin class
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "archiveOrMemberEntry"
})
@XmlRootElement(name = "archive")
public class Archive 
implements Cloneable
{
    // begin element-definitions
    @XmlElements({
        // Nested archives and member entries share one list in document order; each is told apart
        // by its element name.
        @XmlElement(name = "archive", type = Archive.class),
        @XmlElement(name = "member-entry", type = MemberEntry.class)
    })
    protected List<Object> archiveOrMemberEntry;
    // end element-definitions

    // begin attribute-definitions
    @XmlAttribute(name = "name", required = true)
    protected String name;
    // end attribute-definitions

    // begin element-methods
    public List<Object> getArchiveOrMemberEntry() {
        // Never returns null; the list is created once and returned live, so additions change this
        // archive.
        if (archiveOrMemberEntry == null) 
            archiveOrMemberEntry = new ArrayList<Object>();
        return this.archiveOrMemberEntry;
    }

    // end element-methods

    // begin attribute-methods
    public String getName() {
        // Required attribute in the XML, but null until set or unmarshalled.
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }
    // end attribute-methods

    /**
     * Implementation of deep-clone using reflection instead of cut-'n-paste
     *
     * 1) Create a new instance of this
     * 2) Loop over all the fields of THIS class
     *    a) set primitives and immutable objects directly (i.e. Strings, BigIntegers, BigDecimals, etc)
     *    b) call clone() on the rest and set the result in new object
     * 3) Return new object
     */
    @Override
    public Object clone()
    throws CloneNotSupportedException
    {
        // 1) create copy of this object
        Object clonedObject = super.clone();
        // 2) Loop over all the fields of THIS class and set them in the clone.
        Field[] fields = Archive.class.getDeclaredFields();
        // Only this class's declared fields are copied deeply; any subclass fields stay shallow.
        if (fields != null && fields.length > 0)
        {
            try
            {
                for (Field field : fields)
                {
                    // The mixed child list must be rebuilt so the copy does not share it with the
                    // original.
                    if (Collection.class.isAssignableFrom(field.getType()))
                    {
                        // If this is a collection, iterate over all its elements 
                        // and see if they have clone() methods.
                        String fieldName = field.getName();
                        try
                        {
                            // "archiveOrMemberEntry" gives "getArchiveOrMemberEntry"; renaming the
                            // field without the getter makes this list stay shared.
                            Method getterMethod = Archive.class.getMethod(
                                    "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1));
                            // now copy elements of this list
                            @SuppressWarnings({"rawtypes"})
                            Collection thisCollection = (Collection)field.get(this);
                            // A null list stays null in the copy.
                            if (thisCollection != null)
                            {
                                // now immediately set the field in the cloned object
                                field.set(clonedObject, null);
                                // and now retrieve the field and append the values
                                @SuppressWarnings({"unchecked", "rawtypes"})
                                Collection cloneCollection = (Collection)getterMethod.invoke(clonedObject);
                                // Nested Archive children are copied through their own clone(), so
                                // the whole tree is copied recursively.
                                for (Object childObject : thisCollection)
                                {
                                    try
                                    {
                                        // A child without a public clone(), or whose clone throws,
                                        // is shared with the original.
                                        Method clonedChildMethod = childObject.getClass().getMethod("clone");
                                        // invoke clone method
                                        // - this might throw an exception
                                        Object clonedChildObject = clonedChildMethod.invoke(childObject);
                                        cloneCollection.add(clonedChildObject);
                                    }
                                    catch (Exception e) 
                                    {
                                        // Intentionally unreported - this field is immutable; use original
                                        cloneCollection.add(childObject);
                                    }
                                }
                            }
                        }
                        catch (NoSuchMethodException nsme)
                        {
                            // Without a getter the list from super.clone() is kept, shared with
                            // the original.
                            continue;
                        }
                    }
                    else
                    {
                        try
                        {
                            // The name String has no public clone(), so the lookup throws and the
                            // shallow reference is kept.
                            Object localFieldObject = field.get(this);
                            if (localFieldObject != null)
                                field.set(clonedObject, localFieldObject.getClass().getMethod("clone").invoke(localFieldObject));
                        }
                        catch (Exception e) 
                        {
                            // Intentionally unreported - this field is immutable; use original
                        }

                    }
                }
            }
            catch (Exception e) 
            {
                // throw CloneNotSupported
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        // Reflection access failures are rethrown as CloneNotSupportedException with only the
        // message.
        return clonedObject;
    }
}
// end class
