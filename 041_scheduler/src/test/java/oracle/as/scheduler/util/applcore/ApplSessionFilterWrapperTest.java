/*
 * Initialises the wrapper with a null config and checks that doFilter still passes the call down
 * the chain, which shows as a flag set by the chain lambda.
 */
package oracle.as.scheduler.util.applcore;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.Test;

/** The filter where application sessions are off (no ApplSessionFilter to delegate to). */
class ApplSessionFilterWrapperTest
{
    @Test
    void aRequestStillReachesTheServlet() throws Exception
    {
        ApplSessionFilterWrapper filter = new ApplSessionFilterWrapper();
        filter.init(null);
        AtomicBoolean served = new AtomicBoolean();
        // Null request and response are enough here because the lambda never reads them.
        filter.doFilter(null, null, (request, response) -> served.set(true));
        assertTrue(served.get());
    }
}
