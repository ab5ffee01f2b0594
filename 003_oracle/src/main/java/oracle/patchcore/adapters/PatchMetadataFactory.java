package oracle.patchcore.adapters;

import oracle.antcore.AntContext;
import oracle.antcore.AntContextConsoleAdapter;
import oracle.patchcore.CanNotPatchIncrementallyException;
import oracle.patchcore.NoPatchMetadataException;

/**
 * Static entry points for looking up stored system-test patch metadata.
 */
public class PatchMetadataFactory {
  /**
   * returns an appropriate adapter which contains the information about an
   * application that was packaged into an ear file.
   */
  public static PatchEar getPatchEar(AntContext ac, String earName) throws NoPatchMetadataException{
    // The report is read from disk on every call; nothing is cached.
    SystemTestPatchReport report = new SystemTestPatchReport(ac);
    report.read();
    return report.getPatchEar(earName);
  }

  /**
   * decides whether a patch that is based on an existing system test can be
   * incrementally built; currently always true
   * @throws CanNotPatchIncrementallyException
   */
  public static Boolean canIncrementallyPatch(PatchEar patchEar) throws CanNotPatchIncrementallyException {
    // Never throws, despite the declared exception.
    return true;
  }

  public static void main(String[] args) {
    try {
    getPatchEar(new AntContextConsoleAdapter(), "ContractManagement.jws");
    } catch (NoPatchMetadataException e) {
      e.printStackTrace();
    }
  }
}
