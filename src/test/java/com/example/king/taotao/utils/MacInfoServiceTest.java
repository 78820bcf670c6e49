package com.example.king.taotao.utils;

import android.database.Cursor;

import com.example.king.taotao.bean.MacTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The vehicle-ownership memory: MainFragment looks the connected MAC up in macinfo (select),
 * and stores the result of the ownership check as "t" or "f" (insert).
 */
@RunWith(RobolectricTestRunner.class)
public class MacInfoServiceTest {
    private static final String MAC_OWN = "C8:FD:19:3A:00:01";
    private static final String MAC_OTHER = "C8:FD:19:3A:00:02";

    /** Reads the stored check result of a MAC the way MainFragment.mac_save does, or null. */
    private static String storedResult(MacInfoService service, String mac) {
        Cursor cursor = service.select();
        String result = null;
        while (cursor.moveToNext()) {
            if (cursor.getString(1).equals(mac)) {
                result = cursor.getString(2);
            }
        }
        cursor.close();
        return result;
    }

    @Test
    public void checkResultIsStoredPerMacAndSurvivesANewService() {
        MacInfoService service = new MacInfoService(RuntimeEnvironment.getApplication());
        // An unknown vehicle: nothing stored yet, MainFragment then asks the server (newUUID).
        assertNull(storedResult(service, MAC_OWN));

        service.insert(new MacTrue(MAC_OWN, "t"));
        assertNull(storedResult(service, MAC_OTHER));
        service.insert(new MacTrue(MAC_OTHER, "f"));

        // A later connection (a new MainFragment) reads the same database.
        MacInfoService later = new MacInfoService(RuntimeEnvironment.getApplication());
        assertEquals("t", storedResult(later, MAC_OWN));
        assertEquals("f", storedResult(later, MAC_OTHER));
    }

    @Test
    public void deleteForgetsOnlyThatMac() {
        MacInfoService service = new MacInfoService(RuntimeEnvironment.getApplication());
        service.insert(new MacTrue(MAC_OWN, "t"));
        assertEquals("t", storedResult(service, MAC_OWN));
        service.insert(new MacTrue(MAC_OTHER, "f"));
        assertEquals("f", storedResult(service, MAC_OTHER));

        service.delete(new MacTrue(MAC_OWN, "t"));

        assertNull(storedResult(service, MAC_OWN));
        assertEquals("f", storedResult(service, MAC_OTHER));
    }
}
