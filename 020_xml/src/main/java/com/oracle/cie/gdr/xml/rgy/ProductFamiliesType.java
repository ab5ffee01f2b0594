/*
 * Holds the list of product families bound to repeated product-family elements and deep-copies it
 * on clone. getProductFamily() lazily creates the list that callers and clone() both use. clone()
 * starts with a shallow copy, clears the copy's list field so the getter gives it a new list, and
 * then adds a clone of each family, since ProductFamilyType exposes a public clone().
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
@XmlType(name = "productFamiliesType", propOrder = {
    "productFamily"
})
public class ProductFamiliesType implements Cloneable {

    // Each entry maps to one product-family element; the field is null until accessed or filled by
    // JAXB.
    @XmlElement(name = "product-family")
    protected List<ProductFamilyType> productFamily;

    // Returns the backing list itself, creating an empty ArrayList the first time.
    public List<ProductFamilyType> getProductFamily() {
        if (productFamily == null) {
            productFamily = new ArrayList<ProductFamilyType>();
        }
        return this.productFamily;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The shallow copy initially shares the productFamily list with this object.
        ProductFamiliesType copy = (ProductFamiliesType)super.clone();
        Field[] arr$ = ProductFamiliesType.class.getDeclaredFields();
        if (arr$ != null && arr$.length > 0) {
            try {
                for (Field a: arr$) { 
                    if (Collection.class.isAssignableFrom(a.getType())) { 
                        String name = a.getName();
                        String get = null;
                            try {
                            // Capitalising the first letter turns productFamily into
                            // getProductFamily, the getter declared above.
                            get = "get"+name.substring(0,1).toUpperCase()+name.substring(1);
                            Method getter = ProductFamiliesType.class.getMethod(get);
                            Collection temp = (Collection)a.get(this);
                            // If the original never created its list, the copy keeps null too.
                            if (temp == null) continue;
                            // This must come before the getter call; otherwise the getter would
                            // return the shared list and clones would be appended to it.
                            a.set(copy, null);
                            Collection newCollection = (Collection)getter.invoke(copy);
                            Method cloner;
                                for (Object o: temp) {
                                    try { 
                                        // Entries of ProductFamilyType resolve to its public
                                        // clone(); any entry whose clone cannot be found or fails
                                        // is added uncopied.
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
                // Failures from the getter or field access end the clone as
                // CloneNotSupportedException.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return copy;
    }
}
