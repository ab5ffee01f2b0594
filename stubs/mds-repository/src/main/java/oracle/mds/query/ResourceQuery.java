// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.query;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import oracle.mds.core.MDSSession;
import oracle.mds.exception.MDSRuntimeException;
import oracle.mds.persistence.MDSIOException;

/**
 * The packages and documents directly in the folder of a name condition: a package for each
 * folder below it that holds documents, a document for each of its documents whose file name is
 * like the pattern. Packages come first, each in name order.
 */
public class ResourceQuery implements Query {
    private final MDSSession m_session;
    private final NameCondition m_condition;

    ResourceQuery(MDSSession session, NameCondition condition) {
        m_session = session;
        m_condition = condition;
    }

    public Iterator<QueryResult> execute() {
        String folder = m_condition.getPath();
        String prefix = folder.endsWith("/") ? folder : folder + "/";
        TreeSet<String> packages = new TreeSet<>();
        List<QueryResult> results = new ArrayList<>();
        try {
            for (String name : m_session.names()) {
                if (!name.startsWith(prefix)) {
                    continue;
                }
                String rest = name.substring(prefix.length());
                int slash = rest.indexOf('/');
                if (slash > 0) {
                    packages.add(prefix + rest.substring(0, slash));
                } else if (m_session.view(name) != null && m_condition.matches(name, null)) {
                    results.add(result(name, QueryResult.ResultType.DOCUMENT_RESULT));
                }
            }
        } catch (MDSIOException e) {
            throw new MDSRuntimeException(e);
        }
        List<QueryResult> all = new ArrayList<>();
        for (String p : packages) {
            all.add(result(p, QueryResult.ResultType.PACKAGE_RESULT));
        }
        all.addAll(results);
        return all.iterator();
    }

    private static QueryResult result(String absoluteName, QueryResult.ResultType type) {
        return new QueryResult() {
            public ResultType getResultType() {
                return type;
            }

            public String getAbsoluteName() {
                return absoluteName;
            }
        };
    }

    @Override
    public void close() {
    }
}
