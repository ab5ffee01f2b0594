package oracle.as.scheduler;

/** The local view of the runtime service. */
public interface RuntimeServiceLocal extends RuntimeService
{
}
