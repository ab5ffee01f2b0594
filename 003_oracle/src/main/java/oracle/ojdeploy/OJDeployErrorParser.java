package oracle.ojdeploy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Pattern;

import oracle.antcore.AntContext;

/**
 * Reads the error log of a profile build and tells failures of the build infrastructure (the
 * server process, its memory, its connection) from failures of the profile itself.
 */
public class OJDeployErrorParser {

    /**
     * matches() needs the whole line, hence the leading and trailing .*. \w* covers any java.rmi
     * exception, such as java.rmi.ConnectException. The first matching line wins.
     */
    private static final Pattern[] INFRA_FAILURES = {
        Pattern.compile(".*java\\.lang\\.OutOfMemoryError.*"),
        Pattern.compile(".*java\\.rmi\\.\\w*Exception.*"),
        Pattern.compile(".*Connection refused.*"),
        Pattern.compile(".*Too many open files.*"),
        Pattern.compile(".*No space left on device.*"),
        Pattern.compile(".*ojserver.*(terminated|died|not responding).*")
    };

    private final File errorLog;
    private final AntContext antContext;
    private String message;

    public OJDeployErrorParser(File errorLog, AntContext antContext) {
        this.errorLog = errorLog;
        this.antContext = antContext;
    }

    /** True if a line of the log shows an infrastructure failure; the line is kept as the message. */
    public boolean detectsInfraFailures() {
        // A missing log counts as no infrastructure failure.
        if (errorLog == null || !errorLog.exists()) {
            return false;
        }
        // FileReader uses the platform's default charset.
        try (BufferedReader reader = new BufferedReader(new FileReader(errorLog))) {
            String line;
            while ((line = reader.readLine()) != null) {
                for (Pattern pattern : INFRA_FAILURES) {
                    if (pattern.matcher(line).matches()) {
                        message = line.trim();
                        return true;
                    }
                }
            }
        } catch (IOException e) {
            // An unreadable log only raises a warning and counts as no infrastructure failure.
            antContext.warn("unable to read " + errorLog + ":  " + e.getMessage());
        }
        return false;
    }

    public String getMessage() {
        // Null until detectsInfraFailures has matched a line.
        return message;
    }
}
