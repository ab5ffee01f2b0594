package oracle.glcm.opatch.common.api.install;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.glcm.opatch.common.api.SessionMode;

/**
 * A shell to wrap a HomeOperations implementation as a HomeOperationsExt.
 * 
 * WICs written to be compatible with older versions of OPatch
 * should extend this class.  WICs that use any of the methods
 * found in the HomeOperationsExt interface should override
 * the isMethodImplemented method, implementing the tests necessary
 * to determine that the inheriting implementation class supports
 * the target method.  In cases where the target method calls other
 * methods, the methods used in the implemenation of the target
 * method should also be checked.
 * 
 */
public class HomeOperationsShell
  implements HomeOperationsExt
{
  /**
   * Null when a subclass uses the protected constructor. In that case every delegating method
   * below fails unless the subclass overrides it.
   */
  private HomeOperations _homeOperations;
  
  /**
   * Empty constructor to facilitate inheritance when you
   * have an existing implementation.
   */
  protected HomeOperationsShell()
  {
  }
  
  /**
   * Constructs the shell around the given home operations instance.
   * @param homeOperations the home operations instance to wrap.
   */
  HomeOperationsShell(HomeOperations homeOperations)
  {
    _homeOperations = homeOperations;
  }
  
  /**
   * Returns true if the method is a pre-existing method from HomeOperations
   * for this shell implementation.
   */
  @Override
  public boolean isMethodImplemented(String methodName)
  {
    // A null wrapped instance means this object is a subclass, and only the subclass can know what
    // it implements.
    if(_homeOperations != null)
    {
      // Only methods declared directly on HomeOperations count. For example,
      // "getApplyInventoryComponents" or "toString" return false. Overloaded names match as one.
      for(Method method: HomeOperations.class.getDeclaredMethods())
      {
        if(method.getName().equals(methodName))
          return true;
      }
      
      return false;
    }
    else
    {
      // Unchecked, so the mistake surfaces on first use rather than at compile time.
      throw new RuntimeException(
        "The isMethodImplemented method must be overridden by the extending class: " + 
        getClass());
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Set<InventoryComponentInfo> getApplyInventoryComponents(
    String uniquePatchID, Set<PatchComponentInfo> patchComponents)
    throws HomeOperationsException
  {
    /**
     * Returning null falls back to the previous behaviour.
     */
    return null;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Map<String, List<InventoryComponentInfo>> getRollbackInventoryComponents(List<String> uniquePatchIds)
    throws HomeOperationsException
  {
    /**
     * Returning null falls back to the previous behaviour.
     */
    return null;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getHomeDir()
  {
    return _homeOperations.getHomeDir();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void initialize(SessionMode targetSessionMode)
    throws HomeOperationsException
  {
    _homeOperations.initialize(targetSessionMode);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Set<ComponentInfo> getPatchComponentsInOHForApply(
    Set<ComponentInfo> patchComponents)
    throws HomeOperationsException
  {
    return _homeOperations.getPatchComponentsInOHForApply(patchComponents);
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public Map<String, List<ComponentInfo>> getPatchComponentsInOHForRollback(List<String> uniquePatchIds) throws HomeOperationsException
  {
    return _homeOperations.getPatchComponentsInOHForRollback(uniquePatchIds);
  }

  /**
   * Pure delegation, so exceptions from the wrapped instance propagate unchanged.
   */
  @Override
  public void processPatch(PatchInfo patchInfo)
    throws HomeOperationsException
  {
    _homeOperations.processPatch(patchInfo);
  }
  
  @Override
  public VersionInfo getVersionInfo()
    throws HomeOperationsException
  {
    return _homeOperations.getVersionInfo();
  }

  @Override
  public void addPatchToInventory(PatchInfo patchInfo)
    throws HomeOperationsException
  {
    _homeOperations.addPatchToInventory(patchInfo);
  }

  @Override
  public void removePatchFromInventory(PatchInfo patchInfo)
    throws HomeOperationsException
  {
    _homeOperations.removePatchFromInventory(patchInfo);
  }

  @Override
  public void saveInventory()
    throws HomeOperationsException
  {
    _homeOperations.saveInventory();
  }
  
  @Override
  public Set<PatchInfo> getInstalledPatchesFromInventory()
  {
    return _homeOperations.getInstalledPatchesFromInventory();
  }
  
  @Override
  public Map<String, PatchInfo> getInstalledPatchesFromInventory(Set<String> uniquePatchIds)
  {
    return _homeOperations.getInstalledPatchesFromInventory(uniquePatchIds);
  }

  /**
   * Closes the wrapped home operations instance.
   */
  @Override
  public void close()
  {
    // Closes the wrapped instance. This shell holds no resources of its own.
    _homeOperations.close();
  }

  @Override
  public boolean isInitialized()
  {
    return _homeOperations.isInitialized();
  }
}
