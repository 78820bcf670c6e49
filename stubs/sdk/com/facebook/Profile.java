// Stand-in for the Facebook SDK's Profile: id and names of the signed-in account. The stand-in
// LoginManager sets the current one on sign-in and clears it on logOut().
package com.facebook;

public class Profile {

    private static Profile currentProfile;

    private final String id;
    private final String firstName;
    private final String lastName;
    private final String name;

    public Profile(String id, String firstName, String lastName, String name) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.name = name;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void setCurrentProfile(Profile profile) {
        currentProfile = profile;
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getName() {
        return name;
    }
}
