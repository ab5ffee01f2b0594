// Stand-in for the midrange host's integrated file system path of a library object, so that 001_as400 runs here.
package devtools.as400host;

/** The path /QSYS.LIB/LIB.LIB/NAME.TYPE of an object, built from its parts or split into them. */
public class QSYSObjectPathName {

    private final String libraryName;
    private final String objectName;
    private final String objectType;

    public QSYSObjectPathName(String libraryName, String objectName, String objectType) {
        this.libraryName = libraryName.toUpperCase();
        this.objectName = objectName.toUpperCase();
        this.objectType = (objectType.startsWith("*") ? objectType.substring(1) : objectType).toUpperCase();
    }

    public QSYSObjectPathName(String path) {
        String p = path.toUpperCase();
        if (!p.startsWith("/QSYS.LIB/")) {
            throw new IllegalArgumentException("Not a library object path: " + path);
        }
        String[] parts = p.substring("/QSYS.LIB/".length()).split("/");
        String lib;
        String obj;
        if (parts.length == 1) {
            lib = "QSYS";
            obj = parts[0];
        } else if (parts.length == 2 && parts[0].endsWith(".LIB")) {
            lib = parts[0].substring(0, parts[0].length() - 4);
            obj = parts[1];
        } else {
            throw new IllegalArgumentException("Not a library object path: " + path);
        }
        int dot = obj.lastIndexOf('.');
        if (dot <= 0) {
            throw new IllegalArgumentException("No object type in path: " + path);
        }
        libraryName = lib;
        objectName = obj.substring(0, dot);
        objectType = obj.substring(dot + 1);
    }

    public String getLibraryName() {
        return libraryName;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getObjectType() {
        return objectType;
    }

    public String getPath() {
        if (libraryName.equals("QSYS")) {
            return "/QSYS.LIB/" + objectName + "." + objectType;
        }
        return "/QSYS.LIB/" + libraryName + ".LIB/" + objectName + "." + objectType;
    }
}
