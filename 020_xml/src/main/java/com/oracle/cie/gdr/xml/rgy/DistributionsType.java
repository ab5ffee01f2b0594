/*
 * Holds the list of distribution entries for one JAXB-bound element and can make a deep copy of
 * itself. The list is created lazily by its getter, so callers add entries through the live list
 * it returns rather than through a setter. clone() starts from Object's shallow copy. It then
 * walks the fields declared here by reflection, rebuilds the list through the getter and clones
 * each entry whose class exposes a public clone().
 */
package com.oracle.cie.gdr.xml.rgy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "distributionsType", propOrder = {
    "distribution"
})
public class DistributionsType implements Cloneable {

    // Null until getDistribution() is first called or JAXB fills it; clone() relies on a null
    // field so the getter builds a fresh list for the copy.
    protected List<DistributionInfoType> distribution;

    
    
    // Returns the live list and creates an empty ArrayList on first use, so adding to or removing
    // from the result changes this object directly.
    public List<DistributionInfoType> getDistribution() {
        if (distribution == null) {
            distribution = new ArrayList<DistributionInfoType>();
        }
        return this.distribution;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone() yields a shallow copy whose distribution field still refers to this
        // object's list; the loop below replaces that shared reference.
        DistributionsType copy = (DistributionsType)super.clone();
        Field[] arr$ = DistributionsType.class.getDeclaredFields();
        if (arr$ != null && arr$.length > 0) {
            try {
                for (Field a: arr$) { 
                    // The List field takes this branch; any field that is not a Collection goes to
                    // the else branch instead.
                    if (Collection.class.isAssignableFrom(a.getType())) { 
                        String name = a.getName();
                        String get = null;
                            try {
                            // The getter name is derived from the field name, e.g. distribution
                            // becomes getDistribution; if no such public method existed, the
                            // NoSuchMethodException would be swallowed and the copy would keep the
                            // shared list.
                            get = "get"+name.substring(0,1).toUpperCase()+name.substring(1);
                            Method getter = DistributionsType.class.getMethod(get);
                            Collection temp = (Collection)a.get(this);
                            if (temp == null) continue;
                            // Clearing the copy's field first makes the lazy getter allocate a new
                            // ArrayList for the copy instead of handing back the original list.
                            a.set(copy, null);
                            Collection newCollection = (Collection)getter.invoke(copy);
                            Method cloner;
                                for (Object o: temp) {
                                    try { 
                                        // getMethod finds only public methods, so an entry whose
                                        // class keeps Object's protected clone(), or whose clone()
                                        // throws, is added as the same instance.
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
                            cloner = temp.getClass().getMethod("clone");
                            a.set(copy, cloner.invoke(temp));
                        } catch (Exception ignored) { }
                    }
                }
            } catch (Exception e) {
                // Reflection failures not caught above, such as an exception thrown by the getter,
                // abort the clone; only the message is kept.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return copy;
    }
}
