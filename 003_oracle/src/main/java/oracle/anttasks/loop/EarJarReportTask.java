/*
 * Sets up the audit rule patterns, then either prints the rules and stops, or builds a JarReport
 * over the ear or the filesets with the default or named rules.
 */
package oracle.anttasks.loop;

import java.util.List;

import oracle.anttypes.RegexPatterns;
import oracle.jarfilter.EarFilterCommand;
import oracle.jarfilter.JarReport;
import oracle.jarfilter.rules.AuditRule;
import oracle.jarfilter.rules.AuditRuleFactory;

import org.apache.tools.ant.BuildException;

/**
 * Runs the jar audit rules over an ear file or a set of ear files
 * and reports on the jars they contain.
 */
public class EarJarReportTask extends EarFilterTask {

  private Boolean outputRules = false;
  private String rules = null;
  private Boolean enforcing  = false;

  public void setOutputRules(Boolean enabled) {
    // A null argument leaves rule output off.
    this.outputRules = Boolean.TRUE.equals(enabled);
  }

  public void setRules(String rules) {
    this.rules = rules;
  }

  /**
   * Sets the rules and turns enforcing on; a later setRules changes the rules but leaves enforcing
   * on.
   */
  public void setEnforceRules(String rules) {
    this.rules = rules;
    enforcing = true;
  }

  @Override
  protected EarFilterCommand getCommandObject() throws NothingToDoException {

    // Patterns given on the task take priority; otherwise the project reference ui.patterns is
    // used, and if that is absent only a warning is logged.
    if (hasUiJarPatterns()) {
      AuditRuleFactory.setRegexPatterns(getUiJarPatterns());
    } else {
      RegexPatterns patterns = (RegexPatterns) getProject().getReference("ui.patterns");
      if (patterns != null) {
        info("using default ui.patterns from abstract_build.xml");
        AuditRuleFactory.setRegexPatterns(patterns);
      } else {
        warn("no regexPatterns Object is available at ui.patterns");
      }
    }

    if (outputRules) {
      AuditRuleFactory.outputRules(this);
      // Ends the task once the rules are printed, so no report is built.
      throw new NothingToDoException();
    } 

    List<AuditRule> auditRules = null;
    if (rules == null) {
      auditRules = AuditRuleFactory.getRules(this);
    } else {
      auditRules = AuditRuleFactory.getRules(this,rules);
    }

    // The ear takes priority over filesets, and excludes are passed only in the ear case.
    if (ear != null) {
        return new JarReport(this,ear,excludes,auditRules,enforcing);
    } else if (fileSets.size() > 0) {
        return new JarReport(this,getFiles(),auditRules,enforcing);
    } else {
      throw new BuildException("EarJarReportTask must be run with either an ear file, a fileset(s) of ear files, or with a outputRules parameter");
    }
  }
}
