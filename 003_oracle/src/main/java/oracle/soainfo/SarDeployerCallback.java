/*
 * Callback whose single method receives one composite node.
 */
package oracle.soainfo;

public interface SarDeployerCallback {
    public void execute(CompositeNode node);
}
