/*
 * Tests ScoreStore against the emulator's record store named WSRank, which outlives each
 * ScoreStore object, so a second instance reads back what the first saved. Because scores stay
 * from run to run, the tests add the current top score plus 1000 to be sure of rank 0. The last
 * test deletes the store so a later instance starts from its defaults.
 */
package com.welrolin.gf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welrolin.eng.Host;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

public class ScoreStoreTest
{
    private ScoreStore store;

    @Before
    public void setUp()
    {
        Host.start();
        store = new ScoreStore();
    }

    @Test
    public void scoresAreReadBackFromTheRecordStore()
    {
        int top = store.scores[0].score + 1000;
        store.addScore("KEPT", top);

        ScoreStore reread = new ScoreStore();
        assertEquals(top, reread.scores[0].score);
        assertEquals("KEPT", reread.scores[0].name);
    }

    @Test
    public void equalScoreStaysBelowTheOlderOne()
    {
        int top = store.scores[0].score + 1000;
        store.addScore("OLD", top);
        // An equal score goes below the one already there, so the older entry keeps rank 0.
        store.addScore("NEW", top);
        assertEquals("OLD", store.scores[0].name);
        assertEquals("NEW", store.scores[1].name);
    }

    @Test
    public void highScoreMustBeatTheLowest()
    {
        int lowest = store.scores[4].score;
        // A score equal to the lowest of the five does not count; it must be at least one higher.
        assertFalse(store.isHighScore(lowest));
        assertTrue(store.isHighScore(lowest + 1));
    }

    @Test
    public void missingScoreRecordKeepsTheDefaultEntry() throws Exception
    {
        store.addScore("LOST", store.scores[0].score + 1000);
        RecordStore records = RecordStore.openRecordStore("WSRank", false);
        // Without record 1 the reread store keeps its default top entry of 0 and "TRI" rather than
        // the saved score.
        records.deleteRecord(1);
        records.closeRecordStore();
        try
        {
            ScoreStore reread = new ScoreStore();
            assertEquals(0, reread.scores[0].score);
            assertEquals("TRI", reread.scores[0].name);
        }
        finally
        {
            RecordStore.deleteRecordStore("WSRank");
        }
    }
}
