package oracle.as.scheduler.rp.spawned.agent;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Java Spawn Agent
 */
public class spawnAgent {
    final static String AGENT_VERSION = "1.2";
    final static String AGENT_EXIT_CMD = "exit";
    final static String AGENT_KILL_CMD = "kill ";
    final static String AGENT_STARTUP_ERROR = "error";
    final static String AGENT_LOG_ENV_VAR = "ESS_AGENT_LOG";
    /**
     * The "pid" text is replaced by the agent's own pid, e.g. "/tmp/spawnAgent-4242.log". If no
     * pid is found, "-pid" is dropped, giving "/tmp/spawnAgent.log".
     */
    final static String AGENT_LOG_STREAM = "/tmp/spawnAgent-pid.log";
    final static String WIN_AGENT_LOG_STREAM = "c:\\temp\\spawnAgent-pid.log";
    final static String AGENT_NULL_STREAM = ">>/dev/null";
    final static String NULL_DEVICE = "/dev/null";
    final static String WIN_NULL_DEVICE = "NUL";
    /**
     * The double space is harmless: the fallback path tokenises this string with parseCommandLine,
     * which skips runs of whitespace.
     */
    final static String UNIX_FORCE_KILL = "kill -9  ";
    /**
     * Shell fragment that prints the pids of the whole process tree, space separated, for "kill
     * -9". The literal "pid" is a placeholder replaced by the real pid through replaceFirst, and
     * the backticks make sh substitute the list into the kill command.
     */
    final static String UNIX_GET_SPAWNEDPROCESS_TREE_PIDS = "`pstree -p pid | sed 's/(/\\n(/g' | grep '(' "
                                                            + "| sed 's/(\\(.*\\)).*/\\1/' | tr \"\\n\" \" \"`";
    final static String UTF8_ENCODING = "UTF8";
    final static String REQUEST_CANCEL_EVENT = "RequestCancel";
    final static String SERVER_QUIESCE_EVENT = "ServerQuiesce";

    /**
     * Java Spawn Agent main entry point
     */
    public static void main(String[] args) {
        spawnAgent javaAgent = new spawnAgent();

        // Enable ESS Java Spawn Agent
        javaAgent.spawnJob();
    }

    /**
     * Private Constructor for Java Spawn Agent
     */
    private spawnAgent() {
        spawnedProcess = null;
        // The flags are shared among the main thread, both worker threads and the shutdown hook,
        // hence AtomicBoolean.
        spawnedProcessHasExit = new AtomicBoolean(false);
        terminateProcessInitiated = new AtomicBoolean(false);
    }

    private int pid = 0;
    private int pgid = 0;
    private Process spawnedProcess = null;
    private AtomicBoolean spawnedProcessHasExit = null;
    private AtomicBoolean terminateProcessInitiated = null;
    private DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    /**
     * Communicate with ESS on stdin/stdout and spawn a job
     */
    private void spawnJob() {
        AgentShutdownHook ash = null;
        boolean isWindows = isWindows();
        String agentLogPath = null;

        // if log file requested, use it for stderr messages
        Map<String, String> env = System.getenv();
        if ((env != null) && (env.containsKey(AGENT_LOG_ENV_VAR)) && Boolean.parseBoolean(env.get(AGENT_LOG_ENV_VAR))) {
            agentLogPath = isWindows ? WIN_AGENT_LOG_STREAM : AGENT_LOG_STREAM;
        }
        // stderr is always logged to file
        agentLogPath = isWindows ? WIN_AGENT_LOG_STREAM : AGENT_LOG_STREAM;

        // if no log specified, route stderr into null device
        if (agentLogPath == null) {
            agentLogPath = isWindows ? WIN_NULL_DEVICE : NULL_DEVICE;
        } else {
            String agentPid = getAgentPid();
            if (isEmptyString(agentPid))
                agentLogPath = agentLogPath.replaceFirst("-pid", "");
            else
                agentLogPath = agentLogPath.replaceFirst("pid", agentPid);
        }


        // Set up PrintStream for writing stderr to file or route to NUL
        try {
            File file = new File(agentLogPath);
            PrintStream ps = new PrintStream(new FileOutputStream(file));
            System.setErr(ps);
        } catch (FileNotFoundException e) {
        }


        // print agent version
        System.err.println("JavaSpawnAgent version: " + AGENT_VERSION);


        // Print all Environment Variables for debugging
        System.err.println("\nEnvironment Variables:");
        if (env != null) {

            for (String key : env.keySet()) {
                String value = env.get(key);
                if (value != null) {
                    System.err.format("%s=%s%n", key, value);
                } else {
                    System.err.format("%s is not assigned.%n", key);
                }
            }
        }


        InputStreamReader isr = null;

        try {
            // redirect system.out to a PrintStream with autoflush enabled and UTF8
            // character encoding to write commands to ESS.
            System.setOut(new PrintStream(System.out, true, UTF8_ENCODING));

            isr = new InputStreamReader(System.in, UTF8_ENCODING);
        } catch (UnsupportedEncodingException unse) {
            // Should never happen
            String msg = "UnsupportedEncodingException when attempting to create Agent input/output" + " streams with "
                         + UTF8_ENCODING + " Encoding";
            System.err.println(msg);
            abendAgent(msg);
            return;
        }


        String cmdline = null;
        String redirectedOutputFilePath = null;
        BufferedReader essCmdRdr = new BufferedReader(isr);


        try {
            // Read the first line that specifies the commandline to be used
            // to spawn the job
            cmdline = essCmdRdr.readLine();

            // If empty command line received, exit with error
            if (isEmptyString(cmdline)) {
                abendAgent("Empty Commandline string received from Ess !");
                return;
            } else
                System.err.println("\nCommandline received from Ess:\n" + cmdline);


            // handle the kill case and report process status
            if (cmdline.trim().startsWith(AGENT_KILL_CMD)) {

                if (isWindows) {
                    String msg = "Kill command not supported on Windows by JavaSpawnAgent";
                    abendAgent(msg);
                    System.err.println(msg);
                    System.err.println("Exiting JavaSpawnAgent");
                } else {
                    // parse and execute the terminateSpawnedProcess if needed
                    String[] cmdlist = cmdline.trim().split("\\s");
                    // "kill pid pgid"

                    if (cmdlist.length == 3) {
                        // Complete cmdline received

                        boolean processKilled = checkAndTerminateUnixSpawnedProcess(cmdlist[1], cmdlist[2]);

                        // echo to stdout
                        System.out.println(processKilled ? "1" : "0");

                    } else {
                        // check error
                        String msg = "Invalid kill command received from Ess: " + cmdline;
                        abendAgent(msg);
                        System.err.println(msg);
                    }

                    System.err.println("Exiting JavaSpawnAgent");
                }


                // Kill mode ends here. The second input line (the output path) is only read when
                // spawning a job.
                return;
            }


            // Read the second line that specifies RedirectOutputFilePath;
            // redirect job output to it if non empty
            redirectedOutputFilePath = essCmdRdr.readLine();

        } catch (IOException ioe) {
            String msg = "IOException reading commandline and redirectedOutputFilePath on InputStream from Ess" +
                         ioe.toString();
            abendAgent(msg);
            System.err.println(msg);
            return;
        }

        /*
         * Report null device when used so that we don't lose any output until we can better
         * use the stream for error mgmt
         */
        if (isEmptyString(redirectedOutputFilePath)) {
            System.err.println("Empty RedirectedOutputFile path");
            // An empty path sends the job output to the null device, so the capture thread still
            // drains the child's pipe.
            redirectedOutputFilePath = (isWindows) ? WIN_NULL_DEVICE : NULL_DEVICE;
        } else {
            System.err.println("RedirectedOutputFile Path:\n" + redirectedOutputFilePath);
        }


        // Parse the command line, generating a list with the command to
        // execute and its arguments
        List<String> cmdlist = parseCommandLine(cmdline);


        // Create a ProcessBuilder object that will be used to spawn
        // the job
        ProcessBuilder builder = new ProcessBuilder();
        builder.command(cmdlist);
        builder.directory(null); // inherit job's directory from Agent
        // Merging stderr into stdout lets a single capture thread drain one pipe. Without it, an
        // undrained stderr could fill and block the child.
        builder.redirectErrorStream(true); // combined stdout and stderr received

        String msg;


        // Start the process using the parsed commandline
        try {
            spawnedProcess = builder.start();

            // Check if a process java.lang object was actually created
            if (spawnedProcess == null) {
                String msg1 = "ProcessBuilder unable to start new process for commandline " + cmdline;

                abendAgent(msg1);
                System.err.println(msg1);
                return;
            }

            printTimeStamp();
            System.err.println("JavaSpawnAgent Spawned Process is now running");


            // register a ShutdownHook for this Agent that will be called on
            // a controlled shutdown
            ash = registerAgentShutdownHook();
            if (ash != null)
                System.err.println("JavaSpawnAgent registered AgentShutdownHook");

            // If its a UNIX system, get the pid and pgid of the spawned process
            if (!isWindows) {
                int gid = 0;
                // Stays 0 when the process class is not UNIXProcess or reflection fails. In that
                // case pgid stays 0 as well.
                pid = getUnixPID();

                if (pid > 0) gid = getUnixPGID();
                if (gid == -1) {
                    String msg1 = "Error retrieving pgid for spawned process " + pid;
                    // report error
                    System.err.println(msg1);
                    pgid = 0;

                } else {
                    pgid = gid;
                    System.err.println("Spawned Process: pid = " + pid + ", pgid = " + pgid);
                }

            }


            // Create a new CaptureJobOutputThread to capture and write job's
            // output(stdout and stderr combined) to redirectOutputFilePath
            CaptureJobOutputThread cot = new CaptureJobOutputThread(redirectedOutputFilePath);
            cot.start();
            System.err.println("JavaSpawnAgent started CaptureJobOutputThread");


            // Create and start a new MonitorInputThread to monitor input from
            // Ess on stdin
            MonitorInputThread mit = new MonitorInputThread(essCmdRdr);
            mit.start();
            System.err.println("JavaSpawnAgent started MonitorInputThread");


            // Once the process has started, relay its pid and pgid to Ess on stdout.
            System.out.println(pid);
            System.out.println(pgid);


            // call process.WAIT for the spawned process in a loop
            printTimeStamp();
            System.err.println("JavaSpawnAgent now waiting on child process");

            // waitFor is retried after an interrupt. The exit flag is set only after waitFor
            // returns, so the other threads and the hook see the exit only once it has really
            // happened.
            do {
                try {
                    spawnedProcess.waitFor();
                    spawnedProcessHasExit.set(true);

                } // ignore InterruptedException
                catch (InterruptedException ignore) {

                }


            } while (!spawnedProcessHasExit.get());


            // Get the return value from the Spawned Process:
            int spawnedProcessExitCode = spawnedProcess.exitValue();
            System.out.println(spawnedProcessExitCode);

            printTimeStamp();
            System.err.println("JavaSpawnAgent SpawnedProcess ExitCode=" + spawnedProcessExitCode);



            /*
             * Wait for Output Capture Thread to terminate so that we flush the full contents of
             * the Output/Error
             */
            try {
                // The joins are bounded (50 ms and 100 ms) so the agent cannot hang on a thread
                // blocked in read; any remaining output may be cut off.
                cot.join(50);
            } catch (InterruptedException ignore) {
            }

            // join on MonitorInput Thread
            try {
                mit.join(100);
            } catch (InterruptedException ignore) {
            }


            printTimeStamp();
            System.err.println("Exiting JavaSpawnAgent");


        } // Exception conditions that might arise...
        catch (FileNotFoundException fe) {
            msg = "JavaSpawnAgent Error creating CaptureJobOutputThread: " + fe.toString();
            abendAgent(msg);
            System.err.println(msg);

            return;

        } catch (IOException ioe) {
            msg =
                "ProcessBuilder IOException launching command: " + cmdline + ". Pls. check commandline string. " +
                "Cause: " + ioe.toString();
            abendAgent(msg);
            System.err.println(msg);

            return;

        } catch (SecurityException se) {
            msg =
                "ProcessBuilder SecurityException launching command: " + cmdline + ". Pls. check commandline string. " +
                "Cause: " + se.toString();

            // Notify ESS about this exception
            abendAgent(msg);
            System.err.println(msg);

            return;

        } finally {
            // Runs on every exit path after a start, including exceptions. A child that has not
            // exited is terminated rather than left running without its agent.
            if (spawnedProcess != null) {
                if (!spawnedProcessHasExit.get())
                    terminateSpawnedProcess();
            }
        }

    }

    /*
     * This Thread is responsible for monitoring commands received from ESS on stdin asynchronously
     * and sending them over to the process.
     * This thread ensures that when Agent fails, spawned process gets terminated as well. At
     * shutdown, spawned process gets terminated by:
     * 1. AgentShutdownhook terminateSpawnedProcess being called.
     * 2. Upon Agent dying, produces a null when reading input stream from ESS with result that
     * spawned process is terminated.
     */
    private class MonitorInputThread extends Thread {
        BufferedReader essInputReader = null;
        Writer jobOutputStream = null;

        public MonitorInputThread(BufferedReader br) {
            super();
            essInputReader = br;

            // Create OutputWriter object for writing commands from ESS to Agent
            jobOutputStream = new OutputStreamWriter(spawnedProcess.getOutputStream());
        }

        /*
         * run method loop while monitoring input received from ESS and relaying events to the
         * child process.
         */
        public void run() {
            String updateCmd = null;

            try {
                // Stops once the child exits or a termination has started, so no further events
                // are relayed to a dying process.
                while ((!spawnedProcessHasExit.get()) && (!terminateProcessInitiated.get())) {
                    // readLine returns null when ESS closes stdin. That is treated exactly like an
                    // explicit "exit" (case-insensitive).
                    if (((updateCmd = essInputReader.readLine()) == null) ||
                        updateCmd.equalsIgnoreCase(AGENT_EXIT_CMD)) {
                        // EXIT cmd received from ESS OR null received on
                        // reading InputStream

                        if (!spawnedProcessHasExit.get()) {
                            printTimeStamp();

                            // check for EXIT command
                            if (updateCmd != null)
                                System.err.println("MonitorInputThread received EXIT command from Ess");
                            else
                                System.err.println("MonitorInputThread detects InputStream from Ess Broken");

                            // Either ESS monitor is dead or ESS has signaled
                            // ExitThread to kill spawned process. Either case, kill
                            // spawned process and exit

                            terminateSpawnedProcess();
                        }
                    }

                    /*
                     * Ess relays Cancel Event for the job over to us.
                     * Forward this to the child process
                     */
                    else if (updateCmd.trim().endsWith(REQUEST_CANCEL_EVENT)) {
                        // send Cancel event to child process
                        System.err.println("MonitorInputThread sending Cancel event to child process: " + updateCmd);
                        // The trailing newline lets the child read each event as one line. The
                        // flush pushes it through the pipe immediately.
                        jobOutputStream.write(updateCmd + "\n");
                        jobOutputStream.flush();
                    }

                    /*
                     * Ess relays Quiesce event for the job over to us.
                     * Forward this to the child process
                     */
                    else if (updateCmd.trim().endsWith(SERVER_QUIESCE_EVENT)) {
                        // send Quiesce event to child process
                        System.err.println("MonitorInputThread sending Quiesce event to child process: " + updateCmd);
                        jobOutputStream.write(updateCmd + "\n");
                        jobOutputStream.flush();
                    } else {
                        // ignore invalid command and print warning
                        System.err.println("MonitorInputThread ignoring invalid command '" + updateCmd + "' from Ess");
                    }

                }

            } catch (IOException e) {
                System.err.println("MonitorInputThread IOException reading InputStream from Ess: " + e.toString());

                // IOException reading input stream; terminate child process
                // and exit
                if (!spawnedProcessHasExit.get())
                    terminateSpawnedProcess();

            }
        }

    }

    /*
     * This Thread is responsible for capturing and writing stderr and stdout of the child process.
     * If an IOException accessing the stream of child happens, log it and exit
     */
    private class CaptureJobOutputThread extends Thread {
        InputStream jobInpStream = null;
        BufferedOutputStream fileOutStream = null;

        public CaptureJobOutputThread(String outputFile) throws FileNotFoundException {
            // Create inputStream object for reading the error and output from
            // the job process
            jobInpStream = spawnedProcess.getInputStream();

            // Create a new BufferedOutputStream to write the job output to a
            // file
            fileOutStream = new BufferedOutputStream(new FileOutputStream(outputFile));

        }

        public void run() {

            int numBytesRead = 0;
            byte buffer[] = new byte[8192];

            try {
                // In loop, read (error, output) of job up to its end, also what it left when it exited
                while ((numBytesRead = jobInpStream.read(buffer)) != -1)
                    fileOutStream.write(buffer, 0, numBytesRead);

            } catch (IOException ioe) {
                System.err.println("CaptureJobOutputThread: IOException writing job output to fileOutStream " +
                                   ioe.toString());

            } finally {
                // close fileOutStream
                try {
                    // Closing here flushes the BufferedOutputStream. Without it, up to 8192
                    // buffered bytes of job output would be lost.
                    if (fileOutStream != null) {
                        fileOutStream.close();
                        fileOutStream = null;
                    }
                } catch (IOException ex) {
                    System.err.println("CaptureJobOutputThread: IOException closing fileOutStream: " + ex.toString());
                }

            }
        }

    }

    /*
     * Whenever Agent is being shutdown, agentShutdownhook is invoked. If any spawned process is
     * alive at that time, kill it. Otherwise returns without doing anything.
     */
    private class AgentShutdownHook extends Thread {
        public AgentShutdownHook() {
        }

        public void run() {
            // Does nothing once the child has exited. terminateSpawnedProcess repeats the check
            // under its lock.
            if (!spawnedProcessHasExit.get()) {

                // shutdown called while child process alive, kill spawned
                // process
                System.err.println("AgentShutdownHook invoked");
                terminateSpawnedProcess();
            }
        }
    }

    /*
     * Register a AgentShutdownHook to monitor shutdown of Agent
     */
    private AgentShutdownHook registerAgentShutdownHook() {
        AgentShutdownHook ash = null;
        String cause; // used to capture error condition (if occurred)

        try {
            ash = new AgentShutdownHook();
            Runtime.getRuntime().addShutdownHook(ash);

        } catch (Exception e) {
            cause = "registerAgentShutdownHook: Exception registering agentShutdownHook. " + e.toString();
            System.err.println(cause);
        }

        return ash;
    }

    /*
     * Utility method to check if input is a NULL or empty string
     */
    private boolean isEmptyString(String s) {
        // Whitespace-only strings count as empty too.
        return (s == null || s.trim().length() == 0);
    }

    private boolean isWindows() {
        // Any os.name containing "win", in any case, selects the Windows paths and behaviour.
        String os = System.getProperty("os.name").toLowerCase();
        // windows
        return (os.indexOf("win") >= 0);
    }

    private void abendAgent(String cause) {
        // Failure protocol to ESS on stdout: the line "error" followed by one line with the cause.
        System.out.println(AGENT_STARTUP_ERROR);
        System.out.println(cause);

    }

    /*
     * Use Java reflection to obtain the OS pid for the UNIX process spawned by javaAgent. This
     * method assumes that for a UNIX process the field name is "pid".
     */
    private int getUnixPID() {
        int pid = 0;

        // Check that spawn is a UNIX process
        if (spawnedProcess.getClass().getName().equals("java.lang.UNIXProcess")) {
            try {
                // Use reflection to look for field name "pid" and check
                // if its accessible
                Field field = spawnedProcess.getClass().getDeclaredField("pid");
                field.setAccessible(true);

                // Get int pid value from its java.lang.Process object
                pid = field.getInt(spawnedProcess);

            } catch (Throwable e) {
                System.err.println("getUnixPID : Exception looking up pid via reflection " + e.toString());
                pid = 0;
            }
        }

        return pid;
    }

    /*
     * Get the process group id of a given pid
     */
    private int getUnixPGID() {
        if (pid <= 0)
            return -1;

        // For example, pid 123 gives "ps -p 123 -o pgid=", which splits into [ps, -p, 123, -o,
        // pgid=]. "pgid=" suppresses the header, so the first line is the number itself.
        String pscmdline = "ps -p " + pid + " -o pgid=";
        String[] pscmdlist;

        try {
            pscmdlist = pscmdline.split("\\s");

            ProcessBuilder b = new ProcessBuilder(pscmdlist);
            Process p = b.start();

            InputStreamReader isr1 = new InputStreamReader(p.getInputStream());
            BufferedReader br1 = new BufferedReader(isr1);
            String resp = br1.readLine();
            // No output means ps found no such process. Returning 0 is read by callers as "already
            // terminated".
            if (isEmptyString(resp)) {
                // empty response
                return 0;
            }

            // be loose on the response structure even though its documented
            // to be a number
            return Integer.parseInt(resp.trim());

        } catch (Exception e) {
            String msg =
                "getUnixPGID: Error retrieving 'process group id' for process " + pid + ", Cause: " + e.toString();
            System.err.println(msg);
            // -1 means the lookup itself failed, which is kept distinct from 0 (no such process).
            return -1;
        }
    }

    /*
     * RuntimeMXBean.getName() is implementation defined
     * although Sun/Oracle format is pid@host
     * This does not need to be robust as its for path naming only
     */
    private String getAgentPid() {
        String pn = ManagementFactory.getRuntimeMXBean().getName();

        if (isEmptyString(pn)) {
            return null;
        } else {
            // Limit 2 keeps everything after the first "@" together. For example, "4242@host"
            // gives "4242".
            String[] list = pn.split("@", 2);
            if ((list.length == 2)) {
                String pid = list[0];
                if (!isEmptyString(pid)) {
                    return pid.trim();
                }
            }
        }

        return null;
    }

    /*
     * Use regular expression to parse the commandline obtained. This function caters for quotes,
     * double quotes, and space.
     */
    private List<String> parseCommandLine(String cmdline) {
        // Tokens are unquoted runs, "double quoted" or 'single quoted' text. For example, run "a
        // b" 'c' gives [run, a b, c]. No escape handling is applied, and a quote inside a word
        // starts a new token.
        String REGEX_PATTERN = "[^\\s\"']+|\"([^\"]*)\"|'([^']*)'";
        Pattern regex = Pattern.compile(REGEX_PATTERN);
        Matcher regexMatcher = regex.matcher(cmdline);

        List<String> cmdlist = new ArrayList<String>();

        while (regexMatcher.find()) {
            if (regexMatcher.group(1) != null) {
                // Add double-quoted string without the quotes
                cmdlist.add(regexMatcher.group(1));

            } else if (regexMatcher.group(2) != null) {
                // Add single-quoted string without the quotes
                cmdlist.add(regexMatcher.group(2));

            } else {
                // unquoted token
                cmdlist.add(regexMatcher.group());
            }
        }

        return cmdlist;
    }

    /*
     * Terminate a Java UNIXProcess & try to kill all its children. The first attempt is to use a
     * potentially more complete kill
     * of the process tree. This is best effort so we check the operation performed but do not verify
     * actual effectiveness
     */
    private synchronized boolean killUnixSpawnedProcess() {
        ProcessBuilder b = null;
        // if the shell command cannot be launched, we will switch back
        // to a simpler approach.
        String getPIDsCmdline = UNIX_GET_SPAWNEDPROCESS_TREE_PIDS;
        // For pid 123 this becomes kill -9 followed by the output of "pstree -p 123 ...", run
        // through sh -c.
        String cmdline = UNIX_FORCE_KILL + getPIDsCmdline.replaceFirst("pid", String.valueOf(pid));

        try {
            List<String> cmdlist = new ArrayList<String>();

            // Build the process kill commandline
            cmdlist.add("sh");
            cmdlist.add("-c");
            cmdlist.add(cmdline);

            b = new ProcessBuilder(cmdlist);

            // Launch command
            Process p = b.start();

            // true means the kill command launched, not that it completed or that the processes
            // died.
            if (p != null)
                return true;
        } catch (Exception ex) {
            System.err.println("killUnixSpawnedProcess: Exception invoking command '" + cmdline + "'. Cause: " +
                               ex.toString());
            // fall through to kill main process
        }


        System.err.println("killUnixSpawnedProcess: UNIX_PROCESS_TREE_KILL_CMD launch not successful, trying 'kill -9 pid'");

        // Process tree kill failed, try a simple force kill
        // on the main process pid of the spawned process.

        // Create the kill command
        cmdline = UNIX_FORCE_KILL + String.valueOf(pid);
        List<String> cmdlist = parseCommandLine(cmdline);

        // b is still null only if building the sh command threw before the ProcessBuilder was
        // created.
        if (b == null) // reuse existing ProcessBuilder if one was created
            b = new ProcessBuilder(cmdlist);
        else
            b.command(cmdlist);

        // Launch command with the Process builder
        try {
            Process p = b.start();

            if (p == null) {
                return false;
            }
        } catch (Exception ex) {
            System.err.println("killUnixSpawnedProcess: Exception invoking command '" + cmdline + "'. Cause: " +
                               ex.toString());
            return false;
        }


        return true;
    }

    /*
     * Synchronized method for terminating spawned process in a safe manner by
     * ensuring that only once instance performs the kill. Used by the monitor input thread, the
     * shutdown hook and the cleanup of spawnJob.
     */
    private synchronized void terminateSpawnedProcess() {
        // Nothing is killed after a normal exit, which also prevents signalling a pid the OS may
        // already have reused.
        if (spawnedProcessHasExit.get())
            return;

        // Only the first caller among the input thread, the shutdown hook and spawnJob's cleanup
        // performs the kill. The synchronized modifier also serialises callers.
        if (terminateProcessInitiated.compareAndSet(false, true))
        {

            // If this is a Windows system, use the regular destroy method
            if (isWindows()) {
                spawnedProcess.destroy();
                System.err.println("terminateSpawnedProcess SpawnedProcess Destroy initiated");
            }

            // UNIX i.e. Linux, Solaris and AIX systems - first attempt to kill using kill -9 for
            // the process tree and if pid unavail or kill fails, use destroy()
            else {
                // The tree kill needs a real pid. Without one, or if the launch fails, the code
                // falls back to Process.destroy.
                if ((pid > 0) && killUnixSpawnedProcess()) {
                    printTimeStamp();
                    System.err.println("terminateSpawnedProcess SpawnedProcess Kill initiated");
                } else {
                    // one time attempt to destroy process
                    spawnedProcess.destroy();
                    System.err.println("terminateSpawnedProcess SpawnedProcess Destroy initiated");
                }
            }
        }
    }

    /*
     * UNIX only method that validates whether the passed in pid param still has the same pgidStr
     * and if so, terminate it synchronously
     */
    private boolean checkAndTerminateUnixSpawnedProcess(String pidStr, String pgidStr) {
        String msg = "JavaSpawnAgent checkAndTerminateUnixSpawnedProcess for pid = " + pidStr + ", pgid = " + pgidStr;
        System.err.println(msg);

        if (isEmptyString(pidStr) || isEmptyString(pgidStr)) {
            msg =
                "JavaSpawnAgent Invalid (pid, pgid) combination used to terminateSpawnedProcess: " + "pid=" + pidStr +
                ", pgid=" + pgidStr;
            // should never happen
            System.err.println(msg);

            return false;
        }

        // Sets the instance pid, because getUnixPGID and killUnixSpawnedProcess read the field
        // rather than taking a parameter.
        pid = Integer.parseInt(pidStr);

        // Defensive checking
        if (pid <= 0) {

            msg = "JavaSpawnAgent Invalid Process Id " + pidStr + "used to terminateSpawnedProcess";
            System.err.println(msg);

            return false;
        }


        // check if spawned process has NOT completed already and is still
        // running

        pgid = getUnixPGID();
        // pgid 0 comes from an empty ps response, meaning no such process exists now.
        if (pgid == 0) {

            msg =
                "JavaSpawnAgent checkAndTerminateUnixSpawnedProcess: spawned process " + pidStr +
                " has already terminated. Nothing to do.";
            System.err.println(msg);

            return false;
        }

        if (pgid < 0) {

            msg = "JavaSpawnAgent checkAndTerminateUnixSpawnedProcess: Error retrieving pgid for process " + pidStr;
            System.err.println(msg);

            return false;
        }


        // Check that spawned process has same pgid as in ESS tbl
        // This check is to ensure that ESS doesnt attempt to
        // kill an orphaned process whose pid may have been reused by the OS
        int pgidInt = Integer.parseInt(pgidStr);
        // A matching pgid indicates the pid still belongs to the job's process group, and was not
        // reused by the OS for another process.
        if (pgidInt != pgid) {

            msg =
                "JavaSpawnAgent checkAndTerminateUnixSpawnedProcess: ProcesGroupId for spawned process " + pidStr +
                " does NOT match: " + "Expected=" + pgidStr + ", Found=" + pgid;
            System.err.println(msg);

            return false;

        } else {
            msg = "JavaSpawnAgent checkAndTerminateUnixSpawnedProcess: confirmed ProcessGroupId";
            System.err.println(msg);
        }


        if (killUnixSpawnedProcess()) {
            System.err.println("JavaSpawnAgent checkAndTerminateUnixSpawnedProcess: Killed process " + pid);
        } else
            return false;

        return true;

    }

    /*
     * Prefix stderr messages with invocation time for debugging
     */
    private void printTimeStamp() {
        Calendar now = Calendar.getInstance();
        // The leading carriage return starts the timestamp at column 0, and the following println
        // completes the line.
        System.err.print("\r[" + dateFormat.format(now.getTime()) + "] ");
    }

}
