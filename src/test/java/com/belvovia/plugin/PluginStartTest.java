/*
 * Checks the plugin's start: init reaches the local server with the test keys, and getDepartments
 * then returns the departments the SDK fetched.
 */
package com.belvovia.plugin;

import static com.belvovia.plugin.PluginHarness.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The plugin as the app starts it: init, then the departments that the SDK fetched from the server. */
@RunWith(RobolectricTestRunner.class)
public class PluginStartTest {

    @Test
    public void initFetchesTheAppAndItsDepartmentsFromTheServer() throws Exception {
        // This constructor does not call init, so its reply can be checked here.
        try (PluginHarness app = new PluginHarness()) {
            assertEquals("InitSuccess", app.call("belvovia_chat", "init", map("app_key", "localappkey", "access_key", "localaccesskey")));
            // getDepartments takes no arguments and answers a list of maps.
            List<?> departments = (List<?>) app.call("belvovia_chat", "getDepartments", null);
            assertEquals(2, departments.size());
            assertEquals("Support", ((Map<?, ?>) departments.get(0)).get("name"));
            // The first department in the list is named "Support" and is available.
            assertTrue((Boolean) ((Map<?, ?>) departments.get(0)).get("available"));
        }
    }
}
