// Stand-in for the clusterware management APIs, so that 066_opatch runs here.
package oracle.cluster.common;

/** Entry to the cluster's managed entities. */
public class CommonFactory {
    private static final CommonFactory INSTANCE = new CommonFactory();

    public static CommonFactory getInstance() {
        return INSTANCE;
    }

    public Cluster getCluster() throws ManageableEntityException {
        if (ClusterRegistry.get("crs.home") == null) {
            throw new ManageableEntityException("No cluster is configured in " + ClusterRegistry.location());
        }
        return new Cluster();
    }
}
