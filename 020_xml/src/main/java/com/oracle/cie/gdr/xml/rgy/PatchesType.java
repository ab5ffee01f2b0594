/*
 * Holds the list of patch entries bound to repeated patch elements and can make a deep copy.
 * getPatch() lazily creates the list and serves as the only way to reach it. clone() takes a
 * shallow copy, resets the copy's list so getPatch() builds a new one, then fills it with clones
 * of each PatchInfoType that exposes a public clone(), which the patch entry class does.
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
@XmlType(name = "patchesType", propOrder = {
    "patch"
})
public class PatchesType implements Cloneable {

    // Null until getPatch() or JAXB creates it.
    protected List<PatchInfoType> patch;

    // Creates the list on first call and returns the live list, so edits affect this object.
    public List<PatchInfoType> getPatch() {
        if (patch == null) {
            patch = new ArrayList<PatchInfoType>();
        }
        return this.patch;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // After super.clone() both objects point at the same patch list.
        PatchesType copy = (PatchesType)super.clone();
        Field[] arr$ = PatchesType.class.getDeclaredFields();
        if (arr$ != null && arr$.length > 0) {
            try {
                for (Field a: arr$) { 
                    if (Collection.class.isAssignableFrom(a.getType())) { 
                        String name = a.getName();
                        String get = null;
                            try {
                            // The field patch becomes getPatch, the getter looked up by
                            // reflection.
                            get = "get"+name.substring(0,1).toUpperCase()+name.substring(1);
                            Method getter = PatchesType.class.getMethod(get);
                            Collection temp = (Collection)a.get(this);
                            if (temp == null) continue;
                            // Resetting the copy's field forces getPatch() on the copy to allocate
                            // a fresh list.
                            a.set(copy, null);
                            Collection newCollection = (Collection)getter.invoke(copy);
                            Method cloner;
                                for (Object o: temp) {
                                    try { 
                                        // PatchInfoType declares a public clone(), so each entry
                                        // of that class is copied; an entry whose clone() fails is
                                        // added as is.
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
                // Reflection errors outside the swallowed cases abort the clone with the original
                // message.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return copy;
    }
}
