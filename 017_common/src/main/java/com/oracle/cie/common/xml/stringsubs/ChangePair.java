package com.oracle.cie.common.xml.stringsubs;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

// begin class
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "change-pair")
public class ChangePair 
implements Cloneable
{
    // begin attribute-definitions
    @XmlAttribute(name = "id", required = true)
    protected String id;
    /**
     * Required "before" value, paired with "after"; null until set or unmarshalled.
     */
    @XmlAttribute(name = "before", required = true)
    protected String before;
    /**
     * Required "after" value for this pair.
     */
    @XmlAttribute(name = "after", required = true)
    protected String after;
    // end attribute-definitions

    // begin attribute-methods
    public String getId() {
        // Required id attribute; null until set or unmarshalled.
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getBefore() {
        // Returns the stored value; no check is made here.
        return before;
    }

    public void setBefore(String value) {
        this.before = value;
    }

    public String getAfter() {
        // Returns the stored value; it may be null if never set.
        return after;
    }

    public void setAfter(String value) {
        this.after = value;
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
        Field[] fields = ChangePair.class.getDeclaredFields();
        // Only this class's fields are visited, here three Strings.
        if (fields != null && fields.length > 0)
        {
            try
            {
                for (Field field : fields)
                {
                    // No field here is a collection, so every field takes the other branch.
                    if (Collection.class.isAssignableFrom(field.getType()))
                    {
                        // If this is a collection, iterate over all its elements 
                        // and see if they have clone() methods.
                        String fieldName = field.getName();
                        try
                        {
                            // The getter is derived from the field name, e.g. "ids" gives
                            // "getIds".
                            Method getterMethod = ChangePair.class.getMethod(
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
                                // Nulling first lets the getter on the copy create a fresh list.
                                for (Object childObject : thisCollection)
                                {
                                    try
                                    {
                                        // An element without a public clone() is shared with the
                                        // original.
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
                            // Without a getter the shallow reference is kept.
                            continue;
                        }
                    }
                    else
                    {
                        try
                        {
                            // Strings have no public clone(), so each lookup throws and the copy
                            // keeps the shared immutable String.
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
