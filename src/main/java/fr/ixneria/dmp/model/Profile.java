package fr.ixneria.dmp.model;

/**
 * A stored profile: the pseudo shown in the profile chooser, an optional photo and the login,
 * encrypted by the security service. Saved as JSON by ProfileRepository.
 */
public final class Profile {

    private String name;
    private String photoPath;
    private byte[] encryptedLogin;

    public Profile(String name, String photoPath, byte[] encryptedLogin) {
        this.name = name;
        this.photoPath = photoPath;
        this.encryptedLogin = encryptedLogin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public byte[] getEncryptedLogin() {
        return encryptedLogin;
    }

    public void setEncryptedLogin(byte[] encryptedLogin) {
        this.encryptedLogin = encryptedLogin;
    }
}
