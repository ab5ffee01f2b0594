package oracle.cloud.messaging.client;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.jms.JMSException;

import oracle.cloud.messaging.util.HttpUtils;
import oracle.cloud.messaging.util.RestMessageHeader;

/**
 * See...
 * 
 *    http://docs.oracle.com/javaee/1.4/api/javax/jms/QueueBrowser.html
 * 
 * Represents a REST-JMS queue browser on the server-side which is identified via
 * its name. {@link Enumeration}s returned by this object's
 * {@link #getEnumeration()} method are backed by {@link #queueBrowserString}.
 * 
 * @see #queueBrowserString
 */
public class RestQueueBrowser
    implements OracleCloudQueueBrowser
  {
    /**
     * Enumeration class to power the messages returned
     * from a queue browser. It looks ahead one message at a time.
     */
    private static class MessageEnumeration
        implements Enumeration<RestMessage>
      {
        /**
         * True if we have in fact looked ahead to find out if we have the next
         * element or not.
         * 
         * @see #lookAhead()
         */
        private boolean gotLookahead=false;
        
        
        /**
         * The next message, assigned by {@link #lookAhead()}.
         */
        private RestMessage lookahead=null;
        
        
        /**
         * Copy of {@link RestQueueBrowser#queueBrowserString}.
         */
        private String queueBrowserString=null;
     
        
        /**
         * Copy of {@link RestQueueBrowser#session}. The session assigned to
         * the messages read by this enumeration.
         */
        private RestSession session=null;
     
        
        /**
         * Copy of {@link RestQueueBrowser#context}. The {@link RestContext}
         * used to request the messages of this enumeration.
         */
        private RestContext context=null;
     
        
        /**
         * Needed to create destination to assign to the message just read.
         * 
         * @see RestMessageHeader.DestinationMaker
         */
        private RestMessageHeader.DestinationMaker destinationMaker=null;
     
        
        /**
         * Constructor.
         * 
         * @param queueBrowserString
         *                  The path for this enumeration.
         * 
         * @param session Copied into {@link #session}.
         * 
         * @param context Copied into {@link #context}.
         * 
         * @param destinationMaker The destination maker for {@link RestMessage}
         *                         headers. See {@link RestMessageHeader.DestinationMaker}.
         */
        public
        MessageEnumeration
          (
            String                       queueBrowserString,
            RestSession                  session,
            RestContext                  context,
            RestMessageHeader.DestinationMaker destinationMaker
          )
          {
            this.queueBrowserString=queueBrowserString;
            this.session           =session;
            this.context           =context;
            this.destinationMaker  =destinationMaker;
          }
        
        
        /**
         * Handy little lookahead.
         * 
         * If lookahead doesn't get us anywhere, {@link #lookahead} goes
         * null and that is used to see if there is an element or not via
         * {@link #hasMoreElements()}.
         * 
         * @see #gotLookahead
         */
        private void
        lookAhead()
          {
            if (gotLookahead)
              return;
            
            try
              {
                lookahead=RestUtils.httpResponseToRestMessage(context.getClient().request(queueBrowserString,"POST"),session,destinationMaker);
              }
            
            catch(Exception exc)
              {
                lookahead=null;
              }
            
            finally
              {
                gotLookahead=true;
              }
          }
      
        
        /**
         * JMS-compatible method.
         */
        @Override
        public boolean 
        hasMoreElements()
          {
            lookAhead();
              
            return lookahead != null;
          }
      
        
        /**
         * JMS-compatible method.
         */
        @Override
        public RestMessage 
        nextElement()
          {
            lookAhead();
            
            if (lookahead != null)
              {
                gotLookahead=false;
                
                return lookahead;
              }
            else
              throw new NoSuchElementException();
          }
      }
    
    
    /**
     * Name of this browser.
     * 
     * @see #queueBrowserString
     */
    private String name=null;
 
    
    /**
     * The same Queue on which this browser is making selections.
     * 
     * May not be null.
     */
    private RestQueue queue=null;
 
    
    /**
     * May be null.
     * 
     * @see #getSelector()
     * @see #getMessageSelector()
     */    
    private Selector selector=null;
 
    
    /**
     * The {@link RestContext} used for the requests of this browser.
     */
    private RestContext context=null;
 
    
    /**
     * The session handed to the enumeration.
     * 
     * May not be null.
     */
    private RestSession session=null;
 
    
    /**
     * Needed to create destination to assign to the message just read.
     * 
     * @see RestMessageHeader.DestinationMaker
     */
    private RestMessageHeader.DestinationMaker destinationMaker=null;
 
    
    /**
     * The path of this browser, set up via construction. POST to it
     * reads the next message, DELETE destroys the server-side browser.
     * 
     * May not be null.
     * 
     * @see #name
     */
    private String queueBrowserString=null;
    
    
    /**
     * Controls behavior of {@link #close()}. Set to false upon
     * construction and true once closed.
     * 
     * @see #close()
     */
    private boolean closed=false;
    
    
    /**
     * The enumeration returned by {@link #getEnumeration()}, created
     * on first use.
     */    
    private MessageEnumeration enumeration=null;
    
    
    /**
     * Default constructor.
     */
    private RestQueueBrowser()
      {
        ;
      }

    
    /**
     * Constructor.
     * 
     * @param name The name of the browser. Cannot be null and must be a
     *             legal path component. See {@link #name}.
     * 
     * @param queue The same Queue on which this browser is making selections. Cannot be null.
     * 
     * @param selector The selector. May be null.
     * 
     * @param session
     *            The encapsulating {@link RestSession}. Cannot be null.
     * 
     * @param context The HTTP context. Used by {@link #close()} and stored in
     *                {@link #enumeration}. Cannot be null.
     * 
     * @param destinationMaker Cannot be null.
     * 
     * @see #name
     * @see #queueBrowserString
     * @see #session
     * @see #context
     * @see #destinationMaker
     */
    RestQueueBrowser
      (
        String                       name,
        RestQueue                    queue,
        Selector                     selector,
        RestSession                  session,
        RestContext                  context,
        RestMessageHeader.DestinationMaker destinationMaker
      )
      {
        if (name == null)
          throw new IllegalArgumentException("name == null");
        else if (!HttpUtils.isLegalPathComponent(name))
          throw new IllegalArgumentException("Illegal name");
        
        if (queue == null)
          throw new IllegalArgumentException("queue == null");
          
        if (session == null)
          throw new IllegalArgumentException("session == null");
        
        if (context == null)
          throw new IllegalArgumentException("context == null");
          
        if (destinationMaker == null)
          throw new IllegalArgumentException("destinationMaker == null");
        
        this.name=name;
        this.queue=queue;
        this.selector=selector;
        this.session=session;
        this.context=context;
        
        this.queueBrowserString="/queueBrowsers/"
                              + name;
        
        this.destinationMaker=destinationMaker;
      }
  
    
    /**
     * The same Queue on which this browser is making selections. Never
     * null.
     * 
     * @see #queue
     */
    @Override
    public RestQueue 
    getQueue()
      throws JMSException
      {
        return queue;
      }
    
    
    /**
     * JMS-compatible method, the string form of {@link #getSelector()}.
     */
    public String 
    getMessageSelector()
      throws JMSException
      {
        return selector.toSelectorString();
      }
    
    
    /**
     * JMS-compatible method.
     */
    @Override
    public Selector
    getSelector()
      throws JMSException
      {
        return selector;
      }
    
    
    /**
     * JMS-compatible method. Never null.
     * 
     * @see #queueBrowserString
     */
    @Override
    public Enumeration<RestMessage> 
    getEnumeration()
      throws JMSException
      {
        if (enumeration == null)
          enumeration=new MessageEnumeration(queueBrowserString,session,context,destinationMaker);
        
        return enumeration;
      }
    
    
    /**
     * Deletes the server-side browser. Closing an already-closed browser
     * has no effect.
     * 
     * @see #closed
     */
    public void
    close()
      throws JMSException
      {
        if (!closed)
          {
           try
             {
               context.getClient().request(queueBrowserString,"DELETE");
             }
           
           catch(Exception exc)
             {
               RestUtils.throwJMSException(exc);
             }
           
           closed=true;
          }
      }
  }
