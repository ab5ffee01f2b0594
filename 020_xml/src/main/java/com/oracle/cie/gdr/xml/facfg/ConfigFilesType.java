/*
 * Holds the list of config entries under the config-files root element and gives it a deep,
 * reflection-driven clone. The list is created lazily by its getter. The clone relies on that
 * getter to give the copy its own list, so the getter must keep creating a fresh list whenever the
 * field is null.
 */
package com.oracle.cie.gdr.xml.facfg;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "configFilesType", propOrder = {
    "config"
})
public class ConfigFilesType
    implements Cloneable
{

    // Stays null until getConfig is first called or a list is bound from XML; a clone of an object
    // whose list was never touched keeps null here.
    protected List<ConfigType> config;

    public List<ConfigType> getConfig() {
        if (config == null) {
            config = new ArrayList<ConfigType>();
        }
        return this.config;
    }
    
    public Object clone() throws CloneNotSupportedException {
        Object clone = super.clone();
        // Only the fields declared here are visited; the class extends Object directly, so there
        // are no inherited fields to copy.
        Field[] fields = com.oracle.cie.gdr.xml.facfg.ConfigFilesType.class.getDeclaredFields();
        if ( fields!=null && fields.length > 0 ) {
            try {
                for ( Field field : fields ) {
                    if ( Collection.class.isAssignableFrom(field.getType()) ) {
                        String        name          = field.getName();
                        // Derives the lazy getter from the field name, so config becomes
                        // getConfig; a field with no matching public getter is skipped by the
                        // NoSuchMethodException catch below.
                        String        getterName    = "get"+name.substring(0, 1).toUpperCase()+name.substring(1);
                        try {
                            Method        getter        = com.oracle.cie.gdr.xml.facfg.ConfigFilesType.class.getMethod(getterName);
                            Collection thisCollection = (Collection) field.get(this);
                            if ( thisCollection!=null ) {
                                // super.clone copied the reference to the original list, so it is
                                // cleared first; this makes the getter create a new ArrayList for
                                // the copy instead of adding into the original.
                                field.set(clone, null);
                                Collection collection = (Collection) getter.invoke(clone);
                                for ( Object element : thisCollection ) {
                                    try {
                                        // ConfigType elements are copied through their public
                                        // clone. An element whose class has no public clone, whose
                                        // clone throws, or that is null (getClass throws) is added
                                        // as the same reference.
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
                // Any other failure, such as one from reading the field or invoking the getter,
                // ends cloning, and only the cause's message is kept.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return clone;
    }
    
}
