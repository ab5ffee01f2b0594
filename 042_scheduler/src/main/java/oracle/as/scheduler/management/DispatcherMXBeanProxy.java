package oracle.as.scheduler.management;

import java.io.IOException;

/**
 * Client side contract for the Dispatcher MBean; every remote call may throw IOException on
 * communication failure.
 */
public interface DispatcherMXBeanProxy {

    /**
     * Protocol version.
     */
    public static final ProtocolVersion s_protocolVersion = new ProtocolVersion(1, 0, 0);
    
    /**
     * MBean short name.
     */
    public static final String s_shortName = "Dispatcher";
    
    /**
     * MBean name.
     */
     public static final String s_mbeanObjectNameString = ObjectNameUtil.createEssMBeanNameString(s_shortName);

    /**
     * Returns the protocol version for this managed bean.
     * @return Protocol version.
     * @throws IOException Thrown on communication problem (AppService specific).
     */
    public ProtocolVersion getProtocolVersion() throws IOException;
    
    /**
     * Returns the current JSR-77 state of this server MBean.
     * @return JSR-77 constant.
     * @throws IOException Thrown on communication problem (AppService specific).
     */
    public int getJSR77State() throws IOException;
    
    /**
     * Returns the amount of time, in seconds, that an MBean has been up and running.
     * @return Elapsed time in seconds.
     * @throws IOException Thrown on communication problem (AppService specific).
     */
    public long getElapsedTime() throws IOException;    
    
    /**
     * Starts the dispatcher and all related subsystems.
     * @throws IllegalStateException Thrown if the dispatcher
     * is starting or already running.
     * @throws IOException Thrown on communication problem (AppService specific).
     */
    public void start() throws IOException, IllegalStateException;
    
    /**
     * Stops the dispatcher and all related subsystems.
     * @throws IllegalStateException Thrown if the dispatcher
     * is stopping or is already stopped.
     * @throws IOException Thrown on communication problem (AppService specific).
     */
    public void stop() throws IOException, IllegalStateException;
    
    /**
     * Returns the current dispatcher state.
     * @return Dispatcher state constant.
     * @throws IOException Thrown on communication problem (AppService specific).
     */
    public int getstate() throws IOException;

}
