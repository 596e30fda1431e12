/*
 * Checks how AuthModuleLoader chooses its API clients from three inputs: the local auth module
 * version, the Play services availability result and the remote module version. Robolectric
 * shadows replace DynamiteModule's version lookups and GoogleApiAvailabilityLight's availability
 * check with static fields. load() sets all three before each call(), so every case sees fresh
 * values.
 */
package firebase.auth.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.dynamite.DynamiteModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AuthModuleLoaderTest.ShadowDynamiteModule.class, AuthModuleLoaderTest.ShadowAvailability.class})
public class AuthModuleLoaderTest {

    // The fields are static because the shadowed methods are static. The values persist from one
    // case to the next, so load() must set all three every time.
    @Implements(DynamiteModule.class)
    public static class ShadowDynamiteModule {
        static int localVersion;
        static int remoteVersion;

        @Implementation
        protected static int getLocalVersion(Context context, String module) {
            return localVersion;
        }

        @Implementation
        protected static int getRemoteVersion(Context context, String module) {
            return remoteVersion;
        }
    }

    @Implements(GoogleApiAvailabilityLight.class)
    public static class ShadowAvailability {
        /**
         * 0 is Play services' SUCCESS result, and these cases use 1 for a missing service.
         */
        static int result;

        @Implementation
        protected int isGooglePlayServicesAvailable(Context context, int minVersion) {
            return result;
        }
    }

    private static AuthClients<FirebaseAuthOptions> load(int localVersion, int availability, int remoteVersion) {
        ShadowDynamiteModule.localVersion = localVersion;
        ShadowAvailability.result = availability;
        ShadowDynamiteModule.remoteVersion = remoteVersion;
        // ApiKeyHolder("key").build() supplies the options, and call() runs the loader
        // synchronously on the test thread.
        return new AuthModuleLoader(new ApiKeyHolder("key").build(), RuntimeEnvironment.getApplication()).call();
    }

    @Test
    public void picksTheClientsByModuleVersion() {
        // No local module: only the remote one, taken as version 1 without asking.
        AuthClients<FirebaseAuthOptions> clients = load(0, 1, 7);
        assertNotNull(clients.remoteApi);
        assertNull(clients.localApi);
        assertEquals(1, clients.availability.remoteVersion);

        // A local module and usable Play services: both, with their versions.
        clients = load(3, 0, 7);
        assertNotNull(clients.remoteApi);
        assertNotNull(clients.localApi);
        assertEquals(7, clients.availability.remoteVersion);
        assertEquals(3, clients.availability.localVersion);

        // Play services missing: the local module only.
        clients = load(3, 1, 7);
        assertNull(clients.remoteApi);
        assertNotNull(clients.localApi);
        // The remote version reads 0 once the remote client is dropped, even though the shadow
        // would report 7.
        assertEquals(0, clients.availability.remoteVersion);
    }
}
