/*
 * Builds the list of audit rules to run, either from a comma-separated rule-set string or as a
 * fixed default list. It also passes the shared regex patterns on to the rule base class.
 */
package oracle.jarfilter.rules;

import java.util.ArrayList;
import java.util.List;

import oracle.antcore.AntContext;
import oracle.anttypes.RegexPatterns;

public class AuditRuleFactory {

	/**
	 * ConnectionUsageRule is always added first, and each matching token then adds its rule.
	 * Repeating a token, or combining "all" with a named rule, adds the same rule twice. Unknown
	 * tokens are ignored, and matching is exact with no trimming. For example,
	 * "DuplicateJars,BadEjbJar" yields three rules, while "DuplicateJars, BadEjbJar" yields two.
	 */
	public static List<AuditRule> getRules(AntContext ac, String ruleSet) {
		List<AuditRule> rules = new ArrayList<AuditRule>();
		rules.add( new ConnectionUsageRule(ac) );

		for (String rule : ruleSet.split( "," )) {
			if ("DuplicateJars".equals( rule )) {
				rules.add( new DuplicateJarInEarAudit(ac) );
			}
			if ("TechstackJarInclusion".equals( rule )||"TechstackInclusion".equals( rule )||"TechStackInclusion".equals( rule )) {
				rules.add( new TechStackJarInclusionRule(ac) );
			}
			if ("BadEjbJar".equals( rule )) {
				rules.add( new BadEjbJarRule(ac) );
			}
			if ("WebInfInUiJar".equals( rule )) {
				rules.add( new WebInfInUIJarRule(ac) );
			}
			
			if ("WatchListResourceRefs".equals( rule )) {
				rules.add( new WatchListResourceRefs(ac) );
			}
			
			// "all" adds four rules and leaves out WatchListResourceRefs.
			if ("all".equals( rule )) {
				rules.add( new DuplicateJarInEarAudit(ac) );
				rules.add( new TechStackJarInclusionRule(ac) );
				rules.add( new BadEjbJarRule(ac) );
				rules.add( new WebInfInUIJarRule(ac) );
			}
		}
		return rules;
	}
	/**
	 * Returns a default list without WatchListResourceRefs, with ConnectionUsageRule last rather
	 * than first.
	 */
	public static List<AuditRule> getRules(AntContext ac) {
		List<AuditRule> rules = new ArrayList<AuditRule>();
		rules.add( new DuplicateJarInEarAudit(ac) );
		rules.add( new BadEjbJarRule(ac) );
		rules.add( new TechStackJarInclusionRule(ac) );
		rules.add( new WebInfInUIJarRule(ac) );
		rules.add( new ConnectionUsageRule(ac) );
		return rules;
	}
	
	public static void outputRules( AntContext ac ) {
		ac.info("DuplicateJars");
		ac.info("TechstackJarInclusion");
		ac.info("BadEjbJar");
		ac.info("WebInfInUiJar");
		ac.info("WatchListResourceRefs");
		ac.info("ConnectionUsageRule");
	}
	public static void setRegexPatterns(RegexPatterns patterns) {
		AbstractAuditRule.setRegexPatterns( patterns );
	}
	
	
}
