package com.brivoza.as400.access;

import com.brivoza.as400.nomenclature.JDEWNomenclature;

import java.util.HashMap;

/**
 * contains a single map for a given Nomenclature 
 * may be the default map !!
 * 
 */
class JDEWSpecObjectNomenMap {
	
	private  boolean isDefaultMap = false;

	private JDEWNomenclature nomenclature;

    private HashMap<String, JDEWSpecDescribable> altNamesObjectMap;

    /**
     * Constructor.
     *  No need to have more than 1 instance of this class, for each nomenclature we need to map to.
     *  
     *  @param nomenclature - each object is mapped to it own Nomenclature
     */
	JDEWSpecObjectNomenMap(JDEWNomenclature nomenclature, int maxObjCCount){ //"package local"
		setNomenclature(nomenclature);
		// Fixed at construction; the key form used by addNomenclatureObject follows the
		// nomenclature's isDefault.
		isDefaultMap = nomenclature.isDefault();
		// Sized from the parent list's object count so loading all objects avoids rehashing; this
		// HashMap is not synchronized.
		altNamesObjectMap = new HashMap<String, JDEWSpecDescribable>(maxObjCCount);
	}

	/**
	 * add the obj spec to the list
	 *    duplicate == discard
	 */
	void addNomenclatureObject(JDEWSpecDescribable objectSpec) {
		
		String altNameUC = null;
		if (nomenclature.isDefault()) {
			altNameUC = objectSpec.getObjectTrueName();
		}
		else {
			altNameUC = objectSpec.getFormattedObjectName(this.nomenclature); 
		}
		// Keys are always trimmed and upper-cased, so every lookup must normalise the same way; a
		// null name throws here.
		altNameUC = altNameUC.trim().toUpperCase();  // make sure all keys are UC !!!
		// The first object mapped to a key wins; later objects with the same alternate name are
		// discarded.
		if (! altNamesObjectMap.containsKey(altNameUC)) {
			altNamesObjectMap.put(altNameUC, objectSpec);
		}
	}
	
	/**
	 * Gets a spec object that is mapped at least once by this (nomenclature) map
	 */
	JDEWSpecDescribable getSpecByAlternateName(String altName) {
		
		// Normalised the same way keys are stored, so " ab" finds "AB".
		String altNameUC = altName.trim().toUpperCase();
		if (altNamesObjectMap.containsKey(altNameUC)) {
			return altNamesObjectMap.get(altNameUC);
		}
		return null;
	}
	
	/**
	 * convenience method
	 */
	String getNomenName() {
		return getNomenclature().getName();
	}

	HashMap getAltNamesObjectMap() {
		return altNamesObjectMap;
	}

	boolean containsKey(String altName) {
		String altNameUC = altName.trim().toUpperCase();
		return altNamesObjectMap.containsKey(altNameUC);
	}

	/**
	 * @param nomenclature the nomenclature to set
	 */
	private void setNomenclature(JDEWNomenclature nomenclature) {
		this.nomenclature = nomenclature;
	}

	/**
	 * @return the nomenclature
	 */
	JDEWNomenclature getNomenclature() {
		return nomenclature;
	}

}
