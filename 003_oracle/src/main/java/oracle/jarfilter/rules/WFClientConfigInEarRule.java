/*
 * Declares an audit rule that only passes its context to AbstractAuditRule.
 */
package oracle.jarfilter.rules;

import oracle.antcore.AntContext;

public class WFClientConfigInEarRule extends AbstractAuditRule {
    WFClientConfigInEarRule(AntContext ac) {
        super(ac);
    }
}
