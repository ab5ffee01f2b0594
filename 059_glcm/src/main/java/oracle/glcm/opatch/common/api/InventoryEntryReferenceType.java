package oracle.glcm.opatch.common.api;

/**
 * <code>InventoryEntryReferenceType</code> is used by the <code>PatchConfigAction</code> to express a
 * reference to a <code>Destination</code>/<code>Target</code>. These are abstract inventory entries
 * consisting of a type and a key. Inventory entry references are context sensitive with respect to
 * the action type.
 *
 */
public interface InventoryEntryReferenceType {
  /**
   * Retrieve the inventory entry type of this reference. The type of a reference to a
   * <code>Destination</code>/<code>Target</code> shall always have a value of
   * <code>"Destination"</code>/<code>"Target"</code>.
   *
   * @return the {@link String} inventory entry type value or <code>null</code> if the inventory
   *         entry reference type value is undefined.
   */
  public String getType();

  /**
   * Retrieve the inventory entry key of this reference. An inventory entry key is used by the
   * patching framework to retrieve inventory information for the referred entity. An inventory
   * entry reference key of a <code>Destination</code>/<code>Target</code> shall correspond to the
   * <code>key</code> property.
   *
   * @return the {@link String} inventory entry key value or <code>null</code> if the inventory
   *         entry reference key value is undefined.
   */
  public String getKey();

  /**
   * Sets the inventory entry type of this reference.
   *
   * @param type the {@link String} inventory entry type value to set
   */
  public void setType(java.lang.String type);

  /**
   * Sets the inventory entry key of this reference.
   *
   * @param key the {@link String} inventory entry key value to set
   */
  public void setKey(java.lang.String key);
}
