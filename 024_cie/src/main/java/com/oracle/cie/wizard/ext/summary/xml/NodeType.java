package com.oracle.cie.wizard.ext.summary.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for NodeType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="NodeType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence maxOccurs="unbounded" minOccurs="0">
 *         &lt;choice>
 *           &lt;element name="arg" type="{http://xmlns.oracle.com/nginst/wizard/summary}ArgumentType"/>
 *           &lt;element name="sub-item" type="{http://xmlns.oracle.com/nginst/wizard/summary}SubItemType"/>
 *           &lt;element ref="{http://xmlns.oracle.com/nginst/wizard/summary}node"/>
 *         &lt;/choice>
 *       &lt;/sequence>
 *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="font-type" type="{http://xmlns.oracle.com/nginst/wizard/summary}FontType" />
 *       &lt;attribute name="color" type="{http://xmlns.oracle.com/nginst/wizard/summary}ColorType" /> 
 *       &lt;attribute name="has-hyperlink" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="title-key" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NodeType", propOrder = {
    "argAndSubItemAndNode"
})
public class NodeType {

    // One mixed list keeps the order in the document of arg, sub-item and nested node children.
    // Elements are told apart by their runtime type.
    @XmlElements({
        @XmlElement(name = "arg", type = ArgumentType.class),
        @XmlElement(name = "sub-item", type = SubItemType.class),
        @XmlElement(name = "node", type = NodeType.class)
    })
    protected List<Object> argAndSubItemAndNode;
    // Optional here, unlike titleKey.
    @XmlAttribute(name = "id")
    protected String id;
    @XmlAttribute(name = "font-type")
    protected FontType fontType;
    @XmlAttribute(name = "color")
    protected ColorType color;
    @XmlAttribute(name = "has-hyperlink")
    protected Boolean hasHyperlink;
    // Required by the schema; there is no default if it is missing.
    @XmlAttribute(name = "title-key", required = true)
    protected String titleKey;

    /**
     * Gets the value of the argAndSubItemAndNode property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the argAndSubItemAndNode property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getArgAndSubItemAndNode().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ArgumentType }
     * {@link SubItemType }
     * {@link NodeType }
     * 
     * 
     */
    public List<Object> getArgAndSubItemAndNode() {
        // Created lazily, so a node with no children returns an empty list rather than null.
        if (argAndSubItemAndNode == null) {
            argAndSubItemAndNode = new ArrayList<Object>();
        }
        return this.argAndSubItemAndNode;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the fontType property.
     * 
     * @return
     *     possible object is
     *     {@link FontType }
     *     
     */
    public FontType getFontType() {
        // An absent font-type reads as PLAIN; the stored field stays null.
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
     * Gets the value of the hasHyperlink property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isHasHyperlink() {
        // An absent attribute reads as false.
        if (hasHyperlink == null) {
            return false;
        } else {
            return hasHyperlink;
        }
    }

    /**
     * Sets the value of the hasHyperlink property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setHasHyperlink(Boolean value) {
        this.hasHyperlink = value;
    }

    /**
     * Gets the value of the titleKey property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTitleKey() {
        return titleKey;
    }

    /**
     * Sets the value of the titleKey property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTitleKey(String value) {
        this.titleKey = value;
    }

}
