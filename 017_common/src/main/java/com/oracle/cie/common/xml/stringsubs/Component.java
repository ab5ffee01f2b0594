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
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

// begin class
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "groupRef"
})
@XmlRootElement(name = "component")
public class Component 
implements Cloneable
{
    // begin element-definitions
    @XmlElement(name="group-ref")
    protected List<GroupRef> groupRef;
    // end element-definitions

    // begin attribute-definitions
    @XmlAttribute(name = "id", required = true)
    protected String id;
    // end attribute-definitions

    // begin element-methods
    public List<GroupRef> getGroupRef() {
        // Never returns null; the list is created once and returned live.
        if (groupRef == null) 
            groupRef = new ArrayList<GroupRef>();
        return this.groupRef;
    }

    // end element-methods

    // begin attribute-methods
    public String getId() {
        // Required id attribute; null until set or unmarshalled.
        return id;
    }

    public void setId(String value) {
        this.id = value;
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
        Field[] fields = Component.class.getDeclaredFields();
        // Only this class's declared fields are copied deeply.
        if (fields != null && fields.length > 0)
        {
            try
            {
                for (Field field : fields)
                {
                    // The group-ref list is rebuilt so the copy does not share it with the
                    // original.
                    if (Collection.class.isAssignableFrom(field.getType()))
                    {
                        // If this is a collection, iterate over all its elements 
                        // and see if they have clone() methods.
                        String fieldName = field.getName();
                        try
                        {
                            // "groupRef" gives "getGroupRef"; if the two names drift apart, the
                            // list stays shared.
                            Method getterMethod = Component.class.getMethod(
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
                                // Each GroupRef is copied through its own clone(), in the original
                                // order.
                                for (Object childObject : thisCollection)
                                {
                                    try
                                    {
                                        // An element without a public clone(), or whose clone
                                        // throws, is shared with the original.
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
                            // Without a getter the shallow list reference is kept.
                            continue;
                        }
                    }
                    else
                    {
                        try
                        {
                            // The id String has no public clone(), so the shallow reference is
                            // kept.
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
        // Reflection access failures become CloneNotSupportedException with only the message.
        return clonedObject;
    }
}
// end class
