// Stand-in for the web service policy manager, so that 041_scheduler runs here.
package oracle.wsm.policyaccess;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.wsm.metadata.model.DOMStorageProvider;
import oracle.wsm.metadata.model.PolicySubject;
import oracle.wsm.metadata.model.PolicySubjectDefinition;
import oracle.wsm.policy.util.ResourcePattern;

/** Keeps the policy subjects, their assemblies and listeners. */
public class PolicyAccessPoint {
    private static final PolicyAccessPoint s_instance = new PolicyAccessPoint();

    private final Map<ResourcePattern, PolicySubject> m_subjects = new LinkedHashMap<>();
    private final Map<ResourcePattern, DOMStorageProvider> m_assemblies = new LinkedHashMap<>();
    private final Map<ResourcePattern, IEventListener> m_listeners = new LinkedHashMap<>();

    public static PolicyAccessPoint getInstance() {
        return s_instance;
    }

    public static PolicyAccessPoint getInstance(ResourcePattern pattern) {
        return s_instance;
    }

    public synchronized void addSubjects(PolicySubjectDefinition[] definitions) {
        for (PolicySubjectDefinition d : definitions) {
            m_subjects.put(d.getResourcePattern(), new PolicySubject(d.getResourcePattern()));
        }
    }

    public synchronized void removeSubjects(ResourcePattern[] patterns) {
        for (ResourcePattern p : patterns) {
            m_subjects.remove(p);
        }
    }

    /** The subjects whose pattern has all the terms of the given one; maxCount 0 for all. */
    public synchronized PolicySubject[] getPolicySubjects(ResourcePattern pattern, int offset, int maxCount) {
        List<PolicySubject> found = new ArrayList<>();
        for (Map.Entry<ResourcePattern, PolicySubject> e : m_subjects.entrySet()) {
            if (e.getKey().getTerms().entrySet().containsAll(pattern.getTerms().entrySet())) {
                found.add(e.getValue());
            }
        }
        int from = Math.min(offset, found.size());
        int to = maxCount <= 0 ? found.size() : Math.min(found.size(), from + maxCount);
        return found.subList(from, to).toArray(new PolicySubject[0]);
    }

    public synchronized void registerAssembly(ResourcePattern pattern, DOMStorageProvider storage) {
        m_assemblies.put(pattern, storage);
    }

    public synchronized void unregisterAssembly(ResourcePattern pattern) {
        m_assemblies.remove(pattern);
    }

    /**
     * In this stub a listener is only stored and is never told of any event, while the policy
     * manager passes policy events to the listeners registered with it.
     */
    public synchronized void registerListener(ResourcePattern pattern, IEventListener listener) {
        m_listeners.put(pattern, listener);
    }
}
