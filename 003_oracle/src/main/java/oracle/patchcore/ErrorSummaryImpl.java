/*
 * Collects failures raised while generating a patch and reports them at the end of the run.
 * Exceptions arrive through addAndCheckForEarlyStop, which may abort at once depending on the
 * adapter. Violation messages build up through the recordViolation overloads. summarize is meant
 * to run after all recording: it logs every item through the AntContext and throws BuildException
 * if anything was recorded. errors and violations expose what has been recorded as strings.
 */
package oracle.patchcore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.antcore.AntContext;
import oracle.patchcore.annotations.SeverityLevel;

import org.apache.tools.ant.BuildException;

public final class ErrorSummaryImpl implements ErrorSummary
{
    /**
     * Kept in arrival order; summarize and errors render each one with toString().
     */
    private List<Exception> exceptions = new ArrayList<Exception>();
    private List<String> violations = new ArrayList<String>();
    /**
     * Consulted on every added exception to decide whether to abort immediately.
     */
    private PatchCustomizationAdapter adapter;

    ErrorSummaryImpl(PatchCustomizationAdapter adapter)
    {
        this.adapter = adapter;
    }

    /**
     * If the adapter asks to stop after a build failure, this throws before appending e, so e
     * never appears in a later summary; otherwise e is only recorded.
     */
    public void addAndCheckForEarlyStop(Exception e) throws BuildException
    {
        if (adapter.shouldStopAfterBuildFailure())
            throw new BuildException("Stopping Patch generation because adapter is " +
                                     "configured to stopAfterBuildFailure");
        exceptions.add(e);
    }

    void summarize(AntContext ac) throws BuildException
    {

        // The header is printed only when at least one exception or violation exists.
        if (!(exceptions.isEmpty() && violations.isEmpty()))
        {
            ac.info("\n\n-------------");
            ac.info("Error Summary");
            ac.info("-------------");
        }
        if (!exceptions.isEmpty())
        {
            ac.error("earlier errors were reported during PatchBuildTemplate " +
                     "execution:  ");
            for (Exception e : exceptions)
            {
                ac.error("error:  " + e.toString());
            }
        }

        if (!violations.isEmpty())
        {
            for (String violation : violations)
            {
                ac.error("violation:  " + violation);
            }
        }

        // any recorded error or violation fails the build
        if (!(exceptions.isEmpty() && violations.isEmpty()))
        {
            // Reached whenever either list is non-empty, so zero exceptions and one violation
            // still fail the build.
            ac.info("throwing BuildException to fail build");
            throw new BuildException("errors were detected during " +
                                     "PatchBuildTemplate execution");
        }

    }

    /**
     * record a violation
     *
     * @param string
     */
    public void recordViolation(String string)
    {
        violations.add(string);
    }

    /**
     * specify a violation, severity level, and traceable object
     * @param documentation
     * @param level
     * @param object
     */
    public void recordViolation(String documentation,
                                SeverityLevel level, Object object)
    {
        // Produces "<level> violation:  <object>(documented at <documentation>)" with no space
        // before the parenthesis; a null object throws NullPointerException here.
        violations.add(level + " violation:  " + object.toString() +
                       "(documented at " + documentation + ")");
    }

    /**
     * an error that should fail the build
     * @param message
     */
    public void recordViolationAndStop(String message)
    {
        // This only appends the message like recordViolation and does not throw; the build fails
        // when summarize later finds the list non-empty.
        violations.add(message);
    }

    /**
     * specify file or resource and some severity level information
     */
    public void recordViolationAndStop(String documentation,
                                       SeverityLevel level,
                                       String message)
    {
        violations.add(level + " violation:  " + message.toString() +
                       "(documented at " + documentation + ")");
    }


    public Collection<String> errors()
    {
        // A fresh list is built on each call, so changes made by the caller leave the recorded
        // exceptions untouched.
        Collection<String> errors = new ArrayList<String>();
        for (Exception e : exceptions)
        {
            errors.add(e.toString());
        }
        return errors;
    }

    public Collection<String> violations()
    {
        // Returns the internal list itself, so the caller sees later recordings, and any change
        // the caller makes alters what summarize reports.
        return violations;
    }

}
