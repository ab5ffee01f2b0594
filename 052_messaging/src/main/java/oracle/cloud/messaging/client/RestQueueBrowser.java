/*
 * Lets a client page through a queue on the server without consuming its messages, using a browser
 * resource at "/queueBrowsers/<name>". Each element of the enumeration comes from one POST to that
 * path, and the HTTP response is converted into a RestMessage. The same path is sent a DELETE when
 * the browser is closed. getEnumeration caches a single MessageEnumeration, so all callers share
 * one cursor, and each call to nextElement moves that cursor for everyone.
 */
package oracle.cloud.messaging.client;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.jms.JMSException;

import oracle.cloud.messaging.util.HttpUtils;
import oracle.cloud.messaging.util.RestMessageHeader;

public class RestQueueBrowser implements OracleCloudQueueBrowser
{
   /**
    * Holds at most one message fetched ahead of time. gotLookahead is true while a fetch has been
    * made but not yet handed out, so repeated hasMoreElements calls send no extra requests.
    */
   private static class MessageEnumeration implements Enumeration<RestMessage>
   {
      private boolean gotLookahead = false;
      private RestMessage lookahead = null;
      private String queueBrowserString = null;
      private RestSession session = null;
      private RestContext context = null;
      private RestMessageHeader.DestinationMaker destinationMaker = null;

      public MessageEnumeration(String queueBrowserString
                              , RestSession session
                              , RestContext context
                              , RestMessageHeader.DestinationMaker destinationMaker)
      {
         this.queueBrowserString = queueBrowserString;
         this.session = session;
         this.context = context;
         this.destinationMaker = destinationMaker;
      }

      private void lookAhead()
      {
         // A fetch runs only when nothing is pending. After a null result the flag stays true
         // because nextElement throws without clearing it, so every later call answers "no more"
         // without another POST.
         if (!gotLookahead)
         {
            try
            {
               lookahead = RestUtils.httpResponseToRestMessage(context.getClient().request(queueBrowserString, "POST"), session, destinationMaker);
            }
            catch (Exception exc)
            {
               lookahead = null;
            }
            finally
            {
               // The flag is set in finally so that success and failure both count as one
               // completed fetch.
               gotLookahead = true;
            }
         }
      }

      @Override
      public boolean hasMoreElements()
      {
         lookAhead();
         return (lookahead != null);
      }

      @Override
      public RestMessage nextElement()
      {
         lookAhead();
         if (lookahead != null)
         {
            // Clearing the flag hands out the pending message, so the next call fetches a new one.
            gotLookahead = false;
            return lookahead;
         }
         else throw new NoSuchElementException();
      }
   }

   private String name = null;
   private RestQueue queue = null;
   private Selector selector = null;
   private RestContext context = null;
   private RestSession session  = null;
   private RestMessageHeader.DestinationMaker destinationMaker = null;
   private String queueBrowserString = null;
   private boolean closed = false;
   // Cached so that repeated calls return the same enumeration.
   private MessageEnumeration enumeration = null;

   private RestQueueBrowser()
   {
   }

   RestQueueBrowser(String name, RestQueue queue, Selector selector, RestSession session, RestContext context, RestMessageHeader.DestinationMaker destinationMaker)
   {
      if (name == null) throw new IllegalArgumentException("name == null");
      // The name is checked here because it is joined into the request path below.
      if (!HttpUtils.isLegalPathComponent(name)) throw new IllegalArgumentException("Illegal name");
      if (queue == null) throw new IllegalArgumentException("queue == null");
      if (session == null) throw new IllegalArgumentException("session == null");
      if (context == null) throw new IllegalArgumentException("context == null");
      if (destinationMaker == null) throw new IllegalArgumentException("destinationMaker == null");
      this.name = name;
      this.queue = queue;
      this.selector = selector;
      this.session = session;
      this.context = context;
      this.queueBrowserString = "/queueBrowsers/" + name;
      this.destinationMaker = destinationMaker;
   }

   @Override
   public RestQueue getQueue() throws JMSException
   {
      return queue;
   }

   public String getMessageSelector() throws JMSException
   {
      // Returns null when no selector was given; otherwise it returns the selector's string form.
      return (selector == null) ? null : selector.toSelectorString();
   }

   @Override
   public Selector getSelector() throws JMSException
   {
      return selector;
   }

   @Override
   public Enumeration<RestMessage> getEnumeration() throws JMSException
   {
      if (enumeration == null)
         enumeration = new MessageEnumeration(queueBrowserString, session, context, destinationMaker);
      return enumeration;
   }

   public void close() throws JMSException
   {
      // Once closed is set, later calls send no further DELETE.
      if (!closed)
      {
         try
         {
            context.getClient().request(queueBrowserString, "DELETE");
         }
         catch (Exception exc)
         {
            RestUtils.throwJMSException(exc);
         }
         closed = true;
      }
   }
}
