package oracle.bam.adapter.adc;

import javax.resource.cci.Record;
import javax.xml.transform.dom.DOMSource;

import oracle.bam.system.xml.util.XmlUtil;
import oracle.tip.adapter.api.record.RecordElement;
import oracle.tip.adapter.api.record.XMLRecord;
import oracle.tip.adapter.api.record.XMLRecordFactory;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class is used to generate SUCCESS/FAILURE response xml
 *
 */
public class AdapterResponse 
{    
    
	/**
	 * Both elements are built at class initialisation and the same instances are handed to every
	 * call.
	 */
	private static Element m_oSuccessResponse = createResponse(true);
	private static Element m_oFailureResponse = createResponse(false);
	
	private static synchronized Element createResponse(boolean bResponseFlag)
	{
		Document doc=null;
		try
		{
			doc = XmlUtil.newDocument();		
			Element response = doc.createElementNS("http://xmlns.oracle.com/bam", "Response");
			Element oResult = doc.createElementNS("http://xmlns.oracle.com/bam", "result");
			// Concatenating with "" gives the text "true" or "false".
			oResult.appendChild(doc.createTextNode("" + bResponseFlag));
			response.appendChild(oResult);
			doc.appendChild(response);	
		}
		catch(DOMException e)
		{			
			e.printStackTrace();
		}
		catch(Exception e)
		{			
			e.printStackTrace();
		}
		// The document element is the Response element appended just above.
		return doc.getDocumentElement();		
	}

	public static XMLRecord getResponse(Record oOutRecord, boolean bResponseFlag,XMLRecordFactory xmlRecordFactory)
	{        
		XMLRecord outRecord = null;
		
		RecordElement recElement = xmlRecordFactory.createPayloadRecordElement();      
		
		if(bResponseFlag)
		{
			recElement.setData(new DOMSource(m_oSuccessResponse));
		}
		else
		{
			recElement.setData(new DOMSource(m_oFailureResponse));
		}
		// A supplied record is reused and must be an XMLRecord; any other Record type fails the
		// cast below.
		if(oOutRecord == null)
		{            
			outRecord = xmlRecordFactory.createXMLRecord("Response");
		}
		else        
		{       	 
			outRecord = (XMLRecord)oOutRecord;
		}
		outRecord.setPayloadRecordElement(recElement);

		return outRecord;
	}
}
