package com.oracle.cie.gdr.xml.inv;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for patchType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="patchType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="patch-id" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="unique-patch-id" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="oh-diff" type="{http://xmlns.oracle.com/cie/gdr/inv}ohDiff-typeType" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "patchType")
public class PatchType implements Cloneable {

    /**
     * A null patch-id attribute means the attribute is absent, and marshalling leaves it out.
     */
    @XmlAttribute(name = "patch-id")
    protected String patchId;
    @XmlAttribute(name = "unique-patch-id")
    protected String uniquePatchId;
    @XmlAttribute(name = "oh-diff")
    protected OhDiffType ohDiff;

    /**
     * Gets the value of the patchId property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPatchId() {
        return patchId;
    }

    /**
     * Sets the value of the patchId property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPatchId(String value) {
        this.patchId = value;
    }

    /**
     * Gets the value of the uniquePatchId property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUniquePatchId() {
        return uniquePatchId;
    }

    /**
     * Sets the value of the uniquePatchId property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUniquePatchId(String value) {
        this.uniquePatchId = value;
    }

    /**
     * Gets the value of the ohDiff property.
     * 
     * If an OH diff is not specified in the metadata, defaults to BOTH. 
     *     
     */
    public OhDiffType getOhDiff() {

        // A null field means the attribute was absent, so callers never see null and get BOTH; the
        // field itself stays null, and marshalling omits the attribute.
        if (ohDiff == null) {
                return OhDiffType.BOTH;
        }
        return ohDiff;

    }

    /**
     * Sets the value of the ohDiff property.
     *
     * @param value
     *     allowed object is
     *     {@link OhDiffType }
     *     
     */
    public void setOhDiff(OhDiffType value) {
        this.ohDiff = value;
    }
    
    /**
     * Deep copy by reflection over this class's own declared fields. Strings and enums have no
     * public clone method, so they keep the shallow copy from super.clone().
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        Object target=super.clone();
        Field[] fields=PatchType.class.getDeclaredFields();
        if(fields!=null && fields.length>0){
            try{
                for(Field field:fields){
                    // A collection field is copied by rebuilding the target's list through its
                    // getter. This class has no such field, so the branch is never taken here.
                    if(Collection.class.isAssignableFrom(field.getType())){
                        String methodName=field.getName();
                        methodName="get"+methodName.substring(0, 1).toUpperCase()+methodName.substring(1);
                        try {
                            Method targetMethod=PatchType.class.getMethod(methodName);
                            Collection list=(Collection)field.get(this);
                            if(list!=null){
                                // Nulling the target field first makes the lazy getter create a
                                // fresh list. Without it the copy would share the source list.
                                field.set(target, null);
                                Collection targetList=(Collection)targetMethod.invoke(target);
                                for(Object value:list){
                                    try {
                                        Method cloneMethod=value.getClass().getMethod("clone");
                                        targetList.add(cloneMethod.invoke(value));
                                    } catch (Exception e) {
                                        targetList.add(value);
                                    }
                                }
                            }
                        } catch (NoSuchMethodException e) {
                        }
                    }
                    else{
                        // Non-collection values are cloned where a public clone exists. Any
                        // failure is swallowed, and the shallow value from super.clone() is kept.
                        try {
                            Object value=field.get(this);
                            if(value!=null){
                                Method cloneMethod=value.getClass().getMethod("clone");
                                field.set(target, cloneMethod.invoke(value));
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
            catch(Exception e){
                throw new CloneNotSupportedException(e.getMessage());
            }
        }

        return target;
    }
}
