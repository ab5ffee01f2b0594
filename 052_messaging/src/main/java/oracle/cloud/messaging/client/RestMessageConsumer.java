/*
 * Receives messages for one named consumer of a REST messaging service, either synchronously or
 * through a MessageListener. Synchronous calls POST to the consumer's messages path with a timeout
 * header. A listener is driven by a Runnable on the context's executor, which long-polls the same
 * path and hands each message to the listener. The consumer and its task share the closed flag,
 * checked on every loop pass. setMessageListener stops any previous task before starting another,
 * and close unregisters the consumer, stops its task and deletes it on the server.
 */
package oracle.cloud.messaging.client;

import java.util.List;
import java.util.concurrent.RejectedExecutionException;

import javax.jms.JMSException;
import javax.jms.MessageListener;

import oracle.cloud.messaging.util.HttpResponse;
import oracle.cloud.messaging.util.RestApiClient;
import oracle.cloud.messaging.util.RestMessageHeader;

public class RestMessageConsumer implements OracleCloudMessageConsumer {
    
    /**
     * One polling loop per listener. running is cleared by stop, stopped is set by run once the
     * loop has exited, and thread records the polling thread so stop can recognise a call from
     * inside onMessage; all three are guarded by this object's monitor.
     */
    private static class MessageListenerTask implements Runnable {
        private RestMessageConsumer consumer = null;
        private MessageListener listener = null;
        private RestApiClient client= null;
        private RestSession session = null;
        private RestMessageHeader.DestinationMaker destinationMaker = null;
        private boolean running = true;
        private boolean stopped = false;
        private String timeout = null;
        private String receivePath = null;
        /**
         * The constructor is given the consumer name here; the same ID is sent with every poll and
         * names the DELETE in stop, which is how stop reaches a poll in progress.
         */
        private String receiveId = null;
        private Thread thread = null;
        
        private MessageListenerTask() {
        }
        
        public MessageListenerTask(long timeout, String receiveId, MessageListener listener, String receivePath, RestApiClient client, RestSession session, RestMessageHeader.DestinationMaker destinationMaker, RestMessageConsumer consumer) {
            this.listener = listener;
            this.receivePath = receivePath;
            this.client = client;
            this.consumer = consumer;
            this.session = session;
            this.destinationMaker = destinationMaker;
            this.timeout = Long.toString(timeout);
            this.receiveId = receiveId;
        }

        /**
         * Blocks the caller until run() has left its loop, unless the caller is the polling thread
         * itself (from onMessage), which returns at once. The DELETE on this receive ID ends any
         * long poll in progress, so the loop sees running == false without waiting out the full
         * timeout. A failed DELETE is ignored; the wait then lasts until the current poll returns
         * by itself.
         */
        public synchronized void stop() {
            running = false;
            try {
                client.request("/receives/" + receiveId, "DELETE");
            }
            catch (Exception exc) {}
            if (!stopped && Thread.currentThread() != thread) {
                try {
                    wait();
                }
                catch (InterruptedException ieexc) {
                }
            }
        }
        
        public synchronized boolean running() {
            return running;
        }
        
        @Override
        public void run() {
            // Recorded under the lock so that a concurrent stop sees which thread is polling.
            synchronized (this) {
                thread = Thread.currentThread();
            }
            // The loop ends when stop has run, when the owning consumer is closed, or when the
            // thread is interrupted; each condition is only checked between polls.
            while (running() && (!consumer.closed) && (!Thread.currentThread().isInterrupted())) {
                try {
                    HttpResponse resp = client.request(receivePath, "POST", "X-OC-TIMEOUT", timeout, "X-OC-RECEIVE-ID", receiveId);
                    RestMessage m = RestUtils.httpResponseToRestMessage(resp, session, destinationMaker);
                    if (m != null) {
                        // The listener runs on the polling thread, so a slow onMessage delays the
                        // next poll.
                        listener.onMessage(m);
                    }
                }
                // ignore exceptions so that a failed HTTP request does not exit the loop: it will check again in a subsequent iteration
                catch (Exception exc) {}
            }
            // Wakes any caller blocked in stop; stopped stays true so a later stop does not wait
            // for a loop that has already ended.
            synchronized (this) {
                stopped = true;
                this.notifyAll();
            }
        }
    }
    
    
    /**
     * Read by the listener task's loop, so setting it also ends a running listener at its next
     * check.
     */
    private boolean closed = false;
    private String consumerName = null;
    private String destinationString = null;
    private Selector messageSelector = null;
    private LocalMode localMode = null;
    private MessageListener listener = null;
    private MessageListenerTask listenerTask = null;
    
    private RestSession session = null;
    private RestDestination destination = null;
    private String receivePath = null;
    private RestContext context = null;
    private RestMessageHeader.DestinationMaker destinationMaker = null;
    
    /**
     * List shared with the creator of this consumer; every change here is made while holding its
     * monitor.
     */
    private List<RestMessageConsumer> consumers = null;
    
    RestMessageConsumer() {
    }
    
    
    RestMessageConsumer(String consumerName, String destinationString, RestSession session, Selector messageSelector, LocalMode localMode, RestDestination destination, RestContext context, RestMessageHeader.DestinationMaker destinationMaker, List<RestMessageConsumer> consumers) {
        if (consumerName == null) {
            throw new IllegalArgumentException("consumerName == null");
        }
        if (destinationString == null) {
            throw new IllegalArgumentException("destinationString == null");
        }
        if (session == null) {
            throw new IllegalArgumentException("session == null");
        }
        if (destination == null) {
            throw new IllegalArgumentException("destination == null");
        }
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        if (destinationMaker == null) {
            throw new IllegalArgumentException("destinationMaker == null");
        }
        if (consumers == null) {
            throw new IllegalArgumentException("consumers == null");
        }
        
        this.consumerName = consumerName;
        this.destinationString = destinationString;
        this.messageSelector = messageSelector;
        this.localMode = localMode;
        
        // For consumer name "c1" this gives "/consumers/c1/messages", used by both receive and the
        // listener task.
        this.receivePath = "/consumers/" + consumerName + "/messages";
        this.session = session;
        this.destination = destination;
        this.destinationMaker = destinationMaker;
        this.context = context;
        this.consumers = consumers;
    }
    
    
    public String getMessageSelector() throws JMSException {
        return (messageSelector == null) ? null : messageSelector.toSelectorString();
    }
    
    
    public synchronized MessageListener getMessageListener() throws JMSException {
        return listener;
    }
    
    /**
     * The listener field is cleared first, so if the new task cannot start, getMessageListener
     * reports null rather than the old listener. The old task is stopped, and normally waited for,
     * before the new one is created, so two loops do not poll this consumer at once. A null
     * listener only stops.
     */
    public synchronized void setMessageListener(MessageListener listener) throws JMSException {
        this.listener = null;
        if (listenerTask != null) {
            listenerTask.stop();
            listenerTask = null;
        }
        if (listener != null) {
            MessageListenerTask lt = new MessageListenerTask(context.getMessageListenerTimeout(), consumerName, listener, receivePath, context.getClient(), session, destinationMaker, this);
            try {
                context.getExecutorService().execute(lt);
                // The task and listener are recorded only after the executor accepts the task; on
                // rejection both stay null and a JMSException is thrown.
                listenerTask = lt;
                this.listener = listener;
            }
            catch (RejectedExecutionException reexc) {
                RestUtils.throwJMSException(reexc, "Could not start MessageListener execution thread");
            }
        }
    }
    
    
    @Override
    public RestMessage receive() throws JMSException {
        // the "no timeout" means "try as long as it takes" 
        while (!closed) {
            // Polls in 60000 ms rounds until a message arrives; if the consumer is closed between
            // rounds, null is returned.
            RestMessage message = receive(60000L);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    @Override
    public RestMessage receive(long timeout) throws JMSException {
        if (closed) {
            return null;
        }
        if (timeout < 0L) {
            throw new IllegalArgumentException("timeout < 0");
        }
        // Zero means wait without limit, as in JMS, so the call is handed to the blocking receive.
        if (timeout == 0L) {
            return receive();
        }
        try {
            // Unlike the listener task, no receive ID is sent, so stop's DELETE cannot end this
            // request.
            HttpResponse resp = context.getClient().request(receivePath, "POST", "X-OC-TIMEOUT", String.valueOf(timeout));
            return RestUtils.httpResponseToRestMessage(resp, session, destinationMaker);
        }
        catch (Exception exc) {
            RestUtils.throwJMSException(exc);
            // Lets the catch block end without a return value; it is reached only if
            // RestUtils.throwJMSException returns instead of throwing.
            throw new RuntimeException("Null exception in catch");
        }
    }

    @Override
    public RestMessage receiveNoWait() throws JMSException {
        // Uses 1 ms because a timeout of 0 would mean blocking without limit.
        return receive(1L);
    }

    
    /**
     * Unregisters and marks closed without any request to the server; a running listener task ends
     * on its next loop check.
     */
    void localClose() {
        if (closed) {
            return;
        }
        synchronized (consumers) {
            consumers.remove(this);
        }
        closed = true;
    }
    
    
    /**
     * Order: unregister, stop the listener and wait for it, delete the server consumer if the
     * session is open, then mark closed. If any step throws, closed stays false and close can be
     * called again.
     */
    public void close() throws JMSException {
        if (closed) {
            return;
        }
        try {
            synchronized (consumers) {
                consumers.remove(this);
            }
            setMessageListener(null);
            if (!session.isClosed()) {
                context.getClient().request("/consumers/" + consumerName, "DELETE");
            }
            closed = true;
        }
        catch (Exception exc) {
            RestUtils.throwJMSException(exc);
        }
    }
    
    
    @Override
    public RestSession getSession() {
        return session;
    }
    
    
    @Override
    public RestDestination getDestination() {
        return destination;
    }
    
    public RestQueue getQueue() throws JMSException {
        if (destination instanceof RestQueue) {
            return (RestQueue) destination;
        }
        else {
            throw new IllegalStateException("Destination is not a Queue");
        }
    }
    
}
