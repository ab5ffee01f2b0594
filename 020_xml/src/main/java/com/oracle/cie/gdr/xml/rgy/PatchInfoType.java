/*
 * Records one installed patch as a required install date and patch id, on top of the fields of the
 * superclass. Accessors read and write the attributes directly. clone() builds on the superclass's
 * copy and then, for the two fields declared here, replaces installDate with its own clone,
 * because XMLGregorianCalendar exposes a public clone(). patchId stays shared, as String offers
 * none.
 */
package com.oracle.cie.gdr.xml.rgy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "patch-infoType")
public class PatchInfoType
    extends BaseInfoType implements Cloneable {

    /**
     * Bound as an xs:dateTime attribute; required in the binding, yet the getter still returns
     * null if nothing was set or parsed.
     */
    @XmlAttribute(name = "install-date", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar installDate;
    /**
     * Required attribute in the binding; no check in this class enforces that it is non-null.
     */
    @XmlAttribute(name = "patch-id", required = true)
    protected String patchId;

        public XMLGregorianCalendar getInstallDate() {
        return installDate;
    }

        /**
         * Stores the given calendar instance itself, so later changes to that object show up here.
         */
        public void setInstallDate(XMLGregorianCalendar value) {
        this.installDate = value;
    }

        public String getPatchId() {
        return patchId;
    }

        public void setPatchId(String value) {
        this.patchId = value;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Inherited fields from BaseInfoType are copied by super.clone(); the reflection below
        // sees only installDate and patchId.
        PatchInfoType copy = (PatchInfoType)super.clone();
        Field[] arr$ = PatchInfoType.class.getDeclaredFields();
        if (arr$ != null && arr$.length > 0) {
            try {
                for (Field a: arr$) { 
                    // Neither declared field is a Collection, so this branch is not used for this
                    // class.
                    if (Collection.class.isAssignableFrom(a.getType())) { 
                        String name = a.getName();
                        String get = null;
                            try {
                            get = "get"+name.substring(0,1).toUpperCase()+name.substring(1);
                            Method getter = PatchInfoType.class.getMethod(get);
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
                            // For installDate this finds XMLGregorianCalendar's public clone(),
                            // giving the copy an independent calendar; for patchId the lookup
                            // throws and the String stays shared.
                            cloner = temp.getClass().getMethod("clone");
                            // The cloned value overwrites the reference that super.clone() placed
                            // in the copy.
                            a.set(copy, cloner.invoke(temp));
                        } catch (Exception ignored) { }
                    }
                }
            } catch (Exception e) {
                // Only failures outside the swallowed else branch reach here and become
                // CloneNotSupportedException.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return copy;
    }
    
}
