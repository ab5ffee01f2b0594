package oracle.adf.share.sandbox.test;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * A basic implementation of the {@link TestSuiteResult} class that provides a public modifier to the summary property.  This class also has a constructor that creates a {@link TestInfo} for this result from the given name and description.  This constructor is provided primarily for convenience and testing; more serious usage will require a properly registered {@code TestInfo}.
 *
 * @see SimpleTestFailure
 */
public class SimpleTestSuiteResult extends TestSuiteResult
{
    /**
     * Creates a new {@code SimpleTestSuiteResult} using the specified test suite information.
     *
     * @param info The test suite information.
     */
    public SimpleTestSuiteResult(TestInfo info)
    {
        super(info);
        // The list is created in each constructor because iterator and add use it directly.
        results = new ArrayList<TestResult>();
    }

    /**
     * Creates a new {@code SimpleTestSuiteResult} using test suite information created from the specified name and description.
     *
     * <p>Note: Creating test suite information this way is only suitable for testing purposes.  Serious usage will likely require a more specific {@code TestInfo} that is properly registered by a provider.</p>
     *
     *@param suiteName The name of the test suite.
     *@param suiteDesc The description of the test suite.
     * @throws IllegalArgumentException If {@code suiteName} is {@code null}.
     */
    public SimpleTestSuiteResult(String suiteName, String suiteDesc)
    {
        super(new TestInfo(suiteName,suiteDesc));
        results = new ArrayList<TestResult>();
    }

    /**
     * Set the (optional) summary text.
     *
     * @param summary The summary.
     */
    public void setSummary(String summary)
    {
        this.summary = summary;
    }

    private String summary;

    /**
     * Get the test suite summary text.  By default, the summary is an auto-generated summary for the test suite.  This default value is used if {@link #setSummary setSummary} is not previously called, or if it was called with a {@code null} value.
     */
    @Override
    public String getSummary()
    {
        // A null summary means use the computed "All tests passed." or "N of M tests failed."
        // text.
        if (summary == null)
            return super.getSummary();

        return summary;
    }
 
    /**
     * Add test results to this test suite.
     *
     * @param testResult The first result.
     * @param testResults Additional results (optional).
     */
    public void add(TestResult testResult, TestResult... testResults)
    {
        // Null results are dropped here; addAll does not filter nulls, so the iteration in
        // TestSuiteResult still skips them.
        if(testResult!=null) results.add(testResult);
        
        // The varargs array is empty, not null, when only one result is passed; an explicit null
        // array would throw here.
        for(TestResult tr: testResults)
            if(tr!=null) results.add(tr);
    }

    /**
     * Add all test results to this test suite.
     *
     * @param testResults The test results to be added.
     */
    public void addAll(Collection<TestResult> testResults)
    {
        // Adds in the collection's iteration order; a null collection throws NullPointerException.
        results.addAll(testResults);
    }
    
    /**
     * Remove the specified test result.
     *
     * @param result The test result to remove.
     * @return {@code true} if the test result was removed.
     */
    public boolean remove(TestResult result)
    {
        // Removes only the first equal occurrence, so a result added twice stays once.
        return results.remove(result);
    }

    /**
     * Get an iterator over this test suite's results.
     */
    public Iterator<TestResult> iterator()
    {
        // The iterator is over the live list; changing the suite while iterating throws
        // ConcurrentModificationException.
        return results.iterator();
    }

    private List<TestResult> results;

    private static final long serialVersionUID = 1404159273257L;
}
