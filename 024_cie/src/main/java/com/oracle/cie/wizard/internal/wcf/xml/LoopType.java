package com.oracle.cie.wizard.internal.wcf.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * The loop type encapsulates the full behavior and overall shape of any loop
 * construct in WDF.
 * 
 * 
 * 
 * <p>
 * Java class for LoopType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="LoopType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://xmlns.oracle.com/cie/wizard/wcf}KeywordEntryType">
 *       &lt;sequence>
 *         &lt;element name="collection" type="{http://xmlns.oracle.com/cie/wizard/wcf}LoopParamsCollectionType" minOccurs="0"/>
 *         &lt;element name="body" type="{http://xmlns.oracle.com/cie/wizard/wcf}EntrySequenceType"/>
 *       &lt;/sequence>
 *       &lt;attribute name="loop-id" use="required" type="{http://xmlns.oracle.com/cie/wizard/wcf}EntryTagIdType" />
 *       &lt;attribute name="namespace" type="{http://xmlns.oracle.com/cie/wizard/wcf}NamespaceType" />
 *       &lt;attribute name="loop-var-key" type="{http://xmlns.oracle.com/cie/wizard/task-defs}ResourceKeyType" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LoopType", propOrder = { "collection", "body" })
public class LoopType extends KeywordEntryType {

  // collection may be absent, with minOccurs 0, and then stays null. body is required by the
  // binding, but the getter does not enforce that. Field order matches propOrder so elements are
  // written collection first, then body.
  protected LoopParamsCollectionType collection;
  @XmlElement(required = true)
  protected EntrySequenceType body;
  // loop-id is required here, unlike the optional loop-id on LoopStatementType.
  @XmlAttribute(name = "loop-id", required = true)
  protected String loopId;
  @XmlAttribute(name = "namespace")
  protected String namespace;
  @XmlAttribute(name = "loop-var-key")
  protected String loopVarKey;

  /**
   * 
   * Gets the value of the collection property.
   * 
   * @return possible object is {@link LoopParamsCollectionType }
   * 
   */
  public LoopParamsCollectionType getCollection() {
    // Returns null when no collection element was given.
    return collection;
  }

  /**
   * Sets the value of the collection property.
   * 
   * @param value allowed object is {@link LoopParamsCollectionType }
   * 
   */
  public void setCollection(LoopParamsCollectionType value) {
    this.collection = value;
  }

  /**
   * 
   * Gets the value of the body property.
   * 
   * @return possible object is {@link EntrySequenceType }
   * 
   */
  public EntrySequenceType getBody() {
    // Returns null if the body was never set, even though the schema requires one.
    return body;
  }

  /**
   * Sets the value of the body property.
   * 
   * @param value allowed object is {@link EntrySequenceType }
   * 
   */
  public void setBody(EntrySequenceType value) {
    this.body = value;
  }

  /**
   * 
   * Gets the value of the loopId property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getLoopId() {
    return loopId;
  }

  /**
   * Sets the value of the loopId property.
   * 
   * @param value allowed object is {@link String }
   * 
   */
  public void setLoopId(String value) {
    this.loopId = value;
  }

  /**
   * 
   * Gets the value of the namespace property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getNamespace() {
    return namespace;
  }

  /**
   * Sets the value of the namespace property.
   * 
   * @param value allowed object is {@link String }
   * 
   */
  public void setNamespace(String value) {
    this.namespace = value;
  }

  /**
   * 
   * Gets the value of the loopVarKey property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getLoopVarKey() {
    return loopVarKey;
  }

  /**
   * Sets the value of the loopVarKey property.
   * 
   * @param value allowed object is {@link String }
   * 
   */
  public void setLoopVarKey(String value) {
    this.loopVarKey = value;
  }

}
