package com.brivoza.as400.access;

import com.brivoza.as400.nomenclature.JDEWNomenclature;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * contains the Nomenclature maps for 1 JDEWSpecDescribableList
 * Defines the maps to hold the description mapping schemes associated with 
 * this spec container
 * --> this list is used to map different description styles to the original obj spec name
 * This main purpose in this class is to be called when we need to
 * get the mapping for a given description style
 * 
 */
class JDEWSpecObjectNomenList {
	
	static final int MAX_NOMENCLATURES = 10;
	
	private JDEWSpecObjectNomenMap dftmap = null;  // map for the Default nomenclature
	
	private ConcurrentHashMap<String, JDEWSpecObjectNomenMap> nomenMaps = new ConcurrentHashMap<String, JDEWSpecObjectNomenMap>(MAX_NOMENCLATURES);
	private JDEWSpecDescribableList parent; // this is the objects list parent
	private long count = 0;

	
	/**
	 * 
	 * @param objlist - the parent list, should not be null
	 */
	JDEWSpecObjectNomenList(JDEWJDBCConnection conn, JDEWSpecDescribableList objlist) throws SQLException {
		parent = objlist;
		parent.setObjNomenMapList(this);
		dftmap = getNomenMap(parent.getNomenclatureDefault(conn));
		getNomenMap(parent.getNomenclature(conn)); // will load if not loaded, if it is same as dft, getNomenmap will do nothing
	}
	
	/**
	 * Gets the Spec object if known
	 * @param alternative spec description to be used to lookup the spec
	 * @return returns the Spec instance if it is found - from the given Nomenclature list
	 *  
	 */
	JDEWSpecDescribable getObjectSpecification(JDEWNomenclature nom, String objectName){
		
		objectName = stripQuotes(objectName).trim();


		JDEWSpecDescribable object = null;//return if not found in an Nomenclature list

		// who has object?
		JDEWSpecObjectNomenMap map = getNomenMapContainingObj( nom, objectName); // this map is the one with the spec object
		if (map!=null) {
			object = map.getSpecByAlternateName(objectName);
		}
		return object;
	}
	
	/*
	 * gets the nomenclature formatted description for the next caller
	 */
	String getObjectNomenclature(JDEWNomenclature nom, String objectName) {
		
		objectName = stripQuotes(objectName).trim();
			
		if (nom.isDefault()) {
			objectName = objectName.toUpperCase();   // all dft spec objects names are UC and trimmed
		}		
		
		JDEWSpecDescribable object = getObjectSpecification(nom, objectName) ;
		
		if (object ==null){
			return null;
		}
		else {
			// For the default nomenclature the true object name is the key, so it is returned
			// unformatted.
			if (nom.getName().equals(dftmap.getNomenName())){
				return object.getObjectTrueName();     //for Nom=true name, object name spec is the key
			}
			return object.getFormattedObjectName(nom); 
		}
		
	}

	/*
	 *  Adds an entry to every map 
	 *  -- an object whose name is already mapped is ignored 
	 *  -- matches on the formatted description from the nom specified 
	 */
	synchronized void put(JDEWSpecDescribable spec) throws SQLException {
		
		Iterator map = nomenMaps.values().iterator();
		while(map.hasNext()) {
			JDEWSpecObjectNomenMap obj = (JDEWSpecObjectNomenMap) map.next();
			// Counts only objects not yet in the default map, once per map iterated, so the count
			// grows by the number of maps per new object; getCount does not read it.
			if (!dftmap.containsKey(spec.getObjectTrueName())) {
				count++;
			}
			obj.addNomenclatureObject(spec);
		}
	}

	
	/**
	 * gets the nomenclature map that contains the object if it exists
	 * @param objectName in its simple name form (let the caller format any spl names!)
	 */
	JDEWSpecObjectNomenMap getNomenMapContainingObj(JDEWNomenclature nom, String objectName) {
		
		objectName = stripQuotes(objectName).trim();
		
		//this map is the one that contains the spec
		JDEWSpecObjectNomenMap map = null;
		
		// The default map is tried first with the upper-cased name; only on a miss is the map for
		// the requested nomenclature consulted, which creates it if absent.
		if (dftmap.containsKey(objectName.toUpperCase()) ) { //easy - uc the name - then look in default map
			map = dftmap;
		}
		else {
			if (getNomenMap(nom).containsKey(objectName)) {
				map = getNomenMap(nom);   // will work for simple
			}
		}
		return map;
	}
	
	/**
	 * check to see if this object is mapped
	 * @param: Nomenclature to lookup - and the object name in its default form!!
	 */
	boolean containsKey(JDEWNomenclature nom, String objectName) {
		objectName = stripQuotes(objectName).trim();
		
		if (dftmap.containsKey(objectName.toUpperCase()) ) { //easy - uc the name - then look in default map
			return true;
		}
		
		if (getNomenMap(nom).containsKey(objectName)) {
			return true;
		}
		return false;
	}



	/**
	 * For a nomen list, gets the nomen map for a given nomenclature description
	 * Will create this map if necessary, filled from the default map
	 * @param nom
	 * @return the map for this nomenclature
	 */
	JDEWSpecObjectNomenMap getNomenMap(JDEWNomenclature nom) {

		// Creating and filling happen under the same lock as put; the map is stored only once
		// it is filled.
		if (!nomenMaps.containsKey(nom.getName())) 
		{    
			synchronized (this) {
			if (!nomenMaps.containsKey(nom.getName())) {
			JDEWSpecObjectNomenMap map = new JDEWSpecObjectNomenMap(nom, parent.getMaxObjectCount());
			
			// Fill this map from the dft one
			if (dftmap!=null) {
				Iterator objs = dftmap.getAltNamesObjectMap().values().iterator();
				while(objs.hasNext())
				{
					JDEWSpecDescribable singleObj = (JDEWSpecDescribable) (objs.next());
					map.addNomenclatureObject(singleObj);
				}
			}
			nomenMaps.putIfAbsent(nom.getName(), map);
			}
			}
		}

		return nomenMaps.get(nom.getName()); 
	}
		
	JDEWSpecObjectNomenMap getDftmap() {
		return dftmap;
	}
	
	long getCount() {
		return dftmap.getAltNamesObjectMap().size();
	}

	
	String stripQuotes(String str) {
		// Strips only one pair of surrounding double quotes, e.g. "\"AB\"" becomes "AB"; a lone
		// quote is left as is.
		if (str != null && str.startsWith("\"") && str.endsWith("\""))
			str = str.substring(1, str.length()-1);
		return str;
		}

	boolean isDefaultNomenclature(JDEWJDBCConnection conn) throws SQLException{
		return (parent.getNomenclature(conn).getName().equalsIgnoreCase(parent.getNomenclatureDefault(conn).getName()));
	}
}
