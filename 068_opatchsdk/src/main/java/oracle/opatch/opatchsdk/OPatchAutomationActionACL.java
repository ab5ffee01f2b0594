package oracle.opatch.opatchsdk;

import oracle.opatch.patchsdk.OPatchEngineeredSystemPatchValidatorAndGenerator;
import oracle.opatch.patchsdk.OPatchSingletonPatchValidatorAndGenerator;
import oracle.opatch.patchverbs.AutomationElement;

/**
 * <code>OPatchAutomationActionACL</code> is the  gateway for allowing acess
 * to classes in oracle.opatch.patchverbs.
 */
public class OPatchAutomationActionACL {
  /**
   * @param o - caller
   * @param el - automation element
   * @return OPatchCommandAction - the new instance
   * @exception IllegalAccessException whenever accessor is not
   * OPatchSingletonPatchValidatorAndGenerator or
   * OPatchEngineeredSystemPatchValidatorAndGenerator.
   */
  public static OPatchCommandAction getCommandActionInstance(Object o, AutomationElement el) throws IllegalAccessException{
    // Only the two validator/generator types listed may create an OPatchCommandAction. The check
    // is on the runtime type of the passed caller object, so subclasses of them also pass.
    if (o instanceof OPatchEngineeredSystemPatchValidatorAndGenerator ||
        o instanceof OPatchSingletonPatchValidatorAndGenerator) {
      return new OPatchCommandAction(el);
    }
    // Any other caller, including null, is refused with this checked exception.
    throw new IllegalAccessException("Permission denied. Access available only for OPatchSingletonPatchValidatorAndGenerator and OPatchEngineeredSystemPatchValidatorAndGenerator.");
  }
}
