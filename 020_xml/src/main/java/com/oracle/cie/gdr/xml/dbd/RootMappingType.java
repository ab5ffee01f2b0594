/*
 * JAXB binding for a root mapping: an ordered list of symbol elements plus an optional mode
 * attribute, extended by MappingType. getSymbol creates the list on first use and returns it live.
 * clone rebuilds that list so the copy and the original never share it.
 */
package com.oracle.cie.gdr.xml.dbd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "root-mappingType", propOrder = {
    "symbol"
})
@XmlSeeAlso({
        MappingType.class
})
public class RootMappingType
    implements Cloneable
{

    // Without @XmlElement the element name defaults to the field name, so each string is written
    // as one "symbol" child.
    protected List<String> symbol;
    @XmlAttribute(name = "mode")
    protected String mode;

    // There is no setter; callers add and remove symbols through the returned list.
    public List<String> getSymbol() {
        if (symbol == null) {
            symbol = new ArrayList<String>();
        }
        return this.symbol;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String value) {
        this.mode = value;
    }

    public Object clone()
        throws CloneNotSupportedException
    {
        Object clone = super.clone();
        Field[] fields = RootMappingType.class.getDeclaredFields();
        if ((fields != null) && (fields.length > 0)) {
            try {
                for (Field field: fields) {
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String name = field.getName();
                        try {
                            Method getMethod = RootMappingType.class.getMethod(("get" + name.substring(0,1).toUpperCase() + name.substring(1)));
                            Collection thisCollection = (Collection)field.get(this);
                            if (thisCollection != null) {
                                // Nulling the field makes getSymbol on the clone build a new
                                // ArrayList rather than return the list shared through
                                // Object.clone.
                                field.set(clone, null);
                                Collection collection = (Collection)getMethod.invoke(clone);
                                for (Object o: thisCollection) {
                                    try {
                                        // String has no public clone, so each lookup throws and
                                        // the catch adds the same String; a source list ["a","b"]
                                        // yields a new list holding those same two String objects.
                                        collection.add(o.getClass().getMethod("clone").invoke(o));
                                    } catch (Exception _ex) {
                                        collection.add(o);
                                    }
                                }
                            }
                        } catch (NoSuchMethodException _ex) {
                            continue;
                        }
                    } else {
                        try {
                            Object o = field.get(this);
                            if (o != null) {
                                // mode is a String, so this lookup fails and the clone keeps the
                                // original reference.
                                field.set(clone, o.getClass().getMethod("clone").invoke(o));
                            }
                        } catch (Exception _ex) {
                            continue;
                        }
                    }
                }
            } catch (Exception _ex) {
                throw new CloneNotSupportedException(_ex.getMessage());
            }
        }
        return (clone);
    }
    
}
