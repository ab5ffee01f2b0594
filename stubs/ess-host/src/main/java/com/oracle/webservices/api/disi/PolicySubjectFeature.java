// Stand-in for the web services dispatch API, so that 041_scheduler runs here.
package com.oracle.webservices.api.disi;

import javax.xml.ws.WebServiceFeature;

import oracle.wsm.policy.util.ResourcePattern;

/** Names the policy subject (pattern, topology node, advertisement) a dispatcher's messages fall under. */
public class PolicySubjectFeature extends WebServiceFeature {
    public static final String ID = "com.oracle.webservices.api.disi.PolicySubjectFeature";

    private final ResourcePattern m_resourcePattern;
    private final String m_topologyNodePath;
    private final String m_advertisementExpression;

    private PolicySubjectFeature(Builder b) {
        m_resourcePattern = b.m_resourcePattern;
        m_topologyNodePath = b.m_topologyNodePath;
        m_advertisementExpression = b.m_advertisementExpression;
        enabled = true;
    }

    public static Builder builder() {
        return new Builder();
    }

    public ResourcePattern getResourcePattern() {
        return m_resourcePattern;
    }

    public String getTopologyNodePath() {
        return m_topologyNodePath;
    }

    public String getAdvertisementExpression() {
        return m_advertisementExpression;
    }

    @Override
    public String getID() {
        return ID;
    }

    /** Builds a feature. */
    public static class Builder {
        private ResourcePattern m_resourcePattern;
        private String m_topologyNodePath;
        private String m_advertisementExpression;

        public Builder resourcePattern(ResourcePattern pattern) {
            m_resourcePattern = pattern;
            return this;
        }

        public Builder topologyNodePath(String path) {
            m_topologyNodePath = path;
            return this;
        }

        public Builder advertisementExpression(String expression) {
            m_advertisementExpression = expression;
            return this;
        }

        public PolicySubjectFeature build() {
            return new PolicySubjectFeature(this);
        }
    }
}
