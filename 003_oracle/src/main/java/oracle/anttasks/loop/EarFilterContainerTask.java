/*
 * Ant task that runs several ear filter commands as one container over the task's files. Each
 * nested rule names a class. When the command is requested, each rule's class is loaded and built
 * with this task as its AntContext, and the results are added to the container in declaration
 * order.
 */
package oracle.anttasks.loop;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import oracle.antcore.AntContext;
import oracle.jarfilter.EarFilterCommand;
import oracle.jarfilter.EarFilterCommandContainer;

import org.apache.tools.ant.BuildException;

public class EarFilterContainerTask extends EarFilterTask {

  List<EarFilterRule> rules = new ArrayList<EarFilterRule>();
  EarFilterCommandContainer container;

  @Override
  protected EarFilterCommand getCommandObject() throws NothingToDoException {
    
    container = new EarFilterCommandContainer(this,getFiles());
    
    for (EarFilterRule rule : rules) {
      container.addEarFilter(rule.getEarFilterCommand());
    }
    
    return container;
  }

  /**
   * Called by Ant for each nested rule element; the rule is kept so getCommandObject can
   * instantiate it later.
   */
  public EarFilterRule createEarFilterRule() {

    EarFilterRule rule = new EarFilterRule();
    rules.add(rule);
    return rule;

  }

  public class EarFilterRule {

    private String className;

    public void setClassName(String name) {
      className = name;
    }

    /**
     * The named class needs a public constructor taking an AntContext; any reflection failure is
     * printed and then turned into a BuildException naming the class.
     */
    public EarFilterCommand getEarFilterCommand() {
      try {
        // Loads with this task's class loader and runs the class's static initialisation.
        Class<?> clazz = Class.forName(className,true,EarFilterContainerTask.class.getClassLoader());
        Constructor<?> constructor = clazz.getConstructor(AntContext.class);
        return (EarFilterCommand) constructor.newInstance(EarFilterContainerTask.this);
      } catch (ClassNotFoundException e) {
        e.printStackTrace();
      } catch (InstantiationException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      } catch (SecurityException e) {
        e.printStackTrace();
      } catch (NoSuchMethodException e) {
        e.printStackTrace();
      } catch (IllegalArgumentException e) {
        e.printStackTrace();
      } catch (InvocationTargetException e) {
        e.printStackTrace();
      }
      throw new BuildException("unable to instantiate:  "+className);
    }
  }
}
