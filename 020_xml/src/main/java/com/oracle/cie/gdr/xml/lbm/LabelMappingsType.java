package com.oracle.cie.gdr.xml.lbm;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for label-mappingsType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="label-mappingsType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="component-mapping" type="{http://xmlns.oracle.com/cie/gdr/lbm}component-mappingType" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "label-mappingsType", propOrder = {
    "componentMapping"
})
public class LabelMappingsType implements Cloneable {

    // The schema requires at least one entry, but this field holds none until elements are added.
    @XmlElement(name = "component-mapping")
    protected List<ComponentMappingType> componentMapping;

    /**
     * Gets the value of the componentMapping property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the componentMapping property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getComponentMapping().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ComponentMappingType }
     *
     *
     */
    public List<ComponentMappingType> getComponentMapping() {
        // Lazy creation means a null here is indistinguishable from an empty list to callers.
        if (componentMapping == null) {
            componentMapping = new ArrayList<ComponentMappingType>();
        }
        return this.componentMapping;
    }

    // Rebuilds componentMapping with cloned ComponentMappingType elements, which in turn clone
    // their components. The whole tree from here down is copied.
    @Override
    public Object clone() throws CloneNotSupportedException {
        Object target=super.clone();
        Field[] fields=LabelMappingsType.class.getDeclaredFields();
        if(fields!=null && fields.length>0){
            try{
                for(Field field:fields){
                    if(Collection.class.isAssignableFrom(field.getType())){
                        String methodName=field.getName();
                        methodName="get"+methodName.substring(0, 1).toUpperCase()+methodName.substring(1);
                        try {
                            // This resolves getComponentMapping. The getter must keep this exact
                            // name for the deep copy to happen.
                            Method targetMethod=LabelMappingsType.class.getMethod(methodName);
                            Collection list=(Collection)field.get(this);
                            if(list!=null){
                                // Without the reset the target's getter would hand back the source
                                // list.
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
