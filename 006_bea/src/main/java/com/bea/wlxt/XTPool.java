package com.bea.wlxt;

/**
 * 
 * <code>XTPool</code> pools XT instances
 * 
 */
public interface XTPool {

	/**
	 * Takes an instance from the pool; the caller hands it back with putXT.
	 */
	public XT getXT();
	
	public void putXT(XT xt);
	
	public void flushXT();
	
	/**
	 * Sets the pool size limit.
	 */
	public void setMaxPoolXT( int maxPoolSize );

} // XTPool
