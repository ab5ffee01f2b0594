/*
 * Represents one product family, identified only by its required name attribute. The accessors
 * read and write that string directly. clone() follows the same reflective pattern as the other
 * bound types, but its single field is a String with no public clone(), so the result equals the
 * shallow copy from super.clone().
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
@XmlType(name = "productFamilyType")
public class ProductFamilyType
    implements Cloneable {

    /**
     * Required in the binding, though nothing here prevents it from being null.
     */
    @XmlAttribute(name = "name", required = true)
    protected String name;

        public String getName() {
        return name;
    }

        public void setName(String value) {
        this.name = value;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // For this class the shallow copy already shares the only field, an immutable String.
        ProductFamilyType copy = (ProductFamilyType)super.clone();
        Field[] arr$ = ProductFamilyType.class.getDeclaredFields();
        if (arr$ != null && arr$.length > 0) {
            try {
                for (Field a: arr$) { 
                    // The name field is not a Collection, so control goes to the else branch.
                    if (Collection.class.isAssignableFrom(a.getType())) { 
                        // This local variable shadows the name field only inside this block and
                        // holds the field's name, not its value.
                        String name = a.getName();
                        String get = null;
                            try {
                            get = "get"+name.substring(0,1).toUpperCase()+name.substring(1);
                            Method getter = ProductFamilyType.class.getMethod(get);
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
                            // String exposes no public clone(), so getMethod throws, the catch
                            // swallows it and the copy keeps the same String.
                            cloner = temp.getClass().getMethod("clone");
                            a.set(copy, cloner.invoke(temp));
                        } catch (Exception ignored) { }
                    }
                }
            } catch (Exception e) {
                // No exception reaches this catch for this class as written, since the else branch
                // swallows its own failures.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return copy;
    }
}
