package oracle.glcm.opatch.common.api;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * DomainConfigInventory provides operations to manage the inventory of patch operations on various
 * other artifacts like domain configurations, applications etc.
 */
public interface DomainConfigInventory {

  /**
   * Valid types of phase.
   */
  public enum PhaseType {

    /**
     * Enables patching of artifacts while the target is in an online state.
     */
    ONLINE("online"),

    /**
     * Enables patching of artifacts while the target is in an offline state.
     */
    OFFLINE("offline");

    /**
     * Text form in lower case; fromValue compares against it exactly.
     */
    private final String value;

    private PhaseType(String v) {
      this.value = v;
    }

    public String value() {
      return this.value;
    }

    /**
     * The match is case sensitive, so "ONLINE" is rejected; unknown or null input throws
     * IllegalArgumentException carrying the input.
     */
    public static PhaseType fromValue(String v) {
      for (PhaseType c : PhaseType.values()) {
        if (c.value.equals(v))
          return c;
      }
      throw new IllegalArgumentException(v);
    }
  }

  /**
   * Valid status of phase.
   */
  public enum Status {

    /**
     * Indicates that the patching is yet to happen.
     */
    INITIAL("initial"),

    /**
     * Indicates that the patching has succeeded.
     */
    SUCCESS("success"),

    /**
     * Indicates that the patching has failed.
     */
    FAILURE("failure"),

    /**
     * Indicates that the patching is not applicable to a phase
     */
    NA("not_applicable"),
    
    /**
     * Indicates that the patching resulted in warning during the phase.
     */
    WARNING("warning");

    /**
     * Text form of the status; NA is stored as "not_applicable", not "na".
     */
    private final String value;

    private Status(String v) {
      this.value = v;
    }

    public String value() {
      return this.value;
    }

    /**
     * Exact, case-sensitive match on the stored text; anything else, null included, throws
     * IllegalArgumentException.
     */
    public static Status fromValue(String v) {
      for (Status c : Status.values()) {
        if (c.value.equals(v))
          return c;
      }
      throw new IllegalArgumentException(v);
    }
  }

  /**
   * Abstract representation of an action entry in the inventory.
   */
  public static interface ActionInventoryEntry {

    /**
     * The identifier of an action inventory entry.
     */
    public String getName();

    /**
     * The date of the action inventory entry.
     */
    public String getDate();

    /**
     * A reference to the entity.
     */
    public String getActor();
  }

  /**
   * Abstract representation of a patch inventory entry in the inventory.
   */
  public static interface PatchInventoryEntry {

    /**
     * Get the identifier of a patch inventory entry.
     */
    public String getPatchId();

    /**
     * Get the UPI of a patch inventory entry.
     */
    public String getPatchUpi();

    /**
     * Get a list of phases of a patch inventory entry.
     */
    public List<Phase> getPhases();

    /**
     * Abstract representation of a phase of a patch inventory entry in the inventory.
     */
    public static interface Phase {

      /**
       * Get the phase type of a phase of a patch inventory entry.
       */
      public PhaseType getPhaseType();

      /**
       * Get the status of a phase of a patch inventory entry.
       */
      public Status getPatchStatus();

      /**
       * Sets the status of a phase of a patch inventory entry
       */
      public void setPatchStatus(Status status);

      /**
       * Get a list of action level entries of a phase of a patch inventory entry.
       */
      public List<ActionEntry> getActionEntries();

      /**
       * Abstract representation of an action level entry of a phase of a patch inventory entry in
       * the inventory.
       */
      public static interface ActionEntry {

        /**
         * Get the identifier of an action level entry of a phase of a patch inventory entry.
         */
        public String getActionId();

        /**
         * Get the status of an action level entry of a phase of a patch inventory entry.
         */
        public Status getActionStatus();

        /**
         * Get the timestamp of an action level entry of a phase of a patch inventory entry.
         */
        public String getDate();
      }
    }
  }

  /**
   * Add patch entries into the in memory model(domain config inventory).This is used to add patches
   * which needs to be applied if it doesn't already exist. Status of the entries created will be
   * set to INITIAL and no action level entries will be created here. If the patch entry already
   * exists it won't be overwritten.
   *
   * @param patchesList List of patches
   */
  public void createPatchEntries(List<Patch> patchesList) throws DomainInventoryUpdatingException;

  /**
   * Remove patch entries from the in memory model(domain config inventory). Return
   * PatchInventoryEntry values of each removed entry.
   *
   * @param patchIdList List of patch IDs
   * @return List<PatchInventoryEntry> representing record of each input patch Id if record found to
   *         be removed
   * @throws DomainInventoryLoadingException
   * @throws DomainInventoryUpdatingException
   */
  public List<PatchInventoryEntry> removePatchEntry(List<String> patchIdList)
      throws DomainInventoryUpdatingException, DomainInventoryLoadingException;

  /**
   * Remove patch entry from the in memory model(domain config inventory). Returns
   * PatchInventoryEntry value of the removed entry.
   *
   * @return PatchInventoryEntry representing record that was removed
   * @throws DomainInventoryLoadingException
   * @throws DomainInventoryUpdatingException
   */
  public PatchInventoryEntry removePatchEntry(String patchId)
      throws DomainInventoryUpdatingException, DomainInventoryLoadingException;

  /**
   * Let's you know the phase status of the patch within the domain config.
   *
   * @param patchId
   * @param phaseType
   * @return {@link Status}
   * @throws DomainInventoryLoadingException Status is a enum, which contains information about the
   *         success, failure or initial stage of a phase.
   */
  public Status getPatchStatus(String patchId, PhaseType phaseType)
      throws DomainInventoryLoadingException;

  /**
   * Let's you know the phase status of the patch within the domain config.
   *
   * @param patchIdList
   * @param phaseType
   * @return {@link Status}
   * @throws DomainInventoryLoadingException Status is a enum, which contains information about the
   *         success, failure or initial stage of a phase.
   */
  public Map<String, Status> getPatchStatus(List<String> patchIdList, PhaseType phaseType)
      throws DomainInventoryLoadingException;

  /**
   * Let's you know the patch inventory entry that includes the information on phase and action
   * level status of patches within the domain config.
   *
   * @param patchId
   * @return {@link PatchInventoryEntry}
   * @throws DomainInventoryLoadingException
   */
  public PatchInventoryEntry getPatchInventoryEntry(String patchId)
      throws DomainInventoryLoadingException;

  /**
   * Returns list of patch inventory entries.
   */
  public List<PatchInventoryEntry> getPatchInventoryEntries()
      throws DomainInventoryLoadingException;

  /**
   * Provides calculated delta from persisted domain config inventory to given list of patches.
   *
   * @return - list of Patches that are not already applied
   * @throws DomainInventoryLoadingException
   */
  public List<Patch> getDelta(List<Patch> patchesList, PhaseType phaseType)
      throws DomainInventoryLoadingException;

  /**
   * Update the action status of a patch inventory entry.
   *
   * @param patchId
   * @param actionId
   * @param phaseType
   * @param status
   * @throws DomainInventoryLoadingException throws if entry is not found to be updated
   * @throws DomainInventoryUpdatingException
   */
  public void updateActionStatus(String patchId, String actionId, PhaseType phaseType, Status status)
      throws DomainInventoryUpdatingException, DomainInventoryLoadingException;

  /**
   * Add action inventory entry into in memory model(domain config inventory). The status of the
   * created entry will set as success. If the name of the entry being added is already present,
   * entry won't be added to the inventory.
   *
   * @param entryName
   * @param entryDate
   * @param entryActor
   * @throws DomainInventoryUpdatingException
   */
  public void addEntry(String entryName, Date entryDate, String entryActor)
      throws DomainInventoryUpdatingException;

  /**
   * Remove action inventory entry which with provided name from in-memory model(domain config
   * inventory). Returns ActionInventoryEntry value of the removed entry.
   *
   * @param entryName
   * @return ActionInventoryEntry representing record removed if entry is found
   * @throws DomainInventoryLoadingException
   * @throws DomainInventoryUpdatingException
   */
  public ActionInventoryEntry removeEntry(String entryName)
      throws DomainInventoryLoadingException, DomainInventoryUpdatingException;

  /**
   * Fetches the action inventory entry of corresponding given name.
   *
   * @param entryName
   * @return Entry corresponding to given name
   * @throws DomainInventoryLoadingException
   */
  public ActionInventoryEntry getEntry(String entryName) throws DomainInventoryLoadingException;

  /**
   * Tells if the action inventory entry is present or not.
   *
   * @param entryName
   * @return true if the action inventory entry is present otherwise false
   * @throws DomainInventoryLoadingException
   */
  public boolean entryExists(String entryName) throws DomainInventoryLoadingException;

  /**
   * Provides list of all action inventory entries.
   *
   * @throws DomainInventoryLoadingException
   */
  public List<ActionInventoryEntry> getEntries() throws DomainInventoryLoadingException;
}
