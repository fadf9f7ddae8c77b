/*
 * Exercises the record cache end to end. The test expects four things: nothing is listed while the
 * cache is disabled, one network and host pair keeps a single entry, records come back in the
 * order they were added, and removal matches on network and host.
 */
package com.alibaba.sdk.android.httpdns.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The HTTP DNS record cache (RecordCache over RecordStoreAdapter and its store RecordDbHelper). */
@RunWith(RobolectricTestRunner.class)
public class RecordCacheTest {

    @Test
    public void storesReplacesListsAndDeletesRecords() {
        RecordCache.init(RuntimeEnvironment.getApplication());
        HostRecord record = record("wifi-home", "api.example.com");
        // This record is added before setEnabled(true), so it must not show up in the list below.
        RecordCache.addRecord(record);
        assertTrue("off: nothing listed", RecordCache.getRecords().isEmpty());

        RecordCache.setEnabled(true);
        RecordCache.addRecord(record("wifi-home", "api.example.com")); // same network and host: replaced, not doubled
        RecordCache.addRecord(record("4g-460", "api.example.com"));
        List<HostRecord> listed = RecordCache.getRecords();
        assertEquals(2, listed.size());
        assertEquals("wifi-home", listed.get(0).networkName);
        assertEquals("api.example.com", listed.get(0).host);
        assertEquals("4g-460", listed.get(1).networkName);

        // record is the instance added while the cache was off, not the one stored after enabling.
        // Only a match on network and host can remove the wifi entry.
        RecordCache.removeRecord(record);
        listed = RecordCache.getRecords();
        assertEquals(1, listed.size());
        assertEquals("4g-460", listed.get(0).networkName);
    }

    private static HostRecord record(String network, String host) {
        HostRecord record = new HostRecord();
        record.networkName = network;
        record.host = host;
        return record;
    }
}
