/*
 * Turns the DB entries of an environment XML document into DBNode objects. Each node holds the
 * entry's id, the text of its JDBC connection descriptor, and a map from schema name to password,
 * where each password is decrypted through EncryptPassword. getAllDBNodes reads every entry's id
 * and passes it to buildDBNode, which finds the element again by that id. A DBNode can work out a
 * service identifier from its descriptor when asked.
 */
package oracle.anttasks.deploy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.apache.tools.ant.Project;
import org.w3c.dom.NodeList;

public class DBReader {
	
	public static String databaseXPath = "/Environment/Databases/DB";
	
	/**
	 * DBNode is a non-static inner class, so each instance is bound to a DBReader; this factory
	 * creates it through the current reader.
	 */
	public DBNode createDBNode(){
		return new DBNode();
	}
	
	public DBNode buildDBNode(XMLDocument depEnvDoc, String dbRefId) throws Exception{
		
		try{
	
			// For example, dbRefId "db1" gives /Environment/Databases/DB[@id="db1"]. If several
			// elements share the id, item(0) takes the first one. If none match, item(0) is null
			// and the next statement throws, so the id must exist.
			String t_dbPath = databaseXPath + "[@id=\"" +
					dbRefId + "\"" + "]";

			XMLElement dbXMLNode = (XMLElement)depEnvDoc.selectNodes(t_dbPath).item(0);
			
			DBNode dbNode = new DBNode();
			// Reads the text node of the first JDBCConnectionDescriptor child. If that child is
			// missing or empty, this chain of calls throws.
			dbNode.setJdbcConnDescriptor(dbXMLNode.selectNodes("JDBCConnectionDescriptor").item(0).getFirstChild().getNodeValue());
			dbNode.setId(dbXMLNode.getAttribute("id"));
			//iterate through schemas	
			NodeList schemaNodes = dbXMLNode.selectNodes("Schema");
			for(int noOfSchemas=0; noOfSchemas < schemaNodes.getLength();noOfSchemas++){
				XMLElement schemaElement = (XMLElement)schemaNodes.item(noOfSchemas);
				// Schema names are map keys, so when a name repeats, the last Schema element's
				// password wins. decrypt returns null on cipher errors, and that null is stored as
				// the password.
				dbNode.addSchema(schemaElement.getAttribute("name"), new EncryptPassword().decrypt(schemaElement.getAttribute("password")));
			}
			
			return dbNode;
			
		}catch(Exception ex){
			throw ex;
		}
	}
	
	public ArrayList<DBNode> getAllDBNodes(XMLDocument depEnvDoc) throws Exception{
		try{
			
			NodeList dbNodeElements = depEnvDoc.selectNodes(databaseXPath);
			ArrayList<DBNode> dbNodeArray = new ArrayList<DBNode>();
			// A document with no DB elements gives an empty list, and one failing entry aborts the
			// whole call. If two elements share an id, the list gets two nodes, both built from
			// the first of them.
			for(int id=0;id < dbNodeElements.getLength() ; id++){
				dbNodeArray.add(this.buildDBNode(depEnvDoc, ((XMLElement)dbNodeElements.item(id)).getAttribute("id")));
			}
			return dbNodeArray;
		}catch(Exception ex){
			
			throw ex;
		}
	
	}
	
	public class DBNode{
		
		
		/**
		 * Map from schema name to decrypted password. addSchema fills it, and getSchemaCred and
		 * getSchemaNames read it.
		 */
		private HashMap<String,String> schemaMap;
		
		private String jdbcConnDescriptor;

		private String id;
		private String sid;
		
		public DBNode(){
			schemaMap = new HashMap<String,String>();
		}
		
		public void addSchema(String username, String password){
			schemaMap.put(username, password);
			
		}
		
		public String getSchemaCred(String username){
			return schemaMap.get(username);
		}

		public String getJdbcConnDescriptor() {
			return jdbcConnDescriptor;
		}
		
		/**
		 * Returns the HashMap's live key view, so schemas added later show up in it and its
		 * iteration order is unspecified.
		 */
		public Set<String> getSchemaNames(){
			return schemaMap.keySet();
		}

		public void setJdbcConnDescriptor(String jdbcConnDescriptor) {
			this.jdbcConnDescriptor = jdbcConnDescriptor;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		/**
		 * @return the sid
		 */
		public String getSid() {
			if (getJdbcConnDescriptor() != null) {
				String[] firstArray = jdbcConnDescriptor.split("");
				if (firstArray != null && firstArray.length == 2) {
					String sid = firstArray[1].split("\\)")[0];
					return sid.trim();
				}
				// This step looks for a SERVICE_NAME clause. For "(SERVICE_NAME = orcl))" the
				// split gives two parts, and the second starts " orcl))". Cutting at the first ")"
				// and trimming leaves "orcl". No match, or more than one, ends in null.
				firstArray = jdbcConnDescriptor.split("\\(\\s*SERVICE_NAME\\s*=");
				if (firstArray != null && firstArray.length == 2) {
					String sid = firstArray[1].split("\\)")[0];
					return sid.trim();
				}
			}
			return null;
		}
		
	}
	
	private String getDBPassword(String passwordString, XMLElement dbXMLNode, Project project,
			String dbSid, String schema) throws Exception {
		String password = null;
		String walletLocation = "";
		boolean passwordGot = false;
		try {
			if (dbXMLNode.selectNodes(passwordString + "Wallet").getLength() > 0) {
				walletLocation = dbXMLNode.selectNodes(passwordString + "Wallet")
						.item(0).getFirstChild().getNodeValue();
				if (walletLocation.equals("DEFAULT_WALLET")) {
					password = new EncryptPassword().fetchPassword(project.getProperty("customtasks.basedir"), dbSid);
				} else {
					password = new EncryptPassword().fetchPassword(walletLocation, dbSid);
				}
				passwordGot = true;
				if (validPassword(password)) {
					return password;
				} else {
					passwordGot = false;
				}
			}
		} catch (Exception ex) {
			project.log(passwordString+"Wallet location: "+walletLocation +" - could not retrieve password for " + dbSid);
			project.log(ex.toString());
		}

		try {
			if (!passwordGot && dbXMLNode.selectNodes(passwordString + "Encr").getLength() > 0) {
				password = dbXMLNode.selectNodes(passwordString + "Encr")
						.item(0).getFirstChild().getNodeValue();
				password = new EncryptPassword().decrypt(password);
				passwordGot = true;
				if (validPassword(password)) {
					return password;
				} else {
					passwordGot = false;
				}
			}
		} catch (Exception ex) {
			project.log(passwordString + "Encr - could not retrieve the password");
			project.log(ex.toString());
		}

		if (!passwordGot && (password == null || password.length() < 1)) {
			try {
				if (dbXMLNode.selectNodes(passwordString).getLength() > 0) {
					password =  dbXMLNode.selectNodes(passwordString).item(0).getFirstChild().getNodeValue();
					passwordGot = true;
					if (validPassword(password)) {
						return password;
					} else {
						passwordGot = false;
					}
				}
			} catch (Exception ex) {
				project.log(passwordString + " - could not retrieve the password");
				project.log(ex.toString());
			}
		}
		return null;
	}
	
	private boolean validPassword(String password) {
		return (password != null && password.length() > 2) ? true : false;
	}
}
