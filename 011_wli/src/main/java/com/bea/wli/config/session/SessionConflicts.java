package com.bea.wli.config.session;

import com.bea.wli.config.resource.Diagnostic;
import com.bea.wli.config.resource.Diagnostics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Contains all conflicts of a session: concurrent modification conflicts,
 * critical validation errors and informational diagnostics, each grouped per
 * resource.
 */
public final class SessionConflicts implements Serializable {

	static final long serialVersionUID = 3469217862139592186L;

	private final String session;
	private final Set<ConcurrentModificationConflict> concurrentModConflicts;
	private final Collection<Diagnostics> errors;
	private final Collection<Diagnostics> infos;

	public SessionConflicts(String session,
			Set<ConcurrentModificationConflict> concurrentModConflicts,
			Collection<Diagnostics> errors, Collection<Diagnostics> infos) {
		this.session = session;
		// Defensive copies; later changes to the caller's collections do not affect this object,
		// and duplicate conflicts collapse.
		this.concurrentModConflicts = new HashSet<ConcurrentModificationConflict>(
				concurrentModConflicts);
		this.errors = new ArrayList<Diagnostics>(errors);
		this.infos = new ArrayList<Diagnostics>(infos);
	}

	/**
	 * Creates a SessionConflicts object with no conflicts, an empty set of
	 * validation Diagnostics and the given session name.
	 * 
	 * @param session the session name
	 */
	public SessionConflicts(String session) {
		this.session = session;
		// These empty collections are immutable, so callers must not add to what the getters
		// return.
		concurrentModConflicts = Collections.emptySet();
		errors = Collections.emptyList();
		infos = Collections.emptyList();
	}

	/**
	 * The name of the session that incurred these conflicts
	 * 
	 * @return session name
	 */
	public String getSession() {
		return session;
	}

	/**
	 * The concurrent modification conflicts of this session.
	 * 
	 * @return set of conflicts
	 */
	public Set<ConcurrentModificationConflict> getConcurrentModConflicts() {
		return concurrentModConflicts;
	}

	/**
	 * The non-informational diagnostics, grouped per resource.
	 * 
	 * @return collection of {@link com.bea.wli.config.resource.Diagnostics}
	 *         objects.
	 */
	public Collection<Diagnostics> getErrorDiagnostics() {
		return errors;
	}

	/**
	 * The informational level diagnostics, grouped per resource.
	 * 
	 * @return collection of {@link com.bea.wli.config.resource.Diagnostics}
	 *         objects.
	 */
	public Collection<Diagnostics> getInformationalDiagnostics() {
		return infos;
	}

	/**
	 * True if there are any conflicts of concurrent modification or validation.
	 * 
	 * @return boolean
	 */
	public boolean hasConflicts() {
		return getNumConflicts() > 0;
	}

	/**
	 * True if there are resources that have a critical validation error.
	 * 
	 * @return boolean
	 */
	public boolean hasCriticalConflicts() {
		return errors.size() > 0;
	}

	/**
	 * The number of validation Diagnostics + the number of concurrent
	 * modification conflicts in this SessionConflicts object.
	 * 
	 * @return number of conflicts
	 */
	public int getNumConflicts() {
		// Counts individual diagnostics, not resources: one conflict plus a resource with 3 errors
		// gives 4.
		int count = concurrentModConflicts.size();

		for (Diagnostics d : errors) {
			count += d.getDiagnostics().size();
		}

		for (Diagnostics d : infos) {
			count += d.getDiagnostics().size();
		}

		return count;
	}

	/**
	 * The number of concurrent modification conflicts plus the number of
	 * resources that have at least one diagnostic.
	 * 
	 * @return num res with any conflicts
	 */
	public int getNumResWithConflicts() {
		int count = concurrentModConflicts.size();

		for (Diagnostics d : errors) {
			// Counts a resource once however many diagnostics it has: the same example gives 2.
			count += d.getDiagnostics().size() == 0 ? 0 : 1;
		}

		for (Diagnostics d : infos) {
			count += d.getDiagnostics().size() == 0 ? 0 : 1;
		}

		return count;
	}

	/**
	 * Returns the conflicts of sc1 that are not present in sc2.
	 */
	public static SessionConflicts diff(SessionConflicts sc1,
			SessionConflicts sc2) {

		// Copies sc1's set so removeAll does not change sc1.
		Set<ConcurrentModificationConflict> diffConc = new HashSet<ConcurrentModificationConflict>(
				sc1.concurrentModConflicts);
		diffConc.removeAll(sc2.concurrentModConflicts);

		Collection<Diagnostics> diffErrors = diff(sc1.errors, sc2.errors);
		Collection<Diagnostics> diffInfos = diff(sc1.infos, sc2.infos);

		SessionConflicts result = new SessionConflicts(sc1.session, diffConc,
				diffErrors, diffInfos);
		return result;
	}

	private static Collection<Diagnostics> diff(Collection<Diagnostics> dlist1,
			Collection<Diagnostics> dlist2) {
		Collection<Diagnostics> result = new ArrayList<Diagnostics>();

		for (Diagnostics diags1 : dlist1) {
			Diagnostics diags2 = null;
			// Pairs entries by Ref with a linear scan, so cost grows with the product of the two
			// list sizes.
			for (Diagnostics other : dlist2) {
				if (other.getRef().equals(diags1.getRef())) {
					diags2 = other;
					break;
				}
			}

			if (diags2 == null) {
				// A resource absent from the second list keeps all its diagnostics.
				result.add(new Diagnostics(diags1.getRef(), diags1
						.getDiagnostics()));
			} else {
				Set<Diagnostic> diff = new HashSet<Diagnostic>(
						diags1.getDiagnostics());
				diff.removeAll(diags2.getDiagnostics());
				// Resources whose diagnostics all appear in the second list are dropped entirely.
				if (diff.size() > 0) {
					result.add(new Diagnostics(diags1.getRef(), diff));
				}
			}
		}

		return result;
	}

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("Conflicts for session ").append(getSession()).append("\n");
		b.append("----------------------------------------------\n");

		b.append("[Non-Critical] Concurrent Modification Conflicts\n");
		// A single running number continues across all three sections, so numbering does not
		// restart per section.
		int count = 1;
		if (getConcurrentModConflicts().size() == 0) {
			b.append("\tNONE\n");
		} else {
			for (ConcurrentModificationConflict c : getConcurrentModConflicts()) {
				b.append("\t" + count + "- " + c.getRef() + " ");
				count++;

				b.append(opstr(c.getSessionOperation())).append(" in session, ");
				b.append(opstr(c.getCoreOperation())).append(" in core");
				b.append("\n");
			}
		}

		b.append("[Critical] Resources with validation errors\n");
		if (errors.size() == 0) {
			b.append("\tNONE\n");
		} else {
			for (Diagnostics s : errors) {
				b.append("\t" + count + " - " + s.getRef() + " "
						+ s.getSeverity()).append("\n");
				count++;
				for (Diagnostic d : s.getDiagnostics()) {
					b.append(
							"\t\t+ " + d.getSeverity() + " " + d.getMessage()
									+ " " + d.getLocation()).append("\n");
				}
			}
			b.append("\n");
		}

		b.append("[Info] Informational messages\n");
		if (infos.size() == 0) {
			b.append("\tNONE\n");
		} else {
			for (Diagnostics s : infos) {
				b.append("\t" + count + " - " + s.getRef() + " "
						+ s.getSeverity()).append("\n");
				count++;
				for (Diagnostic d : s.getDiagnostics()) {
					b.append(
							"\t\t+ " + d.getSeverity() + " " + d.getMessage()
									+ " " + d.getLocation()).append("\n");
				}
			}
			b.append("\n");
		}

		return b.toString();
	}

	// 0 is a create, 2 an update; anything else is shown as a delete
	private static String opstr(int op) {
		if (op == 0) {
			return "Create";
		} else if (op == 2) {
			return "Update";
		} else {
			return "Delete";
		}
	}
}
