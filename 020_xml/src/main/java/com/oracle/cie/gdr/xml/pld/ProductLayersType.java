package com.oracle.cie.gdr.xml.pld;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for product-layersType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="product-layersType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="product-layer" type="{http://xmlns.oracle.com/cie/gdr/shiphome/layers}product-layerType" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "product-layersType", propOrder = {
    "productLayer"
})
public class ProductLayersType
    implements Cloneable
{

    // The schema requires at least one product-layer. An empty list still marshals, as zero
    // elements.
    @XmlElement(name = "product-layer", required = true)
    protected List<ProductLayerType> productLayer;

    /**
     * Gets the value of the productLayer property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the productLayer property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getProductLayer().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ProductLayerType }
     * 
     * 
     */
    public List<ProductLayerType> getProductLayer() {
        // The list is created lazily, so this getter never returns null. The clone method depends
        // on that to give each copy its own list.
        if (productLayer == null) {
            productLayer = new ArrayList<ProductLayerType>();
        }
        return this.productLayer;
    }

    public Object clone()
        throws CloneNotSupportedException
    {
        // Deep copy: productLayer is a List, so the copy gets a new list whose elements are clones
        // of this object's layers.
        Object obj = super.clone();
        Field[] fields = ProductLayersType.class.getDeclaredFields();
        if ((fields != null) && (fields.length > 0)) {
            try {
                for (Iterator<Field> iter = Arrays.asList(fields).iterator(); iter.hasNext(); ) {
                    Field field = iter.next();
                    Collection thisCollection;
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        String fName = field.getName();
                        Method getter;
                        try {
                            // For productLayer this resolves to getProductLayer. Renaming the
                            // field without renaming the getter makes clone skip the list, and the
                            // list is then shared.
                            getter = ProductLayersType.class.getMethod(("get"+fName.substring(0, 1).toUpperCase())+fName.substring(1));
                        } catch (NoSuchMethodException ex) {
                            continue;
                        }
                        thisCollection = ((Collection) field.get(this));
                        if (thisCollection != null) {
                            // Without this null, getProductLayer on the copy would return the
                            // original list and the cloned elements would be appended to it.
                            field.set(obj, null);
                            Collection otherCollection = ((Collection) getter.invoke(obj));
                            for (Iterator<?> iter2 = thisCollection.iterator(); iter2.hasNext(); ) {
                                Object next = iter2.next();
                                try {
                                    // ProductLayerType has a public clone, so each layer is
                                    // deep-copied. The elements appear in the same order as the
                                    // original.
                                    otherCollection.add(next.getClass().getMethod("clone").invoke(next));
                                } catch (Exception e) {
                                    otherCollection.add(next);
                                }
                            }
                        }
                    } else {
                        try {
                            Object fValue = field.get(this);
                            if (fValue != null) {
                                field.set(obj, fValue.getClass().getMethod("clone").invoke(fValue));
                            }
                        } catch (Exception e) {
                            // value cannot be cloned; keep the shallow copy
                        }
                    }
                }
            } catch (Exception e) {
                // The copy is discarded on reflection failure, and the caller sees
                // CloneNotSupportedException.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return obj;
    }

}
