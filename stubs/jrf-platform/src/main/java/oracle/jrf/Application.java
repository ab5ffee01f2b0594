/* Stand-in for the server platform portability layer, so that 041_scheduler runs here. */
package oracle.jrf;

/** A deployed application as the platform describes it. */
public abstract class Application {
    public abstract String getDeploymentName();

    public abstract String getApplicationId();

    public abstract String getApplicationName();

    public abstract String getVersion();

    public abstract String getPartitionName();

    public abstract String getConfiguredVersion();

    public abstract String getConfiguredDeploymentName();
}
