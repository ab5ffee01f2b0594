package oracle.adf.share.sandbox.test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The result of test suite.  A test suite result can contain the test results of other test suites as well as actual test results (a {@link TestFailure} or passed test result).  Test suites are a logical grouping of test results.
 *
 * @see TestResult
 */
public abstract class TestSuiteResult extends TestResult implements Iterable<TestResult>
{
    /**
     * Creates a new {@code TestSuiteResult} with the specified test suite information.
     *
     * @param testSuite The test suite information.
     * @throws IllegalArgumentException If {@code testSuite} is {@code null}.
     */
    public TestSuiteResult(TestInfo testSuite)
    {
        super(testSuite);
    }
    
    /**
     * Get this test suite's summary.  This default implementation returns "All tests passed." if no test failures are encountered.  If any test failures are found, the summary is similar to "&lt;num failures&gt; of &lt;num tests&gt; tests failed."  Subclasses may override this method to provide a different value.
     *
     * @return The summary for this test suite.
     */
    public String getSummary()
    {
        // Recomputed on every call by walking all nested suites; nothing is cached.
        Summary s=_getSummary();
        if(s.failures.isEmpty())
            return "All tests passed.";
        // Example: 2 failures among 7 leaf results gives "2 of 7 tests failed."; nested suites
        // themselves are not counted.
        return s.failures.size()+" of "+s.total+" tests failed.";
    }

    /**
     * Get the test failures for this test suite.
     */
    public Set<TestFailure> getTestFailures()
    {
        // Returns a fresh set each call, in first-seen order, so changing it does not affect the
        // suite.
        return _getSummary().failures;
    }
    
    private Summary _getSummary()
    {
        // The path holds the suites from this one down to the suite being walked, so a suite that
        // contains itself is not walked again.
        ArrayList<TestSuiteResult> ancestors=new ArrayList<TestSuiteResult>();
        ancestors.add(this);
        return _getSummaryRecursive(ancestors,new Summary());
    }

    private Summary _getSummaryRecursive(ArrayList<TestSuiteResult> ancestors, Summary summary)
    {
        Iterator<TestResult> it=_iterator();
        TSLOOP: while(it.hasNext()) {
            TestResult tr=it.next();
            if(tr==null) continue TSLOOP;
            if(tr instanceof TestSuiteResult) {
                TestSuiteResult tsr=(TestSuiteResult)tr;
                // skip suites already on the current path to avoid cycles
                if(ancestors.contains(tsr)) continue TSLOOP;
                ancestors.add(tsr);
                tsr._getSummaryRecursive(ancestors,summary);
                // Removed after the child returns so a suite reachable by two separate paths is
                // counted on each path.
                ancestors.remove(ancestors.size()-1);
            } else {
                // Only non-suite results add to the total; the set removes duplicate failures but
                // total still counts each occurrence.
                ++summary.total;
                if(tr instanceof TestFailure)
                    summary.failures.add((TestFailure)tr);
            }
        }
        return summary;
    }

    private static class Summary
    {
        /**
         * LinkedHashSet keeps encounter order and counts an equal failure only once.
         */
        LinkedHashSet<TestFailure> failures=new LinkedHashSet<TestFailure>();
        int total;
    }

    private Iterator<TestResult> _iterator()
    {
        Iterator<TestResult> it=iterator();
        // Subclasses may return null from iterator; that is treated as an empty suite.
        return (it==null)? Collections.<TestResult>emptyList().iterator() : it;
    }

    private static final long serialVersionUID = 1404158792690L;
}
