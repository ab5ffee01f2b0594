package com.oracle.cie.gdr.xml.lbm;

import com.oracle.cie.gdr.xml.cmn.RefType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for label-map-refType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="label-map-refType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://xmlns.oracle.com/cie/gdr/cmn}refType">
 *       &lt;attribute name="top-level-dir" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="extension" type="{http://www.w3.org/2001/XMLSchema}boolean" default="false" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "label-map-refType")
public class LabelMapRefType extends RefType implements Cloneable {

    @XmlAttribute(name = "top-level-dir")
    protected String topLevelDir;
    /**
     * Boolean rather than boolean, so an absent attribute can be told apart from an explicit
     * false.
     */
    @XmlAttribute(name = "extension")
    protected Boolean extension;

    /**
     * Gets the value of the topLevelDir property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getTopLevelDir() {
        return topLevelDir;
    }

    /**
     * Sets the value of the topLevelDir property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setTopLevelDir(String value) {
        this.topLevelDir = value;
    }

    /**
     * Gets the value of the extension property.
     *
     * If not specified in the metadata, defaults to false.
     *
     */
    public boolean isExtension() {

        // Applies the schema default of false when the attribute is absent, so callers never get a
        // null.
        if (extension == null) {
                return false;
        }
        return extension;

    }

    /**
     * Sets the value of the extension property.
     *
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *
     */
    public void setExtension(Boolean value) {
        this.extension = value;
    }

    /**
     * Only topLevelDir and extension are visited here; fields inherited from RefType rely on
     * super.clone(), and whether they are deep-copied depends on RefType's own clone.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        Object target=super.clone();
        // getDeclaredFields excludes superclass fields, so RefType fields are never reflected over
        // from this method.
        Field[] fields=LabelMapRefType.class.getDeclaredFields();
        if(fields!=null && fields.length>0){
            try{
                for(Field field:fields){
                    if(Collection.class.isAssignableFrom(field.getType())){
                        String methodName=field.getName();
                        methodName="get"+methodName.substring(0, 1).toUpperCase()+methodName.substring(1);
                        try {
                            Method targetMethod=LabelMapRefType.class.getMethod(methodName);
                            Collection list=(Collection)field.get(this);
                            if(list!=null){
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
                        try {
                            // Neither String nor Boolean exposes a public clone, so getMethod
                            // throws and both fields keep the references copied by super.clone().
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
