package com.oracle.cie.gdr.xml.rgy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for distribution-infoType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="distribution-infoType">
 *   &lt;complexContent>
 *     &lt;extension base="rgy:base-info-referenceType">
 *       &lt;sequence>
 *         &lt;element name="features" type="rgy:featuresType" minOccurs="0"/>
 *         &lt;element name="product-families" type="rgy:product-familiesType" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="install-date" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "distribution-infoType", propOrder = {
    "features",
    "productFamilies"
})
public class DistributionInfoType
    extends BaseInfoReferenceType implements Cloneable
{

    // Optional element. It stays null when absent.
    protected FeaturesType features;
    // The Java name differs from the XML name "product-families", so the mapping is given
    // explicitly here.
    @XmlElement(name = "product-families")
    protected ProductFamiliesType productFamilies;
    // Written as an xsd:dateTime attribute. It stays null when absent.
    @XmlAttribute(name = "install-date")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar installDate;

    /**
     * Gets the value of the features property.
     * 
     * @return
     *     possible object is
     *     {@link FeaturesType }
     *     
     */
    public FeaturesType getFeatures() {
        return features;
    }

    /**
     * Sets the value of the features property.
     * 
     * @param value
     *     allowed object is
     *     {@link FeaturesType }
     *     
     */
    public void setFeatures(FeaturesType value) {
        this.features = value;
    }

    /**
     * Gets the value of the productFamilies property.
     * 
     * @return
     *     possible object is
     *     {@link ProductFamiliesType }
     *     
     */
    public ProductFamiliesType getProductFamilies() {
        return productFamilies;
    }

    /**
     * Sets the value of the productFamilies property.
     * 
     * @param value
     *     allowed object is
     *     {@link ProductFamiliesType }
     *     
     */
    public void setProductFamilies(ProductFamiliesType value) {
        this.productFamilies = value;
    }

    /**
     * Gets the value of the installDate property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getInstallDate() {
        return installDate;
    }

    /**
     * Sets the value of the installDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setInstallDate(XMLGregorianCalendar value) {
        this.installDate = value;
    }

    // Starts from BaseInfoReferenceType.clone(), then copies features, productFamilies and
    // installDate.
    @Override
    public Object clone() throws CloneNotSupportedException {
        Object rtn = super.clone();
        Field[] fields = DistributionInfoType.class.getDeclaredFields();
        if(fields!=null && fields.length>0) {
            try {
                for (Field field : fields) {
                    if(Collection.class.isAssignableFrom(field.getType())) {
                        /* If a field is of a type that implements the Collection interface */
                        
                        /* Make an effort to add items to the collection in the parent class (as opposed
                         * to calling setFoo() with a new list) */
                        String fieldName = field.getName();
                        try {
                            Method getMethod = DistributionInfoType.class.getMethod(
                                    "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1));
                            Collection thisCollection = (Collection)field.get(this);
                            if (thisCollection != null) {
                                field.set(rtn, null);
                                Collection collection = (Collection) getMethod.invoke(rtn);
                                for (Object item : thisCollection) {
                                    try {
                                        collection.add(item.getClass().getMethod("clone").invoke(item));
                                    } catch (Exception e) {
                                        collection.add(item);
                                    }
                                }
                            }
                        } catch (NoSuchMethodException e) {
                            /* A get method is not required, so ignore the exception */
                        }

                    } else {
                        try {
                            /* Make an effort to invoke the clone method; else just clone a reference */
                            Object fieldVal = field.get(this);
                            if (fieldVal != null) {
                                // XMLGregorianCalendar is mutable, and it is deep-copied here
                                // through its public clone(), so changing the copy's date leaves
                                // the original unchanged.
                                field.set(rtn, fieldVal.getClass().getMethod("clone").invoke(fieldVal));
                            }
                        } catch (Exception e) {
                            /* Not every fields is cloneable, so ignore the exception */
                        }
                        
                    }
                }
            } catch (Exception e) {
                // Only errors raised outside the per-field handlers abort the clone.
                throw new CloneNotSupportedException(e.getMessage());
            }
        }
        return rtn;
    }

}
