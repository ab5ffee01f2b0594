// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.query;

import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSSession;

/** Makes repository queries over a session, or over an instance's stored documents. */
public final class QueryFactory {
    private QueryFactory() {
    }

    public static DocumentQuery createDocumentQuery(MDSSession session, Condition condition) {
        return new DocumentQuery(session, condition);
    }

    /** A query over what a new session of the instance sees. */
    public static DocumentQuery createDocumentQuery(MDSInstance instance, Condition condition) {
        return new DocumentQuery(instance.createSession(null, null), condition);
    }

    /** The packages and documents in the folder of the condition. */
    public static ResourceQuery createResourceQuery(MDSInstance instance, NameCondition condition) {
        return new ResourceQuery(instance.createSession(null, null), condition);
    }

    public static MOQuery createMOQuery(MDSSession session, Condition condition) {
        return new MOQuery(session, condition);
    }

    public static MOQuery createMOQuery(MDSInstance instance, Condition condition) {
        return new MOQuery(instance.createSession(null, null), condition);
    }

    public static ElementQuery createElementQuery(MDSSession session, Condition condition) {
        return new ElementQuery(session, condition);
    }
}
