/*
 * Describes one feature entry with an optional nested components element and an optional singleton
 * attribute, added to whatever the superclass carries. isSingleton() reads a missing attribute as
 * false. clone() takes the superclass's copy and then, for the fields declared here only, replaces
 * components with its own clone when its class offers a public clone(). The Boolean attribute
 * stays shared, because Boolean has no public clone().
 */
package com.oracle.cie.gdr.xml.rgy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "feature-infoType", propOrder = {
    "components"
})
public class FeatureInfoType
    extends BaseInfoReferenceType implements Cloneable {

    // Nested element; null when the XML has no components child or none was set.
    protected ComponentsType components;
    // The wrapper type lets an absent attribute differ from an explicit false; only isSingleton()
    // folds the two together.
    @XmlAttribute(name = "singleton")
    protected Boolean singleton;

        public ComponentsType getComponents() {
        return components;
    }

        public void setComponents(ComponentsType value) {
        this.components = value;
    }

        // Null maps to false, so an absent attribute reads the same as singleton="false".
        public boolean isSingleton() {
        if (singleton == null) {
            return false;
        } else {
            return singleton;
        }
    }

        // Passing null drops the attribute on marshalling, while isSingleton() still reports
        // false.
        public void setSingleton(Boolean value) {
        this.singleton = value;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Fields inherited from BaseInfoReferenceType are handled by super.clone();
        // getDeclaredFields() below returns only components and singleton.
        FeatureInfoType copy = (FeatureInfoType)super.clone();
        Field[] arr$ = FeatureInfoType.class.getDeclaredFields();
        if (arr$ != null && arr$.length > 0) {
            try {
                for (Field a: arr$) { 
                    // Neither field of this class is a Collection, so every field here goes
                    // through the else branch.
                    if (Collection.class.isAssignableFrom(a.getType())) { 
                        String name = a.getName();
                        String get = null;
                            try {
                            get = "get"+name.substring(0,1).toUpperCase()+name.substring(1);
                            Method getter = FeatureInfoType.class.getMethod(get);
                            Collection temp = (Collection)a.get(this);
                            if (temp == null) continue;
                            a.set(copy, null);
                            Collection newCollection = (Collection)getter.invoke(copy);
                            Method cloner;
                                for (Object o: temp) {
                                    try { 
                                        cloner = o.getClass().getMethod("clone");
                                        newCollection.add(cloner.invoke(o));
                                    } catch (Exception ignored) { 
                                        newCollection.add(o);
                                    } 
                                }
                            } catch (NoSuchMethodException e) { }
                    } else { 
                        Method cloner;
                        try { 
                            Object temp = a.get(this);
                            if (temp == null) continue;
                            // Boolean has no public clone(), so getMethod throws and the catch
                            // leaves singleton shared; components is replaced only when its
                            // runtime class exposes a public clone().
                            cloner = temp.getClass().getMethod("clone");
                            a.set(copy, cloner.invoke(temp));
                        } catch (Exception ignored) { }
                    }
                }
            } catch (Exception e) {
                // Only reflection failures from the collection branch reach here; failures in the
                // else branch are swallowed and leave that field as the shallow copy.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return copy;
    }
}
