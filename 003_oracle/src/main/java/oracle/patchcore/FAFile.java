/*
 * Holds a file together with its family and product in final fields set once. Instances come from
 * the package constructor or the static factory, which takes the same values in a different
 * argument order.
 */
package oracle.patchcore;

import java.io.File;

import oracle.namingpolicies.Family;

/**
 * POJO
 */
public class FAFile {
    private final Family family;
    private final String product;
    private final File file;

    FAFile(Family family, String product, File file) {
        this.family = family;
        this.product = product;
        this.file = file;
    }

    public Family getFamily() {
        return family;
    }

    public String getProduct() {
        return product;
    }

    public File getFile() {
        return file;
    }

    public static FAFile createFAFile(File file, Family family, String product) {
        return new FAFile(family, product, file);
    }
}
