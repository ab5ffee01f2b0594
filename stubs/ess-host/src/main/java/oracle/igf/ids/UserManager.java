// Stand-in for the identity directory API, so that 041_scheduler runs here.
package oracle.igf.ids;

/** Finds users of a directory. */
public class UserManager {
    private final IdentityDirectory m_directory;

    UserManager(IdentityDirectory directory) {
        m_directory = directory;
    }

    /** @throws EntityNotFoundException when the directory has no such user */
    public User searchUser(String name, ReadOptions options) throws IDSException {
        User user = m_directory.load().get(name);
        if (user == null) {
            throw new EntityNotFoundException("No user " + name);
        }
        return user;
    }
}
