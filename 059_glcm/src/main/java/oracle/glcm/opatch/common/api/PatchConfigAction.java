package oracle.glcm.opatch.common.api;

import java.util.List;

/**
 * <code>PatchConfigAction</code> is the action base type for all actions to be performed as a
 * result of the patch application.
 */
public interface PatchConfigAction {
  
  /**
   * The Category of the <code>InActiveInstances</code> to be determined. Obsolete instances are
   * those instances that are part of a middleware element referenced in an inventory entry element
   * having according to the inventory read using the inventory api. Active or running instances are
   * determined by comparing the list of Obsolete instances with that of the processes reported by
   * the operating system.
   * 
   * Valid values can be
   * <ul>
   *   <li><code>"Obsolete"</code></li>
   *   <li><code>"Active"</code></li>
   * </ul>
   */
  public java.util.List<String> getCategory();
  
  /**
   * The element represents an execution directive that exists when a certain API is invoked. If the
   * directive is "halt", then the process shall be terminated by the patch runtime. It is also
   * recommended that the message be printed to the standard error throughout the platform. If
   * unspecified, then the absence of an executionDirective element implies that the execution
   * behavior of the patch runtime shall be determined by the inputs by the user. An execution
   * directive of value "failonerror" shall mean that the process should be aborted. A warning needs
   * to be printed to stderr in case the execution directive mentioned is something else.
   */
  public java.util.List<String> getExecutionDirective();
  
  /**
   * Represents the action to be taken for different phases in a node based scenario. For Install
   * phase, if the operation should proceed even if the node fails in an installation. For Install
   * phase with warning, if the operation should proceed if the node gives a warning in installation.
   * For Clone phase, if the operation should proceed even if the node fails in cloning. For Clone
   * phase with warning, if the operation should proceed if the node gives a warning in cloning.For
   * All phase, equal to or greater than would represent the nodes that have to abort. For
   * attached-homes element, attach homes works as long as the number of successful node installs is
   * more than that specified for atLeastNodes attribute.
   */
  public String getFailureMode();
  
  /**
   * Identifier of this action; stored as a string and not checked here.
   */
  public String getId();
  
  /**
   * Specifies the destination for the patch. The destination can be a combination of tech stack
   * element like a WebLogic Domain and an associated cluster. The key of the inventory entry
   * reference is a json elements that lists the combination of the components and its properties that
   * is recognized by the patch runtime tools as a valid target/destination. The inventory entry
   * reference can be used along with the API to determine if a patch can be applied or obtain
   * additional pre-requisite data/attributes to perform the deployment.
   * 
   * The target host is the host(local host, by default) where the action has to be performed. 
   */
  public InventoryEntryReferenceType getInventoryEntryReference();
  
  /**
   * Lifecycle hints are plain strings; this interface does not restrict their values.
   */
  public List<String> getLifecycleHint();
  
  /**
   * Order is kept as a string, so numeric ordering needs parsing by the caller; "10" sorts before
   * "9" as text.
   */
  public String getOrder();
  
  /**
   * Key/value parameters for this action, each created through createPatchConfigActionParam.
   */
  public List<PatchConfigActionParam> getParameters();
  
  /**
   * The pre-requisite reference on inventory entry.With its combination of key, type, XPath-based
   * node select expressions, and XPath-based predicate, the inventory entry reference enables
   * matching individual inventory entries for instances of relevant stack-elements. Each inventory
   * entry corresponding to the inventory entry reference shall imply a pre-requisite condition. For
   * example, having multiple versions of data-source inventory entries represented by
   * &lt;version_1&gt; and &lt;version_2&gt; will have two caseComponent elements each under the
   * pre-requisite element.
   */
  public List<InventoryEntryReferenceType> getPrereqInventoryEntryReference();
  
  /**
   * Action type as free text; no enum restricts its values.
   */
  public String getType();
  
  /**
   * Uptime option as free text; no enum restricts its values.
   */
  public String getPatchUptimeOption();
  
  public String getName();
  
  /**
   * Component name and version identify which component this action targets.
   */
  public String getComponentName();
  
  public String getComponentVersion();
  
  public void setCategory(List<String> category);
  
  public void setExecutionDirective(List<String> executionDirective);
  
  public void setFailureMode(String failureMode);
  
  public void setId(String id);
  
  public void setInventoryEntryReference(InventoryEntryReferenceType inventoryEntryReference);
  
  public void setLifecycleHint(List<String> lifecycleHint);
  
  public void setOrder(String order);
  
  public void setParameters(List<PatchConfigActionParam> parameters);
  
  public void setPrereqInventoryEntryReference(List<InventoryEntryReferenceType> prereqInventoryEntryReference);
  
  public void setType(String type);
  
  public void setName(String name);
  
  public void setPatchUptimeOption(String patchUptimeOption);
  
  public void setComponentName(String componentName);
  
  public void setComponentVersion(String componentVersion);
  
  /**
   * Creates a new instance of PatchConfigActionParam object associated with this design patern.
   * 
   * @return Reference {@link PatchConfigActionParam}
   */
  public PatchConfigActionParam createPatchConfigActionParam();
  
  /**
   * Creates a new instance of inventoryEntryType object associated with this design patern.
   * 
   * @return Reference {@link InventoryEntryReferenceType}
   */
  public InventoryEntryReferenceType createInventoryEntryReferenceType();
}
