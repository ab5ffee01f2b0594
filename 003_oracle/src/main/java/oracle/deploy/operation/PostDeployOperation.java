/*
 * Contract with a single execute method, implemented by the notification and deployment-order
 * operations.
 */
package oracle.deploy.operation;

public interface PostDeployOperation
{
    public abstract void execute() throws Throwable;
} // end:PostDeployOperation
