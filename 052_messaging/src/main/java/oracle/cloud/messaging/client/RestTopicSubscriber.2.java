package oracle.cloud.messaging.client;

import java.util.List;

import javax.jms.JMSException;

import oracle.cloud.messaging.util.RestMessageHeader;

/**
 * See...
 * 
 *    http://docs.oracle.com/javaee/1.4/api/javax/jms/TopicSubscriber.html
 * 
 * A message consumer on a topic.
 */
public class RestTopicSubscriber extends RestMessageConsumer
	implements OracleCloudTopicSubscriber
  {
    /**
     * Controls {@link #getNoLocal()}.
     * 
     * @see LocalMode#getNoLocal()
     */
    private LocalMode localMode=LocalMode.NO_LOCAL;
    
 
    /**
     * The topic of this subscriber.
     * 
     * @see #getTopic()
     */
    private RestTopic topic=null;
 
    
    /**
     * Default constructor.
     */
    RestTopicSubscriber()
      {
        ;
      }
    
    
    /**
     * Constructor; the arguments are passed on to {@link RestMessageConsumer}.
     * 
     * @param localMode Copied to {@link #localMode}.
     * 
     * @param topic Copied to {@link #topic}.
     */
    RestTopicSubscriber
      (
        String         consumerName,
        String         destinationString,
        RestSession    session,
        Selector       selector,
        LocalMode      localMode,
        RestTopic      topic,
        RestContext    context,
        RestMessageHeader.DestinationMaker destinationMaker,
        List<RestMessageConsumer> restMessageConsumers
      )
      {
        super(consumerName,destinationString,session,selector,localMode,topic,context,destinationMaker,restMessageConsumers);
            
        this.localMode=localMode;
        this.topic=topic;
      }
    
	/**
     * JMS-compatible method.
     * 
     * @return The destination associated with this consumer.
     * 
     * @see OracleCloudTopic
     */
	public RestTopic 
    getTopic()
      throws JMSException
      {
        return this.topic;
      }	
	
	
    /**
	 * JMS-compatible method.
	 * 
     * @return The no-local flag of the {@link LocalMode} given to the constructor.
     * 
	 * @see LocalMode#getNoLocal()
	 * @see OracleCloudTopicSubscriber#getNoLocal()
	 */
	public boolean
	getNoLocal()
	  throws JMSException
	  {
	    return localMode.getNoLocal();
	  }	
    }
