/*
 * Declares a rule that inherits every callback unchanged, so it records and reports nothing.
 */
package oracle.jarfilter.rules;

import oracle.antcore.AntContext;

public class ConnectionsXmlInAdfLibRule extends AbstractAuditRule {
	
	ConnectionsXmlInAdfLibRule(AntContext ac) {
		super(ac);
	}
}
