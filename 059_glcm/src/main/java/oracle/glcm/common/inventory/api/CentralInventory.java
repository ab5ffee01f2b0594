/*
 * Declares home lookup, singly by name or all at once, and attaching or detaching a home with
 * tags; each call can throw InventoryException.
 */
package oracle.glcm.common.inventory.api;

import java.util.List;

public abstract interface CentralInventory
{
  public abstract Home getHome(String homeName)
    throws InventoryException;
  
  public abstract List<Home> getHomes()
    throws InventoryException;
  
  public abstract void attachHome(String path, String name, String[] tags)
    throws InventoryException;
  
  public abstract void detachHome(String nameOrPath, String[] tags)
    throws InventoryException;
}
