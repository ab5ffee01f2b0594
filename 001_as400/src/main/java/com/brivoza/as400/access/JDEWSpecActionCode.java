/*
 * Holds one user's action permissions for one process ID. The user can also be a group or *PUBLIC.
 * A record is filled either from a result-set row, which marks it found, or built as an empty
 * placeholder with every flag false. getKeyValue rebuilds the cache key the action-code schema
 * stores it under.
 */
package com.brivoza.as400.access;

import java.sql.ResultSet;
import java.sql.SQLException;

//-----------------------------------------------------------------------------
// Holds the Action Code data for a user or group and a process ID.
// This allows users to control actions for inquire, add, change, delete,
// upload and download.
//-----------------------------------------------------------------------------

class JDEWSpecActionCode extends JDEWSpecDBObject
{
	// User can be user name or a *PUBLIC or a group name
	private String user = "";
	private String processID = "";
	private boolean inquireAllowed = false;
	private boolean addAllowed = false;
	private boolean changeAllowed = false;
	private boolean deleteAllowed = false;
	private boolean uploadAllowed = false;
	private boolean downloadAllowed = false;
	/**
	 * True only for records read from a result-set row. The other constructors leave it false, so
	 * callers can tell a stored entry from a placeholder.
	 */
	private boolean found = false;


	JDEWSpecActionCode()
	{
	}

	JDEWSpecActionCode(String user, String process)
	{
      setUser(user);
		setProcessID(process);
	}
	
	/**
	 * If reading ASUSER, ASPID, ASA, ASCHNG or ASDLT throws, the constructor throws. The three
	 * later columns fall back to defaults when reading them throws.
	 */
	JDEWSpecActionCode(ResultSet rs1) throws SQLException
	{
		setUser(rs1.getString("ASUSER"));
		setProcessID(rs1.getString("ASPID"));
		setAddAllowed(rs1.getString("ASA").equals("Y"));
		setChangeAllowed(rs1.getString("ASCHNG").equals("Y"));
		setDeleteAllowed(rs1.getString("ASDLT").equals("Y"));
		try
		{
			// Inquire is allowed for any value except "N", while the other flags need exactly "Y".
			// If reading the column fails, inquire stays allowed and upload and download stay
			// denied.
			setInquireAllowed(!rs1.getString("ASINQ").equals("N"));
		}
		catch (SQLException sqle)
		{
			setInquireAllowed(true);
		}
		
		try
		{
			setUploadAllowed(rs1.getString("ASUPLD").equals("Y"));
		}
		catch (SQLException sqle)
		{
			setUploadAllowed(false);
		}

		try
		{
			setDownloadAllowed(rs1.getString("ASDOWN").equals("Y"));
		}
		catch (SQLException sqle)
		{
			setDownloadAllowed(false);
		}
		
		setFound(true);
	}	

	void setUser(String user)
	{
		// Stored upper-cased and trimmed, so " bob " and "BOB" give the same key.
		this.user = user.toUpperCase().trim();
	}
	
	String getUser()
	{
		return this.user;
	}
	
	void setProcessID(String process)
	{
		this.processID = process == null ? "" : process.toUpperCase().trim();
	}
	
	String getProcessID()
	{
		return this.processID;
	}
	
	void setInquireAllowed(boolean inquire)
	{
		this.inquireAllowed = inquire;
	}
	
	boolean isInquireAllowed()
	{
		return this.inquireAllowed;
	}

	void setAddAllowed(boolean add)
	{
		this.addAllowed = add;
	}
	
	boolean isAddAllowed()
	{
		return this.addAllowed;
	}

	void setChangeAllowed(boolean change)
	{
		this.changeAllowed = change;
	}
	
	boolean isChangeAllowed()
	{
		return this.changeAllowed;
	}
	
	void setDeleteAllowed(boolean delete)
	{
		this.deleteAllowed = delete;
	}
	
	boolean isDeleteAllowed()
	{
		return this.deleteAllowed;
	}
	
	void setUploadAllowed(boolean upload)
	{
		this.uploadAllowed = upload;
	}
	
	boolean isUploadAllowed()
	{
		return this.uploadAllowed;
	}

	void setDownloadAllowed(boolean download)
	{
		this.downloadAllowed = download;
	}
	
	boolean isDownloadAllowed()
	{
		return this.downloadAllowed;
	}

	void setFound(boolean found)
	{
		this.found = found;
	}
	
	boolean isFound()
	{
		return this.found;
	}
	
	/**
	 * Each part shorter than ten characters goes through padRight to ten, and longer parts are
	 * kept whole. The key is built the same way as the schema's cache key, so a loaded row lands
	 * where getActionCode looks for it.
	 */
	String getKeyValue()
	{
		String user = this.user;
		String process = this.processID;
		
		if (this.user.length() < 10)
		{
			user = padRight(this.user, 10);
		}
		
		if (this.processID == null)
		{
			return user;
		}

		if (this.processID.length() < 10)
		{
			process = padRight(this.processID, 10);
		}

		return user + process;
	}	

	/**
	 * Only add, change and delete count, so a record that allows inquire, upload or download is
	 * still read-only.
	 */
	boolean isReadOnly()
	{
		return !isAddAllowed() && !isChangeAllowed() && !isDeleteAllowed(); 
	}

	}
