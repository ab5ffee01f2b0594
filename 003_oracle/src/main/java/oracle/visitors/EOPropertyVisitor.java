/*
 * For each builder node, scans the src directory beside the project's jpr for files matching
 * .*EO.xml. Each file is parsed with a handler that flags any property whose first value matches
 * the FND_ACFF_Conf...ID pattern. If any file in the project is flagged, the node's ADF library
 * target files are copied into a fixed scratch directory and counted.
 */
package oracle.visitors;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.antcore.AntContext;
import oracle.antcore.Finder;
import oracle.antcore.NonLoggingCopyTask;
import oracle.deps.BuilderNode;
import oracle.parsers.AbstractEOHandler;
import oracle.parsers.EOParser;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.Copy;

public class EOPropertyVisitor extends AntContextVisitor {

  protected Integer nodesWithFlexFields = 0;

  EOPropertyVisitor( AntContext ac) {
    super(ac);
  }

  @Override
  public void visit(BuilderNode node) {
    File srcDir = new File(node.getJpr().getParentFile(), "src");
    // Nodes without a src directory are skipped without any message.
    if (!srcDir.exists())
      return ;

    Finder finder = null;
    try {
      finder = new Finder(srcDir, Pattern.compile(".*EO.xml"));
    }
    catch (Exception e) {
      ac.warn("unable to search directory " + srcDir + " for EO files:  "+e.getMessage());
      return;
    }
    Boolean flexFieldEOFound = false;
    for (String fileName : finder) {
      File eoFile = new File(srcDir, fileName);
      try {
        EOHandler handler = new EOHandler();
        new EOParser().parse(eoFile, handler);
        if (handler.report())
          flexFieldEOFound = true;
      }
      catch (RuntimeException e) {
        ac.error("ERROR: parsing " + eoFile);
      }
    }
    if (flexFieldEOFound) {
      for ( File file : node.getAdfLibTargetFiles()) {
        ac.info(node + " contains a Flex EO");
        // The count and the info line advance once per target file, so a node with no target files
        // is neither counted nor reported.
        nodesWithFlexFields++;
        copy(file);
      }
    }
  }

  private void copy(File file) {
    try {
      Copy cp = new NonLoggingCopyTask();
      cp.bindToOwner(ac.getTask());
      cp.setTodir(new File("/scratch/builduser/flexEOADFLibs"));
      cp.setFile(file);
      // Reruns replace earlier copies. A failed copy is logged and the remaining files are still
      // tried.
      cp.setOverwrite(true);
      cp.setVerbose(false);
      cp.execute();

    }
    catch (BuildException e) {
      ac.error("error copying file " + file);
    }
  }

  class EOHandler extends AbstractEOHandler {
    private File eo;
    /**
     * matches needs the whole value to fit, with literal dots; for example, FND_ACFF_Conf.X.ID
     * matches.
     */
    private Pattern pattern = Pattern.compile("FND_ACFF_Conf\\..*\\.ID");
    private Boolean flexFieldFound = false;

    @Override
    public void eo(File eo) {
      this.eo = eo;
    }

    @Override
    public void property(String attributeValue, String attributeValue2) {
      Matcher matcher = pattern.matcher(attributeValue);
      if (matcher.matches()) {
        flexFieldFound = true;
        ac.debug("EO Property:  " + attributeValue + " " + attributeValue2 + " " + eo.getPath());
      }
    }
    Boolean report() {
      return flexFieldFound;
    }
  }
  @Override
  public void report() {
  }
}
