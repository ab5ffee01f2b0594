/*
 * Keeps the list of federated home strings bound to repeated federated-home elements, and can copy
 * itself. The getter lazily creates the list, and clone() uses that getter on the copy to obtain a
 * separate list. Because String exposes no public clone(), the copy gets a new list that holds the
 * same String instances as the original.
 */
package com.oracle.cie.gdr.xml.rgy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "federatedHomesType", propOrder = {
    "federatedHome"
})
public class FederatedHomesType implements Cloneable {

    // Each entry maps to one federated-home element; the list is null until first accessed or
    // filled by JAXB.
    @XmlElement(name = "federated-home")
    protected List<String> federatedHome;

    // Returns the backing list, creating an empty ArrayList if none exists yet, so entries are
    // added through the returned list.
    public List<String> getFederatedHome() {
        if (federatedHome == null) {
            federatedHome = new ArrayList<String>();
        }
        return this.federatedHome;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The shallow copy from super.clone() initially shares federatedHome with this object.
        FederatedHomesType copy = (FederatedHomesType)super.clone();
        Field[] arr$ = FederatedHomesType.class.getDeclaredFields();
        if (arr$ != null && arr$.length > 0) {
            try {
                for (Field a: arr$) { 
                    if (Collection.class.isAssignableFrom(a.getType())) { 
                        String name = a.getName();
                        String get = null;
                            try {
                            // The field federatedHome yields the getter name getFederatedHome,
                            // matching the public method above.
                            get = "get"+name.substring(0,1).toUpperCase()+name.substring(1);
                            Method getter = FederatedHomesType.class.getMethod(get);
                            Collection temp = (Collection)a.get(this);
                            // A null list in the original leaves the copy's field null as well,
                            // since the shallow copy already holds null.
                            if (temp == null) continue;
                            // Nulling the copy's field before calling the getter is what gives the
                            // copy its own ArrayList.
                            a.set(copy, null);
                            Collection newCollection = (Collection)getter.invoke(copy);
                            Method cloner;
                                for (Object o: temp) {
                                    try { 
                                        // String has no public clone(), so this lookup throws for
                                        // each entry and the catch adds the original String
                                        // instead.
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
                // Remaining reflection errors from the list branch abort the clone, keeping only
                // the message.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return copy;
    }
}
