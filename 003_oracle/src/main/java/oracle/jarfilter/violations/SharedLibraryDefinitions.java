/*
 * Builds and reads a catalogue of shared libraries and the jars each one holds. create() loads the
 * template list from fusionDomain.xml and opens each template jar's config/config.xml. It then
 * records every library listed there, with the jar names found inside it, and writes the result to
 * SharedLibraryDefinitions.xml in the base directory. load() reads such a file back into the list
 * and the jar-to-library map, which getLibForJar then queries.
 */
package oracle.jarfilter.violations;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

import oracle.antcore.AntContext;
import oracle.antcore.AntContextConsoleAdapter;
import oracle.antcore.JDomTemplate;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.xpath.XPath;

public class SharedLibraryDefinitions {
	protected AntContext ac;
	protected File mwHome; 
	/**
	 * Maps a jar's file name to the library that holds it; if a jar name appears in several
	 * libraries, the last one put wins.
	 */
	protected Map<String, SharedLibrary> sharedLibraryMap = new HashMap<String, SharedLibrary>();
	protected List<SharedLibrary> sharedLibraries = new ArrayList<SharedLibrary>();
	protected List<Template> templates = new ArrayList<Template>();
	private SharedLibrary library;
  
  private enum Type {
  	EAR, WAR, JAR;
  }
  
	/**
	 * Only this constructor sets mwHome, which create() needs; the other one is enough for load()
	 * and getLibForJar.
	 */
	public SharedLibraryDefinitions(AntContext ac, File mwHome) throws IOException {
		this(ac);
		this.mwHome = mwHome;
	}

	public SharedLibraryDefinitions(AntContext ac) {
		this.ac = ac;
	}

	/**
	 * Throws if mwHome is unset, because every Template resolves its file against mwHome.
	 */
	protected void loadTemplates() {
		if (mwHome == null) {
			throw new RuntimeException("trying to loadTemplates without specifying an mwHome");
		}
		
		JDomTemplate template = new JDomTemplate(ac);
		template.read(new File(ac.getAdeViewRoot(),"/fabuildtools/lib/fusionDomain.xml"),
				new JDomTemplate.JDomUser() {

			@SuppressWarnings("unchecked")
			public void use(Document doc) {
				try {
					//	get the templates
					XPath xpath = XPath.newInstance("/fusionDomain/templates/template");
					List<Element> elements = xpath.selectNodes(doc);
					for (Element element : elements) {
						// The target attribute must parse as an integer; otherwise
						// NumberFormatException escapes, since only JDOMException is caught.
						templates.add(
								new Template(element.getAttributeValue("fileName"), 
								new Integer(element.getAttributeValue("target")).intValue()));
					}					
				} catch (JDOMException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public void create() throws IOException {
		// Templates must be loaded first, because findSharedLibrayDefinitions iterates over the
		// list filled here.
		loadTemplates();
		findSharedLibrayDefinitions();
		Element element = new Element("SharedLibraryDefinitions");
		for (SharedLibrary library : sharedLibraries) {
			element.addContent(library.toElement());
		}
		JDomTemplate template = new JDomTemplate(ac);
		template.write(new Document(element), new File(ac.getBaseDir(), "SharedLibraryDefinitions.xml"));
	}
	
	/**
	 * Fills the map from every jar element, so jars found through a manifest Class-Path can also
	 * be looked up once a written file is loaded back.
	 */
	public void load() throws IOException {
		JDomTemplate template = new JDomTemplate(ac);
		template.read(new File(ac.getAdeViewRoot(),"fabuildtools/lib/SharedLibraryDefinitions.xml"), 
				new JDomTemplate.JDomUser() {
			@SuppressWarnings("unchecked")
			public void use(Document doc) {
				List<Element> sharedLibraryElements = doc.getRootElement().getChildren("SharedLibrary");
				for (Element sharedLibraryElement : sharedLibraryElements) {
					SharedLibrary sharedLibrary = new SharedLibrary();
				  sharedLibrary.fromElement(sharedLibraryElement);
				  sharedLibraries.add(sharedLibrary);
				  for (String jar : sharedLibrary.jars) {
				  	sharedLibraryMap.put(jar, sharedLibrary);
				  }
				}
			}
		});
	}
	
	protected void findSharedLibrayDefinitions() throws IOException {
		for (Template template : templates) {
			// Missing templates are skipped; the Template constructor has already logged them.
			if (template.getTemplateFile().exists())
				processTemplateConfig(template);
		}
	}
	
	@SuppressWarnings("unchecked")
	protected void processTemplateConfig(Template template) throws IOException {
		JarFile jarFile = new JarFile(template.getTemplateFile());
		// The template jar is read only for its embedded domain configuration at
		// config/config.xml.
		ZipEntry entry = jarFile.getEntry("config/config.xml");
		InputStream in = jarFile.getInputStream(entry);
		JDomTemplate jdomTemplate = new JDomTemplate(ac);
		jdomTemplate.read(in, new JDomTemplate.JDomUser() {
			public void use(Document doc) {
				try {
					Namespace ns = Namespace.getNamespace("bea","http://www.bea.com/ns/weblogic/90/domain");
					XPath xpath = XPath.newInstance("/bea:domain/bea:library");
					xpath.addNamespace("bea", "http://www.bea.com/ns/weblogic/90/domain");
					List nodes = xpath.selectNodes(doc);
					for (Iterator it = nodes.iterator(); it.hasNext(); ) {
						Element library = (Element)it.next(); 
						// Each library element needs both name and source-path children in the
						// domain namespace.
						String name = library.getChild("name", ns).getText();
						String sourcePath = library.getChild("source-path", ns).getText();
						if (defined(name)) {
						  // For example, template file "oracle_common/x.jar" gives home
						  // "oracle_common", so "$ORACLE_HOME$/lib/a.war" becomes
						  // "oracle_common/lib/a.war". The path is then resolved under mwHome.
						  sourcePath = sourcePath.replace("$ORACLE_HOME$", template.getOracleHome());
						  sourcePath = sourcePath.replace("$WL_HOME$", "wlserver_10.3");
						  try {
						    processLibrary(name, new File(mwHome, sourcePath));
						  } catch (IOException e) {
						    e.printStackTrace();
						  }
						}
					}
				} catch (JDOMException e) {
					e.printStackTrace();	
				}
			}
		});
	}
	
	/**
	 * A filter hook for subclasses; here it accepts every library.
	 */
	protected boolean defined(String libraryName) {
		return true;
	}
	
	
	protected void processLibrary(String name, File file) throws FileNotFoundException, IOException {
		// The library is added to the list before its type is known, so a file with an unknown
		// extension stays in the list with a null type.
		library = new SharedLibrary(name, file.getName());
		sharedLibraries.add(library);
		if (file.getName().endsWith(".ear")) {
			library.setType(Type.EAR);
		} else if (file.getName().endsWith(".war")) {
			library.setType(Type.WAR);
		} else if (file.getName().endsWith(".jar")) {
			library.setType(Type.JAR);
			// A .jar library lists its jars through its manifest and is never opened as an archive
			// here, and those jars are not put into sharedLibraryMap.
			processJarWithManifest(library, file);
			return;
		}
		// An exploded EAR or WAR directory is recorded but has no jar list.
		if (file.isDirectory()) {
			return;
		}
		JarInputStream jin = new JarInputStream(new FileInputStream(file));
		JarEntry entry = null;
		while ((entry = jin.getNextJarEntry()) != null) {
			if (entry.getName().endsWith(".jar")) {
			try {
			  // Keeps only the base name, e.g. "WEB-INF/lib/foo.jar" becomes "foo.jar".
			  String jar = entry.getName().substring(entry.getName().lastIndexOf("/") + 1);
				library.addJar(jar);
				sharedLibraryMap.put(jar, library);
			} catch (Throwable t) {
				ac.warn("\t************* " + entry.getName());
			}
			}
		}
	}
	
	protected void processJarWithManifest(SharedLibrary library, File file) {
		Manifest manifest = null;
		try {
			JarFile jarFile = new JarFile(file);
			manifest = jarFile.getManifest();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (manifest == null) {
			return;
		}
	  String value = manifest.getMainAttributes().getValue("Class-Path");
	  if (value != null) {
	  	// Class-Path entries are separated by whitespace. For "lib/a.jar ../b.jar x.zip" the jars
	  	// added are a.jar and b.jar; x.zip and any empty token are skipped.
	  	String[] jars = value.split("\\s+");
	  	for (String jar : jars) {
	  		if (jar.endsWith(".jar"))
	  		  library.addJar(jar.substring(jar.lastIndexOf('/')+1));
	  	}
	  }
  }

	/**
	 * Returns "" rather than null for a jar that belongs to no known library.
	 */
	public String getLibForJar(String name) {
	  if (sharedLibraryMap.containsKey(name)) {	
	    return sharedLibraryMap.get(name).getName();
	  } else return "";
  }

	public class Template {
	 	private File templateFile;
		private String home;
		private int usage;

		public Template(String fileName, int usage) {
		  this.usage = usage;
			// The Oracle home is the text before the first '/'; a fileName without '/' makes
			// substring throw StringIndexOutOfBoundsException.
			this.home = fileName.substring(0, fileName.indexOf('/'));
		  templateFile = new File(mwHome, fileName);
		  if (!templateFile.exists()) {
		  	ac.info(templateFile.getPath() + " doesn't exist");
		  }
		}

		public CharSequence getOracleHome() {
	    return home;
    }
		
		public File getTemplateFile() {
			return templateFile;
		}

		public int getUsage() {
	    return usage;
    }

	}

	public class SharedLibrary {
		String name, jarName;
		List<String> jars = new ArrayList<String>();
		Type type;
		
		SharedLibrary() {}
		
		SharedLibrary(String name, String jarName) {
			this.name = name;
			this.jarName = jarName;
	  }

		public Type getType() {
	    return type;
    }
		
		public void setType(Type type) {
	    this.type = type;
    }

		public String getName() {
	    return name;
    }

		void addJar(String jar) {
			jars.add(jar);
    }
		
		public String toString() {
			return name + ":" + type + "\n";
		}

		/**
		 * The type attribute is written only when type has been set.
		 */
		Element toElement() {
			Element lib = new Element("SharedLibrary");
			lib.setAttribute("name", name);
			lib.setAttribute("jarName", jarName);
			if (type != null) {
				lib.setAttribute("type", type.toString());
			}
			for (String jar : jars) {
				Element jarElement = new Element("jar");
				jarElement.setText(jar);
				lib.addContent(jarElement);
			}
			return lib;
		}

		/**
		 * Reverses toElement; an unknown type name makes valueOf throw, and jars are appended to
		 * any the library already holds.
		 */
		void fromElement(Element element) {
			name = element.getAttributeValue("name");
			jarName = element.getAttributeValue("jarName");
			String typeName = element.getAttributeValue("type");
			if (typeName != null) {
				type = Type.valueOf(typeName);
			}
			@SuppressWarnings("unchecked")
			List<Element> jarElements = element.getChildren("jar");
			for (Element jar : jarElements) {
				jars.add(jar.getText());
			}
		}
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		for (SharedLibrary lib : sharedLibraries) {
			buffer.append(lib + "\n");
		}
	  return buffer.toString();
  }

	/**
	 * args[0] is the middleware home used to resolve template and library paths.
	 */
	public static void main(String[] args) throws IOException {
		AntContextConsoleAdapter ac = new AntContextConsoleAdapter();
		ac.setProperty("jdev.home", 
				new File("/scratch/builduser/view_storage/builduser_view/fmwtools/BUILD_HOME/jdeveloper").getPath());
		new SharedLibraryDefinitions(ac, new File(args[0])).create();
	}
}
