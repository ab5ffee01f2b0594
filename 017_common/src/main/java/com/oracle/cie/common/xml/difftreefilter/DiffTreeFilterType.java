package com.oracle.cie.common.xml.difftreefilter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

// begin class
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "diff-tree-filterType", propOrder = {
    "exclude",
    "include",
    "attributeExclude"
})
public class DiffTreeFilterType 
implements Cloneable
{
    // begin element-definitions
    protected List<XmlDiffRuleType> exclude;
    protected List<XmlDiffRuleType> include;
    @XmlElement(name="attribute-exclude")
    protected List<XmlDiffRuleType> attributeExclude;
    // end element-definitions

    // begin element-methods
    public List<XmlDiffRuleType> getExclude() {
        if (exclude == null) 
            exclude = new ArrayList<XmlDiffRuleType>();
        return this.exclude;
    }

    // Same lazy creation as getExclude; the list returned is the one stored in the field.
    public List<XmlDiffRuleType> getInclude() {
        if (include == null) 
            include = new ArrayList<XmlDiffRuleType>();
        return this.include;
    }

    // Lazily created like the other lists; it maps to the "attribute-exclude" elements.
    public List<XmlDiffRuleType> getAttributeExclude() {
        if (attributeExclude == null) 
            attributeExclude = new ArrayList<XmlDiffRuleType>();
        return this.attributeExclude;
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
        Field[] fields = DiffTreeFilterType.class.getDeclaredFields();
        // Declared fields cover only this class, so any fields from a subclass keep the shallow
        // values from super.clone().
        if (fields != null && fields.length > 0)
        {
            try
            {
                for (Field field : fields)
                {
                    // List fields need a fresh list in the copy; otherwise the copy and the
                    // original would share one list.
                    if (Collection.class.isAssignableFrom(field.getType()))
                    {
                        // If this is a collection, iterate over all its elements 
                        // and see if they have clone() methods.
                        String fieldName = field.getName();
                        try
                        {
                            // The getter name is built from the field name, e.g.
                            // "attributeExclude" gives "getAttributeExclude"; a field without a
                            // matching public getter is skipped.
                            Method getterMethod = DiffTreeFilterType.class.getMethod(
                                    "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1));
                            // now copy elements of this list
                            @SuppressWarnings({"rawtypes"})
                            Collection thisCollection = (Collection)field.get(this);
                            // A null list stays null in the copy, because the shallow copy already
                            // holds null.
                            if (thisCollection != null)
                            {
                                // now immediately set the field in the cloned object
                                field.set(clonedObject, null);
                                // and now retrieve the field and append the values
                                @SuppressWarnings({"unchecked", "rawtypes"})
                                Collection cloneCollection = (Collection)getterMethod.invoke(clonedObject);
                                // Nulling the field first makes the getter on the copy create a
                                // new empty list, which is then filled here in the original order.
                                for (Object childObject : thisCollection)
                                {
                                    try
                                    {
                                        // Only a public clone() is found; an element without one,
                                        // or whose clone throws, is added to the copy as the same
                                        // shared object.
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
                            // With no getter the field keeps the reference from super.clone(), so
                            // the list stays shared with the original.
                            continue;
                        }
                    }
                    else
                    {
                        try
                        {
                            // Strings have no public clone(), so the lookup throws and the copy
                            // keeps the reference from super.clone().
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
        // Reflection access failures from the outer try come out as CloneNotSupportedException
        // with the cause's message only.
        return clonedObject;
    }
}
// end class
