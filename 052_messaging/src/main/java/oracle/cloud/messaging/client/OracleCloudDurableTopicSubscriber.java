/*
 * A topic subscriber that also reports its durable subscription's name.
 */
package oracle.cloud.messaging.client;

public interface OracleCloudDurableTopicSubscriber extends OracleCloudTopicSubscriber
{
	public String getSubscriptionName();
}
