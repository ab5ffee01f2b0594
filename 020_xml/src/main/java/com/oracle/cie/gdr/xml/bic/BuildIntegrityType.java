package com.oracle.cie.gdr.xml.bic;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for build-integrityType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="build-integrityType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://xmlns.oracle.com/cie/gdr/bic}build-integrity-info" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="size-reduction" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "build-integrityType", propOrder = {
    "buildIntegrityInfo"
})
public class BuildIntegrityType
    implements Cloneable
{

    // Null until getBuildIntegrityInfo is first called or JAXB fills it. An empty list and an
    // absent element are not told apart once the getter has run.
    @XmlElement(name = "build-integrity-info")
    protected List<BuildIntegrityInfoType> buildIntegrityInfo;
    @XmlAttribute(name = "size-reduction")
    protected String sizeReduction;

    /**
     * Gets the value of the buildIntegrityInfo property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the buildIntegrityInfo property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getBuildIntegrityInfo().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link BuildIntegrityInfoType }
     * 
     * 
     */
    public List<BuildIntegrityInfoType> getBuildIntegrityInfo() {
        // Lazy creation means this getter never returns null, and calling it on an object with no
        // list allocates one as a side effect.
        if (buildIntegrityInfo == null) {
            buildIntegrityInfo = new ArrayList<BuildIntegrityInfoType>();
        }
        return this.buildIntegrityInfo;
    }

    /**
     * Gets the value of the sizeReduction property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSizeReduction() {
        return sizeReduction;
    }

    /**
     * Sets the value of the sizeReduction property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSizeReduction(String value) {
        this.sizeReduction = value;
    }

    // Deep copy. The list is rebuilt with a clone of each BuildIntegrityInfoType, and
    // sizeReduction, a String, is shared.
    @Override
    public Object clone()
        throws CloneNotSupportedException
    {
        Object tmpObj;
        Field[] field;
        Field tmpField;
        String methodName;
        tmpObj = super.clone();

        field = BuildIntegrityType.class.getDeclaredFields();
        if (field != null && field.length > 0) {
            try {
                for (int i = 0; i < field.length; i++) {
                    tmpField = field[i];
                    if (Collection.class.isAssignableFrom(tmpField.getType())) {
                        // deep copy along List and Set
                        methodName = tmpField.getName();
                        try {
                            // "buildIntegrityInfo" gives "getBuildIntegrityInfo". A mismatch would
                            // raise NoSuchMethodException, which is ignored, leaving the list
                            // shared.
                            Method method = BuildIntegrityType.class.getMethod(("get"+ methodName.substring(0,1).toUpperCase() + methodName.substring(1)));
                            Collection<Object> thisCollection = (Collection<Object>)tmpField.get((Object)this);
                            if (thisCollection != null) {
                                // reset so not to copy this object's collection
                                tmpField.set(tmpObj, null);
                                // real refer to the new object's collection object
                                Collection<Object> thatCollection = (Collection<Object>)method.invoke(tmpObj);
                                // Element order is kept because the copy is filled in the same
                                // iteration order.
                                for (Object o : thisCollection) {
                                    try {
                                        Object thatO = o.getClass().getMethod("clone").invoke(o);
                                        thatCollection.add(thatO);
                                    }
                                    catch (Exception e) {
                                        // just add to collection
                                        thatCollection.add(o);
                                    }
                                }
                            }
                        }
                        catch (NoSuchMethodException e) {
                            // ignore
                        }
                    }
                    else {
                        // deep copy if it has clone method
                        try {
                            Object o = tmpField.get((Object)this);
                            if (o != null) {
                                tmpField.set(tmpObj, o.getClass().getMethod("clone").invoke(o));
                            }
                        } catch (Exception e) {
                            // just pass
                        }
                    }
                }
            } catch(Exception e) {
                // Per-field failures are swallowed; only unexpected ones reach here, and the cause
                // is kept only as its message.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return tmpObj;
    }

}
