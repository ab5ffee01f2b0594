// Stand-in for the message-queuing service's objects, so that 030_msmq runs here.
package devtools.stubs.jintegra.msmq;

import devtools.stubs.jintegra.ComObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up the public queues of the directory by id, service type, label, creation and
 * modification time; each criterion has its relation (REL_EQ when not given).
 */
public class QueryObject extends ComObject
{
	static final int REL_NOP = 0;
	static final int REL_EQ = 1;
	static final int REL_NEQ = 2;
	static final int REL_LT = 3;
	static final int REL_GT = 4;
	static final int REL_LE = 5;
	static final int REL_GE = 6;

	public Object lookupQueue(Object queueGuid, Object serviceTypeGuid, Object label, Object createTime, Object modifyTime,
			Object relServiceType, Object relLabel, Object relCreateTime, Object relModifyTime)
	{
		List<QueueInfoObject> found = new ArrayList<>();
		for (QueueStore q : MessageQueuing.queues())
		{
			if (q.isPrivate())
			{
				continue;
			}
			synchronized (q)
			{
				if (matches(q.guid, queueGuid, null) && matches(q.props.get("ServiceTypeGuid"), serviceTypeGuid, relServiceType)
						&& matches(q.props.get("Label"), label, relLabel) && matches(q.createTime, createTime, relCreateTime)
						&& matches(q.modifyTime, modifyTime, relModifyTime))
				{
					found.add(new QueueInfoObject(q));
				}
			}
		}
		return new QueueInfosObject(found);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	static boolean matches(Object value, Object criterion, Object relation)
	{
		int rel = relation == null ? REL_EQ : ((Number) relation).intValue();
		if (criterion == null || rel == REL_NOP)
		{
			return true;
		}
		int c = value instanceof String ? ((String) value).compareToIgnoreCase((String) criterion) : ((Comparable) value).compareTo(criterion);
		switch (rel)
		{
			case REL_NEQ: return c != 0;
			case REL_LT: return c < 0;
			case REL_GT: return c > 0;
			case REL_LE: return c <= 0;
			case REL_GE: return c >= 0;
			default: return c == 0;
		}
	}
}
