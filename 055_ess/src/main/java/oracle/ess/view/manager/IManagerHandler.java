/*
 * Empty marker type; the manager factory returns its handlers as this interface.
 */
package oracle.ess.view.manager;

public interface IManagerHandler 
{
}
