package oracle.as.scheduler;

/**
 * An asynchronous job: execute() starts the work and returns; the job reports its outcome to
 * the scheduler later.
 */
public interface AsyncExecutable extends Executable
{
}
