package com.oracle.cie.wizard.ext.summary.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SubItemType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="SubItemType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://xmlns.oracle.com/nginst/wizard/summary}BaseType">
 *       &lt;attribute name="font-type" type="{http://xmlns.oracle.com/nginst/wizard/summary}FontType" />
 *       &lt;attribute name="extra-info-holder" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="color" type="{http://xmlns.oracle.com/nginst/wizard/summary}ColorType" /> 
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SubItemType")
public class SubItemType
    extends BaseType
{

    /**
     * Same defaults as NodeType's font-type and color attributes.
     */
    @XmlAttribute(name = "font-type")
    protected FontType fontType;
    @XmlAttribute(name = "color")
    protected ColorType color;
    @XmlAttribute(name = "extra-info-holder")
    protected Boolean extraInfoHolder;

    /**
     * Gets the value of the fontType property.
     * 
     * @return
     *     possible object is
     *     {@link FontType }
     *     
     */
    public FontType getFontType() {
        // An absent font-type reads as PLAIN.
        if (fontType == null) {
            return FontType.PLAIN;
        } else {
            return fontType;
        }
    }

    /**
     * Sets the value of the fontType property.
     * 
     * @param value
     *     allowed object is
     *     {@link FontType }
     *     
     */
    public void setFontType(FontType value) {
        this.fontType = value;
    }

    /**
     * Gets the value of the color property.
     * 
     * @return
     *     possible object is
     *     {@link ColorType }
     *     
     */
    public ColorType getColor() {
        // An absent color reads as DEFAULT.
        if (color == null) {
            return ColorType.DEFAULT;
        } else {
            return color;
        }
    }

    /**
     * Sets the value of the color property.
     * 
     * @param value
     *     allowed object is
     *     {@link ColorType }
     *     
     */
    public void setColor(ColorType value) {
        this.color = value;
    }
    
    /**
     * Gets the value of the extraInfoHolder property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isExtraInfoHolder() {
        // An absent attribute reads as false.
        if (extraInfoHolder == null) {
            return false;
        } else {
            return extraInfoHolder;
        }
    }

    /**
     * Sets the value of the extraInfoHolder property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setExtraInfoHolder(Boolean value) {
        this.extraInfoHolder = value;
    }

}
