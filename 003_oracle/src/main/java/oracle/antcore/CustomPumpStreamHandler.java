/*
 * Builds a CustomStreamPumper thread for each of the process output and error streams. Each pumper
 * gets a buffer processor from the factory, bound to the matching output stream and to the logs
 * directory. The type field records which stream the base class is wiring at the moment, so
 * createPump knows which pumper to build. start can then link the output pumper to the error
 * pumper before the pumps run.
 */
package oracle.antcore;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.taskdefs.PumpStreamHandler;

public class CustomPumpStreamHandler
  extends PumpStreamHandler {
  private final Task parentTask;
  /**
   * Set just before each call to the base class's setProcess...Stream, which reaches createPump
   * for that same stream; createPump reads it to choose between out and err.
   */
  private CustomStreamPumper.StreamType type = CustomStreamPumper.StreamType.OUT;
  private CustomStreamPumper outPumper;
  private CustomStreamPumper errPumper;
  private OutputStream out;
  private OutputStream err;

    private BufferProcessorFactory bpf;

    private File logDir;

  public CustomPumpStreamHandler(OutputStream out, OutputStream err, final Task parentTask, BufferProcessorFactory bpf, File logdir) {
    this.parentTask = parentTask;
    this.out = out;
    this.err = err;
    this.bpf = bpf;
      logDir = logdir;
  }

  /**
   * The type must change before delegating, because createPump reads it during the super call.
   */
  public void setProcessErrorStream(InputStream is) {
    type = CustomStreamPumper.StreamType.ERR;
    super.setProcessErrorStream(is);
  }

  public void setProcessOutputStream(InputStream is) {
    type = CustomStreamPumper.StreamType.OUT;
    super.setProcessOutputStream(is);
  }

  public void start() {
      // Both pumpers exist only after both process streams have been set, so the sibling link
      // needs setProcessOutputStream and setProcessErrorStream to have run before start.
      if (bpf.notifiesSiblingPumper()) {
          outPumper.setSiblingPumper(errPumper);
      }
    super.start();
  }

  protected Thread createPump(InputStream is, OutputStream os,
                              boolean closeWhenExhausted) {
    final Thread result;
    switch (type) {
    case OUT:
        outPumper = new CustomStreamPumper(is, out, closeWhenExhausted, parentTask, type, bpf.createBufferProcessor(out, parentTask, type, logDir));
      result = new Thread(outPumper);
      break;
    case ERR:
        errPumper = new CustomStreamPumper(is, err, closeWhenExhausted, parentTask, type, bpf.createBufferProcessor(err, parentTask, type, logDir));
      result = new Thread(errPumper);
      break;
    default:
      // Any stream type other than OUT or ERR fails the build here.
      throw new BuildException("unable to create Ojdeploy StreamPumper Threads");
    }
    // Daemon threads, so the pumps alone do not keep the JVM running.
    result.setDaemon(true);
    return result;
  }
}
