package com.bea.wli.config.session;

import com.bea.wli.config.Ref;
import com.bea.wli.config.resource.DiffEntry;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * A compact, read-only view of a session, including the set of resources that
 * have been modified in it.
 */
public final class SessionInfo implements Serializable {

	static final long serialVersionUID = -6542161222808528411L;

	private final String sessionName;
	private final String creatorUser;
	private final String description;
	private final Date dateCreated;
	private final Date dateLastUpdated;
	private final Collection<String> extraUsers;
	private final Map<Ref, DiffEntry> changes;

	/**
	 * Note the argument order: dateCreated comes before description.
	 */
	public SessionInfo(String sessionName, String creatorUser,
			Date dateCreated, String description, Date dateLastUpdated,
			Collection<String> extraUsers, Collection<DiffEntry> diffs) {
		this.sessionName = sessionName;
		this.creatorUser = creatorUser;
		this.description = description;
		this.dateCreated = dateCreated;
		this.dateLastUpdated = dateLastUpdated;
		// extraUsers is stored as given, not copied.
		this.extraUsers = extraUsers;

		changes = new HashMap<Ref, DiffEntry>();
		// Keyed by Ref, so a later DiffEntry for the same Ref replaces an earlier one and the
		// count drops accordingly.
		for (DiffEntry diff : diffs) {
			changes.put(diff.getRef(), diff);
		}
	}

	/**
	 * The session name
	 * 
	 * @return String
	 */
	public String getSessionName() {
		return sessionName;
	}

	/**
	 * The user who created the session
	 * 
	 * @return String
	 */
	public String getCreatorUser() {
		return creatorUser;
	}

	/**
	 * This session's description
	 * 
	 * @return String
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * The date the session was created
	 * 
	 * @return Date
	 */
	public Date getDateCreated() {
		return dateCreated;
	}

	/**
	 * The date that this session was most recently updated.
	 * 
	 * @return Date
	 */
	public Date getDateLastUpdated() {
		return dateLastUpdated;
	}

	/**
	 * The collection of users of this session in addition to the creating
	 * user, retrieved via {@link #getCreatorUser()}
	 * 
	 * @return a collection of Users
	 */
	public Collection<String> getExtraUsers() {
		return extraUsers;
	}

	/**
	 * The number of resources that have been modified within the scope of this
	 * session.
	 * 
	 * @return number of modified resources
	 */
	public int getNumResourcesModified() {
		return changes.size();
	}

	/**
	 * A map view of the modified resources in this session, keyed by their Ref
	 * 
	 * @return map of resource changes keyed by their Ref
	 */
	public Map<Ref, DiffEntry> getChanges() {
		return changes;
	}
}
