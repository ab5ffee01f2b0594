/*
 * Describes one config file entry by its location and name, marshalled as required child elements
 * in that order. It copies itself with the same reflective clone logic as ConfigFilesType.
 */
package com.oracle.cie.gdr.xml.facfg;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "configType", propOrder = {
    "location",
    "name"
})
public class ConfigType
    implements Cloneable
{

    // Marked required in the XML binding only; the setter accepts null, and clone leaves a null
    // field null.
    @XmlElement(required = true)
    protected String location;
    @XmlElement(required = true)
    protected String name;

    public String getLocation() {
        return location;
    }

    public void setLocation(String value) {
        this.location = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }
    
    public Object clone() throws CloneNotSupportedException {
        Object clone = super.clone();
        // Reads only this class's own declared fields. The order of the returned array does not
        // matter, because each field is copied independently of the others.
        Field[] fields = com.oracle.cie.gdr.xml.facfg.ConfigType.class.getDeclaredFields();
        if ( fields!=null && fields.length > 0 ) {
            try {
                for ( Field field : fields ) {
                    if ( Collection.class.isAssignableFrom(field.getType()) ) {
                        String        name          = field.getName();
                        String        getterName    = "get"+name.substring(0, 1).toUpperCase()+name.substring(1);
                        try {
                            Method        getter        = com.oracle.cie.gdr.xml.facfg.ConfigType.class.getMethod(getterName);
                            Collection thisCollection = (Collection) field.get(this);
                            if ( thisCollection!=null ) {
                                field.set(clone, null);
                                Collection collection = (Collection) getter.invoke(clone);
                                for ( Object element : thisCollection ) {
                                    try {
                                        collection.add(element.getClass().getMethod("clone").invoke(element));
                                    }
                                    catch ( Exception ignore ) {
                                        collection.add(element);
                                    }
                                }
                            }
                        }
                        catch ( NoSuchMethodException ignore ) { }
                    }
                    else {
                        // For location and name, getMethod("clone") throws NoSuchMethodException
                        // because String exposes no public clone. The catch below swallows it, so
                        // the copy keeps the reference that super.clone already copied.
                        try {
                            Object element = field.get(this);
                            if ( element!=null ) {
                                field.set(clone, element.getClass().getMethod("clone").invoke(element));
                            }
                        }
                        catch ( Exception ignore ) {
                        }
                    }
                }
            }
            catch ( Exception e ) {
                // Reached only by failures that the inner catches do not absorb; it reports just
                // the cause's message, because clone may throw no other checked exception.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return clone;
    }
}
