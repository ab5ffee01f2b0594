package com.oracle.cie.wizard;

import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;

/**
 * Instantiates and start a controller in a separate thread.  Acts as a manager to a controller and provides
 * methods for obtaining a proxy to a running controller as well as means
 * to configure a controller.
 * <p>
 * This class should be used as follows:
 * <ul>
 *   <li>Instantiate an empty wizard by calling a create wizard method. Several
 *       of them are provided accepting in multiple ways.
 *   <li>Start the wizard on a thread and retrieve a proxy connection. Examples below.
 *   <li>Optionally, wait for the wizard to terminate or pool the control object to check 
 *       when the state has changed to {@link WizardState#TERMINATED}.
 * </ul>
 * 
 * Starting an processing a wizard can be done in one easy step:
 * 
 * <code>WizardController.main(args)</code>
 * 
 * See {@link WizardController#main(String[] args)} for more
 * Using a programmatic model the wizard can be invoked following this sample code:
 * 
 * <code>
 * WizardController wiz = WizardController.createWizard(optionsMap);
 * ControllerProxy proxy = wiz.getControllerProxy(); 
 * Thread t = wiz.startWizard();
 * try{t.join();}catch(InterruptedException ix){}
 * </code>  
 *
 */
public final class WizardController
{
  /**
   * Thread name used by the no-argument startWizard().
   */
  public static final String DEFAULT_WIZARD_THREAD_NAME = "WizardController";

  /**
   * Fallback configuration implementation, used when no ServiceLoader provider is found.
   */
  private static final String DEFAULT_WIZARD_CONFIG =
      "com.oracle.cie.wizard.internal.engine.DefaultWizardConfiguration";

  /**
   * The engine implementation is always loaded from this class name; there is no service lookup
   * for it.
   */
  private static final String DEFAULT_WIZARD_ENGINE =
      "com.oracle.cie.wizard.internal.engine.WizardControllerEngine";

  /////////////////////////////////////////////////////////////////////////////////////////
  // PUBLIC METHODS
  /////////////////////////////////////////////////////////////////////////////////////////
  
  /**
   * Returns a <b>proxy</b> interface to the wizard controller.
   *
   * @return
   *     handle to the controller owned by this wizard engine.
   */
  public ControllerProxy getControllerProxy()
  {
    return _engine.getControllerProxy();
  }

  /**
   * Starts the execution of the Controller inside a separate thread using a default name.
   * Error handling is managed by the controller and must be signaled through the handle
   * {@link ControllerProxy}.
   * This method needs to be called in order to start a wizard creation process
   * properly.
   * If the returned Thread object is terminated through the join() method
   * independently on whether the controller has reached the termination state
   * the behavior is undefined.
   * It is also not recommended to modify the state of the controller through
   * the Thread object.
   * 
   * @return <b>handle</b> to the thread instantiated for this job.
   * 
   * @exception WizardException
   *     in case the wizard is already running.
   */
  public Thread startWizard() throws WizardException
  {
    return startWizard(DEFAULT_WIZARD_THREAD_NAME);
  }

  /**
   * Starts the execution of the Controller inside a separate thread.
   * Error handling is managed by the controller and must be signaled through the handle
   * {@link ControllerProxy}.
   * This method needs to be called in order to start a wizard creation process
   * properly.
   * If the returned Thread object is terminated through the <code>join()</code> method
   * independently on whether the controller has reached the termination state
   * the behavior is undefined.
   * It is also not recommended to modify the state of the controller through
   * the Thread object.
   * 
   * @return <b>handle</b> to the thread instantiated for this job.
   * 
   * @exception WizardException
   *     in case the wizard is already running.
   */
  public synchronized Thread startWizard(String threadName) throws WizardException
  {
    // A controller can be started only once. _isRunning is never reset, so even a finished wizard
    // cannot be restarted.
    if (_isRunning)
      throw new WizardException("Wizard is already running!");

    Thread wizardThread = new Thread(_engine, threadName);
    // It runs as a daemon thread, so the JVM can exit without waiting for it. Callers that need
    // completion must join it, as invokeWizardAndWait does.
    wizardThread.setDaemon(true);
    wizardThread.start();
    _isRunning = true;
    return wizardThread;
  }

  public static void main(String[] args) throws WizardException
  {
    WizardConfigurationLoader conf = createWizardConfiguration();
    conf.setCommandLineArguments(args);
    // The process exit status is the wizard return code, or the fatal error code when none was
    // set.
    System.exit(invokeWizardAndWait(conf));
  }

  public static WizardController createWizard(String[] args) throws WizardException
  {
    WizardConfigurationLoader conf = createWizardConfiguration();
    conf.setCommandLineArguments(args);
    return new WizardController(conf);
  }

  public static WizardController createWizard(Map<String, String> options)
    throws WizardException
  {
    WizardConfigurationLoader conf = createWizardConfiguration();
    conf.setOptions(options);
    return new WizardController(conf);
  }


  public static int invokeWizardAndWait(Map<String, String> options)
    throws WizardException
  {
    WizardConfigurationLoader conf = createWizardConfiguration();
    conf.setOptions(options);
    return invokeWizardAndWait(conf);
  }

  /////////////////////////////////////////////////////////////////////////////////////////
  //
  // PRIVATE METHODS
  //
  /////////////////////////////////////////////////////////////////////////////////////////

  /**
   * Private constructor.
   */
  private WizardController(WizardConfiguration conf) throws WizardException
  {
    _engine = createWizardEngine(conf);
  }

  /**
   * Uses the first WizardConfigurationLoader service found through this class's loader and falls
   * back to the default class. Any error during lookup, such as a broken provider, also falls
   * back. Only a failure of the fallback itself is reported as a WizardException.
   */
  private static WizardConfigurationLoader createWizardConfiguration() throws WizardException
  {
    WizardConfigurationLoader loader;
    try
    {
      Iterator<WizardConfigurationLoader> iterator =
          ServiceLoader.load(WizardConfigurationLoader.class,
                             WizardController.class.getClassLoader()).iterator();
      loader = iterator.hasNext() ? iterator.next() :
          WizardConfigurationLoader.class.
              cast(Class.forName(DEFAULT_WIZARD_CONFIG).newInstance());
    }
    catch (Exception ex)
    {
      try
      {
        loader = WizardConfigurationLoader.class.
            cast(Class.forName(DEFAULT_WIZARD_CONFIG).newInstance());
      }
      catch (Exception e)
      {
        throw new WizardException(e);
      }
    }
    return loader;
  }

  private static WizardEngine createWizardEngine(WizardConfiguration conf) throws WizardException
  {
    WizardEngine engine;
    try
    {
      // Reflective instantiation needs a public no-argument constructor on the engine class.
      engine = WizardEngine.class.
        cast(Class.forName(DEFAULT_WIZARD_ENGINE).newInstance());
    }
    catch (Exception e)
    {
      throw new WizardException(e);
    }
    // init must run before getControllerProxy is used.
    engine.init(conf);
    return engine;
  }
  
  private static int invokeWizardAndWait(WizardConfiguration conf)
  {
    Integer returnCode = null;

    try
    {
      WizardController wiz = new WizardController(conf);
      ControllerProxy proxy = wiz.getControllerProxy();
      Thread t = wiz.startWizard();

      // Loops until the proxy reports TERMINATED. An interrupted join is retried, and join can
      // also return while shutdown is still finishing.
      while (proxy.getState() != WizardState.TERMINATED)
      {
        try
        {
          t.join();
        }
        catch (InterruptedException ix)
        {
          //swallow, initiating shutdown procedures might have the thread terminated first
        }
      }

      // Retrieve the value of the return code from the controller proxy
      returnCode = proxy.getReturnCode();
    } catch (WizardConfigurationException ex)
    {
      // Configuration errors carry their own exit code and skip the stack trace.
      returnCode = ex.getReturnCode();
    } catch (WizardException wdx)
    {
      // Other wizard failures leave returnCode null, so the fatal code is returned.
      wdx.printStackTrace();
    }
    
    return returnCode != null ? returnCode :
        WizardCompletionInfo.getInstance().getFatalErrorCode();
  }

  protected WizardEngine _engine;
  protected boolean _isRunning;
}
