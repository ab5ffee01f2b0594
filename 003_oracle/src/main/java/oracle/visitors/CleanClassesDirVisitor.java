/*
 * Visits builder nodes without acting on them; report logs the numberOfDirsCleaned counter, which
 * starts at zero.
 */
package oracle.visitors;

import oracle.antcore.AntContext;
import oracle.deps.BuilderNode;

public class CleanClassesDirVisitor extends AntContextVisitor {
    private int numberOfDirsCleaned = 0;

    public CleanClassesDirVisitor(AntContext ac) {
        super(ac);
    }

    public void visit(BuilderNode node) {
    }

    public void report() {
        ac.info("cleaned " + numberOfDirsCleaned + " dirs");
    }
}
