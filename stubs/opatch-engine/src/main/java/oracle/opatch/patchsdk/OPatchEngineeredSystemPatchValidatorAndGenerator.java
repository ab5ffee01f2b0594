// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch.patchsdk;

/** The patch generator allowed to build command actions. */
public class OPatchEngineeredSystemPatchValidatorAndGenerator {
}
