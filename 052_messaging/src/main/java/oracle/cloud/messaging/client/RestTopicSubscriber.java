/*
 * A topic subscriber that passes all of its arguments to RestMessageConsumer and keeps its own
 * copies of the topic and the local mode. getTopic and getNoLocal answer from these copies.
 */
package oracle.cloud.messaging.client;

import java.util.List;

import javax.jms.JMSException;

import oracle.cloud.messaging.util.RestMessageHeader;

public class RestTopicSubscriber extends RestMessageConsumer implements OracleCloudTopicSubscriber
{
   private RestTopic topic = null;
   /**
    * NO_LOCAL stays in effect only for the no-argument constructor. The full constructor replaces
    * it.
    */
   private LocalMode localMode = LocalMode.NO_LOCAL;

   /**
    * Leaves topic null and localMode at its default.
    */
   RestTopicSubscriber()
   {
   }

   RestTopicSubscriber(String consumerName
                     , String destinationString
                     , RestSession session
                     , Selector messageSelector
                     , LocalMode localMode
                     , RestTopic topic
                     , RestContext context
                     , RestMessageHeader.DestinationMaker destinationMaker
                     , List<RestMessageConsumer> consumers)
   {
      super(consumerName, destinationString, session, messageSelector, localMode, topic, context, destinationMaker, consumers);
      this.localMode = localMode;
      this.topic = topic;
   }

   @Override
   public RestTopic getTopic() throws JMSException
   {
      return topic;
   }

   public boolean getNoLocal() throws JMSException
   {
      // The answer comes from the LocalMode value that was stored at construction.
      return localMode.getNoLocal();
   }
}
