package com.oracle.cie.wizard.internal.wcf.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * Any loop statement controlling keyword (e.g. continue and break) can be
 * encapsulated as this type.
 * 
 * 
 * 
 * <p>
 * Java class for LoopStatementType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="LoopStatementType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://xmlns.oracle.com/cie/wizard/wcf}KeywordEntryType">
 *       &lt;attribute name="loop-id" type="{http://xmlns.oracle.com/cie/wizard/wcf}EntryTagIdType" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LoopStatementType")
@XmlSeeAlso( { ContinueType.class, BreakType.class })
public class LoopStatementType extends KeywordEntryType {

  // The loop-id attribute is optional on break and continue, so this field is null when it is
  // omitted. Unlike LoopType's loop-id, the binding does not require it.
  @XmlAttribute(name = "loop-id")
  protected String loopId;

  /**
   * 
   * Gets the value of the loopId property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getLoopId() {
    // The value is returned as stored, with no default, so a null loop id reaches the caller.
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

}
