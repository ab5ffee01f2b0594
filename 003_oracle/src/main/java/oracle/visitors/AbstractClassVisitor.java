/*
 * Gives every ClassVisitor callback an empty body, so that a subclass overrides only the callbacks
 * it needs. The callbacks that return a nested visitor return null, which in ASM tells the class
 * reader to skip that annotation, field or method.
 */
package oracle.visitors;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.Attribute;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.MethodVisitor;

/**
 * A class visitor that visits nothing, so that a visitor overrides only the parts of a class
 * file it reads.
 */
public abstract class AbstractClassVisitor implements ClassVisitor {

    public void visit(int version, int access, String name, String signature, String superName,
                      String[] interfaces) {
    }

    public void visitSource(String source, String debug) {
    }

    public void visitOuterClass(String owner, String name, String desc) {
    }

    public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
        return null;
    }

    public void visitAttribute(Attribute attr) {
    }

    public void visitInnerClass(String name, String outerName, String innerName, int access) {
    }

    public FieldVisitor visitField(int access, String name, String desc, String signature, Object value) {
        return null;
    }

    /**
     * A subclass that reads method bodies must override this, because otherwise the reader is
     * handed no visitor for any method.
     */
    public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions) {
        return null;
    }

    public void visitEnd() {
    }
}
