/*
 * Hands out a new SimpleLog, which prints to standard output, for each requested name.
 */
package oracle.stellent.ridc.common.log.simple;

import oracle.stellent.ridc.common.log.ILog;
import oracle.stellent.ridc.common.log.ILogProvider;

public class SimpleLogProvider implements ILogProvider {

    public ILog getLog(String name) {
        return new SimpleLog(name);
    }
}
