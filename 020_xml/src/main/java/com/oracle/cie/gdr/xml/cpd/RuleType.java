/*
 * Maps the XML complex type "ruleType", which has four argument attributes, an "eval" attribute
 * and an optional rule type, to a Java object with plain getters and setters. JAXB binds each
 * attribute straight to its field because access is FIELD. clone() makes a field-by-field copy:
 * Object.clone() copies every field, then a reflective pass over the declared fields tries to
 * replace each value with its own clone. None of the six fields is a Collection, and none of their
 * types has a public clone method. So the pass ends with every reference still shared between
 * original and copy.
 */
package com.oracle.cie.gdr.xml.cpd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ruleType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ruleType")
public class RuleType
    implements Cloneable
{

    /**
     * Marked required in the schema mapping, so an unmarshalled document is expected to set it.
     * Nothing here enforces that, and a new RuleType has it as null.
     */
    @XmlAttribute(name = "arg1", required = true)
    protected String arg1;
    /**
     * arg2 through arg4 are optional. Each is null when the attribute is absent from the XML, and
     * a null field is left out when marshalling.
     */
    @XmlAttribute(name = "arg2")
    protected String arg2;
    @XmlAttribute(name = "arg3")
    protected String arg3;
    @XmlAttribute(name = "arg4")
    protected String arg4;
    /**
     * Required like arg1; its meaning is left to whatever code reads getEval().
     */
    @XmlAttribute(name = "eval", required = true)
    protected String eval;
    /**
     * Optional attribute mapped to the RuleTypeType enum through its XmlEnumValue strings "build",
     * "runtime" and "both". It is null when absent, with no default applied.
     */
    @XmlAttribute(name = "type")
    protected RuleTypeType type;

    /**
     * Gets the value of the arg1 property.
     *
     */
    public String getArg1() {
        return arg1;
    }

    /**
     * Sets the value of the arg1 property.
     *
     */
    public void setArg1(String value) {
        this.arg1 = value;
    }

    /**
     * Gets the value of the arg2 property.
     *
     */
    public String getArg2() {
        return arg2;
    }

    /**
     * Sets the value of the arg2 property.
     *
     */
    public void setArg2(String value) {
        this.arg2 = value;
    }

    /**
     * Gets the value of the arg3 property.
     *
     */
    public String getArg3() {
        return arg3;
    }

    /**
     * Sets the value of the arg3 property.
     *
     */
    public void setArg3(String value) {
        this.arg3 = value;
    }

    /**
     * Gets the value of the arg4 property.
     *
     */
    public String getArg4() {
        return arg4;
    }

    /**
     * Sets the value of the arg4 property.
     *
     */
    public void setArg4(String value) {
        this.arg4 = value;
    }

    /**
     * Gets the value of the eval property.
     *
     */
    public String getEval() {
        return eval;
    }

    /**
     * Sets the value of the eval property.
     *
     */
    public void setEval(String value) {
        this.eval = value;
    }

    /**
     * Gets the value of the type property.
     *
     * @return
     *     possible object is
     *     {@link RuleTypeType }
     *
     */
    public RuleTypeType getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     *
     * @param value
     *     allowed object is
     *     {@link RuleTypeType }
     *
     */
    public void setType(RuleTypeType value) {
        this.type = value;
    }

                    /**
                     * Every declared field is processed on its own. A failure on one
                     * non-collection field is skipped, so the rest are still handled.
                     */
                    @Override
                    public Object clone() throws CloneNotSupportedException 
                    {
                        // RuleType extends only Object and implements Cloneable, so this is
                        // Object.clone(). It copies all six references as they are.
                        Object copy = super.clone();

                        // Holds arg1 to arg4, eval and type; the loop body runs once per field.
                        Field[] fields = RuleType.class.getDeclaredFields();

                        if (fields != null && fields.length > 0) 
                        {
                            try 
                            {
                                for (Field field : fields) 
                                {
                                    // Strings and the enum are not Collections, so every field
                                    // here takes the else branch.
                                    if (Collection.class.isAssignableFrom(field.getType())) 
                                    {
                                        String           fieldName = field.getName();
                                        try                
                                        {
                                            // Builds the getter name from the field name, for
                                            // example a field "items" gives "getItems". No field
                                            // of this class reaches this line.
                                            Method getMethod = RuleType.class.getMethod("get"+fieldName.substring(0,1).toUpperCase()+
                                                                                         fieldName.substring(1));

                                            Collection thisCollection = (Collection)field.get(this);   
                                            if (thisCollection != null) 
                                            {
                                                // Clearing makes the lazy getter below create a
                                                // fresh list on the copy instead of returning the
                                                // shared one.
                                                field.set(copy, null); // clear the copy
                                                
                                                Collection copyCollection = (Collection)getMethod.invoke(copy);
                                                for (Object o : thisCollection) 
                                                {
                                                    try                     
                                                    {
                                                        copyCollection.add(o.getClass().getMethod("clone").invoke(o));
                                                    }
                                                    catch (Exception e)
                                                    {
                                                        copyCollection.add(o);
                                                    }                                             
                                                }
                                            }
                                            
                                        }
                                        catch (NoSuchMethodException e)
                                        {
                                            continue;
                                        }
                                    } 
                                    else 
                                    {
                                        try 
                                        {
                                            // The same reference super.clone() already put into
                                            // the copy.
                                            Object o = field.get(this);   
                                            if (o != null) 
                                            {
                                                // getMethod only finds public methods. String has
                                                // none, and Enum.clone is protected, so both throw
                                                // NoSuchMethodException. That is caught below and
                                                // the copied reference stays in place.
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
                                // Wraps failures such as a throwing getter into the one checked
                                // exception clone() may declare.
                                throw new CloneNotSupportedException(e.getMessage());
                            }
                        }
                        // The result is equal in every field to the original, with shared Strings
                        // and the same enum constant.
                        return copy;
                    }
}
