// Stand-in for the web service policy manager, so that 041_scheduler runs here.
package oracle.wsm.metadata.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.wsm.policy.util.ResourcePattern;

/** A policy assembly document kept by a storage provider, with the policy subjects it applies to. */
public class PolicyAssembly {
    private final DOMStorageProvider m_provider;
    private final List<PolicySubjectDefinition> m_subjects = new ArrayList<>();

    public PolicyAssembly(DOMStorageProvider provider, PolicySubjectDefinition[] subjects) {
        m_provider = provider;
        m_subjects.addAll(Arrays.asList(subjects));
    }

    public DOMStorageProvider getStorageProvider() {
        return m_provider;
    }

    public synchronized void addSubjects(PolicySubjectDefinition[] subjects) {
        m_subjects.addAll(Arrays.asList(subjects));
    }

    /** Removes the subjects of the given patterns. */
    public synchronized void removeSubjects(ResourcePattern[] patterns) {
        List<ResourcePattern> gone = Arrays.asList(patterns);
        m_subjects.removeIf(s -> gone.contains(s.getResourcePattern()));
    }

    public synchronized PolicySubjectDefinition[] getSubjects() {
        return m_subjects.toArray(new PolicySubjectDefinition[0]);
    }
}
