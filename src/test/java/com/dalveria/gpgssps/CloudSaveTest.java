/*
 * Checks cloud save through the app-state client: a saved state loads back, a key never saved
 * answers 2002 with no data, a state changed on the server conflicts until resolved with the
 * server's version, and nothing is stored once signed out.
 */
package com.dalveria.gpgssps;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CloudSaveTest extends PluginTestBase {

    /** Signed in with cloud save, which the game asks for before initGPGS. */
    private void launchWithCloudSave() {
        // Asking for CLIENT_APPSTATE before launch makes GameHelper.setup build the app-state
        // client beside the games client.
        gpgs.setRequestedClients(GPGSActivity.CLIENT_GAMES | GPGSActivity.CLIENT_APPSTATE);
        launch();
    }

    @Test
    public void savedStateLoadsBackAndANeverSavedKeyIsNotFound() {
        launchWithCloudSave();
        gpgs.updateCloudStorageState(1, "level 3".getBytes());
        assertEquals("Game.onUpdateStateLoaded: 0^1^level 3", lastUnity());
        gpgs.loadCloudStorageState(1);
        assertEquals("Game.onLoadStateLoaded: 0^1^level 3", lastUnity());
        gpgs.loadCloudStorageState(2);
        assertEquals("Game.onLoadStateLoaded: 2002^2^", lastUnity());
    }

    @Test
    public void aStateChangedElsewhereConflictsUntilResolvedWithItsVersion() {
        launchWithCloudSave();
        gpgs.updateCloudStorageState(1, "mine".getBytes());
        server.changeStateElsewhere(1, "theirs".getBytes());
        gpgs.loadCloudStorageState(1);
        // The conflict message carries the key, the version resolveState needs, the local data and
        // the server's data.
        assertEquals("Game.onLoadStateConflict: 1^2^mine^theirs", lastUnity());
        gpgs.updateCloudStorageState(1, "newer".getBytes());
        assertEquals("Game.onLoadStateConflict: 1^2^newer^theirs", lastUnity());
        // Resolving with a version other than 2 keeps the conflict, now with the resolved data as
        // the local side.
        gpgs.resolveState(1, "1", "both".getBytes());
        assertEquals("Game.onLoadStateConflict: 1^2^both^theirs", lastUnity());
        gpgs.resolveState(1, "2", "both".getBytes());
        assertEquals("Game.onLoadStateLoaded: 0^1^both", lastUnity());
        gpgs.loadCloudStorageState(1);
        assertEquals("Game.onLoadStateLoaded: 0^1^both", lastUnity());
    }

    @Test
    public void signedOutTheyOnlyLog() {
        launchWithCloudSave();
        gpgs._signOut();
        int before = unity().size();
        gpgs.updateCloudStorageState(1, "x".getBytes());
        gpgs.loadCloudStorageState(1);
        assertEquals(before, unity().size());
        assertEquals(0, server.states.size());
    }
}
