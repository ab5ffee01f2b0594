// Stand-in for the diagnostics framework, so that 041_scheduler runs here.
package oracle.dfw.dump;

/** Writes a dump's text into its context. */
public class DumpWriter {
    private final DumpContext m_context;

    public DumpWriter(DumpContext context) {
        m_context = context;
    }

    public void dump(String text) {
        m_context.m_out.write(text);
    }

    public void dumpln(String text) {
        m_context.m_out.write(text);
        m_context.m_out.write(System.lineSeparator());
    }

    public void dumpln() {
        m_context.m_out.write(System.lineSeparator());
    }

    public DumpResult getDumpResult() {
        return new DumpResult(m_context.m_out.toString());
    }
}
