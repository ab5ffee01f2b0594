/*
 * A JMS Queue that is also an OracleCloudDestination, adding nothing.
 */
package oracle.cloud.messaging.client;

import javax.jms.Queue;

public interface OracleCloudQueue extends OracleCloudDestination,
		Queue {

}
