package oracle.cloud.messaging.client;

import java.io.Serializable;

import javax.jms.JMSException;

import oracle.cloud.messaging.common.Namespace;

/**
 * See... 
 * 
 *    http://docs.oracle.com/javaee/1.4/api/javax/jms/Topic.html
 * 
 * An object of this type encapsulates a REST-style topic. This is
 * identified by its name; when a namespace is given, its string
 * representation is prefixed by the service name and the identity
 * domain name.
 */
public class RestTopic extends RestDestination
    implements OracleCloudTopic, Serializable
  {
    /**
     * Needed by Java serialization.
     */
    private static final long serialVersionUID = 1000001L;


    /**
     * The simple topic name, assigned via the constructor
     * and returned by {@link #getTopicName()}.
     * 
     * @see #getName()
     * @see #getTopicName()
     */
    private String topicName=null;
    
    
    /**
     * The {@link String} representation of this object, assigned via
     * the constructor when a namespace is given.
     * 
     * @see #toString()
     */
    private String stringRepresentation=null;
    
    
    /**
     * Default constructor.
     */
    RestTopic()
      {
        // Leaves topicName null, so getTopicName and getName throw until a name is set.
        ;
      }
    
    
    /**
     * Constructor used by {@link RestSession} implementors.
     * 
     * @param topicName The name of the topic.
     * 
     * @param namespace The JMS namespace for the topic. May be null;
     *             if not, it must have non-null service name and identity
     *             domain name.
     */
    RestTopic
      (
        String    topicName,
        Namespace namespace
      )
      {
        /*====================================================================
         * If we have the service name and identity domain name,
         * formulate the string representation of this topic
         *====================================================================
         */
        if (namespace != null)
          {
            // Both parts are checked before any field is set, so a rejected namespace leaves no
            // half-built topic.
            String serviceName=namespace.getServiceName();
            
            if (serviceName == null)
              throw new IllegalArgumentException("namespace service name == null");
            
            String identityDomainName=namespace.getIdentityDomainName();
            
            if (identityDomainName == null)
              throw new IllegalArgumentException("namespace identity domain name == null");
                    
            // For service "svc", domain "dom" and topic "news" this gives "svc-dom-topics-news". A
            // null topicName appears as "null".
            stringRepresentation=serviceName
                               + "-"
                               + identityDomainName
                               + "-"
                               + "topics"
                               + "-"
                               + topicName;
          }
        
        /*====================================================================
         * Store pure name
         *====================================================================
         */
        this.topicName=topicName;
      }

    
    /**
     * JMS-compatible name getter, encapsulates {@link #topicName}.
     */
    @Override
	public String 
    getTopicName()
      throws JMSException
      {
        // Only a topic built without a name reaches this. It throws an unchecked exception, not
        // JMSException.
        if (topicName == null)
          throw new UnsupportedOperationException();
        
        return topicName;
      }
    

    /**
     * JMS-compatible name getter, encapsulates {@link #topicName}.
     */
    @Override
	public String 
    getName()
      throws JMSException
      {
        // Delegates so both getters share the same null rule.
        return getTopicName();
      }
    
    
    /**
     * Returns the namespace-qualified name of this topic, or its simple
     * name when no namespace was given.
     * 
     * @see #stringRepresentation
     */
    @Override
    public String
    toString()
      {
        // Without a namespace the plain name is used, and a null name prints as "null" instead of
        // failing.
        if (stringRepresentation == null)
          return String.valueOf(topicName);
          
        return stringRepresentation;
      }
    
    
    /**
     * JMS-compatible method.
     */
    @Override
    public boolean
    isTemporary()
      {
        // Named topics are never temporary.
        return false;
      }
  }
