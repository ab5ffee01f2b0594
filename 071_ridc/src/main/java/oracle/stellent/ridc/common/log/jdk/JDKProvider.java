/*
 * Hands out a JDKLog wrapping the java.util.logging Logger registered under the given name,
 * building a new JDKLog on each call.
 */
package oracle.stellent.ridc.common.log.jdk;

import java.util.logging.Logger;

import oracle.stellent.ridc.common.log.ILog;
import oracle.stellent.ridc.common.log.ILogProvider;

public class JDKProvider implements ILogProvider {

    public ILog getLog(String name) {
        Logger logger = Logger.getLogger(name);
        return new JDKLog(logger);
    }
}
