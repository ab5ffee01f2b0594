package oracle.adf.share.sandbox.test;

import java.util.logging.Level;

/**
 * The results of a test that failed.  Failures are provided by providers of sandbox tests, and are generally more detailed (actionable) than exceptions.
 */
public abstract class TestFailure extends TestResult
{
    /**
     * Creates a new {@code TestFailure} with the specified test information.
     *
     * @param test The identification and other information about the test that failed.
     * @throws IllegalArgumentException if the test is {@code null}.
     */
    public TestFailure(TestInfo test)
    {
        super(test);
    }

    /**
     * Get the reason for this failure.
     *
     * @return The test failure cause text.
     */
    public abstract String getCause();

    /**
     * Get the logging level for this test failure.  Subclasses may override this method to specify a different logging level for the provider.  The default is {@link java.util.logging.Level#SEVERE SEVERE}.
     *
     * @return The logging level.
     */
    public Level getLoggingLevel()
    {
        // Overridable default; SimpleTestFailure keeps its own field with the same starting value.
        return Level.SEVERE;
    }

    /**
     * Get the (optional) test failure solution text.  Subclasses may override this method to return a non-{@code null} value.  The default is {@code null}.
     *
     * @return The solution text.
     */
    public String getSolution()
    {
        return null;
    }

    /**
     * Get this test failure's string representation.  This default implementation invokes the {@link #getCause getCause} method.  Subclasses may override this method to provide a different value.
     *
     * @return The test failure reason.
     */
    public String toString()
    {
        String r=getCause();
        // testInfo is never null because TestResult rejects it, so only the cause needs a null
        // check.
        return testInfo.getName()+" failed: "+(r==null? "No cause specified." : r);
    }

    private static final long serialVersionUID = 1404158940425L;
}
