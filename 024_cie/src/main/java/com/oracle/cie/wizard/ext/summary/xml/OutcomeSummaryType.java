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
 * <p>Java class for OutcomeSummaryType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="OutcomeSummaryType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://xmlns.oracle.com/nginst/wizard/summary}summary-tree"/>
 *         &lt;choice maxOccurs="unbounded" minOccurs="0">
 *           &lt;element name="text" type="{http://xmlns.oracle.com/nginst/wizard/summary}TextType"/>
 *           &lt;element name="checkbox" type="{http://xmlns.oracle.com/nginst/wizard/summary}CheckboxType"/>
 *         &lt;/choice>
 *       &lt;/sequence>
 *       &lt;attribute name="helper-class" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OutcomeSummaryType", propOrder = {
    "summaryTree",
    "textOrCheckbox"
})
public class OutcomeSummaryType {

    // The summary tree must come first, as propOrder and the schema sequence both require.
    @XmlElement(name = "summary-tree", required = true)
    protected NodeType summaryTree;
    // Text and checkbox entries share one list in document order, typed by their common
    // DisplayType base.
    @XmlElements({
        @XmlElement(name = "text", type = TextType.class),
        @XmlElement(name = "checkbox", type = CheckboxType.class)
    })
    protected List<DisplayType> textOrCheckbox;
    // Optional. It is kept as plain text and is not loaded here.
    @XmlAttribute(name = "helper-class")
    protected String helperClass;

    /**
     * Gets the value of the summaryTree property.
     * 
     * @return
     *     possible object is
     *     {@link NodeType }
     *     
     */
    public NodeType getSummaryTree() {
        return summaryTree;
    }

    /**
     * Sets the value of the summaryTree property.
     * 
     * @param value
     *     allowed object is
     *     {@link NodeType }
     *     
     */
    public void setSummaryTree(NodeType value) {
        this.summaryTree = value;
    }

    /**
     * Gets the value of the textOrCheckbox property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the textOrCheckbox property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTextOrCheckbox().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TextType }
     * {@link CheckboxType }
     * 
     * 
     */
    public List<DisplayType> getTextOrCheckbox() {
        // Created lazily, so it is empty rather than null when the file has none of these
        // elements.
        if (textOrCheckbox == null) {
            textOrCheckbox = new ArrayList<DisplayType>();
        }
        return this.textOrCheckbox;
    }

    /**
     * Gets the value of the helperClass property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHelperClass() {
        return helperClass;
    }

    /**
     * Sets the value of the helperClass property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHelperClass(String value) {
        this.helperClass = value;
    }

}
