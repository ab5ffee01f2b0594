/*
 * Takes a one-time snapshot of a farm job's progress by running the farm showjobs command for a
 * label and reading its output up to the first line mentioning farms. It then pulls counts from
 * that line with one of two regular expressions. All the work happens in the constructor through
 * collectJobInfo and parseJobStatus; the getters only format the stored fields as strings. Fields
 * keep their defaults when the command or the match fails.
 */
package oracle.anttasks.lrg;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LrgJobStatus {
    
    private String jobId = "";
    private int totalLrgs = 0;
    private int runningLrgs = 0;
    private int doneLrgs = 0;
    private boolean finished = false;
    /**
     * Reset when the command is started, so it records when the status was requested, not when it
     * arrived.
     */
    private long lastCheck = System.currentTimeMillis();
    
    // For finished jobs:
    private String re1="(\\d+)";	// Integer Number 1
    private String re2="( )";	// White Space 1
    private String re3="((?:[a-z][a-z]+))";	// Word 1
    private String re4="( )";	// White Space 2
    private String re5="(\\d+)";	// Integer Number 2
    private String re6="( )";	// White Space 3
    private String re7="(\\d+)";	// Integer Number 3
    private String re8="(:)";	// Colon
    private String re9="(\\d+)";	// Integer Number 4
    private String re10="( )";	// White Space 4
    private String re11="((?:[a-z][a-z]+))";	// Word 2
    private String re12="( )";	// White Space 5
    private String re13="((?:[a-z][a-z0-9_.]*))";	// Variable Name 1
    private String re16=".*?";	// Non-greedy match on filler
    private String runLrg="(\\d+)";	// Integer Number 5
    private String donLrg="(\\d+)";	// Integer Number 6
    private String slash="(\\/)";	// Slash
    private String totLrg="(\\d+)";	// Integer Number 7
    /**
     * re1 to re13 each hold one group and re16 holds none, so the trailing integer is group 14;
     * the running pattern adds three more groups, making running, done and total groups 14, 15 and
     * 17, with the slash in 16.
     */
    private Pattern finPattern = Pattern.compile(re1+re2+re3+re4+re5+re6+re7+re8+re9+re10+re11+re12+re13+re16+donLrg,Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    // For running jobs:
    private Pattern runPattern = Pattern.compile(re1+re2+re3+re4+re5+re6+re7+re8+re9+re10+re11+re12+re13+re16+runLrg+re16+donLrg+slash+totLrg,Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    public LrgJobStatus(String label) {
        long start = System.currentTimeMillis();
        // Success only means the command exited with 0; parsing may still have failed and left the
        // defaults.
        if(collectJobInfo(label)) {
            log("Lrg Job Status Collected... Job:" + jobId + " Total:" + totalLrgs + " Running:" + runningLrgs + " Done:" + doneLrgs + " in " + (System.currentTimeMillis() - start) + "ms"); 
        } else {
            log("Couldn't collect lrg job status " + (System.currentTimeMillis() - start) + "ms");
        }
    }

    private boolean collectJobInfo(String label) {
        Process process = null;
        int retCode = -1;
        BufferedReader statusReader = null;
        lastCheck = System.currentTimeMillis();

        try {
            // The label is prefixed with a percent sign and an underscore and passed as one array
            // element, so no shell parses it.
            String[] args = {"farm", "showjobs", "-txn", "%_" + label};
            process = Runtime.getRuntime().exec(args);
                 
            InputStream is = process.getInputStream();
            statusReader = new BufferedReader(new InputStreamReader(is), 1024);

            String s = statusReader.readLine();
            
            while(s != null) {
                // Only the first line containing farms is parsed, and the lines after it are left
                // unread.
                if(s.contains("farms")) {
                    parseJobStatus(s);
                    break;                    
                }
                
                s = statusReader.readLine();
            }

            // An IOException or InterruptedException skips this step, leaving retCode at -1 so the
            // method returns false.
            retCode = process.waitFor();
        } catch(IOException ie) {
        } catch(InterruptedException ie) {
        } finally {
            if (process != null) {
                close(process.getOutputStream());
                close(process.getInputStream());
                close(process.getErrorStream());
                close(statusReader);
                process.destroy();
            } 
        }

        if(retCode == 0) {
            return true;
        } else {
            log("execution returns " + retCode);
            return false;
        }
    }
    
    private void parseJobStatus(String statusLine) {
        try {
            // Checked before running, so a line containing both words is treated as finished.
            if(statusLine.contains("finished")) {
                Matcher m = finPattern.matcher(statusLine);
                if(m.find()) {
                    jobId = m.group(1);
                    // A finished line carries a single count, which is used as the total, and
                    // every LRG is counted as done.
                    totalLrgs = Integer.parseInt(m.group(14));
                    doneLrgs = totalLrgs;
                    runningLrgs = 0;
                    finished = true;
                } else {
                    log("Couldn't match pattern.");
                }
            } else if(statusLine.contains("running")) {
                Matcher m = runPattern.matcher(statusLine);
                if(m.find()) {
                    jobId = m.group(1);
                    // For a line ending in 3 ... 5/20, group 14 gives 3 running, group 15 gives 5
                    // done and group 17 gives 20 total.
                    totalLrgs = Integer.parseInt(m.group(17));
                    doneLrgs = Integer.parseInt(m.group(15));
                    runningLrgs = Integer.parseInt(m.group(14)); 
                } else {
                    log("Couldn't match pattern.");
                }
            } else {
                log("Unexpected job status");
            }
                
        } catch(Throwable t) {
            // Any Throwable, such as a NumberFormatException from a count too large for an int, is
            // logged and swallowed, so the earlier field values stay.
            log("Problem parsing job status: " + t.getMessage());
        }
    }

    private void log(String s) {
        System.out.println(s);
    }

    public String getTotalLrgs() { return Integer.toString(totalLrgs); }
    public String getDoneLrgs() { return Integer.toString(doneLrgs); }
    public String getRunningLrgs() { return Integer.toString(runningLrgs); }
    public String getJobId() { return jobId; }
    public String getFinished() { return Boolean.toString(finished); }
    public String getLastCheck() { return Long.toString(lastCheck); }

    private static void close(Closeable c) {
        if (c == null) return; 
        try {
            c.close();
        } catch (IOException e) {
            // ignore
        }
    }

}
