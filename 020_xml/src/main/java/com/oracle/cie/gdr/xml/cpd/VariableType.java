package com.oracle.cie.gdr.xml.cpd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A variable object. It can have a static value or
 * can be represented by a value-query
 * object.
 * 
 * 
 * <p>Java class for variableType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="variableType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://xmlns.oracle.com/cie/gdr/cpd}value-query" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="value" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="type" type="{http://xmlns.oracle.com/cie/gdr/cpd}variable-typeType" default="string" />
 *       &lt;attribute name="class" type="{http://www.w3.org/2001/XMLSchema}token" />
 *       &lt;attribute name="method" type="{http://www.w3.org/2001/XMLSchema}token" />
 *       &lt;attribute name="classpath" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="read-only" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" />
 *       &lt;attribute name="global" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" />
 *       &lt;attribute name="computeAtClone" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "variableType", propOrder = {
    "valueQuery"
})
public class VariableType
    implements Cloneable
{

    // The value-query element is optional, so this stays null when the XML omits it; callers must
    // not assume a query is present.
    @XmlElement(name = "value-query")
    protected ValueQueryType valueQuery;
    // Required by the schema, but JAXB does not enforce that on unmarshal, so a missing attribute
    // leaves this null.
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "value")
    protected String value;
    // Left null when the attribute is absent; getType supplies the schema default instead of
    // storing it here.
    @XmlAttribute(name = "type")
    protected VariableTypeType type;
    @XmlAttribute(name = "class")
    protected String clazz;
    @XmlAttribute(name = "method")
    protected String method;
    @XmlAttribute(name = "classpath")
    protected String classpath;
    // The flags are boxed so absence can be told apart from an explicit false; the is-getters map
    // null to the schema default.
    @XmlAttribute(name = "read-only")
    protected Boolean readOnly;
    @XmlAttribute(name = "global")
    protected Boolean global;
    @XmlAttribute(name = "computeAtClone")
    protected Boolean computeAtClone;

    /**
     * Gets the value of the valueQuery property.
     * 
     * @return
     *     possible object is
     *     {@link ValueQueryType }
     *     
     */
    public ValueQueryType getValueQuery() {
        return valueQuery;
    }

    /**
     * Sets the value of the valueQuery property.
     * 
     * @param value
     *     allowed object is
     *     {@link ValueQueryType }
     *     
     */
    public void setValueQuery(ValueQueryType value) {
        this.valueQuery = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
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
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link VariableTypeType }
     *     
     */
    public VariableTypeType getType() {
        // An absent type attribute reads as STRING, matching the schema default, while the field
        // itself stays null so it is not written back on marshal.
        if (type == null) {
            return VariableTypeType.STRING;
        } else {
            return type;
        }
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link VariableTypeType }
     *     
     */
    public void setType(VariableTypeType value) {
        this.type = value;
    }

    /**
     * Gets the value of the clazz property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getClazz() {
        return clazz;
    }

    /**
     * Sets the value of the clazz property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setClazz(String value) {
        this.clazz = value;
    }

    /**
     * Gets the value of the method property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMethod() {
        return method;
    }

    /**
     * Sets the value of the method property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMethod(String value) {
        this.method = value;
    }

    /**
     * Gets the value of the classpath property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getClasspath() {
        return classpath;
    }

    /**
     * Sets the value of the classpath property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setClasspath(String value) {
        this.classpath = value;
    }

    /**
     * Gets the value of the readOnly property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isReadOnly() {
        // Null means the attribute was not given; the schema default is false.
        if (readOnly == null) {
            return false;
        } else {
            return readOnly;
        }
    }

    /**
     * Sets the value of the readOnly property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setReadOnly(Boolean value) {
        this.readOnly = value;
    }

    /**
     * Gets the value of the global property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isGlobal() {
        if (global == null) {
            return false;
        } else {
            return global;
        }
    }

    /**
     * Sets the value of the global property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setGlobal(Boolean value) {
        this.global = value;
    }

    /**
     * Gets the value of the computeAtClone property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isComputeAtClone() {
        // Null means the attribute was not given and reads as false, the schema default.
        if (computeAtClone == null) {
            return false;
        } else {
            return computeAtClone;
        }
    }

    /**
     * Sets the value of the computeAtClone property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setComputeAtClone(Boolean value) {
        this.computeAtClone = value;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Get the simple attributes cloned but not the collections
        Object theClone = super.clone();
        // Only fields declared here are visited; inherited fields keep the shallow copy made by
        // super.clone.
        Field[] thisFields = VariableType.class.getDeclaredFields();
        if (thisFields != null && thisFields.length > 0) {
            try {
                // Deep-clone each declared field where possible
                for (Field field : thisFields) {
                    // Collections are rebuilt through their getters
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String fieldName = field.getName();
                        Method getter = null;
                        try {
                            // The getter name is built from the field name, so "items" must have a
                            // public "getItems"; without one the shared list from the shallow copy
                            // is kept.
                            getter = VariableType.class.getMethod("get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1));
                            // Get this field
                            Collection thisCollection = (Collection) field.get(this);
                            if (thisCollection != null) {
                                // Null out the field in the clone
                                field.set(theClone, null);
                                // Let the getter cause the clone field to be created and then
                                //  manipulate its contents.
                                Collection theClonesCollection = (Collection) getter.invoke(theClone);
                                Iterator i = thisCollection.iterator();
                                while (i.hasNext()) {
                                    Object cur = i.next();
                                    try {
                                        // Clone the object and set it in this same position
                                        theClonesCollection.add(cur.getClass().getMethod("clone").invoke(cur));
                                    } catch (Exception ex4) {
                                        // Wasn't cloneable at all--just copy this one
                                        theClonesCollection.add(cur);
                                    }
                                }  
                            }
                        } catch (NoSuchMethodException ex1) {
                            // No method exists, skip it (the default field copy will pass through)
                        }
                    } else {
                        // Strings and Booleans have no public clone method, so the lookup fails
                        // and the clone keeps the same immutable reference.
                        try {
                            // Get this field's value.
                            Object thisFieldObj = field.get(this);
                            if (thisFieldObj != null) {
                                Method clone = null;
                                try {
                                    // Clone the field and set it in our clone
                                    clone = thisFieldObj.getClass().getMethod("clone");
                                    // A ValueQueryType with a public clone is copied deeply here;
                                    // any failure leaves the reference from the shallow copy.
                                    field.set(theClone, clone.invoke(thisFieldObj));
                                } catch (Exception ex3) {
                                    // Wasn't cloneable at all--just copy this one
                                }
                            }
                        } catch (Exception ex2) {
                            // No value, just move on.
                        }
                    }
                }
            } catch (Exception ex) {
                // Only the cause's message survives; the original exception is not attached as the
                // cause.
                CloneNotSupportedException theException = new CloneNotSupportedException(ex.getMessage());
                throw theException;
            }
        }
        return theClone;
    }

}
