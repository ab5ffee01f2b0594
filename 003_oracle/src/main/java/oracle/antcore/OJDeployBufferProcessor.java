package oracle.antcore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tools.ant.Task;

/**
 * While there is a connection. this class can tee the output into an
 * error file that will contain only the information for one project.
 */
public class OJDeployBufferProcessor implements BufferProcessor {

  private OutputStream os;
  private final OutputStream defaultOutputStream;
  private String currentProject;
  private final Pattern startPattern =
          Pattern.compile("Context:\\s+selection=(.*) project=(.*)\\.jpr(.*) node=(.*)");
  private final Pattern finishedPattern =
          Pattern.compile("----  Deployment finished.*");
  private final Pattern incompletePattern =
          Pattern.compile("####  Deployment incomplete.*");
  private final Pattern projectNamePattern =
          Pattern.compile("(.*)\\.jpr");
  private final Task parentTask;
  private final ErrorStreamNotifier notifier;
  private final File logDir;
  private final boolean autoflush;

  /**
   * Constructor
   *
   * @param os - Output stream.
   * @param task - ANT Task. Used for loggin information
   * @param streamType - This is used to communicate to the pumper the extension of
   * the file, and whether to notify (in case there is a second pumper as well.
   * @param logDir
   */
  public OJDeployBufferProcessor(OutputStream os,
                                 Task task,
                                 CustomStreamPumper.StreamType streamType,
                                 File logDir,
                                 boolean autoflush) {
    this.defaultOutputStream = os;
    this.os = os;
    this.parentTask = task;
    this.notifier = new ErrorStreamNotifier(streamType);
    this.logDir = logDir;
    this.autoflush = autoflush;
  }

  /**
   * This logic will process the output to see if it represents a "start" of
   * a project. If that is the case, the processor will set the name of a new
   * error file, notify the the "off" pumper about the name of the new file.
   * If that is not the case, it outputting the lines into the standard output
   * stream. The processor will end a project when the output will contain
   * one of the text strings: "----  Deployment finished" or
   * "####  Deployment incomplete"
   * <p>
   * Being Project and deploying into all components the error out will look something
   * like:
   * <code>
   * <p>
   * runtime-deploy:
   * [copy] Copying 11 files to F:\tmp\icon_questionmark.png
   * [copy] Copying 11 files to F:\tmp\icon_questionmark.png
   * G&gt; Context: selection=F:\tmp\trunk1\MyProject.jpr project=MyProject.jpr wksp=F:\tmp\trunk1\MyProject.jws node=null
   * G&gt; Project: F:\tmp\trunk1\MyProject.jpr
   * G&gt; Component: DefaultComponent; Packaging to /scratch/DefaultComponent
   * G&gt; Compilation is up to date
   * G&gt; Component: DefaultComponent; JAR deployment dir to /scratch/DefaultComponent
   * G&gt; Groovy file /scratch/DefaultComponent/MyProject.jar already exists
   * G&gt; Deployment archives sealed
   * G&gt; ---- Deployment finished [Fri Jul 11 11:11:28 PDT 2008]
   * </p>
   * </code>
   * <p>
   * And when deploying into a list of components the error out will look something
   * like:
   * <p>
   * <code>
   * runtime-deploy:
   * [copy] Copying 11 files to F:\tmp\icon_questionmark.png
   * [copy] Copying 11 files to F:\tmp\icon_questionmark.png
   * G&gt; Context: selection=F:\tmp\trunk1\MyProject.jpr project=MyProject.jpr wksp=F:\tmp\trunk1\MyProject.jws node=null
   * G&gt; Project: F:\tmp\trunk1\MyProject.jpr
   * G&gt; Component: LIST-dev-C1; Packaging to /scratch/dev-C1
   * G&gt; Compilation is up to date
   * G&gt; Component: LIST-dev-C1; JAR deployment dir to /scratch/dev-C1
   * G&gt; Groovy file /scratch/dev-C1/MyProject.jar already exists
   * G&gt; Component: LIST-GROUP-B; Packaging to /scratch/LIST-GROUP-B
   * G&gt; Compilation is up to date
   * G&gt; Component: LIST-GROUP-B; JAR deployment dir to /scratch/LIST-GROUP-B
   * G&gt; Groovy file /scratch/LIST-GROUP-B/MyProject.jar already exists
   * G&gt; Deployment archives sealed
   * G&gt; Component: LIST-dev-C1; Deploying to /scratch/dev-C1
   * G&gt; Component: LIST-GROUP-B; Deploying to /scratch/LIST-GROUP-B
   * G&gt; Applications deployed
   * G&gt; Component: LIST-dev-C1; Refreshing OC4J
   * G&gt; Component: LIST-dev-C1; Refresh completed
   * G&gt; Component: LIST-GROUP-B; Refreshing OC4J
   * G&gt; Component: LIST-GROUP-B; Refresh completed
   * G&gt; ---- Deployment finished [Fri Jul 11 11:31:53 PDT 2008]
   * </p>
   * </code>
   */
  @Override
  public void process(String line) throws IOException {
    if (projectStarts(line)) {
      parentTask.log("Starting Project " + currentProject, 2);
      // The paired pumper is told first, so both streams switch to files for the same project.
      notifier.notifyStartErrorStreamPumper(currentProject);
      // The file is opened in append mode, so a project that is deployed twice adds to its earlier
      // log instead of replacing it.
      os = new FileOutputStream(new File(logDir, currentProject
              + notifier.getExtension()), true);
      write(line);
    } else if (projectEnds(line)) {
      parentTask.log("Ending Project " + currentProject, 2);
      notifier.notifyEndErrorStreamPumper();
      // The end marker line is written into the project file before that file is closed.
      write(line);
      if (os != defaultOutputStream)
        os.close();
      // After an end marker, output goes back to the stream given to the constructor. That stream
      // is never closed here.
      os = defaultOutputStream;
    } else {
      parentTask.log(line);
      write(line);
    }
  }

  /**
   * Called by the paired pumper when a project starts. A failure to open the file is printed, and
   * output stays on the current stream.
   */
  public void setErrorFileName(String currentProject) {
    try {
     os =  new FileOutputStream(new File(logDir, currentProject
              + notifier.getExtension()), true);
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }
  /**
   * If no project file is open, this flushes and closes the default stream itself.
   */
  public void resetErrorFileName() {
    try {
      os.flush();
      os.close();
      os = defaultOutputStream;
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }
  /**
   * Encodes with the platform default charset and ends every line with a single '\n', whatever the
   * operating system.
   */
  private void write(String line) throws IOException {
    os.write(line.getBytes());
    os.write('\n');
    if (autoflush)
      os.flush();
  }

  private boolean projectEnds(String string) {
    Matcher matcher = finishedPattern.matcher(string);
    if (matcher.matches())
      return true;
    matcher = incompletePattern.matcher(string);
    if (matcher.matches())
      return true;
    return false;
  }

  private boolean projectStarts(String string) {
    Matcher matcher = startPattern.matcher(string);
    if (matcher.matches()) {
      String selection = matcher.group(1);
      // The selection may list several paths separated by whitespace. Only the last one names the
      // project whose log file is opened.
      String[] projects = selection.split("\\s+");
      String projectName = projects[projects.length - 1];
      // If the last selected path does not end in .jpr, the line is not treated as a project start
      // and is logged as ordinary output.
      Matcher nameMatcher = projectNamePattern.matcher(projectName);
      if (!nameMatcher.matches())
        return false;
      currentProject = nameMatcher.group(1);
      return true;
    }
    return false;
  }

  /**
   * Only a notifier for the OUT stream forwards start and end events to errorPumper. The file
   * extension also depends on the stream type.
   */
  private class ErrorStreamNotifier {
    private CustomStreamPumper.StreamType streamType;
    /**
     * Nothing in this class ever assigns this field, so the notify methods skip it while it is
     * null.
     */
    private CustomStreamPumper errorPumper;

    public ErrorStreamNotifier(CustomStreamPumper.StreamType streamType) {
      this.streamType = streamType;
    }

    public void notifyEndErrorStreamPumper() {
      if (streamType.equals(CustomStreamPumper.StreamType.OUT) && errorPumper != null) {
        errorPumper.resetErrorFileName();
      }
    }

    public String getExtension() {
      if (streamType.equals(CustomStreamPumper.StreamType.OUT)) {
        return ".statusreport.out";
      }
      return ".statusreport.err";
    }

    public void notifyStartErrorStreamPumper(String currentProject) {
      if (streamType.equals(CustomStreamPumper.StreamType.OUT) && errorPumper != null) {
        errorPumper.setErrorFileName(currentProject);
      }
    }
  }

}
