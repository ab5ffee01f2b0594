package com.brivoza.as400.access;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings("javadoc")
abstract class JDEWSpecUDCTableComposite extends JDEWSpecUDCTable {
	
	//Map of UDC codes keyed by a composite key extracted from the code descriptions drdl01/drdl02.
	ConcurrentHashMap<String, JDEWSpecUDCCode> udcCompositeMap;


	JDEWSpecUDCTableComposite(ResultSet rs1) throws SQLException {
		super(rs1);
	}

	JDEWSpecUDCTableComposite(String udcSy, String udcRT) throws SQLException {
		super(udcSy, udcRT);
	}
	
		 
	@Override
	synchronized void mapCode(JDEWSpecUDCCode udcCode) {
		// The plain code map is updated first, so valuesFound is set even when no composite key
		// can be built.
		super.mapCode(udcCode);
		String compositeKey = extractCompositeKey(udcCode);
		// Codes whose descriptions yield no composite key are only kept in the plain code map.
		if (compositeKey != null) {
			mapCompositeCode(compositeKey, udcCode);
		}
	}


	/**
	 * Puts one UDCCode defined by the supplied naming parameters into the compositecode map.
	 * @param compositeKey unique key consisting of the concatenation of 
	 * table name and field
	 * with a space separator.
	 * @param udcCode UDC code value
	 */
	void mapCompositeCode(String compositeKey, JDEWSpecUDCCode udcCode) {
		getUdcCompositeMap().putIfAbsent(compositeKey, udcCode);
	}
	
	/**
	 * Builds the composite key expected in the UDC table map.
	 * @param key1 First element of composite key.
	 * @param key2 Second element of composite key.
	 */
	String bldCompositeKey(String key1, String key2){
		return key1.trim() + " " + key2.trim();
	}
	
	/**
	 * Should be implemented in the JDEWSpecUDCTable98UN and JDEWSpecUDCTable98JA classes
	 * @param udcCode JDEWSpecUDCCode object that is the source for the composite key.
	 * @return compositekey.
	 */
	abstract String extractCompositeKey(JDEWSpecUDCCode udcCode);
	
	/**
	 * @param alternateLookupKey  looks up this unique key in the lookup map  
	 * @return UDC code value corresponding to the code key supplied,
	 * or a notfound object is returned if the key is not found.
	 */
	public synchronized JDEWSpecUDCCode getUDCCodeByCompositeKey(String alternateLookupKey){
		if (!getUdcCompositeMap().containsKey(alternateLookupKey)){
			// Misses are cached, so the composite map grows with each distinct unknown key looked
			// up.
			JDEWSpecUDCCode notfound = new JDEWSpecUDCCode(this.getDTSY(), this.getDTRT(), alternateLookupKey);
			mapCompositeCode(alternateLookupKey, notfound);
		}
		return getUdcCompositeMap().get(alternateLookupKey);
	}
	
	final ConcurrentHashMap<String, JDEWSpecUDCCode> getUdcCompositeMap() {
		// The map is created lazily because it is first used from mapCode, which can be reached
		// before subclass fields are initialised.
		if (this.udcCompositeMap == null){
			// Initialise keymap
			udcCompositeMap = new ConcurrentHashMap<String, JDEWSpecUDCCode>(getUdcCodeValues().length);
		}
		return udcCompositeMap;
	}


}
