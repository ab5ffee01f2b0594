/*
 * Creates the listener factory that supplies impact-event handlers. instance loads a class by a
 * fixed name and stores the AntContext in a static field shared by every instance.
 * populateListeners returns null here, so the loaded subclass provides the real handlers.
 */
package oracle.patchcore;

import oracle.antcore.AntContext;
import oracle.depgraph.NodeMap;

import org.apache.tools.ant.BuildException;

public class ListenerFactory
{
    protected static AntContext antContext;


    // loads the concrete listener factory reflectively
    public static ListenerFactory instance(AntContext ac)
    {
        // Each call overwrites the shared context.
        antContext = ac;
        try
        {
           // Class not found, instantiation failure, or a class that is not a ListenerFactory are
           // all logged and rethrown as BuildException.
           Class klass = Class.forName("oracle.patchcore.changelisteners.ListenerFactory",
                                       true, ListenerFactory.class.getClassLoader());
           return (ListenerFactory)klass.newInstance();
        }
        catch (Exception e)
        {
           antContext.error("unable to construct an instance of the ListenerFactory:  " + e);
           throw new BuildException("unable to construct an " +
                                  "instance of the ListenerFactory:  ", e);   
        }
    }
    
    public ImpactEvents populateListeners(PatchCustomizationAdapter adapter,
                                          NodeMap nodeMap,
                                          ErrorSummaryImpl errorSummary)
    {
       return null;
    }

}
