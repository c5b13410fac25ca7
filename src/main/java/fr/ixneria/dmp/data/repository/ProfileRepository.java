/*
 * Keeps the saved profiles as one Gson JSON array in SharedPreferences and exposes them through a
 * LiveData. The constructor loads the array. Each change method edits the list held by the
 * LiveData, or the Profile objects in it, and then calls updateProfiles, which writes the whole
 * list back and posts it again. store saves a login only in the form wrapped by the session's
 * security service, and getLoginFrom unwraps it. migrateOldProfiles copies entries from older keys
 * through store and then removes those keys.
 */
package fr.ixneria.dmp.data.repository;

import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.legacy.pseudo.PseudoListKeys;
import app.legacy.pseudo.common.util.collections.Lists;

import fr.ixneria.dmp.model.Profile;
import fr.ixneria.dmp.security.SecureSharedPref;
import fr.ixneria.dmp.session.SecuredSession;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

public final class ProfileRepository {

    /**
     * The methods below repeat this literal instead of using the constant, so the two must change
     * together.
     */
    public static final String KEY_PROFILE_LIST = "profileslistkey";

    public static final Companion Companion = new Companion(null);
    public final SharedPreferences preferences;
    /**
     * Holds the live list that the mutators edit in place; it is null when the stored JSON decodes
     * to null, which is why callers check for null.
     */
    public final MutableLiveData<List<Profile>> _profileList;

    @Keep
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final ProfileRepository getInstance() {
            return null;
        }
    }


    // INIT

    public ProfileRepository(SharedPreferences preferences) {
        this.preferences = preferences;
        this._profileList = new MutableLiveData<>();
        // Loading uses setValue, which LiveData accepts only on the main thread, so the repository
        // has to be built there.
        initProfileList();
    }

    // PROFILES

    public final List<Profile> getProfilesList() {
        // Returns a new ArrayList even when nothing is loaded, so callers may change it freely;
        // the Profile references are shared, so editing one still edits the stored profile.
        List<Profile> list = _profileList.getValue();
        List profiles = list == null ? EmptyList.INSTANCE : list;
        return new ArrayList<>(profiles);
    }

    public final LiveData<List<Profile>> getProfileList() {
        return _profileList;
    }

    // INIT


    private final void initProfileList() {
        String string = preferences.getString("profileslistkey", "");

        String str = string;
        // A missing key reads as the empty default, and both that case and an empty string start
        // with an empty, mutable list rather than null.
        if (str == null || str.length() == 0) {
            _profileList.setValue(new ArrayList());
            return;
        }

        Gson gson = new Gson();
        Type type = new TypeToken<List<? extends Profile>>() {
        }.getType();
        MutableLiveData<List<Profile>> profiles = this._profileList;
        Object parsed;

        if (string == null) {
            parsed = null;
        } else {
            JsonReader jsonReader = gson.newJsonReader(new StringReader(string));
            parsed = gson.fromJson(jsonReader, type);
            if (parsed != null) {
                try {
                    // After a non-null parse the reader must be at the end of the document:
                    // content after the array raises JsonIOException, and a malformed tail raises
                    // JsonSyntaxException.
                    if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                        throw new JsonIOException("JSON document was not fully consumed.");
                    }
                } catch (MalformedJsonException e) {
                    throw new JsonSyntaxException(e);
                } catch (IOException e) {
                    throw new JsonIOException(e);
                }
            }
        }
        ((MutableLiveData) profiles).setValue(parsed);
    }

    // PROFILE CRUD

    public final void store(String login, String username, String photoPath) {
        // An empty login is ignored, and so is a login whose wrapped form comes back empty, so
        // store never saves an empty encrypted login.
        if (login.length() == 0) {
            return;
        }
        byte[] encryptedLogin = SecuredSession.INSTANCE.getSecurityService().wrap(login);
        if (encryptedLogin.length == 0) {
            return;
        }
        // Profiles are keyed by name: storing "ana" twice updates the first "ana" profile's login
        // and photo instead of adding a second profile.
        Profile byName = getByName(username);
        if (byName == null) {
            List<Profile> list = _profileList.getValue();
            if (list != null) {
                list.add(new Profile(username, photoPath, encryptedLogin));
            }
        } else {
            byName.setEncryptedLogin(encryptedLogin);
            byName.setPhotoPath(photoPath);
        }
        updateProfiles();
    }

    public final void smartUpdate(String oldUsername, String newUsername, String photoPath) {
        Profile byName = getByName(oldUsername);
        if (byName != null) {

            // This loop walks a copy of the list, but the Profile objects are shared, so renaming
            // them here changes the live list. Every profile with the old name is renamed, and a
            // null photoPath keeps each current photo.
            for (Profile next : getProfilesList()) {
                if (Intrinsics.areEqual(next.getName(), byName.getName())) {
                    next.setName(newUsername);
                    if (photoPath != null) {
                        next.setPhotoPath(photoPath);
                    }
                }
            }
            updateProfiles();
        }
    }

    public final void delete(String username, boolean removePhoto) {
        List<Profile> list = _profileList.getValue();
        if (list != null) {
            // Matches are gathered first and removed afterwards with removeAll, so the list is not
            // changed while it is walked; two "ana" entries both vanish.
            List arrayList = new ArrayList();
            for (Profile next : list) {
                if (Intrinsics.areEqual(username, next.getName())) {
                    arrayList.add(next);
                }
            }
            if (removePhoto) {
                for (Profile profile : (List<Profile>) arrayList) {
                    removePhotoFrom(profile);
                }
            }
            List<Profile> current = _profileList.getValue();
            if (current != null) {
                current.removeAll(arrayList);
            }
            updateProfiles();
        }
    }

    public final void deleteProfilesFor(String login) {
        String name;
        // Finds the first profile whose unwrapped login equals login, then deletes by that
        // profile's name with its photo, which also removes other profiles sharing the name.
        Iterator<Profile> it = getProfilesList().iterator();
        while (true) {
            if (!it.hasNext()) {
                name = null;
                break;
            }
            Profile next = it.next();
            if (Intrinsics.areEqual(login, getLoginFrom(next))) {
                name = next.getName();
                break;
            }
        }
        if (name != null) {
            delete(name, true);
        }
    }

    public final String getLoginFrom(Profile profile) {
        return SecuredSession.INSTANCE.getSecurityService().unWrapData(profile.getEncryptedLogin());
    }

    public final boolean deleteProfiles() {
        List<Profile> current = _profileList.getValue();
        if (current != null) {
            current.clear();
        }
        // postValue takes effect later on the main thread, while the clear above empties the
        // current list at once.
        _profileList.postValue(new ArrayList());
        // commit writes synchronously, and its result is returned so callers learn whether the key
        // was removed.
        return preferences.edit().remove("profileslistkey").commit();
    }

    // PROFILE GETTER

    public final boolean profileExistsForUsername(String username) {
        return getByName(username) != null;
    }

    public final Profile getByName(String name) {
        // Linear scan that returns the first profile with an equal name, or null; a null name
        // matches a profile whose name is null.
        Object found = null;
        for (Object next : getProfilesList()) {
            if (Intrinsics.areEqual(((Profile) next).getName(), name)) {
                found = next;
                break;
            }
        }
        return (Profile) found;
    }

    // UPDATE PROFILE

    private final void updateProfiles() {
        Gson gson = new Gson();
        Object profiles = _profileList.getValue();
        String castToJson;
        // A null list is written as the JSON literal null, which initProfileList later reads back
        // as a null list.
        if (profiles == null) {
            StringWriter writer = new StringWriter();
            try {
                // lets the IOException handler below compile
                if (false) {
                    throw (IOException) null;
                }
                gson.toJson(JsonNull.INSTANCE, gson.newJsonWriter(writer));
            } catch (IOException e) {
                throw new JsonIOException(e);
            }
            castToJson = writer.toString();
        } else {
            StringWriter writer = new StringWriter();
            try {
                // lets the IOException handler below compile
                if (false) {
                    throw (IOException) null;
                }
                gson.toJson(profiles, profiles.getClass(), gson.newJsonWriter(writer));
            } catch (IOException e) {
                throw new JsonIOException(e);
            }
            castToJson = writer.toString();
        }
        try {
            preferences.edit().putString("profileslistkey", castToJson).apply();
        } catch (Exception e) {
        }
        // Posting the same list instance again is what tells observers that its contents changed.
        _profileList.postValue(_profileList.getValue());
    }

    private final void removePhotoFrom(Profile profile) {
        String photoPath = profile.getPhotoPath();
        if (photoPath != null) {
            File file = new File(photoPath);
            if (file.exists()) {
                // On API 26 and later, Files.delete is used and its IOException is caught; older
                // releases use File.delete, whose failure shows only in its unused return value.
                if (Build.VERSION.SDK_INT >= 26) {
                    try {
                        Files.delete(Paths.get(photoPath));
                    } catch (IOException e) {
                        e.getMessage();
                    }
                } else {
                    file.delete();
                }
            }
        }
    }

    // Moves the profiles stored under the old pseudo list keys into this repository

    public final void migrateOldProfiles() {
        PseudoListKeys pseudoListKeys = new PseudoListKeys();
        // Each old key becomes the profile name and its stored value the login, so key "ana"
        // holding "login1" becomes a profile named "ana"; empty or missing values are skipped.
        for (String key : Lists.listOf(pseudoListKeys.getKeys())) {
            SecureSharedPref instance = SecureSharedPref.getInstance();
            String str = "";
            if (instance != null) {
                String str2 = instance.get(key, str);
                if (str2 != null) {
                    str = str2;
                }
            }
            if (str.length() != 0) {
                store(str, key, null);
            }
        }
        List<Profile> profiles = _profileList.getValue();
        if (profiles != null) {
            profiles.size();
        }
        // Old entries are removed only after every key has been copied, using commit so the
        // removal is written synchronously; the "PseudoListKey" entry is removed as well.
        String[] keys = pseudoListKeys.getKeys();
        SecureSharedPref instance2 = SecureSharedPref.getInstance();
        if (instance2 != null) {
            instance2.sharedPreferences.edit().remove("PseudoListKey").commit();
        }
        int length = keys.length;
        for (int i = 0; i < length; i++) {
            String str3 = keys[i];
            SecureSharedPref instance3 = SecureSharedPref.getInstance();
            if (instance3 != null) {
                instance3.sharedPreferences.edit().remove(str3).commit();
            }
        }
    }
}
