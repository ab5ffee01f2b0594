package com.oracle.cie.common.xml.difftreefilter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

// begin class
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "xml-diff-ruleType", propOrder = {
    "any"
})
public class XmlDiffRuleType 
implements Cloneable
{
    // begin element-definitions
    @XmlAnyElement
    protected Element any;
    // end element-definitions

    // begin element-methods
    public Element getAny() {
        // Returns the stored DOM element as is; it may be null.
        return any;
    }

    public void setAny(Element value) {
        // Stores the reference given; no copy is made.
        this.any = value;
    }
    // end element-methods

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
        Field[] fields = XmlDiffRuleType.class.getDeclaredFields();
        // Declared fields cover only this class; here that is the single Element field.
        if (fields != null && fields.length > 0)
        {
            try
            {
                for (Field field : fields)
                {
                    // This class has no collection fields, so this branch is skipped for every
                    // field it now declares.
                    if (Collection.class.isAssignableFrom(field.getType()))
                    {
                        // If this is a collection, iterate over all its elements 
                        // and see if they have clone() methods.
                        String fieldName = field.getName();
                        try
                        {
                            // The getter name is built from the field name, e.g. "items" gives
                            // "getItems"; a field without one is skipped.
                            Method getterMethod = XmlDiffRuleType.class.getMethod(
                                    "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1));
                            // now copy elements of this list
                            @SuppressWarnings({"rawtypes"})
                            Collection thisCollection = (Collection)field.get(this);
                            // A null list stays null, matching the shallow copy.
                            if (thisCollection != null)
                            {
                                // now immediately set the field in the cloned object
                                field.set(clonedObject, null);
                                // and now retrieve the field and append the values
                                @SuppressWarnings({"unchecked", "rawtypes"})
                                Collection cloneCollection = (Collection)getterMethod.invoke(clonedObject);
                                // Nulling the field first makes the getter on the copy build a new
                                // list, filled here in order.
                                for (Object childObject : thisCollection)
                                {
                                    try
                                    {
                                        // Elements without a public clone(), or whose clone
                                        // throws, are shared with the original.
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
                            // Without a getter the field keeps its shallow reference from
                            // super.clone().
                            continue;
                        }
                    }
                    else
                    {
                        try
                        {
                            // The Element is copied only if its runtime class exposes a public
                            // clone(); otherwise both objects share the same DOM node.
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
        // Any reflection access failure from the outer try is rethrown as
        // CloneNotSupportedException carrying only the message.
        return clonedObject;
    }
}
// end class
