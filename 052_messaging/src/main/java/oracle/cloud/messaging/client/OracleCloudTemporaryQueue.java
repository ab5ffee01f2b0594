/*
 * A temporary queue that is both an OracleCloudQueue and a javax.jms.TemporaryQueue.
 */
package oracle.cloud.messaging.client;

import javax.jms.TemporaryQueue;

public interface OracleCloudTemporaryQueue
    extends OracleCloudQueue,
            TemporaryQueue
{
}
