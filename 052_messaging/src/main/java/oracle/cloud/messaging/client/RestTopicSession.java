/*
 * Types a RestSession as a topic session without adding members: the package-private constructor
 * forwards all eight arguments, including the temporary destination index array and the session
 * list, unchanged to RestSession.
 */
package oracle.cloud.messaging.client;

import java.util.List;

import oracle.cloud.messaging.common.Namespace;

/**
 * A session of a topic connection; it refuses queues.
 */
public class RestTopicSession extends RestSession implements OracleCloudTopicSession {
    RestTopicSession(long sessionIndex, TransactionMode transactionMode,
        AcknowledgementMode acknowledgementMode, Namespace namespace, RestContext context,
        long[] temporaryDestinationIndex, RestConnection connection, List<RestSession> sessions) {
        super(sessionIndex, transactionMode, acknowledgementMode, namespace, context,
            temporaryDestinationIndex, connection, sessions);
    }
}
