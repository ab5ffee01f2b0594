/*
 * Reads Oracle database initialization parameters from the v$parameter view for a fixed list of
 * names. The names come, in insertion order, from the SOA_DB_SETTINGS entry of RefconfigUtil's SOA
 * config settings and are captured once by the constructor. getSoaDBSettings builds an IN query
 * with one bind variable per name, runs it on a fresh connection from the DataSource, and maps
 * each row to a name/value DTO.
 */
package com.oracle.difftool.wl;

import com.oracle.difftool.dto.soa.SOADBSettingsDTO;
import com.oracle.difftool.util.DifftoolLogManager;
import com.oracle.difftool.util.RefconfigUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Level;

import javax.sql.DataSource;

public class SOADbSqlExecutor {
	
	private DataSource dataSource;
	private String sqlTemplate = "select name, value from v$parameter where name in ({0})";
	private String [] propNames = null;
	
	public SOADbSqlExecutor(DataSource dataSource) {
		this.dataSource = dataSource;
		LinkedHashMap <String, String> dbSettingsMap = RefconfigUtil.getSOAConfigSettings("SOA_DB_SETTINGS");
		
		propNames = dbSettingsMap.keySet().toArray(new String[dbSettingsMap.size()]);
	}
	
	public List<SOADBSettingsDTO> getSoaDBSettings(){
		return getV$Properties();
	}
	
	public List<SOADBSettingsDTO> getV$Properties() {

		List<SOADBSettingsDTO> soadbSettingsDTOs = new ArrayList<SOADBSettingsDTO>();

		if (propNames != null) {
			//build preparedstatement with bind var
			String paramsFillerStr = null;
			// Builds one ? per name, so three names give ?,?,? and the query ends in where name in
			// (?,?,?).
			for (int i=0; i < propNames.length; i++ ) {
				if (i !=0) {
					paramsFillerStr = paramsFillerStr + ",?";
				} else {
					paramsFillerStr = "?";
				}
			}
			String  strStmt = MessageFormat.format(sqlTemplate, paramsFillerStr );
	
			Connection conn = null;
			try {
				conn = dataSource.getConnection();
	
				PreparedStatement stmt = conn.prepareStatement(strStmt);
				
				// JDBC parameters are 1-based, so name i binds to position i+1.
				for (int i=0; i < propNames.length; i++ ) {
					stmt.setString(i+1, propNames[i]);
				}
	
				ResultSet rs = stmt.executeQuery();
				// Names absent from v$parameter add no row, and row order follows the database
				// rather than propNames.
				while (rs.next()) {
					SOADBSettingsDTO settingsDTO = new SOADBSettingsDTO();
					settingsDTO.setDbpropertyName(rs.getString("name"));
					settingsDTO.setDbpropertyValue(rs.getString("value"));
					
					soadbSettingsDTOs.add(settingsDTO);
				}
			} catch (Exception e) {
				// The failure is logged and the list gathered so far is still returned, so callers
				// get an empty or partial list rather than an exception.
				DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE,
						getClass().getName() + ":getV$Properties(), error while querying db , error : " + e.getMessage());
			} finally {
				try {
					dsDisconnect(conn);
				} catch (Exception e1) {
					DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE,
							getClass().getName() + ":getV$Properties(), error while disconnecting connection , error : " + e1.getMessage());
				}	
			}
		}
		return soadbSettingsDTOs;
	}
	
	public void dsDisconnect(Connection connection) throws Exception {

		// conn is still null when getConnection failed, and this guard keeps the finally block
		// from throwing in that case.
		if (null != connection && !connection.isClosed()) {
			connection.close();
		}

	}
}
