package com.alibaba.sdk.android.httpdns.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 15: the HTTP DNS record cache (b over a_2 and its store d). */
@RunWith(RobolectricTestRunner.class)
public class RecordCacheTest {

    @Test
    public void storesReplacesListsAndDeletesRecords() {
        b.a(RuntimeEnvironment.getApplication());
        e record = record("wifi-home", "api.example.com");
        b.a(record);
        assertTrue("off: nothing listed", b.a().isEmpty());

        b.c(true);
        b.a(record("wifi-home", "api.example.com")); // same network and host: replaced, not doubled
        b.a(record("4g-460", "api.example.com"));
        List<e> listed = b.a();
        assertEquals(2, listed.size());
        assertEquals("wifi-home", listed.get(0).k);
        assertEquals("api.example.com", listed.get(0).j);
        assertEquals("4g-460", listed.get(1).k);

        b.b(record);
        listed = b.a();
        assertEquals(1, listed.size());
        assertEquals("4g-460", listed.get(0).k);
    }

    private static e record(String network, String host) {
        e record = new e();
        record.k = network;
        record.j = host;
        return record;
    }
}
