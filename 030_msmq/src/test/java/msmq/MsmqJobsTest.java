/*
 * Exercises the queue wrappers end to end: creating, opening, updating and deleting queue
 * descriptions; sending, peeking and receiving messages; looking queues up by label; converting
 * the machine name; committing a transaction; and receiving arrival events. Each test uses its own
 * queue path, and the helpers create and message build the shared fixtures.
 */
package msmq;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.linar.jintegra.AutomationException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

/** The wrappers' jobs, against the in-memory message-queuing service of the stand-in bridge. */
class MsmqJobsTest
{
	/**
	 * Access values passed to open, while the share mode comes from MQSHARE.
	 */
	static final int MQ_RECEIVE_ACCESS = 1;
	static final int MQ_SEND_ACCESS = 2;

	static MSMQQueueInfo create(String path, boolean transactional) throws Exception
	{
		MSMQQueueInfo info = new MSMQQueueInfo();
		info.setPathName(path);
		info.setLabel("orders");
		// Every queue this helper makes starts with the label orders, because it is set before
		// create; the second create argument is left null.
		info.create(Boolean.valueOf(transactional), null);
		return info;
	}

	static MSMQMessage message(String body, String label, int priority) throws Exception
	{
		MSMQMessage m = new MSMQMessage();
		m.setBody(body);
		m.setLabel(label);
		m.setPriority(priority);
		return m;
	}

	@Test
	void sendReceivePeekAndDelete() throws Exception
	{
		MSMQQueueInfo info = create(".\\private$\\orders", false);
		MSMQQueue out = new MSMQQueue(info.open(MQ_SEND_ACCESS, MQSHARE.MQ_DENY_NONE));
		MSMQQueue in = new MSMQQueue(info.open(MQ_RECEIVE_ACCESS, MQSHARE.MQ_DENY_NONE));
		byte[] correlation = new byte[20];
		correlation[0] = 7;
		MSMQMessage first = message("first body", "first", 3);
		first.setCorrelationId(correlation);
		first.send((IMSMQQueue) out, null);
		message("urgent body", "urgent", 5).send((IMSMQQueue) out, null);

		// The priority-5 message, sent second, is peeked first, so the head of the queue follows
		// priority rather than arrival order.
		assertEquals("urgent", new MSMQMessage(in.peek(null, null, 100)).getLabel());
		assertEquals("urgent", new MSMQMessage(in.peekCurrent(null, null, 100)).getLabel());
		assertEquals("first", new MSMQMessage(in.peekNext(null, null, 100)).getLabel());
		assertNull(in.peekNext(null, null, 50));
		MSMQMessage urgent = new MSMQMessage(in.receive(null, null, null, 100));
		assertEquals("urgent body", urgent.getBody());
		assertEquals(5, urgent.getPriority());
		MSMQMessage received = new MSMQMessage(in.receive(null, null, null, 100));
		assertEquals("first body", received.getBody());
		// The correlation id set before sending comes back byte for byte, and the service gives
		// the received message a 20-byte id.
		assertArrayEquals(correlation, (byte[]) received.getCorrelationId());
		assertEquals(20, ((byte[]) received.getId()).length);

		long start = System.nanoTime();
		// With the queue empty, receive waits out the whole 200 ms timeout and returns null
		// instead of throwing.
		assertNull(in.receive(null, null, null, 200));
		assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(200));
		in.close();
		out.close();
		info.delete();
		// After delete, opening the same description fails with an AutomationException whose code
		// is MQ_ERROR_QUEUE_NOT_FOUND.
		AutomationException gone = assertThrows(AutomationException.class, () -> info.open(MQ_SEND_ACCESS, MQSHARE.MQ_DENY_NONE));
		assertEquals(MQERROR.MQ_ERROR_QUEUE_NOT_FOUND, gone.getCode());
	}

	@Test
	void openingAMissingQueueFails() throws Exception
	{
		MSMQQueueInfo info = new MSMQQueueInfo();
		info.setPathName(".\\private$\\nosuchqueue");
		AutomationException e = assertThrows(AutomationException.class, () -> info.open(MQ_RECEIVE_ACCESS, MQSHARE.MQ_DENY_NONE));
		assertEquals(MQERROR.MQ_ERROR_QUEUE_NOT_FOUND, e.getCode());
	}

	@Test
	void lookupQueueFindsThePublicQueueByLabel() throws Exception
	{
		MSMQQueueInfo info = create(".\\lookup", false);
		info.setLabel("billing");
		// update sends the changed label to the service, so the query below finds the queue under
		// billing, not under the orders label it was created with.
		info.update();

		// Only the label criterion is given and the other eight are null; next yields each match
		// in turn and then null.
		MSMQQueueInfos found = new MSMQQueueInfos(new MSMQQuery().lookupQueue(null, null, "billing", null, null, null, null, null, null));
		MSMQQueueInfo first = new MSMQQueueInfo(found.next());
		assertEquals(".\\lookup", first.getPathName());
		assertEquals(info.getQueueGuid(), first.getQueueGuid());
		assertNull(found.next());
	}

	@Test
	void applicationGivesTheMachineName() throws Exception
	{
		MSMQApplication application = new MSMQApplication();
		String machine = application.getMachine();
		assertEquals(java.net.InetAddress.getLocalHost().getHostName(), machine);
		// Converting the name to a machine id and back must give the same name.
		assertEquals(machine, application.machineNameOfMachineId(application.machineIdOfMachineName(machine)));
	}

	@Test
	void transactionCommitsASend() throws Exception
	{
		MSMQQueueInfo info = create(".\\private$\\payments", true);
		MSMQQueue out = new MSMQQueue(info.open(MQ_SEND_ACCESS, MQSHARE.MQ_DENY_NONE));
		MSMQQueue in = new MSMQQueue(info.open(MQ_RECEIVE_ACCESS, MQSHARE.MQ_DENY_NONE));
		IMSMQTransaction transaction = new MSMQCoordinatedTransactionDispenser().beginTransaction();
		message("paid", "payment", 3).send((IMSMQQueue) out, transaction);
		// Before commit the transactional send is not visible: a peek with a 50 ms timeout finds
		// nothing.
		assertNull(in.peek(null, null, 50));
		transaction.commit(null, null, null);
		assertEquals("paid", new MSMQMessage(in.receive(null, null, null, 100)).getBody());
	}

	@Test
	void eventDeliversArrivedAfterEnableNotification() throws Exception
	{
		MSMQQueueInfo info = create(".\\private$\\events", false);
		MSMQQueue in = new MSMQQueue(info.open(MQ_RECEIVE_ACCESS, MQSHARE.MQ_DENY_NONE));
		BlockingQueue<Object> seen = new ArrayBlockingQueue<>(4);
		MSMQEvent event = new MSMQEvent();
		event.add_DMSMQEventEventsListener(new _DMSMQEventEvents() {
			public void arrived(_DMSMQEventEventsArrivedEvent e) throws java.io.IOException
			{
				// Receives with timeout 0, because the event means a message is already waiting at
				// the queue.
				seen.add(new MSMQMessage(new MSMQQueue(e.getQueue()).receive(null, null, null, 0)).getLabel());
			}

			public void arrivedError(_DMSMQEventEventsArrivedErrorEvent e)
			{
				seen.add(Integer.valueOf(e.getErrorCode()));
			}
		});
		// Notification with a 2000 ms timeout is armed before the send, so the ping fires arrived;
		// the listener's queue holds at most four entries.
		in.enableNotification((IMSMQEvent) event, null, 2000);
		message("ping", "arrival", 3).send((IMSMQQueue) new MSMQQueue(info.open(MQ_SEND_ACCESS, MQSHARE.MQ_DENY_NONE)), null);
		assertEquals("arrival", seen.poll(2, TimeUnit.SECONDS));

		// Arming again with 50 ms and sending nothing ends in arrivedError, so the listener
		// records the error code instead of a label.
		in.enableNotification((IMSMQEvent) event, null, 50);
		assertEquals(Integer.valueOf(MQERROR.MQ_ERROR_IO_TIMEOUT), seen.poll(2, TimeUnit.SECONDS));
	}
}
