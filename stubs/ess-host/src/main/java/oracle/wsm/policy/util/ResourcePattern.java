// Stand-in for the web service policy manager, so that 041_scheduler runs here.
package oracle.wsm.policy.util;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/** Names a policy subject by terms (job name, subject type, application...). */
public class ResourcePattern {
    /** The kinds of subject a job can have. */
    public enum SubjectType {
        JOB, JOB_INVOKE, JOB_CALLBACK
    }

    /** The terms of a pattern. */
    public enum Term {
        JOBNAME, SUBJECT_TYPE, PLATFORM, DOMAIN, APPLICATION
    }

    private final Map<String, String> m_terms = new TreeMap<>();

    public ResourcePattern(SubjectType subjectType) {
        m_terms.put(Term.SUBJECT_TYPE.toString(), subjectType.toString());
    }

    public ResourcePattern(Map<String, String> terms) {
        m_terms.putAll(terms);
    }

    public Map<String, String> getTerms() {
        return Collections.unmodifiableMap(m_terms);
    }

    /** @return the value of the term, or null */
    public String getTerm(String term) {
        return m_terms.get(term);
    }

    /** Whether every term of the other pattern has the same value here. */
    boolean matches(ResourcePattern other) {
        return m_terms.entrySet().containsAll(other.m_terms.entrySet());
    }

    /** The terms as "TERM=value;..." in term order. */
    public String getAbsolutePortableExpression() {
        StringBuilder sb = new StringBuilder();
        m_terms.forEach((k, v) -> sb.append(k).append('=').append(v).append(';'));
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourcePattern && ((ResourcePattern) o).m_terms.equals(m_terms);
    }

    @Override
    public int hashCode() {
        return m_terms.hashCode();
    }

    @Override
    public String toString() {
        return getAbsolutePortableExpression();
    }
}
