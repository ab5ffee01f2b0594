/*
 * Declares one operation that runs and returns a ProcessorResult.
 */
package oracle.cloud.security.oauth.connectors;

import oracle.cloud.security.oauth.model.ProcessorResult;

public interface Processor {

    public ProcessorResult process();

}
