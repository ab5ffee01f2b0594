// Stand-in for the schema-creation assistant, so that 072_rcu runs here.
package oracle.sysman.assistants.rcu.ui;

import oracle.help.Help;
import oracle.help.library.helpset.HelpSet;
import oracle.sysman.assistants.rcu.backend.RCUModel;

/** The model of a run with the wizard: adds the help viewer and the help set (which the assistant loads). */
public class InteractiveRCUModel extends RCUModel {
    private final Help m_help = new Help();
    private HelpSet m_helpSet;

    public Help getHelpProvider() { return m_help; }
    public HelpSet getHelpSet() { return m_helpSet; }
    public void setHelpSet(HelpSet helpSet) { m_helpSet = helpSet; }
}
