package oracle.stellent.ridc.common.log;

/**
 * A logging back end: gives the log of a category name.
 */
public interface ILogProvider {
    /**
     * LogFactory passes class names or other category names here.
     */
    ILog getLog(String name);
}
