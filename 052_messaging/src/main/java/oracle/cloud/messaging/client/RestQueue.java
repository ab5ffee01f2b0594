package oracle.cloud.messaging.client;

import java.io.Serializable;

import javax.jms.JMSException;

import oracle.cloud.messaging.common.Namespace;

/**
 * See... 
 * 
 *    http://docs.oracle.com/javaee/1.4/api/javax/jms/Queue.html
 * 
 * An object of this type encapsulates a REST-style queue. This is
 * identified by its name; when a namespace is given, its string
 * representation is prefixed by the service name and the identity
 * domain name.
 * 
 * @see RestQueueBrowser
 */
public class RestQueue extends RestDestination
    implements OracleCloudQueue, Serializable
  {
    /**
     * Needed by Java serialization.
     */
    private static final long serialVersionUID = 1000001L;


    /**
     * The simple queue name, assigned via the constructor
     * and returned by {@link #getQueueName()}.
     * 
     * @see #getName()
     * @see #getQueueName()
     */
    private String queueName=null;
 
    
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
    RestQueue()
      {
        // Leaves queueName null, so getQueueName and getName throw until a name is set.
        ;
      }
    
 
    /**
     * Constructor used by {@link RestSession} implementors.
     * 
     * @param queueName The name of the queue.
     * 
     * @param namespace The JMS namespace for the queue. May be null;
     *             if not, it must have non-null service name and identity
     *             domain name.
     * 
     * @see #queueName
     */
    RestQueue
      (
        String    queueName,
        Namespace namespace
      )
      {
        /*====================================================================
         * If we have the service name and identity domain name,
         * formulate the string representation of this queue
         *====================================================================
         */
        if (namespace != null)
          {
            // Both parts are checked before any field is set, so a rejected namespace leaves no
            // half-built queue.
            String serviceName=namespace.getServiceName();
            
            if (serviceName == null)
              throw new IllegalArgumentException("namespace service name == null");
            
            String identityDomainName=namespace.getIdentityDomainName();
            
            if (identityDomainName == null)
              throw new IllegalArgumentException("namespace identity domain name == null");
                    
            // For service "svc", domain "dom" and queue "orders" this gives
            // "svc-dom-queues-orders". A null queueName appears as "null".
            stringRepresentation=serviceName
                               + "-"
                               + identityDomainName
                               + "-"
                               + "queues"
                               + "-"
                               + queueName;
          }
        
        /*====================================================================
         * Store pure name
         *====================================================================
         */
        this.queueName=queueName;
      }
    
    
    /**
     * JMS-compatible name getter, encapsulates {@link #queueName}.
     */
    @Override
	public String 
    getQueueName()
      throws JMSException
      {
        // Only a queue built without a name reaches this. It throws an unchecked exception, not
        // JMSException.
        if (queueName == null)
          throw new UnsupportedOperationException();
        
        return queueName;
      }
    
    
    /**
     * JMS-compatible name getter, encapsulates {@link #queueName}.
     */
    @Override
	public String 
    getName()
      throws JMSException
      {
        // Delegates so both getters share the same null rule.
        return getQueueName();
      }
    
    
    /**
     * Returns the namespace-qualified name of this queue, or its simple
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
          return String.valueOf(queueName);
          
        return stringRepresentation;
      }
    
    
    /**
     * JMS-compatible method.
     */
    @Override
    public boolean
    isTemporary()
      {
        // Named queues are never temporary.
        return false;
      }
  }
