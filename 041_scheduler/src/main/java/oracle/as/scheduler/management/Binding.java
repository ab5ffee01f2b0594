/*
 * Binding ties a work assignment id to an optional process group and server name, an exclusive or
 * standard mode and a scope, and converts itself to and from JMX open-type CompositeData. The
 * static initializer builds one CompositeType shared by every instance; toCompositeData fills its
 * five items in the order of s_itemNames, and from reads them back by name, turning the stored
 * integer scope back into a BindingScope through valueOf(int). Equality and hashing look only at
 * the work assignment, mode and scope.
 */
package oracle.as.scheduler.management;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.localization.Messages;
import oracle.as.scheduler.util.StringUtils;
import oracle.as.scheduler.util.Tuple;
import oracle.as.scheduler.util.Utils;

public class Binding implements Serializable {
	/**
	 * Each constant carries an int code; value() and valueOf(int) map between the two, so Group
	 * goes to 1 and 1 comes back as Group.
	 */
	public static enum BindingScope {
		Unknown(-1), Server(0), Group(1), Global(2);
		private int m_value;
		private static final String BUNDLE_NAME = Messages.class.getName();
		private static final String CLASS_NAME = BindingScope.class.getName();

		private BindingScope(int value) {
			m_value = value;
		}

		public int value() {
			return m_value;
		}

		public static BindingScope valueOf(int value) {
			switch (value) {
			case -1:
				return Unknown;
			case 0:
				return Server;
			case 1:
				return Group;
			case 2:
				return Global;
			default:
				// Only -1 to 2 are accepted; any other code, such as 3, throws here.
				throw new IllegalArgumentException("Unknown binding scope value: " + value);
			}
		}

		// Must not throw
		public static BindingScope fromString(String bindingScopeStr) {
			// The lookup by name goes through the enum's built-in valueOf(String), which is case
			// sensitive. Null, blank or unmatched names such as "group" give Unknown instead of
			// throwing, because every Throwable is caught.
			BindingScope bindingScope = Unknown;
			try {
				if (bindingScopeStr != null) {
					bindingScope = valueOf(bindingScopeStr);
				}
			} catch (Throwable e) {
				bindingScope = Unknown;
			}
			return bindingScope;
		}

		public String toString(Locale locale) {
			if (locale == null) {
				locale = Locale.getDefault();
			}
			// The resource key is the enum's class name, a dot and the constant name, such as the
			// class name followed by ".Server"; getBundle and getString throw
			// MissingResourceException when the bundle or key is absent.
			ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
			if (bundle != null) {
				return bundle.getString(CLASS_NAME + "." + toString());
			}
			return toString();
		}
	};

	private String m_processGroup = null;
	private String m_serverName = null;
	private MetadataObjectId m_waMid = null;
	private boolean m_isExclusive = false;
	/**
	 * Constructors that take no scope leave this default of Server.
	 */
	private BindingScope m_bindingScope = BindingScope.Server;

	private static CompositeType s_compType;
	/**
	 * The order of these names must match the itemTypes below and the itemValues built in
	 * toCompositeData.
	 */
	private static final String[] s_itemNames = { "processGroup", "serverName", "waMid", "isExclusive", "bindingScope" };
	static {
		try {
			OpenType[] itemTypes = { SimpleType.STRING, SimpleType.STRING, MetadataObjectId.toCompositeType(),
					SimpleType.BOOLEAN, SimpleType.INTEGER };
			s_compType = new CompositeType(Binding.class.getName(), Binding.class.getName(), s_itemNames, s_itemNames,
					itemTypes);
		} catch (OpenDataException ode) {
		}
	}

	public Binding(MetadataObjectId waMid, boolean isExclusive) {
		this.m_processGroup = null;
		this.m_serverName = null;
		this.m_waMid = waMid;
		this.m_isExclusive = isExclusive;
	}

	public Binding(MetadataObjectId waMid, boolean isExclusive, BindingScope bindingScope) {
		this.m_processGroup = null;
		this.m_serverName = null;
		this.m_waMid = waMid;
		this.m_isExclusive = isExclusive;
		this.m_bindingScope = bindingScope;
	}

	public Binding(String processGroup, String serverName, MetadataObjectId waMid, boolean isExclusive) {
		this.m_processGroup = processGroup;
		this.m_serverName = serverName;
		this.m_waMid = waMid;
		this.m_isExclusive = isExclusive;
	}

	public Binding(String processGroup, String serverName, MetadataObjectId waMid, boolean isExclusive,
			BindingScope bindingScope) {
		this.m_processGroup = processGroup;
		this.m_serverName = serverName;
		this.m_waMid = waMid;
		this.m_isExclusive = isExclusive;
		this.m_bindingScope = bindingScope;
	}

	public String getServerName() {
		return m_serverName;
	}

	public String getProcessGroup() {
		return m_processGroup;
	}

	public MetadataObjectId getWorkAssignment() {
		return m_waMid;
	}

	/**
	 * Returns the same field as getWorkAssignment.
	 */
	public MetadataObjectId getWorkAssignmentId() {
		return m_waMid;
	}

	public boolean isExclusive() {
		return m_isExclusive;
	}

	public BindingScope getBindingScope() {
		return m_bindingScope;
	}

	public static CompositeType toCompositeType() {
		return s_compType;
	}

	/**
	 * The ct argument is not used; the shared s_compType always describes the result. The scope is
	 * stored as its int code, so Global becomes 2. On failure the error is logged and null is
	 * returned.
	 */
	public CompositeData toCompositeData(CompositeType ct) {
		CompositeData cData = null;
		try {
			// A null work assignment id becomes a null item; otherwise the id is converted to its
			// own CompositeData.
			Object[] itemValues = { m_processGroup, m_serverName, (m_waMid == null) ? null : m_waMid.toCompositeData(null),
					m_isExclusive, m_bindingScope.value() };
			cData = new CompositeDataSupport(s_compType, s_itemNames, itemValues);
		} catch (Exception e) {
			EssMessages.getInstance().severeConvMapToCompositeDataErr(getClass().getName(), e);
		}
		return cData;
	}

	/**
	 * A null cd gives null. Failures during conversion, such as a missing item or a scope code
	 * outside -1 to 2, are caught by the inner handler, logged, and also give null.
	 */
	public static Binding from(CompositeData cd) throws IllegalArgumentException {
		Binding binding = null;
		try {
			if (cd != null) {
				try {
					CompositeData waMid = (CompositeData) Utils.getVal(cd, "waMid");
					// The integer is auto-unboxed, so a null scope item throws here and ends in
					// the inner handler.
					int scope = (Integer) Utils.getVal(cd, "bindingScope");
					BindingScope bindingScope = BindingScope.valueOf(scope);
					binding = new Binding((String) Utils.getVal(cd, "processGroup"), (String) Utils.getVal(cd, "serverName"),
							MetadataObjectId.from(waMid), ((Boolean) Utils.getVal(cd, "isExclusive")).booleanValue(),
							bindingScope);
				} catch (Exception e) {
					EssMessages.getInstance().severeConvMapFromCompositeDataErr(Binding.class.getName(), e);
				}
			}
		} catch (Exception e) {
			EssMessages.getInstance().severeConvMapFromCompositeDataErr(Binding.class.getName(), e);
			throw new IllegalArgumentException(e.getMessage());
		}
		return binding;
	}

	public boolean equals(Object o) {
		boolean result = false;
		if (o instanceof Binding) {
			Binding v = (Binding) o;
			// Process group and server name are not compared, so two bindings that differ only in
			// server are equal.
			result = m_waMid.equals(v.m_waMid) && (m_isExclusive == v.m_isExclusive)
					&& (m_bindingScope == v.m_bindingScope);
		}
		return result;
	}

	public int hashCode() {
		// Hashing only the work assignment keeps equal bindings on equal hashes, since equals
		// compares that field too.
		return m_waMid.hashCode();
	}

	public String toDiagnosticString() {
		String modeStr = m_isExclusive ? "exclusive" : "standard";
		ArrayList<Tuple<?, ?>> items = new ArrayList<Tuple<?, ?>>();
		items.add(new Tuple<String, MetadataObjectId>("waId", m_waMid));
		items.add(new Tuple<String, String>("mode", modeStr));
		// Each tuple is handed to StringUtils.join with ": " between name and value and this
		// newline-plus-indent between items.
		String DELIMITER = "\n    ";
		String resultStr = "Binding for " + m_waMid.getNamePart() + DELIMITER;
		resultStr += StringUtils.join(": ", DELIMITER, items);
		return resultStr;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer(500);
		sb.append("Binding(");
		// Appends the enum constant's name, not the localized text from toString(Locale).
		sb.append("scope=").append(m_bindingScope);
		sb.append(", mode=");
		if (m_isExclusive)
			sb.append("exclusive");
		else
			sb.append("standard");
		sb.append(", waMid=").append(m_waMid.toString());
		sb.append(", serverName=").append(m_serverName);
		sb.append(", processGroup=").append(m_processGroup);
		sb.append(")");
		return sb.toString();
	}
}
