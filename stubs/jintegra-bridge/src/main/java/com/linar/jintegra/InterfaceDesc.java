// Stand-in for the Java-to-COM bridge's InterfaceDesc, so that 030_msmq runs here.
package com.linar.jintegra;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The registry of interface descriptions that generated proxies add in their static blocks: the
 * interface id, its proxy class and its members in vtable order. The bridge checks each
 * vtblInvoke against it.
 */
public class InterfaceDesc
{
	private static final Map<String, InterfaceDesc> BY_IID = new ConcurrentHashMap<>();

	final String iid;
	final Class proxyClass;
	final int firstSlot;
	final MemberDesc[] members;

	private InterfaceDesc(String iid, Class proxyClass, int firstSlot, MemberDesc[] members)
	{
		this.iid = iid;
		this.proxyClass = proxyClass;
		this.firstSlot = firstSlot;
		this.members = members;
	}

	public static void add(String iid, Class proxyClass, String parentIid, int firstSlot, MemberDesc[] members)
	{
		BY_IID.put(iid.toLowerCase(), new InterfaceDesc(iid, proxyClass, firstSlot, members));
	}

	/** A dispatch-only (event) interface, described by its dispatch ids alone. */
	public static void add(String iid, Class proxyClass, String parentIid, int firstSlot, String[] names)
	{
		BY_IID.put(iid.toLowerCase(), new InterfaceDesc(iid, proxyClass, firstSlot, new MemberDesc[0]));
	}

	static InterfaceDesc get(String iid)
	{
		return iid == null ? null : BY_IID.get(iid.toLowerCase());
	}

	/** The member at a vtable slot, or null when the slot is outside the table. */
	MemberDesc memberAt(int slot)
	{
		int i = slot - firstSlot;
		return i >= 0 && i < members.length ? members[i] : null;
	}
}
