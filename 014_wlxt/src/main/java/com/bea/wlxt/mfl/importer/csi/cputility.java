package com.bea.wlxt.mfl.importer.csi;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Class with general utility methods
 *
 */
public class cputility {
	// ID Checkers
	/**
	 * Checks to see if s is not null
	 * @param s
	 * @return true if s is not null, otherwise false
	 */
	static boolean checkNode(SimpleNode s) {
		if(s != null){
			return true;
		}
		return false;
	}
	/**
	 * Checks to see if s is not null and the id of s matches the passed
	 * in id
	 * @param s
	 * @param id
	 * @return true if s is not null and the id matches, otherwise false
	 */
	static boolean checkNode(SimpleNode s, int id) {
		if(s != null && s.id == id){
			return true;
		}
		return false;
	}
	/**
	 * Checks to see if s is not null, the id of s matches the passed
	 * in id and s has at least the passed in number of children
	 *
	 * @param s
	 * @param id
	 * @param childcount
	 * @return true if s is not null, the id of s matches the passed
	 *			in id and s has at least childcount children,
	 *             otherwise false
	 */
	static boolean checkNode(SimpleNode s, int id, int childcount) {
		if(s != null
				&& s.id == id
				&& s.children != null
				&& s.children.length >= childcount){
			return true;
		}
		return false;
	}
	/**
	 * Descend through the Tree Structure until you find a node with the
	 * specified ID
	 * @param x
	 * @param id
	 * @return the first matching node, or null if none is found
	 */
	static SimpleNode treeDescendTo(SimpleNode x, int id) {
		// Depth-first, children in order: a matching child is returned before its own subtree is
		// searched, so the nearest match on the leftmost path wins. A null child is passed on to
		// the recursive call, which reads its children and fails.
		for (int i=0;x.children != null && (i < x.children.length);i++) {
			SimpleNode y = (SimpleNode)x.children[i];
			if (y != null && y.id == id)
				return y;
			SimpleNode z = treeDescendTo(y,id);
			if (z != null && z.id == id)
				return z;
		}
		return null;
	}
	/**
	 * Ascend through the Tree Structure until you find a node with the
	 * specified ID
	 * @param x
	 * @param id
	 * @return the first matching ancestor, or null if none is found
	 */
	static SimpleNode treeAscendTo(SimpleNode x, int id){
		SimpleNode y = x;
		// The starting node itself is never tested; only strict ancestors can match.
		while(y.parent != null) {
			y = (SimpleNode)y.parent;
			if (y.id == id) {
				return y;
			}
		}
		return null;
	}
	/**
	 * Lists the elements of a struct declaration list
	 * @param sdl
	 * @return The list of struct elements
	 */
	static Vector listStructElements(SimpleNode sdl) {
		Vector elemlist = new Vector();
		SimpleNode sd = null;
		SimpleNode sdor = null;
		SimpleNode sdorl = null;
		Token name = null;
		Vector element = null;
		Vector typelist = null;
		Vector sizelist = null;
		// Only a node with id 11 and at least one child is walked; anything else yields an empty
		// list.
		if (checkNode(sdl,11,1)) {
			for (int j=0; j<sdl.children.length; j++) {
				sd = (SimpleNode)sdl.children[j];
				typelist = listElementTypes(sd);
				sizelist = listElementSizes(sd);
				// Assumes every declaration has a second child holding the declarator list; a
				// declaration with one child fails here.
				sdorl = (SimpleNode)sd.children[1];
				if (checkNode(sdorl,16,0)) {
					for (int k=0; k<sdorl.children.length; k++) {
						element = new Vector();
						Vector eltypes = new Vector(typelist);
						sdor = (SimpleNode)sdorl.children[k];
						name = sdor.first_token;
						// pointer markers before the name become part of the type
						while (name != null && name.kind != 57) {
							if (name.image.equals("*")) {
								// Changes the shared token's kind in place, so every later reader
								// of this token sees 56.
								name.kind = 56;
								// Each declarator adds to its own copy of the type list, so a
								// later element does not carry the pointer tokens of earlier
								// siblings.
								eltypes.add(name);
							}
							name = name.next;
						}
						element.add(name.image);
						// Each element is a three-entry Vector of name, type tokens and size
						// tokens; resolveTypedefs and dumpElement read it by these positions.
						element.add(eltypes);
						element.add(sizelist);
						elemlist.add(element);
					}
				}
			}
		}
		return elemlist;
	}
	/**
	 * Return the named structs that are defined in a header file (.h)
	 * @param root
	 * @return The element lists keyed by struct name.
	 */
	static Hashtable listStructsFromRoot(SimpleNode root) {
		Hashtable list = new Hashtable();
		SimpleNode xdecl = null;
		SimpleNode suspec = null;
		SimpleNode temp = null;
		SimpleNode sdl = null;
		Token nametoken = null;
		Vector elemlist = null;
		if (checkNode(root,0,0)) {
			for (int i=0; i<root.children.length; i++) {
				xdecl = (SimpleNode)root.children[i];
				suspec = treeDescendTo(xdecl,9);
				// Repeats on the first id 9 node found under the current one, so nested struct
				// specifiers are visited too.
				while (suspec != null) {
					temp = treeDescendTo(suspec,16);
					if (temp != null && temp.children != null) {
						nametoken = null;
						// The name is taken from the token after the first token, or else from the
						// token after the last token. A struct with neither is treated as
						// anonymous and skipped.
						if (suspec.first_token != null && suspec.first_token.next != null
								&& suspec.first_token.next.kind == 57) {
							// not anonymous
							nametoken = suspec.first_token.next;
						} else if (suspec.last_token != null && suspec.last_token.next != null
								&& suspec.last_token.next.kind == 57) {
							// not anonymous
							nametoken = suspec.last_token.next;
						}
						if (nametoken != null) {
							sdl = treeDescendTo(suspec,11);
							if (sdl != null && sdl.children != null) {
								elemlist = listStructElements(sdl);
								// A later struct with the same name replaces the earlier entry.
								list.put(nametoken.image,elemlist);
							}
						}
					}
					suspec = treeDescendTo(suspec,suspec.id);
				}
			}
		}
		return list;
	}

	/**
	 * Lists the element types from a struct declaration
	 * @param sd
	 * @return returns the element type
	 */
	static Vector listElementTypes(SimpleNode sd) {
		Vector list = new Vector();
		SimpleNode sql = null;
		SimpleNode type = null;
		// Follows the chain of id 15 nodes, taking the first child of each and moving on through
		// the second child while there is one.
		if (checkNode(sd,14,1)) {
			sql = (SimpleNode)sd.children[0];
			while (checkNode(sql,15,1)) {
				type = (SimpleNode)sql.children[0];
				if (type.id == 7) {
					// this is the base type of the element
					list.add(type.first_token);
					// a kind 34 token also keeps the token that follows it
					if (type.first_token.kind == 34) {
						list.add(type.first_token.next);
					}
				}
				if (sql.children.length == 2) {
					// continue with the rest of the list
					sql = (SimpleNode)sql.children[1];
				} else {
					sql = null;
				}
			}
		}
		return list;
	}
	/**
	 *
	 * @param sd
	 * @return the element size
	 */
	static Vector listElementSizes(SimpleNode sd) {
		Vector list = new Vector();
		SimpleNode sdl = null;
		SimpleNode dd = null;
		SimpleNode ce = null;
		// Needs at least two children; the sizes are the first tokens of the children of the first
		// id 22 node under the declarator list.
		if (checkNode(sd,14,2)) {
			sdl = (SimpleNode)sd.children[1];
			dd = treeDescendTo(sdl,22);
			if (dd != null && dd.children != null) {
				for (int i=0; i<dd.children.length; i++) {
					ce = (SimpleNode)dd.children[i];
					list.add(ce.first_token);
				}
			}
		}
		return list;
	}
	// List the Type List from a Declaration
	/**
	 *
	 * @param decls
	 * @return The list of types
	 */
	static Vector listDefTypes(SimpleNode decls) {
		Vector list = new Vector();
		SimpleNode subdecls = null;
		SimpleNode type = null;
		// Fewer than two children leaves subdecls null, so the loop below does not run and the
		// list is empty.
		if (checkNode(decls,5,2)) {
			subdecls = (SimpleNode)decls.children[1];
		}
		while (checkNode(subdecls,5,1)) {
			// process the typename we get from subdecls.children[0]
			type = (SimpleNode)subdecls.children[0];
			// Only a first child with id 7 is kept; other children are passed over.
			if (checkNode(type,7)) {
				list.add(type.first_token);
				// a kind 34 token followed by a name also keeps the name
				if (type.first_token.kind == 34
						&& type.last_token.kind == 57) {
					list.add(type.last_token);
				}
			}
			if (subdecls.children.length == 2) {
				// continue with the rest of the list
				subdecls = (SimpleNode)subdecls.children[1];
			} else {
				subdecls = null;
			}
		}
		return list;
	}
	/**
	 *
	 * @param root
	 * @return all typedefs in header file.
	 */
	static Hashtable listTypedefTypes(SimpleNode root) {
		Hashtable result = new Hashtable();
		SimpleNode xdecl = null;
		SimpleNode decl = null;
		SimpleNode dsidl = null;
		SimpleNode id = null;
		if (checkNode(root,0,0)) {
			for (int i=0; i<root.children.length; i++) {
				xdecl = (SimpleNode)root.children[i];
				if (checkNode(xdecl,1,1)) {
					// Only external declarations whose first token has kind 27 are read as
					// typedefs.
					if (xdecl.first_token != null && xdecl.first_token.kind == 27) {
						decl = (SimpleNode)xdecl.children[0];
						if (checkNode(decl,3,0)) {
							Vector typelist = null;
							String typename = null;
							for(int j=0;j<decl.children.length;j++){
								dsidl = (SimpleNode)decl.children[j];
								if (checkNode(dsidl,5)) {
									// The type list comes from an earlier id 5 child; a declarator
									// seen before any such child has typelist null and is skipped.
									typelist = listDefTypes(dsidl);
								} else {
									for(int k=0;k<dsidl.children.length;k++){
										id = (SimpleNode)dsidl.children[k];
										typename = null;
										Vector deftypes = typelist;
										if (checkNode(id,13)) {
											typename = id.first_token.image;
											// For a pointer declarator the star joins a copy of
											// the type list and the last token becomes the name.
											if (typename.equals("*")) {
												deftypes = (Vector)typelist.clone();
												deftypes.add(id.first_token);
												typename = id.last_token.image;
											}
										}
										if (deftypes != null && typename != null) {
											// Names are resolved against typedefs already stored,
											// so a typedef can only refer to one defined earlier
											// in the file.
											Vector expandedTypes = expandTypedefs(typename,deftypes,result);
											// A clone is stored, so a later star added to the
											// shared typelist does not show up in this entry.
											result.put(typename,expandedTypes.clone());
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return result;
	}
	/**
	 * Alter list of elements and convert the types defined as element names to
	 * the the object types of those elements.
	 * @param elementlist
	 * @param typedefs
	 * @return a list of elements and convert the types defined as element names to
	 * the the object types of those elements.
	 */
	static Vector resolveTypedefs(Vector elementlist,Hashtable typedefs) {
		// Not a copy: the caller's element vectors are changed in place and the same Vector is
		// returned.
		Vector result = elementlist;
		Vector nts = null;
		Vector types = null;
		Vector defs = null;
		Token addnl = null;
		Token token = null;
		for (int j=0; j<result.size(); j++) {
			nts = (Vector)result.elementAt(j);
			String ename = (String)nts.elementAt(0);
			types = (Vector)nts.elementAt(1);
			Vector newtypes = new Vector();
			for (int k=0; k<types.size(); k++) {
				token = (Token)types.elementAt(k);
				int type = token.kind;
				if (type == 57) {
					defs = (Vector)typedefs.get(token.image);
					if (defs != null) {
						for (int l=0; l<defs.size(); l++) {
							addnl = (Token)defs.elementAt(l);
							if (addnl.image.equals("*")) {
								addnl.kind = 56;
							}
							newtypes.add(addnl);
							// a single kind 34 definition also keeps the referring name
							if (defs.size() == 1) {
								if (addnl.kind == 34) {
									newtypes.add(token);
								}
							}
						}
					} else {
						// Unknown names stay as they are.
						newtypes.add(token);
					}
				} else {
					if (token.image.equals("*")) {
						token.kind = 56;
					}
					newtypes.add(token);
				}
			}
			nts.set(1,newtypes);
			result.set(j,nts);
		}
		return result;
	}
	/**
	 * Method used to get the short of file name
	 * @param fileName
	 * @return File Name without all of the path name information
	 */
	static String getFileName(String fileName) {
		String outName = fileName;
		// Anything before a colon is dropped, but the colon itself is kept; the path separators
		// below remove it in the usual case.
		int index = outName.indexOf(':');
		if (index != -1) {
			outName = outName.substring(index);
		}
		// A backslash is used when one is present; a forward slash is only tried when there is
		// none.
		index = outName.lastIndexOf('\\');
		if (index == -1) {
			index = outName.lastIndexOf('/');
		}
		if (index != -1) {
			outName = outName.substring(index + 1);
		}
		return outName;
	}
	/**
	 * Displays the string value of a node
	 * @param node
	 *
	 */
	static void dumpNode(SimpleNode node) {
		System.out.print(node.toString());
		System.out.print("(" +
			node.first_token.beginLine + "," +
			node.first_token.beginColumn +
			")" + node.first_token.image);
		System.out.println("(" +
			node.last_token.beginLine + "," +
			node.last_token.beginColumn +
			")" + node.last_token.image);
	}
	/**
	 * Displays the typedefs found in the header file
	 * @param typedefs
	 *
	 */
	static void dumpTypedefs(Hashtable typedefs) {
		System.out.println("typedefs found:");

		Enumeration e = typedefs.keys();
		String tempname = null;
		Vector defs = null;
		while (e.hasMoreElements()) {
			tempname = (String) e.nextElement();
			System.out.print(tempname + " =");
			defs = (Vector)typedefs.get(tempname);
			for(int i=0;i<defs.size();i++){
				Token token = (Token)defs.elementAt(i);
				System.out.print(" " + token.image);
			}
			System.out.println("");
		}
	}
	/**
	 *
	 * @param name
	 * @param types
	 * @param typedefs
	 * @return an element and convert the types defined as element names to
	 * the the object types of those elements.
	 */
	static Vector expandTypedefs(String name,Vector types,Hashtable typedefs) {
		Vector result = new Vector();
		for(int i=0;i<types.size();i++){
			Token token = (Token)types.elementAt(i);
			// Names not found in typedefs are dropped, unlike in resolveTypedefs, which keeps
			// them.
			if(token.kind == 57){
				Vector typelist = (Vector)typedefs.get(token.image);
				if(typelist != null){
					for(int j=0;j<typelist.size();j++){
						result.add((Token)typelist.elementAt(j));
					}
				}
			}else{
				result.add(token);
			}
		}
		return result;
	}
	/**
	 * Displays the struct information found in the header files.
	 * @param structlist
	 *
	 */
	static void dumpStructs(Hashtable structlist) {
		System.out.println("structs found:");
		Enumeration e = structlist.keys();
		String tempname = null;
		Vector elist  =null;
		while (e.hasMoreElements()) {
			tempname = (String) e.nextElement();
			System.out.println(tempname);
			elist = (Vector)structlist.get(tempname);
			dumpElement(elist);
		}
	}

	static void dumpElement(Vector elementlist) {
		Vector nts = null;
		Vector types = null;
		Vector sizes = null;
		Token token = null;
		for (int j=0; j<elementlist.size(); j++) {
			nts = (Vector)elementlist.elementAt(j);
			System.out.println(" " + (String)nts.elementAt(0));
			types = (Vector)nts.elementAt(1);
			sizes = (Vector)nts.elementAt(2);
			for (int k=0; k<types.size(); k++) {
				token = (Token)types.elementAt(k);
				int type = token.kind;
				if (type == 56) {
					System.out.print(" \"*\" ");
				} else if (type == 57) {
					System.out.print(" <" + token.image + ">");
				} else {
					System.out.print(" " + CParserConstants.tokenImage[type]);
				}
			}
			System.out.println("");
			for (int l=0; l<sizes.size(); l++) {
				// Integer.decode accepts hex and octal forms such as 0x10 and 010; a size that is
				// not a number is printed as written.
				try {
					Integer OIsize = Integer.decode(((Token)sizes.elementAt(l)).image);
					int size = OIsize;
					System.out.print(" " + size);
				} catch (NumberFormatException ex) {
					System.out.print(" " + ((Token)sizes.elementAt(l)).image);
				}
			}
			System.out.println("");
		}
	}
}
