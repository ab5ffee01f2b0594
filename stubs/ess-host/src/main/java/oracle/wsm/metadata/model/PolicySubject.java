// Stand-in for the web service policy manager, so that 041_scheduler runs here.
package oracle.wsm.metadata.model;

import oracle.wsm.policy.util.ResourcePattern;

/** A registered policy subject. */
public class PolicySubject {
    private final ResourcePattern m_pattern;

    public PolicySubject(ResourcePattern pattern) {
        m_pattern = pattern;
    }

    public ResourcePattern getResourcePattern() {
        return m_pattern;
    }
}
