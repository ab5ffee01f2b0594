/*
 * Carries one message bound for BAM: the interaction spec naming its data object and operation,
 * the payload string, and the caller's credentials. toString builds a one-line description from
 * these and puts a placeholder in place of most null values.
 */
package oracle.bam.adapter.adc.soap;

import oracle.bam.adapter.adc.ADCInteractionSpec;

public class SOAPPayloadBean
{
    /**
     * Placeholder that toString writes for a null spec, data object name, operation type or
     * payload.
     */
    private static final String c_strUnknown = "unknown";

    private ADCInteractionSpec m_oInteractionSpec;
    private String m_strPayload;
    private String m_strUserName;
    private String m_strPassword;

    /**
     * Arguments are stored without null checks, and the user name and password have no accessors
     * here, so they stay fixed after construction.
     */
    public SOAPPayloadBean(ADCInteractionSpec interactionSpec, String payload, String userName,
                                     String password)
    {
        super();
        m_oInteractionSpec = interactionSpec;
        m_strPayload = payload;
        m_strUserName = userName;
        m_strPassword = password;
        
    }

    public ADCInteractionSpec getInteractionSpec()
    {
        return m_oInteractionSpec;
    }

    public void setInteractionSpec(ADCInteractionSpec interactionSpec)
    {
        m_oInteractionSpec = interactionSpec;
    }

    public String getPayload()
    {
        return m_strPayload;
    }

    public void setPayload(String payload)
    {
        m_strPayload = payload;
    }


    @Override
	public String toString()
    {
        // The user name gets no placeholder, so StringBuilder appends it as "null" when it is
        // absent.
        String strDataObjectName = c_strUnknown;
        String strOperationType = c_strUnknown;
        String strUserName = c_strUnknown;
        String strPayload = c_strUnknown;

        if(m_oInteractionSpec != null)
        {
            if(m_oInteractionSpec.getDataObjectName() != null)
                strDataObjectName = m_oInteractionSpec.getDataObjectName();
            if(m_oInteractionSpec.getOperationType() != null)
                strOperationType = m_oInteractionSpec.getOperationType();
        }
        if(m_strPayload != null)
            strPayload = m_strPayload;

        StringBuilder oStringBuilder = new StringBuilder(512);
        // With a null spec, user "u" and payload "x", the output is
        // SOAPPayloadBean[DataObjectName[unknown] OperationType[unknown] UserName[u] Payload[x]].
        oStringBuilder.append("SOAPPayloadBean[");
        oStringBuilder.append("DataObjectName["). append(strDataObjectName);
        oStringBuilder.append("] OperationType["). append(strOperationType);
        // The password is never appended, so it does not appear in the output.
        oStringBuilder.append("] UserName["). append(m_strUserName);
        oStringBuilder.append("] Payload["). append(strPayload);
        oStringBuilder.append("]]");

        return oStringBuilder.toString();
    }
}
