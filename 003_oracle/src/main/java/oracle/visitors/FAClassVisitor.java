/*
 * Scans every compiled class in each builder node's deployment jars with ASM, collecting the
 * packages and type names referenced by superclasses, interfaces, field types, method signatures,
 * local variables and call sites. Each type name is passed to a WhiteList, whose listener records
 * violations in a shared set. Classes whose internal name ends in "Impl" and carry a
 * PortableWebService annotation are kept, together with the SecurityPolicy or
 * CallbackSecurityPolicy values gathered from their annotations. visit() sets the current family
 * and workspace, which each class visitor copies, so every node must be visited before report().
 * report() prints the counts, writes packages.txt and violations.txt, and then audits the kept
 * services.
 */
package oracle.visitors;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;

import oracle.antcore.AntContext;
import oracle.antcore.FamilyFinder;
import oracle.apps.security.policy.utils.WSPoliciesReportBuilder;
import oracle.deps.BuilderNode;
import oracle.owsm.audit.AdfbcPolicyAttachment;
import oracle.owsm.audit.WSPoliciesAudit;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.Attribute;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Type;

public class FAClassVisitor extends AntContextVisitor {
	/**
	 * Counts of deployment jars that were missing or were scanned, summed over all visited nodes
	 * and printed by report().
	 */
	private int missingJarFiles = 0;
	private int jarFiles = 0;
	/**
	 * Incremented once per class header that ASM reads.
	 */
	private int numberOfClasses = 0;
	/**
	 * Family and workspace of the node now being scanned; each class visitor copies them when its
	 * header is read, so they must be set before that node's jars are parsed.
	 */
	private String currentFamily;
	private String currentJws;
	/**
	 * Type names raised by the white list; being a set, a name raised from many classes is written
	 * only once.
	 */
	private Set<String> violations = new HashSet<String>();
	private Set<String> packages = new HashSet<String>();
	/**
	 * Kept web service class visitors in discovery order; visited holds their class names so that
	 * a class found again in another jar is added only once.
	 */
	private List<FAByteCodeClassVisitor> wsPolicyVisitors = new ArrayList<FAByteCodeClassVisitor>();
	private Set<String> visited = new HashSet<String>();
	
	private WhiteList whiteList;
	public FAClassVisitor(AntContext ac) {
		super(ac);
		ArrayList<File> fileList = new ArrayList<File>();
		try {
			// If the visitor.whitelist property is unset, new File(null) throws and the catch
			// leaves the list empty, just as when the file does not exist.
			File whiteListFile = new File(ac.getProject().getProperty("visitor.whitelist"));
			if (whiteListFile.exists()) {
				fileList.add(whiteListFile);
			}
		}catch(Exception e) {
			
		}
		this.whiteList = new WhiteList(fileList, ac);
		this.whiteList.addListener(new WhiteList.Listener() {
			@Override
			public void raise(String c) {
				violations.add(c);
			}
		});
	}

	@Override
	public void visit(BuilderNode node) {
		currentFamily = new  FamilyFinder(node.getJpr()).getFamily(ac).name();
		currentJws = node.getApplicationNode().getJws().getName();
		ac.debug("process "+node+" for family "+currentFamily+" and workspace "+currentJws);
		// A missing jar is only counted; an IOException on one jar prints its stack trace and the
		// loop goes on with the next jar.
		for(File jar : node.getDeploymentTargetFiles(ac)) {
			if (!jar.exists()) {
				missingJarFiles++;
				continue;
			}
			jarFiles++;
			// The stream only enumerates entries; class bytes are read through the JarFile so
			// each entry gets its own input stream. All of them are closed when read.
			try (JarInputStream jarInputStream = new JarInputStream(new FileInputStream(jar));
				 JarFile jarFile = new JarFile(jar)) {
				JarEntry jarEntry = null;
				while((jarEntry = jarInputStream.getNextJarEntry()) != null) {
					if (jarEntry.getName().endsWith(".class")) {
						try (InputStream entryStream = jarFile.getInputStream(jarEntry)) {
							processByteCode(entryStream);
						}
					}
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void processByteCode(InputStream inputStream) throws IOException {
		ClassReader classReader = new ClassReader(inputStream);
		// A fresh class visitor per class keeps className and policies tied to that class alone;
		// flags 0 makes ASM parse the full class, including method code.
		classReader.accept(new FAByteCodeClassVisitor(), 0);
	}
	
	@Override
	public void report() {
		System.out.println("missingJarFiles:  "+missingJarFiles);
		System.out.println("jarFiles:  "+jarFiles);
		System.out.println("numberOfClasses:  "+numberOfClasses);
		System.out.println("packages:  "+packages.size());
		try {
			// Both files are written to the working directory and are replaced on each run.
			BufferedWriter writer = new BufferedWriter(new FileWriter(new File("packages.txt")));
			BufferedWriter violationsWriter = new BufferedWriter(new FileWriter(new File("violations.txt")));
			for(String p : packages) {
				writer.write(p+"\n");
			}
			for(String violation : violations) {
				violationsWriter.write(violation+"\n");
			}
			violationsWriter.close();
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	
		
		this.auditOWSMPolicyAttachments();
	}

	
	private void reportWSPolicyAnnotations() {
    	 
		WSPoliciesReportBuilder rb = WSPoliciesReportBuilder.getWSPoliciesReportBuilder(ac);
       
        for (FAByteCodeClassVisitor v : this.wsPolicyVisitors) {
            rb.addADFbcPolicyAttachment(v.className, v.familyName, v.jwsName, v.policies);
        }
    	rb.write();
	}
	
    private void auditOWSMPolicyAttachments() {
        WSPoliciesAudit audit = new WSPoliciesAudit(ac);
       
        for (FAByteCodeClassVisitor v : this.wsPolicyVisitors) {
        	String securityAnnotation = null;
            AdfbcPolicyAttachment att = null;
            // A service with no recorded policies is still audited, with no annotation or policy
            // name set on its attachment.
            if (v.policies.size() == 0) {
                att = new AdfbcPolicyAttachment();
                att.setFileName(v.className);
                att.setServiceName(v.className);
                att.setJwsName(v.jwsName);
                att.setFamilyName(v.familyName);
                audit.audit(att);
            } else {
	            for (String policy : v.policies) {
	            	 // Each entry has the form name:value, so "SecurityPolicy:pol" yields
	            	 // annotation SecurityPolicy and policy pol; any text after a second colon is
	            	 // dropped.
	            	 securityAnnotation = policy.split(":")[0];
	                 if (securityAnnotation.equals("SecurityPolicy") || securityAnnotation.equals("CallbackSecurityPolicy")) {
	                    att = new AdfbcPolicyAttachment();
	                    att.setFileName(v.className);
	                    att.setServiceName(v.className);
	                    att.setJwsName(v.jwsName);
	                    att.setFamilyName(v.familyName);
	                    att.setAnnotationName(securityAnnotation);
	                    att.setPolicyName(policy.split(":")[1]);
	                    audit.audit(att);
	                 }
	            }
            }
        }
    }

	/**
	 * Handles both forms of name: "java/lang/String" gives "java.lang"; a dotted
	 * "java.lang.String" has no slash, so substring(0,-1) throws and the dot fallback also gives
	 * "java.lang"; a name with neither character, such as "int", is returned as is.
	 */
	public String getPackage(String name) {
		try {
			String packageName = name.substring(0,name.lastIndexOf('/'));
			return packageName.replaceAll("/", ".");
		}catch(StringIndexOutOfBoundsException e) {
			try {
				String packageName = name.substring(0,name.lastIndexOf('.'));

				// A leading "[L" is removed from the result when present.
				if (packageName.startsWith("[L")) {
					return packageName.substring(2);
				}else {
					return packageName;
				}
			}catch(StringIndexOutOfBoundsException t) {
				return name;
			}
		}
	}

	private void foundClass(String clazz) {
		this.whiteList.fireClass(clazz);
	}
	class FAByteCodeClassVisitor extends AbstractClassVisitor {
		public String className;
		public String familyName;
		public String jwsName;
		public List<String> policies = new ArrayList<String>();
		

		public FAByteCodeClassVisitor() {
			super();
		}

		@Override
		public void visit(int version, int access, String name, String signature, String superName,
				String[] interfaces) {
			numberOfClasses++;
			packages.add(getPackage(superName));
			foundClass(Type.getObjectType(superName).getClassName());
			for(String iface : interfaces) {
				packages.add(getPackage(iface));
				foundClass(Type.getObjectType(iface).getClassName());
			}
			this.className = name;
			this.familyName = currentFamily;
			this.jwsName = currentJws;

		}

		public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
			String annotationClassName = Type.getType(desc).getInternalName();
			String annotationName = annotationClassName.substring(annotationClassName.lastIndexOf("/") + 1);
			// Only an Impl class with PortableWebService is kept for the audit; its other
			// annotations still take the else branch, so their policy values collect in the same
			// list.
			if (this.className.endsWith("Impl") && annotationName.equals("PortableWebService")) {
				if (visited.add(this.className)) {
					wsPolicyVisitors.add(this);
				}
				return new FAAnnotationVisitor();
			}else {
				FAAnnotationVisitor v = new FAWSSecurityPolicyAnnotationVisitor(annotationName, this);
				return v;
			}
		}

		@Override
		public FieldVisitor visitField(int access, String name, String desc, String signature, Object value) {
			// Field types arrive as dotted class names, which getPackage resolves through its dot
			// fallback.
			packages.add(getPackage(Type.getType(desc).getClassName()));
			foundClass(Type.getType(desc).getClassName());
			return new FAFieldVisitor();
		}

		@Override
		public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions) {
			Type methodReturnType = Type.getReturnType(desc);
			Type[] argTypes = Type.getArgumentTypes(desc);
			packages.add(getPackage(methodReturnType.getClassName()));
			foundClass(methodReturnType.getClassName());
			for(Type t : argTypes) {
				packages.add(getPackage(t.getClassName()));
				foundClass(t.getClassName());
			}

			return new FAMethodVisitor();
		}

	}

	/**
	 * Ignores every annotation member; returned wherever annotation content is not needed.
	 */
	private class FAAnnotationVisitor implements AnnotationVisitor {

		public void visit(String name, Object value) {

		}

		public AnnotationVisitor visitAnnotation(String name, String descriptor) {
			return null;
		}

		public AnnotationVisitor visitArray(String name) {
			return null;
		}

		public void visitEnd() {

		}

		public void visitEnum(String name, String descriptor, String value) {

		}
	}

	private class FAFieldVisitor implements FieldVisitor {

		public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
			return null;
		}

		public void visitAttribute(Attribute attribute) {

		}

		public void visitEnd() {

		}
	}

	private class FAMethodVisitor extends AbstractByteCodeMethodVisitor {

		@Override
		public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
			return super.visitAnnotation(desc, visible);
		}

		@Override
		public AnnotationVisitor visitAnnotationDefault() {
			return super.visitAnnotationDefault();
		}

		@Override
		public AnnotationVisitor visitParameterAnnotation(int parameter, String desc, boolean visible) {
			return super.visitParameterAnnotation(parameter, desc, visible);
		}

		@Override
		public void visitLocalVariable(String name, String desc, String signature, Label start, Label end, int index) {
			packages.add(getPackage(Type.getType(desc).getClassName()));
			foundClass(Type.getType(desc).getClassName());
		}

		@Override
		public void visitMethodInsn(int opcode, String owner, String name, String desc) {
			// The owner's package is recorded, but unlike the return and argument types, the owner
			// itself is not passed to the white list.
			packages.add(getPackage(owner));
			Type methodReturnType = Type.getReturnType(desc);
			packages.add(getPackage(methodReturnType.getClassName()));
			foundClass(methodReturnType.getClassName());
			Type[] argTypes = Type.getArgumentTypes(desc);
			for(Type t:argTypes) {
				packages.add(getPackage(t.getClassName()));
				foundClass(t.getClassName());
			}
		}
	}
	
	class FAWSSecurityPolicyAnnotationVisitor extends FAAnnotationVisitor {
        public String annotationName;
        public FAByteCodeClassVisitor faClass;
   
        public FAWSSecurityPolicyAnnotationVisitor(String annotationName, FAByteCodeClassVisitor faClass) {
           super();
           this.annotationName = annotationName;
           this.faClass = faClass;
        }
    
        public void visit(String name, Object value) {
           
           // Only values of the two security annotations are kept, and the binding permission
           // authorization policy is excluded; the value is stored as "annotation:value".
           if ((annotationName.equals("SecurityPolicy") || annotationName.equals("CallbackSecurityPolicy"))  && 
           		!value.toString().trim().equals("oracle/binding_permission_authorization_policy")) {
              faClass.policies.add(annotationName + ":" + value.toString());
           }
        }
    
        public AnnotationVisitor visitAnnotation(String name, String descriptor) {
           return null;
           
        }
    
        /**
         * Returning this makes each element of an array-valued member call visit with the same
         * annotation name, so every element becomes its own policy entry.
         */
        public AnnotationVisitor visitArray(String name) {
           return this;
        }
    
        public void visitEnd() {}
    
        public void visitEnum(String name, String descriptor, String value) {}
    }
}
