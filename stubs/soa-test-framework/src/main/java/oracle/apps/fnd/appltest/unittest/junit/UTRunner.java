// Stand-in for the unit-test JUnit runner (keeps the run's notifier for the tests it runs), so that 003_oracle runs here.
package oracle.apps.fnd.appltest.unittest.junit;

import org.junit.runner.notification.RunNotifier;
import org.junit.runners.BlockJUnit4ClassRunner;
import org.junit.runners.model.InitializationError;

public class UTRunner extends BlockJUnit4ClassRunner {

    /** The notifier of the run in progress, for tests that report results of their own. */
    public static RunNotifier singletonNotifier;

    public UTRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    public void run(RunNotifier notifier) {
        singletonNotifier = notifier;
        super.run(notifier);
    }
}
