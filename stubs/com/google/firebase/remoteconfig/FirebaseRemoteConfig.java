// Stand-in for Firebase Remote Config and its server, which can't be had here. The "server" is a local
// properties file named by the system property remoteconfig.file; without one the fetch fails as it does
// offline, and getString gives "" as Firebase does for a key with no value.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

public class FirebaseRemoteConfig {

    private final Properties activated = new Properties();

    public static FirebaseRemoteConfig getInstance() {
        return new FirebaseRemoteConfig();
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Fetches the values from the file and activates them. */
    public Task<Boolean> fetchAndActivate() {
        String server = System.getProperty("remoteconfig.file");
        if (server == null) return Tasks.forException(new IOException("no remote config server"));
        try (Reader reader = new FileReader(server)) {
            activated.load(reader);
            return Tasks.forResult(true);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    public String getString(String key) {
        return activated.getProperty(key, "");
    }
}
