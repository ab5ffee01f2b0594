/*
 * Supplies the concrete component, version, inventory component and patch descriptions that home
 * operations code receives through the factory. Component descriptions are immutable value
 * objects. The inventory variant adds mutable check results, affected files, backups and an
 * action. Patch descriptions are filled through a fluent builder that is itself the result.
 */
package oracle.glcm.opatch.common.impl.install;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.glcm.opatch.common.api.ComponentCheckResult;
import oracle.glcm.opatch.common.api.PatchSubType;
import oracle.glcm.opatch.common.api.install.ComponentInfo;
import oracle.glcm.opatch.common.api.install.FileState;
import oracle.glcm.opatch.common.api.install.HomeOperationsFactory;
import oracle.glcm.opatch.common.api.install.InventoryComponentInfo;
import oracle.glcm.opatch.common.api.install.PatchInfo;
import oracle.glcm.opatch.common.api.install.VersionInfo;

/**
 * The home operations factory loaded by default: makes the component, version and patch
 * descriptions that home operations providers work with.
 */
public class HomeOperationsFactoryImpl extends HomeOperationsFactory
{
  public ComponentInfo getComponentInfo(String name, String version, String patchLevel, int refCount)
  {
    return new ComponentInfoImpl(name, version, patchLevel, refCount);
  }

  /**
   * Returns an anonymous view over the three captured values; toString gives just the version.
   */
  public VersionInfo getVersionInfo(final String version, final boolean isNextgen,
    final boolean isdUpgradePatchSupported)
  {
    return new VersionInfo()
    {
      public String getVersion() { return version; }
      public boolean isNextGen() { return isNextgen; }
      public boolean isCumulativeUpgradePatchingSupported() { return isdUpgradePatchSupported; }
      public String toString() { return version; }
    };
  }

  public PatchInfo.Builder getPatchInfoBuilder()
  {
    return new PatchInfoImpl();
  }

  public InventoryComponentInfo getInventoryComponentInfo(String name, String version,
    String patchLevel, InventoryComponentInfo.Action action, int refCount)
  {
    // The action is set after construction because the shared constructor has no action parameter.
    InventoryComponentInfoImpl c = new InventoryComponentInfoImpl(name, version, patchLevel, refCount);
    c.setAction(action);
    return c;
  }

  static class ComponentInfoImpl implements ComponentInfo
  {
    private final String name, version, patchLevel;
    private final int refCount;

    ComponentInfoImpl(String name, String version, String patchLevel, int refCount)
    {
      this.name = name;
      this.version = version;
      this.patchLevel = patchLevel;
      this.refCount = refCount;
    }

    public String getName() { return name; }
    public String getVersion() { return version; }
    public String getPatchLevel() { return patchLevel; }
    public int getRefCount() { return refCount; }

    /**
     * Equal to any ComponentInfo with the same name and version, whatever the patch level or ref
     * count. String.valueOf lets a null version on either side compare without an exception.
     * hashCode uses only the name, which keeps it consistent with this equals.
     */
    public boolean equals(Object o)
    {
      return o instanceof ComponentInfo && name.equals(((ComponentInfo) o).getName())
        && String.valueOf(version).equals(String.valueOf(((ComponentInfo) o).getVersion()));
    }

    public int hashCode() { return name.hashCode(); }

    public String toString() { return name + " " + version; }
  }

  static class InventoryComponentInfoImpl extends ComponentInfoImpl implements InventoryComponentInfo
  {
    private ComponentCheckResult checkResult;
    /**
     * EnumMap iterates in the order FileState declares its constants, not in the order files were
     * added.
     */
    private final Map<FileState, List<File>> affectedFiles = new EnumMap<FileState, List<File>>(FileState.class);
    /**
     * LinkedHashMap keeps the order in which files were first added. Adding the same file again
     * replaces its backup without moving it.
     */
    private final Map<File, File> backupFiles = new LinkedHashMap<File, File>();
    private Action action;

    InventoryComponentInfoImpl(String name, String version, String patchLevel, int refCount)
    {
      super(name, version, patchLevel, refCount);
    }

    public ComponentCheckResult getComponentCheckResult() { return checkResult; }
    public void setComponentCheckResult(ComponentCheckResult checkResult) { this.checkResult = checkResult; }
    public Map<FileState, List<File>> getAffectedFiles() { return affectedFiles; }

    public void addAffectedFile(FileState state, File file)
    {
      // The list for a state is created on first use, so a state without files has no key at all.
      affectedFiles.computeIfAbsent(state, s -> new ArrayList<File>()).add(file);
    }

    public Map<File, File> getBackupFiles() { return backupFiles; }
    public void addBackupFile(File file, File backupFile) { backupFiles.put(file, backupFile); }
    public Action getAction() { return action; }
    public void setAction(Action action) { this.action = action; }
  }

  /**
   * Builder and result are the same object: build() returns this, so setter calls made after
   * build() still change the PatchInfo already handed out.
   */
  static class PatchInfoImpl implements PatchInfo, PatchInfo.Builder
  {
    private String id, upi, description;
    private PatchSubType subType;
    private Map<ComponentInfo, ComponentCheckResult> components;
    private List<InventoryComponentInfo> inventoryComponents;
    private Map<FileState, List<File>> affectedFiles;
    private boolean rollBack, metaDataPatch;
    private List<String> bugList, preReqs, supersededPatches;
    private List<Locale> languages;
    private Calendar appliedDate;

    public Builder patchId(String id) { this.id = id; return this; }
    public Builder patchUpi(String upi) { this.upi = upi; return this; }
    public Builder patchSubType(PatchSubType patchSubType) { this.subType = patchSubType; return this; }
    /**
     * Collections are kept as passed, not copied, so later changes the caller makes show through
     * the getters.
     */
    public Builder patchComponents(Map<ComponentInfo, ComponentCheckResult> c) { this.components = c; return this; }
    public Builder inventoryComponents(List<InventoryComponentInfo> c) { this.inventoryComponents = c; return this; }
    public Builder affectedFiles(Map<FileState, List<File>> f) { this.affectedFiles = f; return this; }
    /**
     * The boolean fields are false unless set, while every unset reference field reads back as
     * null.
     */
    public Builder rollBack(boolean isRollback) { this.rollBack = isRollback; return this; }
    public Builder bugList(List<String> bugs) { this.bugList = bugs; return this; }
    public Builder description(String description) { this.description = description; return this; }
    public Builder preReqs(List<String> preReqs) { this.preReqs = preReqs; return this; }
    public Builder languages(List<Locale> languages) { this.languages = languages; return this; }
    public Builder supersededPatches(List<String> s) { this.supersededPatches = s; return this; }
    public Builder appliedDate(Calendar appliedDate) { this.appliedDate = appliedDate; return this; }
    public Builder metaDataPatch(boolean isMetaDataPatch) { this.metaDataPatch = isMetaDataPatch; return this; }
    public PatchInfo build() { return this; }

    public String getPatchId() { return id; }
    public String getPatchUpi() { return upi; }
    public PatchSubType getPatchSubType() { return subType; }
    public Map<ComponentInfo, ComponentCheckResult> getPatchComponents() { return components; }
    public List<InventoryComponentInfo> getInventoryComponents() { return inventoryComponents; }
    public Map<FileState, List<File>> getAffectedFiles() { return affectedFiles; }
    public boolean isRollBack() { return rollBack; }
    public List<String> getBugList() { return bugList; }
    public String getDescription() { return description; }
    public List<String> getPreReqs() { return preReqs; }
    public List<Locale> getLanguages() { return languages; }
    public List<String> getSupersededPatches() { return supersededPatches; }
    public Calendar getAppliedDate() { return appliedDate; }
    public boolean isMetaDataPatch() { return metaDataPatch; }
    public String toString() { return "Patch " + id + " (" + upi + ")"; }
  }
}
