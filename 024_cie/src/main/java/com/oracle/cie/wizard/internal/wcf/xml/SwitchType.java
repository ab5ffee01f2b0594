package com.oracle.cie.wizard.internal.wcf.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * The switch type encloses switch syntax. A switch can have any number of cases
 * that execute only the wizard pages and/or tasks specified for that case.
 * 
 * 
 * 
 * <p>
 * Java class for SwitchType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="SwitchType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://xmlns.oracle.com/cie/wizard/wcf}KeywordEntryType">
 *       &lt;sequence>
 *         &lt;element name="branch" type="{http://xmlns.oracle.com/cie/wizard/wcf}BranchType" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="property" use="required" type="{http://xmlns.oracle.com/cie/wizard/wcf}StringWithDoubleQuotesType" />
 *       &lt;attribute name="default-branch" type="{http://xmlns.oracle.com/cie/wizard/wcf}EntryTagIdType" />
 *       &lt;attribute name="lazy-expansion" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SwitchType", propOrder = { "branches" })
public class SwitchType extends KeywordEntryType {

  // The binding marks at least one branch as required, but the list starts null and the getter
  // only creates an empty one. Nothing in this class rejects a switch with no branches.
  @XmlElement(name = "branch", required = true)
  protected List<BranchType> branches;
  @XmlAttribute(name = "property", required = true)
  protected String property;
  @XmlAttribute(name = "default-branch")
  protected String defaultBranch;
  @XmlAttribute(name = "lazy-expansion")
  protected Boolean lazyExpansion;

  /**
   * Gets the value of the branches property.
   * 
   * <p>
   * This accessor method returns a reference to the live list, not a snapshot.
   * Therefore any modification you make to the returned list will be present
   * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
   * for the branches property.
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * 
   * <pre>
   * getBranches().add(newItem);
   * </pre>
   * 
   * 
   * <p>
   * Objects of the following type(s) are allowed in the list
   * {@link BranchType }
   * 
   * 
   */
  public List<BranchType> getBranches() {
    // The list is created lazily and shared rather than copied, so branches added by callers
    // become part of this switch.
    if (branches == null) {
      branches = new ArrayList<BranchType>();
    }
    return this.branches;
  }

  /**
   * 
   * Gets the value of the property property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getProperty() {
    return property;
  }

  /**
   * Sets the value of the property property.
   * 
   * @param value allowed object is {@link String }
   * 
   */
  public void setProperty(String value) {
    this.property = value;
  }

  /**
   * 
   * The switch cases are identified using the branch ID so the expression in
   * the tag must be exclusive and yield a unique value from an enumerated set.
   * 
   * Gets the value of the defaultBranch property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getDefaultBranch() {
    // The default branch is an optional branch id, returned as null when absent. Nothing here
    // checks that it names one of the listed branches.
    return defaultBranch;
  }

  /**
   * 
   * The switch cases are identified using the branch ID so the expression in
   * the tag must be exclusive and yield a unique value from an enumerated set.
   * 
   * Sets the value of the defaultBranch property.
   * 
   * @param value allowed object is {@link String }
   * 
   */
  public void setDefaultBranch(String value) {
    this.defaultBranch = value;
  }

  /**
   * 
   * Gets the value of the lazyExpansion property.
   * 
   * @return possible object is {@link Boolean }
   * 
   */
  public boolean isLazyExpansion() {
    // An absent lazy-expansion reads as false, so branches expand eagerly by default.
    if (lazyExpansion == null) {
      return false;
    } else {
      return lazyExpansion;
    }
  }

  /**
   * Sets the value of the lazyExpansion property.
   * 
   * @param value allowed object is {@link Boolean }
   * 
   */
  public void setLazyExpansion(Boolean value) {
    this.lazyExpansion = value;
  }

}
