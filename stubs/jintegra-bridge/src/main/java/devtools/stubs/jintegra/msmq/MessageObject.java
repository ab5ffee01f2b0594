// Stand-in for the message-queuing service's objects, so that 030_msmq runs here.
package devtools.stubs.jintegra.msmq;

import com.linar.jintegra.AutomationException;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A message: its properties (body, label, priority, correlation id and the rest) kept as set;
 * send puts a copy into the destination queue with its id, times and source machine.
 */
public class MessageObject extends PropertyObject
{
	private static final AtomicInteger SEQUENCE = new AtomicInteger();

	public MessageObject()
	{
		props.put("Class", 0);
		props.put("Priority", 3);
		props.put("Delivery", 0);
		props.put("Journal", 0);
		props.put("Trace", 0);
		props.put("Ack", 0);
		props.put("PrivLevel", 0);
		props.put("AuthLevel", 0);
		props.put("AppSpecific", 0);
		props.put("MaxTimeToReachQueue", -1);
		props.put("MaxTimeToReceive", -1);
		props.put("Label", "");
		props.put("Id", new byte[20]);
		props.put("CorrelationId", new byte[20]);
	}

	synchronized int priority()
	{
		return ((Number) props.get("Priority")).intValue();
	}

	public synchronized int getBodyLength()
	{
		Object body = props.get("Body");
		return body instanceof byte[] ? ((byte[]) body).length
				: body instanceof String ? ((String) body).getBytes(StandardCharsets.UTF_16LE).length : 0;
	}

	public void send(Object destinationQueue, Object transaction) throws AutomationException
	{
		QueueStore store;
		if (destinationQueue instanceof DestinationObject)
		{
			store = ((DestinationObject) destinationQueue).store();
		}
		else if (destinationQueue instanceof QueueObject)
		{
			((QueueObject) destinationQueue).check(QueueObject.MQ_SEND_ACCESS);
			store = ((QueueObject) destinationQueue).store;
		}
		else
		{
			throw MessageQueuing.error(MessageQueuing.MQ_ERROR_INVALID_PARAMETER, "The destination is not an open queue");
		}
		// Only a transaction object or 3 count as a transaction here. Real MSMQ treats 1 and 2 as
		// MTS and XA transactions.
		boolean inTransaction = transaction instanceof TransactionObject
				|| transaction instanceof Number && ((Number) transaction).intValue() == 3;
		if (inTransaction != store.transactional)
		{
			throw MessageQueuing.error(MessageQueuing.MQ_ERROR_TRANSACTION_USAGE,
					store.transactional ? "A transactional queue takes messages in a transaction only" : "The queue is not transactional");
		}
		MessageObject copy = new MessageObject();
		synchronized (this)
		{
			copy.props.putAll(props);
		}
		String machineId = MessageQueuing.machineId(null);
		UUID machine = UUID.fromString(machineId.substring(1, machineId.length() - 1));
		byte[] id = ByteBuffer.allocate(20).putLong(machine.getMostSignificantBits()).putLong(machine.getLeastSignificantBits())
				.putInt(SEQUENCE.incrementAndGet()).array();
		Date now = new Date();
		copy.props.put("Id", id);
		copy.props.put("SentTime", now);
		copy.props.put("ArrivedTime", now);
		copy.props.put("SourceMachineGuid", machineId);
		copy.props.put("DestinationQueueInfo", new QueueInfoObject(store));
		copy.props.put("IsFirstInTransaction", inTransaction);
		copy.props.put("IsLastInTransaction", inTransaction);
		synchronized (this)
		{
			props.put("Id", id);
		}
		if (transaction instanceof TransactionObject)
		{
			((TransactionObject) transaction).onCommit(() -> store.add(copy));
		}
		else
		{
			store.add(copy);
		}
	}
}
