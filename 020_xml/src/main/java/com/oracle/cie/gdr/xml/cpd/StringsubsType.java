package com.oracle.cie.gdr.xml.cpd;

import com.oracle.cie.common.xml.stringsubs.ChangePair;
import com.oracle.cie.common.xml.stringsubs.Group;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for stringsubsType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "stringsubsType", propOrder = {
    "group",
    "changePair"
})
public class StringsubsType
    implements Cloneable
{

    // Elements from the stringsubs namespace, not the cpd one; changing the namespace changes
    // which XML elements bind here.
    @XmlElement(namespace = "http://xmlns.oracle.com/cie/stringsubs")
    protected List<Group> group;
    // The XML element name is change-pair, while the field and getter use changePair; clone builds
    // the getter name from the field name.
    @XmlElement(name = "change-pair", namespace = "http://xmlns.oracle.com/cie/stringsubs")
    protected List<ChangePair> changePair;

    /**
     * Gets the value of the group property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the group property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getGroup().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Group }
     *
     *
     */
    public List<Group> getGroup() {
        // The getter never returns null; clone relies on it to give the copy a fresh list.
        if (group == null) {
            group = new ArrayList<Group>();
        }
        return this.group;
    }

    /**
     * Gets the value of the changePair property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the changePair property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getChangePair().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ChangePair }
     *
     *
     */
    public List<ChangePair> getChangePair() {
        // Created on first access, which is also how clone rebuilds this list.
        if (changePair == null) {
            changePair = new ArrayList<ChangePair>();
        }
        return this.changePair;
    }

                    @Override
                    public Object clone() throws CloneNotSupportedException 
                    {
                        // Shallow copy first; both lists are then rebuilt one after the other.
                        Object copy = super.clone();

                        Field[] fields = StringsubsType.class.getDeclaredFields();

                        if (fields != null && fields.length > 0) 
                        {
                            try 
                            {
                                for (Field field : fields) 
                                {
                                    // Both fields are lists, so each goes through the rebuild path
                                    // below.
                                    if (Collection.class.isAssignableFrom(field.getType())) 
                                    {
                                        String           fieldName = field.getName();
                                        try                
                                        {
                                            // The names "group" and "changePair" map to getGroup
                                            // and getChangePair, so renaming a field without its
                                            // getter makes clone share that list.
                                            Method getMethod = StringsubsType.class.getMethod("get"+fieldName.substring(0,1).toUpperCase()+
                                                                                         fieldName.substring(1));

                                            // A list that was never created stays null in the
                                            // copy.
                                            Collection thisCollection = (Collection)field.get(this);   
                                            if (thisCollection != null) 
                                            {
                                                // This step must come before the getter call;
                                                // otherwise the copy's getter returns the original
                                                // list.
                                                field.set(copy, null); // clear the copy
                                                
                                                Collection copyCollection = (Collection)getMethod.invoke(copy);
                                                for (Object o : thisCollection) 
                                                {
                                                    try                     
                                                    {
                                                        // Group and ChangePair elements are cloned only if
                                                        // their classes expose a public clone(); otherwise
                                                        // they are shared.
                                                        copyCollection.add(o.getClass().getMethod("clone").invoke(o));
                                                    }
                                                    catch (Exception e)
                                                    {
                                                        // Any failure while cloning an element falls back to
                                                        // sharing that element.
                                                        copyCollection.add(o);
                                                    }                                             
                                                }
                                            }
                                            
                                        }
                                        catch (NoSuchMethodException e)
                                        {
                                            // A collection field with no matching public getter
                                            // keeps the shared reference.
                                            continue;
                                        }
                                    } 
                                    else 
                                    {
                                        try 
                                        {
                                            Object o = field.get(this);   
                                            if (o != null) 
                                            {
                                                field.set(copy,o.getClass().getMethod("clone").invoke(o));
                                            }
                                        }
                                        catch (Exception e) 
                                        {
                                            // skip
                                        }
                                    }
                                }
                            }
                            catch (Exception e) 
                            {
                                // Only the message is kept; the cause is dropped.
                                throw new CloneNotSupportedException(e.getMessage());
                            }
                        }
                        return copy;
                    }
}
