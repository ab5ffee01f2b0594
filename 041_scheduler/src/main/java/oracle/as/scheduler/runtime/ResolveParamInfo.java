package oracle.as.scheduler.runtime;

import oracle.as.scheduler.ParameterList;
import oracle.as.scheduler.RequestMode;
import oracle.as.scheduler.RequestType;

/**
 * Internal class used to store information about a request to 
 * get the parameters available on that request for resolving 
 * parameters and variables. 
 */

public class ResolveParamInfo {

	private String m_requestLogicalApp = null; 
	private String m_submittingLogicalApp = null;
	private String m_isolationGroup = null;
	private RequestType m_requestType = null;
	private String m_submitter = null;
	private String m_submitterIdd = null;
	private ParameterList m_anyJobParameters = null;
	private RequestMode m_requestMode = null;
	
	/**
	 * @return the requestLogicalApp
	 */
	public String getRequestLogicalApp() {
		return m_requestLogicalApp;
	}
	
	/**
	 * @param value the requestLogicalApp to set
	 */
	public void setRequestLogicalApp(String value) {
		m_requestLogicalApp = value;
	}
	
	/**
	 * @return the submittingLogicalApp
	 */
	public String getSubmittingLogicalApp() {
		return m_submittingLogicalApp;
	}
	
	/**
	 * @param value the submittingLogicalApp to set
	 */
	public void setSubmittingLogicalApp(String value) {
		m_submittingLogicalApp = value;
	}
	
	/**
	 * @return the isolationGroup
	 */
	public String getIsolationGroup() {
		return m_isolationGroup;
	}
	
	/**
	 * @param value the isolationGroup to set
	 */
	public void setIsolationGroup(String value) {
		m_isolationGroup = value;
	}
	
	/**
	 * @return the requestType
	 */
	public RequestType getRequestType() {
		return m_requestType;
	}
	
	/**
	 * @param value the requestType to set
	 */
	public void setRequestType(RequestType value) {
		m_requestType = value;
	}
	
	/**
	 * @return the anyJobParameters
	 */
	public ParameterList getAnyJobParameters() {
		return m_anyJobParameters;
	}
	
	/**
	 * @param value the anyJobParameters to set
	 */
	public void setAnyJobParameters(ParameterList value) {
		m_anyJobParameters = value;
	}
	
	/**
	 * @return the submitter
	 */
	public String getSubmitter() {
		return m_submitter;
	}
	
	/**
	 * @param value the submitter to set
	 */
	public void setSubmitter(String value) {
		m_submitter = value;
	}
	
	/**
	 * @return the requestMode
	 */
	public RequestMode getRequestMode() {
		return m_requestMode;
	}
	
	/**
	 * @param value the requestMode to set
	 */
	public void setRequestMode(RequestMode value) {
		m_requestMode = value;
	}
	
	/**
	 * @return the submitterIdd
	 */
	public String getSubmitterIdd() {
		return m_submitterIdd;
	}
	
	/**
	 * @param value the submitterIdd to set
	 */
	public void setSubmitterIdd(String value) {
		m_submitterIdd = value;
	}
}
