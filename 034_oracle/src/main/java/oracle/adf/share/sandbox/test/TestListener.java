package oracle.adf.share.sandbox.test;

/**
 * Receives progress updates associated with a running verification of the merge result.
 */
public class TestListener
{
    /**
     * Updates the progress of the merge verification operation.
     *
     * <p>The values are adjusted before {@link #processProgressMade processProgressMade(numOfFailures,numOfTests,currentTestIndex,progress)} is invoked:</p>
     * 
     * <ul>
     *  <li>Negative {@code numOfFailures}, {@code numOfTests} and {@code currentTestIndex} values become 0.</li>
     *  <li>{@code numOfTests} is raised to at least {@code numOfFailures}.</li>
     *  <li>{@code currentTestIndex} is limited to {@code numOfTests}.</li>
     *  <li>{@code progress} is limited to the range 0 to 100 (inclusive).</li>
     * </ul>
     *
     * @param numOfFailures The number of test failures
     * @param numOfTests The number of tests that have been run thus far.
     * @param currentTestIndex The current test index.
     * @param progress The current percentage of progress made (over the entire test suite).
     */
    public void progressMade(int numOfFailures, int numOfTests, int currentTestIndex, int progress)
    {
        int nof=numOfFailures;
        int not=numOfTests;
        int ct=currentTestIndex;
        int p=progress;

        // Negative counts are clamped to 0 first so the later comparisons work on non-negative
        // values.
        if(nof<0) nof=0;
        if(not<0) not=0;
        if(ct<0) ct=0;

        // Failures cannot outnumber tests run, so the test count is raised: 5 failures with 3
        // tests gives 5 tests.
        if(nof > not)
            not=nof;
        
        // Checked after raising the test count, so the index limit uses the adjusted count: index
        // 9 with 5 tests gives 5.
        if(ct > not)
            ct=not;
            
        // Progress is a percentage: -10 becomes 0 and 150 becomes 100.
        if(p<0) p=0;
        if(p>100) p=100;
        
        processProgressMade(nof,not,ct,p);
    }

    /**
     * Updates the progress of the merge verification operation.
     *
     * <p>This default implementation does nothing.  Subclasses may override this method to provide progress updates.</p>
     *
     * <p>When invoked through {@link #progressMade progressMade}, the values have already been adjusted to valid ranges.</p>
     *
     * @param numOfFailures The number of test failures
     * @param numOfTests The number of tests that have been run thus far.
     * @param currentTestIndex The current test index.
     * @param progress The current percentage of progress made (over the entire test suite).
     */
    protected void processProgressMade(int numOfFailures, int numOfTests, int currentTestIndex, int progress)
    {
    }
}
