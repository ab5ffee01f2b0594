package oracle.anttasks.loop;

import java.util.List;

import oracle.antcore.SummaryVisibleEvent;
import oracle.anttypes.RegexPatterns;
import oracle.jarfilter.EarFilterCommand;
import oracle.jarfilter.FilterTheUnfiltered;
import oracle.jarfilter.rules.AuditRule;
import oracle.jarfilter.rules.AuditRuleFactory;

import org.apache.tools.ant.BuildException;

/**
 * this is an implementation of analyzing an ear file to see if there
 * in there that isn't on our approval list.
 *
 * most of this work is deligated to the oracle.jarfilter package.
 */
public class FilterTheUnfilteredTask extends EarFilterTask {
    private Boolean outputRules = false;
    private String rules = null;
    private Boolean enforcing = false;


    public void setOutputRules(Boolean is) { this.outputRules = Boolean.TRUE.equals(is); }
    public void setRules(String rules) { this.rules = rules; }
    /**
     also take down a flag saying we're enforcing
     */
    public void setEnforceRules(String rules) { this.rules = rules; this.enforcing = true; }

    /**
     * attempt to singlehandedly do both the filtering as well as
     * generate the Flexxml_FndSetup content file
     */
    public void execute() throws BuildException {
        // The ear filtering in super.execute() runs first; the flex merge runs even if it reported
        // violations without throwing.
        super.execute();
        
        try {
            info("run the FlexNamespaceMergeTask");
            FlexNamespaceMergeTask flexMerge = new FlexNamespaceMergeTask();
            flexMerge.bindToOwner(getTask());
            flexMerge.execute();
        } catch(Exception e) {
            // A merge failure is raised as an event rather than thrown, so the task itself still
            // completes.
            raise(new SummaryVisibleEvent("error generating the Flexxml_FndSetup.xml file", e));
        }
    }

    /**
     * return a filtering logic
     */
    protected EarFilterCommand getCommandObject() throws EarFilterTask.NothingToDoException {

        if (hasUiJarPatterns()) {
            // Patterns go to AuditRuleFactory statically, so they apply to every later rule lookup
            // in the same JVM.
            AuditRuleFactory.setRegexPatterns(getUiJarPatterns());
        } else { 
            // try to locate patterns.
            RegexPatterns patterns = (RegexPatterns) getProject().getReference("ui.patterns");
            if (patterns != null) {
                info("using default ui.patterns from abstract_build.xml");
                AuditRuleFactory.setRegexPatterns(patterns);
            } else {
                warn("no regexPatterns Object is available at ui.patterns");
            }

        }

        if (outputRules) {
            // With outputRules set, the rules are printed and NothingToDoException stops the run
            // before any ear is scanned.
            AuditRuleFactory.outputRules(this);
            // avoid a lot of processing if we're just print out rules
            throw new EarFilterTask.NothingToDoException();
        }

        List<AuditRule> auditRules = null;
        if (rules == null) {
            auditRules = AuditRuleFactory.getRules(this);
        } else {
            // A rules string set by setEnforceRules also sets enforcing, which is handed on to
            // FilterTheUnfiltered.
            auditRules = AuditRuleFactory.getRules(this,rules);
        }

        if (ear != null) {
            // Only filesets are supported; a single ear is rejected even if filesets are also
            // present.
            throw new BuildException("doesn't support a single ear file");            
        } else if (fileSets.size() > 0) {
            return new FilterTheUnfiltered(this, getFiles(), auditRules, enforcing);
        } else {
            throw new BuildException("FilterTheUnfilteredTask must be run with a fileset(s) of ear files");
        }

    }
}
