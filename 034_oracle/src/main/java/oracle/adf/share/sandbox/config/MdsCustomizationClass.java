package oracle.adf.share.sandbox.config;

import java.util.Map;

import oracle.adf.share.sandbox.SandboxConstraints;
import oracle.mds.cust.CustomizationClass;

/**
 * 
 * <p>To support design time customizations and browsing a class 
 * extending this class will need to be added to the sandbox-config file.</p>
 * 
 * 
 */


public abstract class MdsCustomizationClass extends CustomizationClass {

  /**
   * Method returns the list of the possible values for this customization class.
   * @return a list of the possible values for this customization class
   */
  public abstract Map< String, String > getLayerValueMap();  

  /**
   * Method returns the display name for this customization class.
   * @return CustomizationClass name
   */
  public String getLayerDisplayName() {
      // By default the display name is the customization class name.
      return this.getName();
  }

  /**
   * The sandbox workspace this customization class is intended for.
   * 
   * The default implementation returns {@link SandboxConstraints#ANY_WORKSPACE}.
   * 
   * @return The SandboxConstraints of this `CustomizationClass`
   */
  public SandboxConstraints getWorkspace() {
    // Subclasses override this to limit the class to a particular workspace.
    return SandboxConstraints.ANY_WORKSPACE;
  }
}
