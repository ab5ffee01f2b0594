package com.oracle.cie.common.xml.difftree;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 Element type describes an element in the XML tree
 */
@SuppressWarnings("serial")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "elementType", propOrder = {
    "attribute",
    "simpleType",
    "element"
})
public class ElementType 
        implements Cloneable
{

    protected List<AttributeType> attribute;
    @XmlElement(name = "simple-type")
    protected List<SimpleType> simpleType;
    protected List<ElementType> element;
    // This may be null, even though the schema requires it.
    @XmlAttribute(name = "name", required = true)
    protected String name; // element name
    @XmlAttribute(name = "action")
    protected ActionType action;
    
    /**
     * Gets the value of the attribute property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the attribute property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAttribute().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link AttributeType }
     * 
     * 
     */
    public List<AttributeType> getAttribute() 
    {
        // The list is created on first access, so a getter call on an unset list makes the field
        // non-null. clone() depends on this lazy creation.
        if (attribute == null) {
            attribute = new ArrayList<>();
        }
        return this.attribute;
    }

    /**
     * Gets the value of the simpleType property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the simpleType property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSimpleType().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SimpleType }
     * 
     * 
     */
    public List<SimpleType> getSimpleType() 
    {
        if (simpleType == null) {
            simpleType = new ArrayList<>();
        }
        return this.simpleType;
    }

    /**
     * Gets the value of the element property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the element property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getElement().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ElementType }
     * 
     * 
     */
    public List<ElementType> getElement() 
    {
        if (element == null) {
            element = new ArrayList<>();
        }
        return this.element;
    }

    /**
     * Gets the value of the name property.
     * 
     */
    public String getName() 
    {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) 
    {
        this.name = value;
    }

    /**
     * Gets the value of the action property.
     * 
     */
    public ActionType getAction() 
    {
        // An unset action reads as NONE.
        if (action == null) {
            return ActionType.NONE;
        } else {
            return action;
        }
    }

    /**
     * Sets the value of the action property.
     *
     */
    public void setAction(ActionType value) 
    {
        this.action = value;
    }

    // Deep-copies this element. Each list is rebuilt, and every item is cloned through its public
    // clone method, which recurses down into child elements.
    public Object clone() throws CloneNotSupportedException 
    {
        //copy primitives
        Object clonedObject = super.clone();
        
        // The three List fields go through the collection branch. name and action go through the
        // else branch and stay shared, because String and the enum have no public clone.
        Field[] fieldList = ElementType.class.getDeclaredFields();
        if ((fieldList != null) && (fieldList.length > 0)) {
            try {
                for (Field field : fieldList) {                    
                    // This branch relies on a public getter named get plus the capitalized field
                    // name, for example attribute gives getAttribute. If no such getter exists,
                    // the list stays shared with the original.
                    if (Collection.class.isAssignableFrom(field.getType()) == true) {
                        String varName = field.getName();
                        try {
                            Method getMethod = ElementType.class.getMethod("get"+varName.substring(0,1).toUpperCase()+
                                                         varName.substring(1));

                            @SuppressWarnings("unchecked")
                            Collection<Object> thisCollection = (Collection<Object>)field.get(this);
                            // A null list stays null in the clone. An empty list becomes a new
                            // empty list.
                            if (thisCollection != null) {
                                //1st clone object's collection object
                                field.set(clonedObject, null);
                                @SuppressWarnings("unchecked")
                                Collection<Object> collection = (Collection<Object>)getMethod.invoke(clonedObject);
                                
                                //2nd filled up the newly created collection object
                                for (Object obj : thisCollection) {
                                    try {
                                        // Each item is copied through its public clone.
                                        // AttributeType, SimpleType and ElementType all provide
                                        // one, so child elements are copied recursively.
                                        collection.add(obj.getClass().getMethod("clone").invoke(obj));
                                    } catch (Exception e) {
                                        // If an item cannot be cloned, the same instance is added
                                        // instead. Such an item is then shared by both trees.
                                        collection.add(obj);
                                    }
                                }

                            }
                        } catch (NoSuchMethodException e) {
                            //do nothing					
                        }
                    } else {
                        try {
                            Object obj = field.get(this);
                            if (obj != null) {
                                field.set(clonedObject, obj.getClass().getMethod("clone").invoke(obj));
                            }
                        } catch (Exception e) {
                            //do nothing
                        }
                    }
                }
            }  catch (Exception e) {
                throw new CloneNotSupportedException(e.getMessage());
            }

        }

        return clonedObject;
    }
}
