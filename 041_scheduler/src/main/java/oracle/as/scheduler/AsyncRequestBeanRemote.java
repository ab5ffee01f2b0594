package oracle.as.scheduler;

/** The remote view of {@link AsyncRequestBeanLocal}, for jobs that run in another server. */
public interface AsyncRequestBeanRemote extends AsyncRequestBeanLocal
{
}
