/*
 * Models a label-map document whose only content is an optional label-mappings child, which JAXB
 * reads and writes straight through the field. clone first makes a shallow copy, then walks the
 * declared fields by reflection to deep-copy each one. The child is copied with its own clone
 * method, and failures fall back to sharing the reference.
 */
package com.oracle.cie.gdr.xml.lbm;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for label-mapType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="label-mapType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://xmlns.oracle.com/cie/gdr/lbm}label-mappings" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "label-mapType", propOrder = {
    "labelMappings"
})
public class LabelMapType implements Cloneable {

    // The element may be absent, and null stands for that case; field access lets JAXB set this
    // field without the setter.
    @XmlElement(name = "label-mappings")
    protected LabelMappingsType labelMappings;

    /**
     * Gets the value of the labelMappings property.
     *
     * @return
     *     possible object is
     *     {@link LabelMappingsType }
     *
     */
    public LabelMappingsType getLabelMappings() {
        return labelMappings;
    }

    /**
     * Sets the value of the labelMappings property.
     *
     * @param value
     *     allowed object is
     *     {@link LabelMappingsType }
     *
     */
    public void setLabelMappings(LabelMappingsType value) {
        this.labelMappings = value;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The copy starts out sharing every reference, so any field the loop fails to replace
        // stays shared with the original.
        Object target=super.clone();
        // Only the fields declared in this class are walked.
        Field[] fields=LabelMapType.class.getDeclaredFields();
        if(fields!=null && fields.length>0){
            try{
                for(Field field:fields){
                    // labelMappings is not a collection, so for this class every pass takes the
                    // else branch.
                    if(Collection.class.isAssignableFrom(field.getType())){
                        String methodName=field.getName();
                        methodName="get"+methodName.substring(0, 1).toUpperCase()+methodName.substring(1);
                        try {
                            Method targetMethod=LabelMapType.class.getMethod(methodName);
                            Collection list=(Collection)field.get(this);
                            if(list!=null){
                                // Nulling the copy's field makes its lazy getter build a fresh
                                // list, so a field named component would resolve to getComponent
                                // and get a new list.
                                field.set(target, null);
                                Collection targetList=(Collection)targetMethod.invoke(target);
                                for(Object value:list){
                                    try {
                                        Method cloneMethod=value.getClass().getMethod("clone");
                                        targetList.add(cloneMethod.invoke(value));
                                    } catch (Exception e) {
                                        // An element with no public clone, or whose clone throws,
                                        // is added by reference.
                                        targetList.add(value);
                                    }
                                }
                            }
                        } catch (NoSuchMethodException e) {
                        }
                    }
                    else{
                        try {
                            Object value=field.get(this);
                            if(value!=null){
                                // LabelMappingsType declares a public clone, so the child is
                                // deep-copied; any exception is swallowed, and the copy keeps the
                                // shared child.
                                Method cloneMethod=value.getClass().getMethod("clone");
                                field.set(target, cloneMethod.invoke(value));
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
            catch(Exception e){
                // Only failures that escape the inner handlers reach this point, and just their
                // message is kept.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }

        return target;
    }

}
