package com.oracle.cie.wizard.internal.wcf.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * A generic holder for any sequence of one or more entry tags.
 * 
 * 
 * 
 * <p>
 * Java class for EntrySequenceType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="EntrySequenceType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;choice maxOccurs="unbounded">
 *           &lt;element name="ui-task" type="{http://xmlns.oracle.com/cie/wizard/wcf}UITaskType"/>
 *           &lt;element name="task" type="{http://xmlns.oracle.com/cie/wizard/wcf}GenericTaskType"/>
 *           &lt;element name="include" type="{http://xmlns.oracle.com/cie/wizard/wcf}IncludeType"/>
 *           &lt;element name="loop" type="{http://xmlns.oracle.com/cie/wizard/wcf}LoopType"/>
 *           &lt;element name="break" type="{http://xmlns.oracle.com/cie/wizard/wcf}BreakType"/>
 *           &lt;element name="continue" type="{http://xmlns.oracle.com/cie/wizard/wcf}ContinueType"/>
 *           &lt;element name="switch" type="{http://xmlns.oracle.com/cie/wizard/wcf}SwitchType"/>
 *         &lt;/choice>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EntrySequenceType", propOrder = { "entries" })
@XmlSeeAlso( { TargetType.class, BranchType.class })
public class EntrySequenceType {

  // Each listed element name maps to one concrete subclass, so during unmarshalling the XML tag
  // alone chooses the Java type. The reverse mapping is used when marshalling. Adding an entry
  // kind therefore means adding both a subclass and a line here.
  @XmlElements( { @XmlElement(name = "ui-task", type = UITaskType.class, required = false),
      @XmlElement(name = "task", type = GenericTaskType.class, required = false),
      @XmlElement(name = "include", type = IncludeType.class, required = false),
      @XmlElement(name = "loop", type = LoopType.class, required = false),
      @XmlElement(name = "break", type = BreakType.class, required = false),
      @XmlElement(name = "continue", type = ContinueType.class, required = false),
      @XmlElement(name = "switch", type = SwitchType.class, required = false) })
  protected List<EntryType> entries;

  /**
   * 
   * Models a generic list of zero or more tasks or other entry tags.
   * 
   * Gets the value of the entries property.
   * 
   * <p>
   * This accessor method returns a reference to the live list, not a snapshot.
   * Therefore any modification you make to the returned list will be present
   * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
   * for the entries property.
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * 
   * <pre>
   * getEntries().add(newItem);
   * </pre>
   * 
   * 
   * <p>
   * Objects of the following type(s) are allowed in the list {@link UITaskType
   * } {@link IncludeType } {@link ContinueType } {@link GenericTaskType }
   * {@link BreakType } {@link SwitchType } {@link LoopType }
   * 
   * 
   */
  public List<EntryType> getEntries() {
    // The list is created lazily, so a sequence with no entries never hands out null. Callers can
    // add to the returned list directly because it is the same list instance that gets marshalled.
    if (entries == null) {
      entries = new ArrayList<EntryType>();
    }
    // This is the live list, not a copy, so edits made by callers are part of this object's state.
    return this.entries;
  }

}
