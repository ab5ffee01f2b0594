package com.oracle.cie.wizard.internal.wcf.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * The include tag embodies the include keyword/processor. The overall tag will
 * shape how the include keyword/processor works. The path to the external
 * include file (WCF file) can either be a hard resource path in the same jar or
 * a key from the object store.
 * 
 * 
 * 
 * <p>
 * Java class for IncludeType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="IncludeType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://xmlns.oracle.com/cie/wizard/wcf}KeywordEntryType">
 *       &lt;attribute name="file" type="{http://xmlns.oracle.com/cie/wizard/task-defs}ResourcePathType" />
 *       &lt;attribute name="fileKey" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="target" use="required" type="{http://xmlns.oracle.com/cie/wizard/wcf}EntryTagIdType" />
 *       &lt;attribute name="targetKey" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="lazy-expansion" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IncludeType")
public class IncludeType extends KeywordEntryType {

  /**
   * These attributes are optional and are stored as wrapper types or null, so "absent" can be told
   * apart from an explicit false. Only target is required by the binding.
   */
  @XmlAttribute(name = "file")
  protected String file;
  @XmlAttribute(name = "fileKey")
  protected Boolean fileKey;
  @XmlAttribute(name = "target", required = true)
  protected String target;
  @XmlAttribute(name = "targetKey")
  protected Boolean targetKey;
  @XmlAttribute(name = "lazy-expansion")
  protected Boolean lazyExpansion;

  /**
   * 
   * Gets the value of the file property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getFile() {
    return file;
  }

  /**
   * Sets the value of the file property.
   * 
   * @param value allowed object is {@link String }
   * 
   */
  public void setFile(String value) {
    this.file = value;
  }

  /**
   * 
   * Gets the value of the fileKey property.
   * 
   * @return possible object is {@link Boolean }
   * 
   */
  public boolean isFileKey() {
    // An absent fileKey reads as false, so file is treated as a plain path unless the flag is set
    // explicitly.
    if (fileKey == null) {
      return false;
    } else {
      return fileKey;
    }
  }

  /**
   * Sets the value of the fileKey property.
   * 
   * @param value allowed object is {@link Boolean }
   * 
   */
  public void setFileKey(Boolean value) {
    this.fileKey = value;
  }

  /**
   * 
   * Gets the value of the target property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getTarget() {
    return target;
  }

  /**
   * Sets the value of the target property.
   * 
   * @param value allowed object is {@link String }
   * 
   */
  public void setTarget(String value) {
    this.target = value;
  }

  /**
   * 
   * Gets the value of the targetKey property.
   * 
   * @return possible object is {@link Boolean }
   * 
   */
  public boolean isTargetKey() {
    // An absent targetKey reads as false, which gives target its literal meaning by default.
    if (targetKey == null) {
      return false;
    } else {
      return targetKey;
    }
  }

  /**
   * Sets the value of the targetKey property.
   * 
   * @param value allowed object is {@link Boolean }
   * 
   */
  public void setTargetKey(Boolean value) {
    this.targetKey = value;
  }

  /**
   * 
   * Gets the value of the lazyExpansion property.
   * 
   * @return possible object is {@link Boolean }
   * 
   */
  public boolean isLazyExpansion() {
    // An absent lazy-expansion reads as false, so an include expands eagerly unless the flag asks
    // otherwise.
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
