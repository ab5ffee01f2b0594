package oracle.adf.share.sandbox.test;

import java.io.Serializable;

/**
 * The result of a test.
 *
 * <p>For more information about a test result, see the relevant subclass.</p>
 *
 * @see TestSuiteResult
 * @see TestFailure
 */
public abstract class TestResult implements Serializable
{
    /**
     * Creates a new test result.
     *
     * @param test The identification and other information about the test that generated this result.
     * @throws IllegalArgumentException If {@code test} is {@code null}.
     */
    public TestResult(TestInfo test)
    {
        // Checked here so every subclass, and toString, can use testInfo without null checks.
        if (test == null) {
            throw new IllegalArgumentException("Invalid test information: null.");
        }
        testInfo=test;
    }
    
    /**
     * Get the test information for this test result.
     *
     * @return The test information.
     */
    public final TestInfo getTestInfo()
    {
        return testInfo;
    }

    /**
     * Get the test result summary.
     */
    public abstract String getSummary();
    
    /**
     * Final and non-null after construction; subclasses read it directly.
     */
    protected final TestInfo testInfo;

    /**
     * Get the test result's string representation.  This implementation returns the name of the test associated with this test result.
     *
     * @return The test result string representation.
     */
    public String toString()
    {
        return testInfo.getName();
    }
    
    private static final long serialVersionUID = 1404158740567L;
}
