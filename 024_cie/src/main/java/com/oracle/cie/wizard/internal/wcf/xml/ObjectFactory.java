package com.oracle.cie.wizard.internal.wcf.xml;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface in the
 * com.oracle.cie.wizard.internal.wcf.xml package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

  /**
   * These qualified names tie the two root elements to their namespaces. Task definitions use the
   * task-defs namespace, and the control file uses the wcf namespace. They must match the element
   * declarations below, or root elements will not bind.
   */
  private static final QName _TaskDefinitions_QNAME = new QName("http://xmlns.oracle.com/cie/wizard/task-defs", "task-definitions");
  private static final QName _WizardControlFile_QNAME = new QName("http://xmlns.oracle.com/cie/wizard/wcf", "wizard-control-file");

  /**
   * Create a new ObjectFactory that can be used to create new instances of
   * schema derived classes for package:
   * com.oracle.cie.wizard.internal.wcf.xml
   * 
   */
  public ObjectFactory() {
  }

  /**
   * Create an instance of {@link TaskDefinitionsType }
   * 
   */
  public TaskDefinitionsType createTaskDefinitionsType() {
    // Each create method returns a new, empty instance. Lists inside are still null until their
    // getters first create them, and optional attributes stay unset, so their getters return the
    // defaults they declare.
    return new TaskDefinitionsType();
  }

  /**
   * Create an instance of {@link TaskDefinitionType }
   * 
   */
  public TaskDefinitionType createTaskDefinitionType() {
    return new TaskDefinitionType();
  }

  /**
   * Create an instance of {@link TaskPropertyType }
   * 
   */
  public TaskPropertyType createTaskPropertyType() {
    return new TaskPropertyType();
  }

  /**
   * Create an instance of {@link TypeConstraint }
   * 
   */
  public TypeConstraint createTypeConstraint() {
    return new TypeConstraint();
  }

  /**
   * Create an instance of {@link WizardControlFileType }
   * 
   */
  public WizardControlFileType createWizardControlFileType() {
    return new WizardControlFileType();
  }

  /**
   * Create an instance of {@link TaskDefFileType }
   * 
   */
  public TaskDefFileType createTaskDefFileType() {
    return new TaskDefFileType();
  }

  /**
   * Create an instance of {@link TargetType }
   * 
   */
  public TargetType createTargetType() {
    return new TargetType();
  }

  /**
   * Create an instance of {@link GenericTaskType }
   * 
   */
  public GenericTaskType createGenericTaskType() {
    return new GenericTaskType();
  }

  /**
   * Create an instance of {@link UITaskType }
   * 
   */
  public UITaskType createUITaskType() {
    return new UITaskType();
  }

  /**
   * Create an instance of {@link TaskAttributeType }
   * 
   */
  public TaskAttributeType createTaskAttributeType() {
    return new TaskAttributeType();
  }

  /**
   * Create an instance of {@link BranchType }
   * 
   */
  public BranchType createBranchType() {
    return new BranchType();
  }

  /**
   * Create an instance of {@link IncludeType }
   * 
   */
  public IncludeType createIncludeType() {
    return new IncludeType();
  }

  /**
   * Create an instance of {@link SwitchType }
   * 
   */
  public SwitchType createSwitchType() {
    return new SwitchType();
  }

  /**
   * Create an instance of {@link LoopType }
   * 
   */
  public LoopType createLoopType() {
    return new LoopType();
  }

  /**
   * Create an instance of {@link LoopParamsCollectionType }
   * 
   */
  public LoopParamsCollectionType createLoopParamsCollectionType() {
    return new LoopParamsCollectionType();
  }

  /**
   * Create an instance of {@link ContinueType }
   * 
   */
  public ContinueType createContinueType() {
    return new ContinueType();
  }

  /**
   * Create an instance of {@link BreakType }
   * 
   */
  public BreakType createBreakType() {
    return new BreakType();
  }

  /**
   * Create an instance of {@link LoopStatementType }
   * 
   */
  public LoopStatementType createLoopStatementType() {
    return new LoopStatementType();
  }

  /**
   * Create an instance of {@link EntrySequenceType }
   * 
   */
  public EntrySequenceType createEntrySequenceType() {
    return new EntrySequenceType();
  }

  /**
   * Create an instance of {@link KeywordEntryType }
   * 
   */
  public KeywordEntryType createKeywordEntryType() {
    return new KeywordEntryType();
  }

  /**
   * Create an instance of {@link TaskType }
   * 
   */
  public TaskType createTaskType() {
    return new TaskType();
  }

  /**
   * Create an instance of {@link EntryType }
   * 
   */
  public EntryType createEntryType() {
    return new EntryType();
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}
   * {@link TaskDefinitionsType }{@code >}
   * 
   */
  @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/wizard/task-defs", name = "task-definitions")
  public JAXBElement<TaskDefinitionsType> createTaskDefinitions(TaskDefinitionsType value) {
    // The null scope marks this as a global, top-level element. The wrapper is what lets a
    // TaskDefinitionsType be marshalled as the task-definitions root element.
    return new JAXBElement<TaskDefinitionsType>(_TaskDefinitions_QNAME, TaskDefinitionsType.class, null, value);
  }

  /**
   * Create an instance of {@link JAXBElement }{@code <}
   * {@link WizardControlFileType }{@code >}
   * 
   */
  @XmlElementDecl(namespace = "http://xmlns.oracle.com/cie/wizard/wcf", name = "wizard-control-file")
  public JAXBElement<WizardControlFileType> createWizardControlFile(WizardControlFileType value) {
    // This wraps a control file object as the wizard-control-file root element. The null scope
    // means it is declared globally, not inside another type.
    return new JAXBElement<WizardControlFileType>(_WizardControlFile_QNAME, WizardControlFileType.class, null, value);
  }

}
