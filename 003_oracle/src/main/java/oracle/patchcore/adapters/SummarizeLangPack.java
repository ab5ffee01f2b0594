/*
 * Records the paths of impacted artifacts reported by patch impact events, appending one line per
 * path to langPack.txt under the product top and logging each through the Ant context. The Ant
 * context must be injected first, because setAntContext both opens the writer and sets the context
 * that write logs through. Every impact callback goes through write, and postBuild closes the
 * writer at the end.
 */
package oracle.patchcore.adapters;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.antcore.AntContext;
import oracle.patchcore.AbstractImpactEvents;
import oracle.patchcore.ApplicationAndFamily;
import oracle.patchcore.FAFile;
import oracle.patchcore.annotations.PatchCoreInject;
import oracle.patchcore.annotations.PatchCoreListener;

@PatchCoreListener
public class SummarizeLangPack extends AbstractImpactEvents {

  /**
   * Set by injection; write calls info on it, so an event arriving before injection fails.
   */
  private AntContext ac;
  /**
   * Null when the output file could not be opened; write then only logs.
   */
  private BufferedWriter writer;

  /**
   * FileWriter is opened without append, so an existing langPack.txt is truncated each time the
   * context is injected.
   */
  @PatchCoreInject
  public void setAntContext(AntContext ac) {
    this.ac = ac;
    // If the file cannot be opened, the error is only printed and writer stays null, so later
    // events are only logged.
    try {
      writer =
          new BufferedWriter(new FileWriter(new File(ac.getProductTop(), 
                                                     "langPack.txt")));
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Logs before the null check so the path is reported even without a file, and flushes after
   * every line so recorded paths reach disk even if postBuild is never called.
   */
  private void write(String location) {
    try {
      ac.info("SummarizeLangPack:  " + location);
      if (writer == null) {
        return;
      }
      writer.write(location + "\n");
      writer.flush();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }


  public void jarImpact(File jarInView, 
                        Collection<ApplicationAndFamily> applications, 
                        String product, String adeLabel, File jprFile) {
    write(jarInView.getPath().toString());
  }

  /**
   * Only the ids LDIF and NON_FA_POLICY are recorded and any other id is ignored; id must be
   * non-null because equals is called on it.
   */
  public void genericChangeEvent(File file, String id, String family,
                                 String product, String version,
                                 String label) {
    if (id.equals("LDIF")) {
      write(file.getPath().toString());
    } else if (id.equals("NON_FA_POLICY")) {
      write(file.getPath().toString());
    }
  }

  public void genericChangeEvent(File file, String id, String family,
                                 String product,
                                 String label) {
    if (id.equals("LDIF")) {
      write(file.getPath().toString());
    } else if (id.equals("NON_FA_POLICY")) {
      write(file.getPath().toString());
    }
  }

  public void marImpact(File marInView, ApplicationAndFamily application, 
                        String product, String adeLabel, File jprFile) {
    write(marInView.getPath().toString());
  }

  public void policyImpact(File file, String pillar, String header) {
    write(file.getPath().toString());
  }

  /**
   * Writes one line per diffFiles entry, using the Hashtable entry form key=value, so an empty
   * Properties writes nothing.
   */
  public void teldelinImpact(File diffTargetDirectory,
                           Iterable<FAFile> impactedFiles,
                           Properties diffFiles) {
    for (Map.Entry<Object, Object> entry : diffFiles.entrySet()) {
      write("TELDELIN:  " + entry + " merged into diff at:  " +
            diffTargetDirectory);
    }
  }

  public void soaResourceImpact(File jarInView, String family, String product,
                                String adeLabel, File jprFile,
                                List<String> compositeNames) {
    write(jarInView.getPath().toString());
  }


  /**
   * Any write after this close throws IOException inside write, where it is printed and the line
   * is lost.
   */
  public void postBuild() {
    // close writer
    try {
      if (writer != null) {
        writer.close();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

}
