package oracle.adf.share.sandbox.test;

import java.util.logging.Level;

/**
 * A basic implementation of the {@code TestFailure} class that provides public modifiers to all settable properties.  This class also has a constructor that creates a {@code TestInfo} for this failure from the given name and description.  This constructor is provided primarily for convenience and testing; more serious usage will require a properly registered {@code TestInfo}.
 */
public class SimpleTestFailure extends TestFailure
{
    /**
     * Creates a new {@code SimpleTestFailure} with the specified test information.
     *
     * @param test The identification and other information about the test that failed.
     * @throws IllegalArgumentException if the test is {@code null}.
     */
    public SimpleTestFailure(TestInfo test)
    {
        super(test);
    }

    /**
     * Creates a new {@code SimpleTestFailure} with test information created from the specified name and description.
     *
     * <p>Note: Creating test information this way is only suitable for testing purposes.  Serious usage will likely require a more specific {@code TestInfo} that is properly registered by a provider.</p>
     *
     *@param testName The name of the test.
     *@param testDesc The description of the test.
     * @throws IllegalArgumentException If {@code testName} is {@code null}.
     */
    public SimpleTestFailure(String testName, String testDesc)
    {
        super(new TestInfo(testName,testDesc));
    }

    /**
     * Set the (optional) solution text.
     *
     * @param solution The solution text.
     */
    public void setSolution(String solution)
    {
        // Stored as given; null means no solution, which matches the base class default.
        this.solution = solution;
    }

    /**
     * Returns the value set by setSolution, so subclasses of TestFailure that never call it report
     * null like the base class.
     */
    @Override
    public String getSolution()
    {
        return solution;
    }

    private String solution;

    /**
     * Set the (optional) cause text.  By default, an instance of {@code SimpleTestFailure} returns the cause text as the summary.
     *
     * @param cause The cause text.
     *
     * @see #setSummary
     */
    public void setCause(String cause)
    {
        // A null cause is allowed; toString in TestFailure then prints "No cause specified."
        this.cause = cause;
    }

    @Override
    public String getCause()
    {
        return cause;
    }

    private String cause;

    /**
     * Set the (optional) logging level.  The default is {@link java.util.logging.Level#SEVERE SEVERE}.
     *
     * @param level The logging level.
     *
     * @throws IllegalArgumentException if the level is {@code null}.
     */
    public void setLoggingLevel(Level level)
    {
        if (level == null) {
            throw new IllegalArgumentException("Invalid logging level: null.");
        }

        loggingLevel = level;
    }

    @Override
    public Level getLoggingLevel()
    {
        return loggingLevel;
    }

    /**
     * Starts at SEVERE to match the TestFailure default; setLoggingLevel rejects null so
     * getLoggingLevel never returns null.
     */
    private Level loggingLevel = Level.SEVERE;

    /**
     * Set the (optional) test failure summary text.  By default, an instance of {@code SimpleTestFailure} returns the cause text as the summary.
     *
     * @param summary The summary.
     *
     * @see #setCause
     */
    public void setSummary(String summary)
    {
        this.summary = summary;
    }

    @Override
    public String getSummary()
    {
        // Falls back to the cause, so a failure with only a cause set still has a summary; if both
        // are null the summary is null.
        if (summary == null)
            return cause;

        return summary;
    }

    private String summary;

    /**
     * Fixed serial version so serialized instances stay compatible while the fields are unchanged.
     */
    private static final long serialVersionUID = 1404159176700L;
}
