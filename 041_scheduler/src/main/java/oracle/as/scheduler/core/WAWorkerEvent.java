/*
 * Adds a string-keyed specialization map to a work unit and carries it through the byte form.
 * After WorkUnit writes its header, version and work-info map, serializeExtra appends the map's
 * size and then each key and value. deserializeExtra reads them back in the same order into a new
 * HashMap. The map comes from a Request, from an explicit argument, or as a copy of another event.
 */
package oracle.as.scheduler.core;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import oracle.as.scheduler.runtime.Request;
import oracle.as.scheduler.util.SerializationHelper;

/**
 * Work item carrying a specialization map
 */
abstract public class WAWorkerEvent extends WorkUnit
{
	///////////////////////  Constants  ///////////////////////
	static private final String HEADER = "WAWorkerEvent";
	static private final int VERSION = 1;

	///////////////////////  Variables  ///////////////////////
	private Map<String,Object> m_specialization;
	

	protected WAWorkerEvent(byte[] bytes) throws EssCoreException
	{
		super(bytes);
	}


	protected WAWorkerEvent(Request request)
	{ 
		super(request);
		// A request without a specialization is refused here with NullPointerException.
		m_specialization = request.getSpecialization();
		if(null == m_specialization)
			throw new NullPointerException("Specialization is null");
	}


	protected WAWorkerEvent(Map<String,Object> specialization, 
			Map<WorkInfo,Object>workInfo)
			{
		super(workInfo);
		// The given map is kept by reference, not copied.
		m_specialization = specialization;
			}

	
	/* CONSTRUCTOR */
	public WAWorkerEvent(WAWorkerEvent work)
	{ 
		super(work);
		// The copy gets its own HashMap, so adding or removing entries on one event does not
		// affect the other; the values themselves are shared.
		if (null != work.m_specialization)
			m_specialization = new HashMap<String,Object>(work.m_specialization);
	}


	////////////////////// Public Methods ////////////////////////
	public Map<String,Object> getSpecialization()
	{ return m_specialization; }
	
	
	////////////////////// Inherit from WorkUnit ////////////////////////
	@Override
	protected String getSerializationHeader()
	{ return HEADER; }


	@Override
	protected int getVersion()
	{ return VERSION; }
	  
	  
	@Override
	protected void serializeExtra(DataOutputStream dout) throws IOException, EssCoreException
	{
	  // write specialization
	  SerializationHelper.packWrite(m_specialization.size(), dout);
	  for (Map.Entry<String,Object> entry : m_specialization.entrySet())
	  {
	    SerializationHelper.packWrite(entry.getKey(), dout);
	    SerializationHelper.packWrite(entry.getValue(), dout);
	  }
	}
	  
	  
	@Override
	protected void deserializeExtra(DataInputStream din) throws IOException, EssCoreException
	{
		// read specialization
		int specializationSize = (Integer)SerializationHelper.packRead(din);
		// The size is written first so the reader knows how many key-value pairs follow; keys are
		// cast back to String because only String keys were written.
		m_specialization = new HashMap<String,Object>(specializationSize);
		for (int i = 0; i < specializationSize; i++)
		{
			String key = (String)SerializationHelper.packRead(din);
			Object value = SerializationHelper.packRead(din);
			m_specialization.put(key, value);
		}
	}
}
