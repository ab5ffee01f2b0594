/*
 * Contract adding requiresZipUnZip to execute; RemoveLoginHtmlOperation implements it.
 */
package oracle.deploy.operation;

public interface PreDeployOperation
{
    public abstract void execute() throws Throwable;
    public abstract boolean requiresZipUnZip();
} // end:PreDeployOperation
