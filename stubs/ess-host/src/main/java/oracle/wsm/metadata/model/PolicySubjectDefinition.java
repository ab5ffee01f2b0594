// Stand-in for the web service policy manager, so that 041_scheduler runs here.
package oracle.wsm.metadata.model;

import oracle.wsm.metadata.feature.AbstractPolicyFeature;
import oracle.wsm.policy.util.ResourcePattern;

/** A policy subject to add: its pattern and features. */
public class PolicySubjectDefinition {
    private final ResourcePattern m_pattern;
    private final AbstractPolicyFeature[] m_features;

    public PolicySubjectDefinition(ResourcePattern pattern, AbstractPolicyFeature[] features) {
        m_pattern = pattern;
        m_features = features.clone();
    }

    public ResourcePattern getResourcePattern() {
        return m_pattern;
    }

    public AbstractPolicyFeature[] getFeatures() {
        return m_features.clone();
    }
}
