package com.oracle.cie.wizard.internal.wcf.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * Loop iteration collection can be specified using different choices (key,
 * literal, etc).
 * 
 * 
 * 
 * <p>
 * Java class for LoopParamsCollectionType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="LoopParamsCollectionType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="collection-key" type="{http://xmlns.oracle.com/cie/wizard/wcf}ObjectStoreKeyType" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LoopParamsCollectionType")
public class LoopParamsCollectionType {

  /**
   * The attribute is optional, so this field is null when the collection element carries no
   * collection-key. The getter passes that null straight through.
   */
  @XmlAttribute(name = "collection-key")
  protected String collectionKey;

  /**
   * 
   * Gets the value of the collectionKey property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getCollectionKey() {
    // No default is applied here, so callers must handle null themselves.
    return collectionKey;
  }

  /**
   * Sets the value of the collectionKey property.
   * 
   * @param value allowed object is {@link String }
   * 
   */
  public void setCollectionKey(String value) {
    this.collectionKey = value;
  }

}
