/*
 * Declares this client's session contract on top of javax.jms.Session. Every factory for messages,
 * producers, consumers, destinations, browsers and durable subscribers is redeclared with an
 * OracleCloud return type, so a caller holding an OracleCloudSession gets the narrower type
 * without casting. Next to the standard String-selector and boolean-noLocal overloads it adds
 * overloads taking Selector and LocalMode. An implementing class must return these subtypes to
 * satisfy both this interface and the javax.jms one.
 */
package oracle.cloud.messaging.client;

import java.io.Serializable;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.Session;
import javax.jms.Topic;

public interface OracleCloudSession 
    extends Session 
{
    /**
     * Each message factory narrows the javax.jms return type to the matching OracleCloud message
     * interface, such as OracleCloudBytesMessage for createBytesMessage.
     */
    public OracleCloudBytesMessage   createBytesMessage()   throws JMSException;
    public OracleCloudMapMessage     createMapMessage()     throws JMSException;
    public OracleCloudMessage        createMessage()        throws JMSException;
    public OracleCloudObjectMessage  createObjectMessage()  throws JMSException;
    public OracleCloudObjectMessage  createObjectMessage(Serializable object)
        throws JMSException;
    public OracleCloudStreamMessage  createStreamMessage()  throws JMSException;
    public OracleCloudTextMessage    createTextMessage()    throws JMSException;
    public OracleCloudTextMessage    createTextMessage(String text) 
        throws JMSException;

    /**
     * These return this client's own mode types, where javax.jms.Session only offers a boolean
     * through getTransacted and an int through getAcknowledgeMode.
     */
    public TransactionMode       getTransactionMode()    throws JMSException;
    public AcknowledgementMode   getAcknowledgementMode() throws JMSException;

    /**
     * The producer and consumer factories keep the JMS parameter lists but return
     * OracleCloudMessageProducer and OracleCloudMessageConsumer.
     */
    public OracleCloudMessageProducer createProducer(Destination dest)
        throws JMSException;

    public OracleCloudMessageConsumer createConsumer(Destination dest)
        throws JMSException;
    public OracleCloudMessageConsumer createConsumer(Destination dest,
                                                     String      selector)
        throws JMSException;
    /**
     * This takes the same arguments as the String-selector overload above, except that the
     * selector is a Selector object.
     */
    public OracleCloudMessageConsumer createConsumer(Destination dest,
                                                     Selector    selector)
        throws JMSException;
    public OracleCloudMessageConsumer createConsumer(Destination dest,
                                                     String      selector,
                                                     boolean     noLocal)
        throws JMSException;
    /**
     * This pairs Selector with LocalMode, where the JMS overload above uses a String and a
     * boolean.
     */
    public OracleCloudMessageConsumer createConsumer(Destination dest,
                                                     Selector    selector,
                                                     LocalMode   noLocal)
        throws JMSException;

    public OracleCloudQueue createQueue(String queueName)
        throws JMSException;
    public OracleCloudTopic createTopic(String topicName)
        throws JMSException;

    /**
     * Every durable-subscriber overload returns OracleCloudDurableTopicSubscriber rather than the
     * plain javax.jms.TopicSubscriber.
     */
    public OracleCloudDurableTopicSubscriber createDurableSubscriber
                                                (Topic                topic,
                                                 String               name)
        throws JMSException;
    public OracleCloudDurableTopicSubscriber createDurableSubscriber
                                                (Topic                topic,
                                                 String               name,
                                                 String               selector,
                                                 boolean              noLocal)
        throws JMSException;
    public OracleCloudDurableTopicSubscriber createDurableSubscriber
                                                (Topic                topic,
                                                 String               name,
                                                 Selector             selector,
                                                 LocalMode            noLocal)
        throws JMSException;
    /**
     * Unlike the javax.jms overloads, this one and the next take no Topic argument: only a
     * subscription name, and optionally a LocalMode.
     */
    public OracleCloudDurableTopicSubscriber createDurableSubscriber
                                                (String               name)
        throws JMSException;
    public OracleCloudDurableTopicSubscriber createDurableSubscriber
                                                (String               name,
                                                 LocalMode            noLocal)
        throws JMSException;

    public OracleCloudQueueBrowser createBrowser(Queue                 queue)
        throws JMSException;
    public OracleCloudQueueBrowser createBrowser(Queue                 queue,
                                                 String                selector)
        throws JMSException;
    public OracleCloudQueueBrowser createBrowser(Queue                 queue,
                                                 Selector              selector)
        throws JMSException;

    /**
     * The temporary types returned here also extend OracleCloudQueue and OracleCloudTopic, so they
     * can be used wherever those are expected.
     */
    public OracleCloudTemporaryQueue createTemporaryQueue()
        throws JMSException;
    public OracleCloudTemporaryTopic createTemporaryTopic()
        throws JMSException;
}
