// Stand-in for the schema-creation assistant, so that 072_rcu runs here.
package oracle.sysman.assistants.rcu.backend;

import java.util.Arrays;

/** The assistant's command line; "-resume" asks to resume a failed run. */
public class CommandLineParser {
    private final String[] m_args;

    public CommandLineParser(String... args) {
        m_args = args.clone();
    }

    public boolean isResumeMode() {
        return Arrays.asList(m_args).contains("-resume");
    }
}
