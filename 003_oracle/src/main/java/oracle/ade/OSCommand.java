/*
 * Base class for commands that start an external program with Runtime.exec and report success as a
 * boolean. The two line-oriented overloads pump standard output on a separate thread into a
 * StreamConsumer while the calling thread waits for exit, then join that thread. The third
 * overload hands the raw stream to a callback on the calling thread before waiting. A non-zero
 * exit code is logged as a warning. IOException and InterruptedException are printed, and all of
 * these cases return false. Standard error is not read by any overload.
 */
package oracle.ade;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import oracle.antcore.AntContext;

public abstract class OSCommand {

  protected AntContext antContext;
  
  public OSCommand(AntContext antContext) {
    this.antContext = antContext;
  }

  /**
   * Lets the two line-oriented overloads share execWithConsumer and differ only in how the process
   * is started.
   */
  private interface RuntimeUsage {
    Process exec(String[] args) throws IOException;
  }
  
  public interface InputStreamConsumer {
    void callback(InputStream stream);
  }
  
  /**
   * Runs the command synchronously in the given working directory, passing its output to the consumer.
   */
  protected boolean executeSyncScript(final String[] args, StreamConsumer consumer, final File workingDir) {
    return(execWithConsumer(args, consumer, new RuntimeUsage() {
      public Process exec(String[] args) throws IOException {
        // A null environment makes the child inherit this process's environment. A null workingDir
        // means the current directory.
        return(Runtime.getRuntime().exec(args, null, workingDir));
      }
    }));
  }
    
  /**
   * Runs the command synchronously in the current working directory, passing its output to the consumer.
   */
  protected boolean executeSyncScript(final String[] args, StreamConsumer consumer) {
    return(execWithConsumer(args, consumer, new RuntimeUsage() {
      public Process exec(String[] args) throws IOException {
        return(Runtime.getRuntime().exec(args));
      }
    }));
  }
  
  /**
   * Runs the command synchronously, handing the raw output stream to the consumer.
   */
  protected boolean executeSyncScript(String[] args, InputStreamConsumer consumer) {
    try {
      antContext.debug(getArgs(args));
      Process process = Runtime.getRuntime().exec(args);
      // The callback runs on this thread, so waitFor is reached only after the callback returns.
      consumer.callback(process.getInputStream());     
      int retCode = process.waitFor();
      if (retCode == 0) {
        return(true);
      } else {
        antContext.warn("execution of "+getArgs(args)+" returned "+retCode);
      }
    } catch (IOException e) {
      e.printStackTrace();
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    return(false);
  }
  
  private boolean execWithConsumer(String[] args, StreamConsumer consumer, RuntimeUsage runtimeUsage) {
    try {
      antContext.debug(getArgs(args));
      Process process = runtimeUsage.exec(args);
      Thread outputThread = null;
      // With a null consumer no thread reads standard output.
      if (consumer!=null) {
        StreamPumper outPumper = new StreamPumper(process.getInputStream(), consumer);
        outputThread = new Thread(outPumper);
        outputThread.start();
      }
      int retCode = process.waitFor();
      if (consumer!=null) {
        // Joining after waitFor ensures the consumer has handled every line before this returns,
        // so callers can read what it collected.
        outputThread.join();
      }
      if (retCode == 0) {
        return(true);
      } else {
        antContext.warn("execution of "+getArgs(args)+" returned "+retCode);
      }
    } catch (IOException e) {
      e.printStackTrace();
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    return(false);
  }
  
  /**
   * Joins the arguments with a trailing space: {"ls","-l"} gives "ls -l ".
   */
  protected String getArgs(String[] args) {
    StringBuffer buffer = new StringBuffer();
    for (String arg : args) {
      buffer.append(arg+" ");
    }
    return(buffer.toString());
  }
}
