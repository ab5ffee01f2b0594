package com.oracle.cie.gdr.xml.lbm;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for component-mappingType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="component-mappingType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="component" type="{http://xmlns.oracle.com/cie/gdr/lbm}label-map-refType" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="product" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="series" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="label" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "component-mappingType", propOrder = {
    "component"
})
public class ComponentMappingType implements Cloneable {

    // The schema requires at least one component, but a freshly constructed object has none until
    // getComponent() is first called.
    protected List<LabelMapRefType> component;
    @XmlAttribute(name = "product")
    protected String product;
    @XmlAttribute(name = "series")
    protected String series;
    @XmlAttribute(name = "label")
    protected String label;

    /**
     * Gets the value of the component property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the component property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getComponent().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link LabelMapRefType }
     *
     *
     */
    public List<LabelMapRefType> getComponent() {
        if (component == null) {
            component = new ArrayList<LabelMapRefType>();
        }
        return this.component;
    }

    /**
     * Gets the value of the product property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getProduct() {
        return product;
    }

    /**
     * Sets the value of the product property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setProduct(String value) {
        this.product = value;
    }

    /**
     * Gets the value of the series property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getSeries() {
        return series;
    }

    /**
     * Sets the value of the series property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setSeries(String value) {
        this.series = value;
    }

    /**
     * Gets the value of the label property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets the value of the label property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setLabel(String value) {
        this.label = value;
    }

    // Copies each field by reflection. The component list gets a fresh list of cloned
    // LabelMapRefType elements. The String attributes throw no exception but have no public clone,
    // so they are skipped and stay shared, which is harmless for immutable values.
    @Override
    public Object clone() throws CloneNotSupportedException {
        Object target=super.clone();
        Field[] fields=ComponentMappingType.class.getDeclaredFields();
        if(fields!=null && fields.length>0){
            try{
                for(Field field:fields){
                    // Only component matches this test, and its getter resolves to getComponent.
                    if(Collection.class.isAssignableFrom(field.getType())){
                        String methodName=field.getName();
                        methodName="get"+methodName.substring(0, 1).toUpperCase()+methodName.substring(1);
                        try {
                            Method targetMethod=ComponentMappingType.class.getMethod(methodName);
                            Collection list=(Collection)field.get(this);
                            if(list!=null){
                                // Clearing the field forces getComponent() to allocate a new list
                                // on the target instead of returning the source's list.
                                field.set(target, null);
                                Collection targetList=(Collection)targetMethod.invoke(target);
                                for(Object value:list){
                                    try {
                                        // getMethod finds only public clone methods, so an element
                                        // class whose clone is still protected falls back to being
                                        // shared.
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
                        // Reflection errors for single-value fields are ignored, and the value
                        // keeps the reference copied by super.clone().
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
