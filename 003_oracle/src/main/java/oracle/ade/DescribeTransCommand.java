/*
 * Runs `ade describetrans <tx> -long` as a child process and passes each output line to a
 * state-machine parser that builds a Transaction. The parser collects the numbered files of the
 * affected-files section, the base label, the APPEARS_IN label that belongs to the given branch,
 * and the branched elements with their version numbers. Call execute before iterating, because
 * iterator reads the transaction that only execute assigns. Section header lines move the parser
 * forward, and getTransaction checks the state it ended in.
 */
package oracle.ade;

import java.io.File;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.antcore.AntContext;
import oracle.antcore.ProfileTraceEvent;

public class DescribeTransCommand extends OSCommand implements Iterable<Transaction.TxFile> {
  private String tx;
  private String branch;
  private Transaction transaction;
  /**
   * The parser compiles its own copies of these expressions instead of referring to these
   * constants.
   */
  public static final String APPEARS_IN = "\\s+APPEARS_IN_LABEL\\s+: ([A-Z\\d_\\.,]+)\\s*$";
  public static final String LABEL_NAME = "label_name\\s+:\\s+(\\S+).*";
  public static final String BRANCHED_ELEMENTS = "(.*)@@(.*) -> .*/(\\d+)$";
  
  public DescribeTransCommand(AntContext antContext, String tx, String branch) {
    super(antContext);
    this.tx=tx;
    this.branch=branch;
  }
  
  protected String[] getArgs() {
    return new String[] {"ade", "describetrans", tx, "-long"};
  }
  
  /**
   * The profile event's ended notice is raised in finally, so it fires even when the command
   * fails. A RuntimeException from executeSyncScript is rethrown as a checked Exception that keeps
   * only its message.
   */
  public Transaction execute() throws Exception {
    DescribeTransParser parser = new DescribeTransParser(branch);
    ProfileTraceEvent event = new ProfileTraceEvent("DescribeTransCommand.execute");
    antContext.raise(event.started());
    try {
       executeSyncScript(getArgs(), parser);
    } catch (RuntimeException e) {
      throw new Exception(e.getMessage());
    } finally {
      antContext.raise(event.ended());
    }
    // Stored so that iterator() can walk the files later.
    this.transaction = parser.getTransaction();
    return transaction;
  }

  @Override
  public Iterator<Transaction.TxFile> iterator() {
    // The field is null until execute has run, so iterating before then throws a
    // NullPointerException.
    return transaction.getFiles().iterator();
  }
  
  /**
   * The sections of the command output, in the order the parser expects to reach them.
   */
  private enum State {
    ALL_AFFECTED_FILES, GRABBED_TRANSACTIONS, REPO_TRANS_INFO, GOT_LABEL, TRANS_PROPS, GOT_APPEARS_IN, BRANCHED_ELEMENTS, NONE
  }
  
  private class DescribeTransParser implements StreamConsumer {

    private State state = State.NONE;
    
    private Pattern appearsInPattern = Pattern.compile("\\s+APPEARS_IN_LABEL\\s+: ([A-Z\\d_\\.,]+)\\s*$");
    private Pattern labelNamePattern = Pattern.compile("label_name\\s+:\\s+(\\S+).*");
    private Pattern branchedElementsPattern = Pattern.compile("(.*)@@(.*) -> .*/(\\d+)$");
    /**
     * Matches numbered list entries: for example "  3. src/a/Foo.java rest" gives group 1
     * "src/a/Foo.java".
     */
    private Pattern checkedOutFilePattern = Pattern.compile("\\s*\\d+\\.\\s+(\\S+).*");
    private String baseLabel;
    /**
     * Built with the tx of the enclosing command.
     */
    private Transaction transaction = new Transaction(tx);
    private final String branch;
    
    DescribeTransParser(String branch) {
      this.branch = branch;
    }
    
    public void consumeLine(String line) {
      Matcher matcher;
      switch (state) {
      case NONE:
        if (line.startsWith("Repository Transaction Information:")) {
          state=State.REPO_TRANS_INFO;
        } else if (line.startsWith("ALL AFFECTED FILES:")) {
          state=State.ALL_AFFECTED_FILES;
        }
        break;
      // Header lines are tested before the file pattern, so a header is never added as a file.
      // File paths are resolved against the ADE_VIEW_ROOT environment variable.
      case ALL_AFFECTED_FILES:
        matcher = checkedOutFilePattern.matcher(line);
        if (line.startsWith("GRABBED TRANSACTIONS:")) {
          state = State.GRABBED_TRANSACTIONS;
        } else if (line.startsWith("Repository Transaction Information:")) {
          state=State.REPO_TRANS_INFO;
        } else if (matcher.matches()) {
            String checkedOut = matcher.group(1);
            transaction.addFile(new File(System.getenv("ADE_VIEW_ROOT"), checkedOut));
        }
        break;
      case GRABBED_TRANSACTIONS:
        if (line.startsWith("Repository Transaction Information:")) {
          state=State.REPO_TRANS_INFO;
        }
        break;
      // For example "label_name : MAIN_X  extra" stores "MAIN_X" as the base label.
      case REPO_TRANS_INFO:
        matcher = labelNamePattern.matcher(line);
        if (matcher.matches()) {
          baseLabel = matcher.group(1);
          state = State.GOT_LABEL;
        }
        break;
      case GOT_LABEL:
        if (line.startsWith("TRANSACTION PROPERTIES:")) {
          state = State.TRANS_PROPS;
        }
        break;
      // The base label is copied into the transaction only when an APPEARS_IN line matches here.
      // If the branched-elements header comes first, the base label is never set.
      case TRANS_PROPS:
        matcher =appearsInPattern.matcher(line);
        if (matcher.matches()) {
          transaction.setBaseLabel(baseLabel);
          // Throws a RuntimeException when none of the listed labels contains the branch name.
          transaction.setAppearsInLabel(getAppearsInLabel(matcher.group(1), branch));
          state = State.GOT_APPEARS_IN;
        }
        if (line.startsWith("ORACLE BACKEND BRANCHED ELEMENTS:")) {
          state=State.BRANCHED_ELEMENTS;
        }
        break;
      case GOT_APPEARS_IN:
        if (line.startsWith("ORACLE BACKEND BRANCHED ELEMENTS:")) {
          state=State.BRANCHED_ELEMENTS;
        }
        break;
      // For example "src/Foo.java@@/main/7 -> /v/main/8" adds src/Foo.java under ADE_VIEW_ROOT
      // with version 8 and ADE name "src/Foo.java@@/main/7".
      case BRANCHED_ELEMENTS:
        matcher = branchedElementsPattern.matcher(line);
        if (matcher.matches()) {
          String adeName = matcher.group(1)+"@@"+matcher.group(2);
            transaction.addFile(new File(System.getenv("ADE_VIEW_ROOT"), matcher.group(1)), new Integer(matcher.group(3)), adeName);
        }
        break;
      }
    }
    
    /**
     * Throws only if no section header was ever seen. It returns silently when the
     * branched-elements section was reached, and otherwise warns and still returns the partial
     * transaction.
     */
    Transaction getTransaction() throws Exception {
      switch (state) {
      case NONE:
        throw new Exception("unable to parse describeTrans command(no affected files or Repository Transaction Information)");
      case BRANCHED_ELEMENTS:
        return(transaction);
      default:
        antContext.warn("Didn't find any BRANCHED ELEMENTS.  Could be a new transaction with no checkins or a grabbed trans");
        return(transaction);
      }
    }
  }
  
  /**
   * Returns the first comma-separated label that contains the branch name as a substring. For
   * example, labels "A_1,B_PT.X_2" with branch "PT.X" give "B_PT.X_2".
   */
  public static String getAppearsInLabel(String labels, String branchName) {
    String[] labelArray = labels.split(",");
    for (String label : labelArray) {
      if (label.contains(branchName)) {
        return (label);
      }
    }
    throw new RuntimeException("none of the APPEARS IN labels are from the branch we are scanning");
  }
    
  /**
   * args[0] is the transaction and args[1] the branch. Failures are printed to stderr.
   */
  public static void main(String[] args) {
    DescribeTransCommand iterator = new DescribeTransCommand(new Main(), args[0], args[1]);
    try {
      Transaction transaction = iterator.execute();
      System.out.println(transaction);
      for (Transaction.TxFile txFile : transaction.getFiles()) {
        System.out.println(txFile.getFile().getPath());
      }
    } catch (Exception e) {
      System.err.println(e.getMessage());
    }
  }
}
