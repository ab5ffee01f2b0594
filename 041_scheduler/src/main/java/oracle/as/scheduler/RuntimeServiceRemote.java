package oracle.as.scheduler;

/** The remote view of the runtime service. */
public interface RuntimeServiceRemote extends RuntimeService
{
}
