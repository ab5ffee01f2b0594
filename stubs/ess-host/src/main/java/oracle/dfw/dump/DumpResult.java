// Stand-in for the diagnostics framework, so that 041_scheduler runs here.
package oracle.dfw.dump;

/** The text a dump wrote. */
public class DumpResult {
    private final String m_text;

    public DumpResult(String text) {
        m_text = text;
    }

    public String getText() {
        return m_text;
    }
}
