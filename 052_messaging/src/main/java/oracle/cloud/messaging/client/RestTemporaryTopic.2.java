package oracle.cloud.messaging.client;

import javax.jms.JMSException;

import oracle.cloud.messaging.util.HttpUtils;

/**
 * See... 
 * 
 *    http://docs.oracle.com/javaee/1.4/api/javax/jms/TemporaryTopic.html
 * 
 * A temporary REST-style topic, identified by its name, which can be
 * deleted on the server via {@link #delete()}.
 */
public class RestTemporaryTopic extends RestTopic
    implements OracleCloudTemporaryTopic
  {
    /**
     * Needed by Java serialization.
     */
    private static final long serialVersionUID = 1000001L;


    /**
     * The context used by {@link #delete()}. Transient, so it is null
     * after de-serialization and {@link #delete()} then fails.
     */
    private transient RestContext context=null;
    
    
    /**
     * The name of this topic, used to form the path for {@link #delete()}.
     */
    private String name=null;
    
    
    /**
     * Default constructor.
     */
    RestTemporaryTopic()
      {
        ;
      }

    
    /**
     * Constructor used by {@link RestSession} implementors.
     * 
     * @param name The name of the topic. Must be a legal path component.
     * 
     * @param context Copied to {@link #context}.
     */
    RestTemporaryTopic
      (
        String  name,
        RestContext context
      )
      {
        super(name,null);
        
        if (name == null)
          throw new IllegalArgumentException("name == null");
        else if (!HttpUtils.isLegalPathComponent(name))
          throw new IllegalArgumentException("Illegal name");

        if (context == null)
          throw new IllegalArgumentException("context == null");
        
        this.name = name;
        this.context=context;
      }
    
    
    /**
     * JMS-compatible method.
     */
	public synchronized void
    delete()
      throws JMSException
      {
        if (context == null)
          throw new JMSException("Unusable internal state, possibly due to serialization and de-serialization");
            
        try
          {
            context.getClient().request("/temporaryTopics/"
                                        + name
                                        ,"DELETE");
          }
        
        catch(Exception exc)
          {
            RestUtils.throwJMSException(exc);
          }
      }
    
    
    /**
     * JMS-compatible method.
     */
    @Override
    public boolean
    isTemporary()
      {
        return true;
      }
  }
