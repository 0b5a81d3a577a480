/*
 * Plain holder of four public, mutable fields with no checks; each stays null until set.
 */
package mobi.zennotix.pellatix.gmp.model;

/**
 * A signed-in reader's profile.
 */
public class UserProfile {
    public String firstName;
    public String lastName;
    public String email;
    public String imageUrl;
}
