// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.melement;

import java.util.List;

/** The child nodes of a bean. */
public class MNodeList {
    private final List<MNode> m_nodes;

    MNodeList(List<MNode> nodes) {
        m_nodes = nodes;
    }

    public int length() {
        return m_nodes.size();
    }

    public MNode item(int index) {
        return m_nodes.get(index);
    }
}
