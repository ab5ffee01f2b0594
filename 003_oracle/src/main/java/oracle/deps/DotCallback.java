package oracle.deps;

import java.util.List;

/*-
 * A callback during dot graph generation.
 */

public interface DotCallback {
   /**
    * Receives the nodes grouped by rank, plus a separate node list.
    */
   public void buildDot(List<List<Node>> ranks, List<Node> seqs);
}
