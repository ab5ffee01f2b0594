/*
 * Routes changed files from the patching layer into the matching section of a
 * SystemTestPatchReport. Jars with application contexts become ADF library entries, archives whose
 * names start with sca become SOA entries keyed by family, DB files pass a filter first, and
 * anything else is recorded as unrecognized. writePatch serializes everything collected so far.
 */
package oracle.patchcore.adapters;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

import oracle.ade.Transaction;
import oracle.antcore.AntContext;
import oracle.patchcore.ApplicationAndFamily;
import oracle.patchcore.DBFileFilter;

public class SystemTestPatchContainerManager {

  private AntContext antContext;
  private SystemTestPatchReport stPatchReport;
  /**
   * Decides which transaction files count as DB files for the report.
   */
  private DBFileFilter dbFileFilter = new DBFileFilter();

  public SystemTestPatchContainerManager(AntContext antContext)
    throws IOException {
    this.antContext=antContext;
    // The report reads ADE_VIEW_ROOT from both the Ant project and the environment when it is
    // built.
    stPatchReport=new SystemTestPatchReport(antContext);
  }

  public void writePatch() throws IOException {
    stPatchReport.write();
  }

  // TODO does not use product or version, so we can probably remove
  public void addJarToPatch(File file, Collection<ApplicationAndFamily> apps, 
                            String product, String version) throws IOException {

    stPatchReport.addMWObjectInfo(file, apps);
  }

  /**
   * Only files whose names start with sca are recorded; any other name is logged as an error and
   * dropped.
   */
  public void addJarToPatch(File file, String family, String product, 
                            String version) throws IOException {
    if (file.getName().startsWith("sca")) {
      stPatchReport.addSarArchive(file, family);
    } else {
      // we should never go down this path, leaving here for debugging
      antContext.error("**** trying to add a non-SOA archive *****");
    }
  }

  public void addApplicationLevelFile(File jwsFile, String application, 
                                      Transaction.TxFile appFile) throws IOException {
    antContext.info("add application-level file "+appFile+
                    " to the "+application+" at "+jwsFile);
    stPatchReport.addAppLevelFile(appFile.getFile(), jwsFile, application);
  }

  /**
   * A file is recorded only when isFiltered returns false, and only its bare name is kept, so
   * same-named files from different directories produce identical entries.
   */
  void addFile(Transaction.TxFile txfile) {
    if (!dbFileFilter.isFiltered(txfile.getFile())) {
      stPatchReport.addDBFile(txfile.getFile().getName());
    }
  }

  public void addUnrecognizedFile(File file){
    stPatchReport.addUnrecognizedFile(file);
  }
}
