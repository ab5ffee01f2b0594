/*
 * Implements every callback of ASM's MethodVisitor as a no-op, so a subclass overrides only the
 * events it cares about. Nothing is recorded or forwarded.
 */
package oracle.visitors;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.Attribute;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;

/**
 * A method visitor that visits nothing, so that a visitor overrides only the parts of a method
 * it reads.
 */
public abstract class AbstractByteCodeMethodVisitor implements MethodVisitor {

    /**
     * Returning null tells ASM not to visit the annotation's values.
     */
    public AnnotationVisitor visitAnnotationDefault() {
        return null;
    }

    /**
     * Null here tells ASM to skip the annotation's values.
     */
    public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
        return null;
    }

    /**
     * Null here means the values of each parameter annotation are skipped.
     */
    public AnnotationVisitor visitParameterAnnotation(int parameter, String desc, boolean visible) {
        return null;
    }

    public void visitAttribute(Attribute attr) {
    }

    /**
     * Instruction callbacks from here on do nothing unless a subclass overrides them.
     */
    public void visitCode() {
    }

    public void visitFrame(int type, int nLocal, Object[] local, int nStack, Object[] stack) {
    }

    public void visitInsn(int opcode) {
    }

    public void visitIntInsn(int opcode, int operand) {
    }

    public void visitVarInsn(int opcode, int var) {
    }

    public void visitTypeInsn(int opcode, String type) {
    }

    public void visitFieldInsn(int opcode, String owner, String name, String desc) {
    }

    /**
     * Takes owner, name and descriptor only, with no interface flag, matching the MethodVisitor
     * interface this class implements.
     */
    public void visitMethodInsn(int opcode, String owner, String name, String desc) {
    }

    public void visitJumpInsn(int opcode, Label label) {
    }

    public void visitLabel(Label label) {
    }

    public void visitLdcInsn(Object cst) {
    }

    public void visitIincInsn(int var, int increment) {
    }

    public void visitTableSwitchInsn(int min, int max, Label dflt, Label[] labels) {
    }

    public void visitLookupSwitchInsn(Label dflt, int[] keys, Label[] labels) {
    }

    public void visitMultiANewArrayInsn(String desc, int dims) {
    }

    public void visitTryCatchBlock(Label start, Label end, Label handler, String type) {
    }

    public void visitLocalVariable(String name, String desc, String signature, Label start, Label end, int index) {
    }

    public void visitLineNumber(int line, Label start) {
    }

    public void visitMaxs(int maxStack, int maxLocals) {
    }

    /**
     * Last call for a method; a subclass can override it to act once the whole method has been
     * seen.
     */
    public void visitEnd() {
    }
}
