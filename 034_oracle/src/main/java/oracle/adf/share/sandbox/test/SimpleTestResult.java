package oracle.adf.share.sandbox.test;

/**
 * A basic implementation of the {@link TestResult} class that provides a public modifier to the summary property.  This class also has a constructor that creates a {@link TestInfo} for this result from the given name and description.  This constructor is provided primarily for convenience and testing; more serious usage will require a properly registered {@code TestInfo}.
 *
 * @see SimpleTestFailure
 */
public class SimpleTestResult extends TestResult
{
    /**
     * Creates a new {@code SimpleTestResult} with the specified test information.
     *
     * @param test The identification and other information about the test.
     * @throws IllegalArgumentException if the test is {@code null}.
     */
    public SimpleTestResult(TestInfo test)
    {
        super(test);
    }

    /**
     * Creates a new {@code SimpleTestResult} with test information created from the specified name and description.
     *
     * <p>Note: Creating test information this way is only suitable for testing purposes.  Serious usage will likely require a more specific {@code TestInfo} that is properly registered by a provider.</p>
     *
     *@param testName The name of the test.
     *@param testDesc The description of the test.
     * @throws IllegalArgumentException If {@code testName} is {@code null}.
     */
    public SimpleTestResult(String testName, String testDesc)
    {
        // TestInfo rejects a null name before the super constructor stores it.
        super(new TestInfo(testName,testDesc));
    }

    /**
     * Set the (optional) test result summary text.
     *
     * @param summary The summary.
     */
    public void setSummary(String summary)
    {
        this.summary = summary;
    }

    @Override
    public String getSummary()
    {
        // No fallback here, unlike SimpleTestFailure: returns null until setSummary is called.
        return summary;
    }


    /**
     * Optional; null until set.
     */
    private String summary;

    private static final long serialVersionUID = 1404159235740L;
}
