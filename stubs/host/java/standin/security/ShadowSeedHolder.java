package standin.security;

import android.util.Base64;

import app.security.SeedHolder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.security.SecureRandom;

/**
 * Stand-in for the app's token-signing seed, which can't be had: SeedHolder keeps it hidden in
 * encodedKeyB, whose bytes are not Base64 (its static initializer throws, on a device as here), and
 * it is not decoded. For a run against the backend stand-in, the seed is one made for this run, the
 * same in every sandbox of the JVM; the backend stand-in reads it back from SeedHolder.seed to check
 * the app's tokens. Installed as a Robolectric shadow (robolectric.properties).
 */
@Implements(value = SeedHolder.class, isInAndroidSdk = false)
public class ShadowSeedHolder {

    private static final String PROPERTY = "standin.run.seed";

    @Implementation
    protected static void __staticInitializer__() {
        try {
            // The class's own initializer sets its other constants, then fails on the seed.
            ReflectionHelpers.callStaticMethod(SeedHolder.class, "__staticInitializer__");
        } catch (RuntimeException hiddenSeed) {
            // encodedKeyB stays as it is, undecoded.
        }
        String seed;
        synchronized (System.class) {
            seed = System.getProperty(PROPERTY);
            if (seed == null) {
                byte[] bytes = new byte[32];
                new SecureRandom().nextBytes(bytes);
                seed = java.util.Base64.getEncoder().encodeToString(bytes);
                System.setProperty(PROPERTY, seed);
            }
        }
        ReflectionHelpers.setStaticField(SeedHolder.class, "seed", Base64.decode(seed, Base64.DEFAULT));
    }
}
