package oracle.patchcore;

import java.util.Collection;

import oracle.patchcore.annotations.SeverityLevel;

import org.apache.tools.ant.BuildException;

/**
 * Collects the errors and policy violations found while a patch is built; an error may stop the
 * build at once, as the adapter decides.
 */
public interface ErrorSummary
{
    /**
     * Records the error; throws BuildException when the error has to stop the build at once.
     */
    void addAndCheckForEarlyStop(Exception e) throws BuildException;

    void recordViolation(String message);

    void recordViolation(String documentation, SeverityLevel level, Object object);

    /**
     * The two AndStop forms record the violation and then stop the build.
     */
    void recordViolationAndStop(String message);

    void recordViolationAndStop(String documentation, SeverityLevel level, String message);

    Collection<String> errors();

    Collection<String> violations();
}
