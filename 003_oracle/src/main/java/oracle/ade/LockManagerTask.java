/*
 * Ant task whose nested element selects one operation: write or displayLocks. Each create method
 * stores its new operation in the shared field, and execute runs it. With several nested elements
 * the last one created wins. With none, operation stays null and execute throws
 * NullPointerException.
 */
package oracle.ade;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

import org.apache.tools.ant.BuildException;

/**
 * usage:
 * <lockManager opt />
 * where opt = write or displayLocks
 */
public class LockManagerTask extends AntContextTask {

  interface Operation { void execute();}
  Operation operation;
  
  public Write createWrite() {
    operation = new Write();
    return((Write)operation);
  }
  
  public class Write implements Operation {

    private String message;

    @Override
    public void execute() {
      try {
        // The callback replaces the whole content of the checked-out file with the message. Both
        // exception kinds are printed and passed to error rather than rethrown from this method.
        new ADERepositoryTemplate("branch", LockManagerTask.this).execute(new ADERepositoryTemplate.RepositoryOperation(new Integer(60)) {
          @Override
          public void processFile(File checkedOutFile) throws Exception {
            Writer writer = new BufferedWriter(new FileWriter(checkedOutFile));
            writer.write(message);
            writer.close();
          }
        });
      } catch (ADERepositoryTemplate.TimedOutException e) {
        e.printStackTrace();
        error(e.getMessage());
      } catch (Exception e) {
        e.printStackTrace();
        error(e.getMessage());
      }
    }
    
    public void setMessage(String message) {
      this.message = message;
    }   
  }

  public DisplayLocks createDisplayLocks() {
    operation = new DisplayLocks();
    return((DisplayLocks)operation);
  }
  
  public class DisplayLocks implements Operation {

    @Override
    public void execute() {
      // Delegates to ADELockManager with the fixed "file" and "branch" arguments and this task as
      // context.
      new ADELockManager("file", "branch", LockManagerTask.this).displayLocks();
    }
  }
  
  @Override
  public void execute() throws BuildException {
    operation.execute();
  }
}
