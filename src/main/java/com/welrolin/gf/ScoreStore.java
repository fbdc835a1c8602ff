package com.welrolin.gf;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * ScoreStore.java
 * 
 * This class wraps up the RMS APIs to provide a easy onw
 * to construct the mechanism of high-score recording of
 * a game.
 */
public class ScoreStore
{
    /**
     * Five entries kept sorted high to low; isHighScore() relies on the last one being the lowest.
     */
    public ScoreEntry scores[] = new ScoreEntry[] {
        new ScoreEntry(0, "TRI"),
        new ScoreEntry(0, "TRI"),
        new ScoreEntry(0, "TRI"),
        new ScoreEntry(0, "TRI"),
        new ScoreEntry(0, "TRI")        
    };
    
    private RecordStore store;
    private StringBuffer buffer = new StringBuffer();
    private byte[] recordBytes = new byte[0];
    private int index;
    
    /**
     * Opens the store, seeds it on first run or loads it otherwise, then closes it; if the store
     * cannot be opened the built-in defaults stay in memory.
     */
    public ScoreStore()
    {
        // open record store
        openStore();

        // check if record is empty
        if(store != null)
        {
            int numOfRec = -1;
            
            try
            {
                numOfRec = store.getNumRecords();
            }
            catch (RecordStoreNotOpenException e){ }
            
            // -1 means the count could not be read; an empty store
            // gets the defaults, otherwise the stored scores are read
            if(numOfRec != -1)
            {
                if(numOfRec == 0)
                {
                    writeDefaults();
                }
                else
                {
                    readScores();         
                }
            }
        }
        
        
        
        closeStore();
    }
    
    /**
     * Adds ten records in order, score then name for each entry, so record ids 1 to 10 hold entry
     * i's score at 2i+1 and its name at 2i+2.
     */
    public void writeDefaults()
    {
        for(index=0; index<scores.length; ++index)
        {            
            recordBytes = String.valueOf(scores[index].score).getBytes();
            appendRecord(recordBytes);
            
            recordBytes = scores[index].name.getBytes();
            appendRecord(recordBytes);
        }
    }
    
    public void readScores()
    {
        for(index=0; index<scores.length; ++index)
        {            
            // Record ids follow the layout of writeDefaults(); for example entry 2 reads its score
            // from id 5 and its name from id 6.
            // a missing or unreadable score keeps the entry's default
            try
            {
                scores[index].score = Integer.parseInt(readRecord((index * 2) + 1).trim());
                scores[index].name = readRecord((index + 1) * 2);
            }
            catch (NumberFormatException e){ }
        }
    }
    
    /**
     * Walks the table, swapping the carried entry into the first slot with a lower score; the
     * lowest entry falls off the end. Equal scores keep the older entry above.
     */
    public void addScore(String name, int score)
    {
        ScoreEntry se = new ScoreEntry(score, name), temp;
        
        // insert the new entry, shifting the lower entries down
        for(index=0; index<scores.length; ++index)
        {
            temp = scores[index];
            
            if(temp.score < se.score)
            {
                scores[index] = se;
                se = temp;
            }
        }
        
        // Rewrites all ten records in place with setRecord, so the id layout never changes.
        openStore();
        
        if(store != null)
        {            
            for(index=0; index<scores.length; ++index)
            {            
                recordBytes = String.valueOf(scores[index].score).getBytes();
                writeRecord((index * 2) + 1, recordBytes);
                
                recordBytes = scores[index].name.getBytes();    
                writeRecord((index + 1) * 2, recordBytes);
            }            
        }
        
        closeStore();
    }
    
    public void openStore()
    {
        try
        {
            store = RecordStore.openRecordStore("WSRank", true);
        }
        catch (RecordStoreException e)
        {
            store = null;
        }
    }
    
    public void closeStore()
    {
        if(store == null)
            return;
        
        try
        {
            store.closeRecordStore();
        }
        catch (RecordStoreNotOpenException e)
        {
            e.printStackTrace();
        }
        catch (RecordStoreException e)
        {
            e.printStackTrace();
        }
    }
    
    public void appendRecord(byte[] record)
    {
        try
        {
            store.addRecord(record, 0, record.length);
        }
        catch (RecordStoreNotOpenException e)
        {
        }
        catch (RecordStoreException e)
        {
        }
    }
    
    public void writeRecord(int id, byte[] record)
    {
        try
        {
            store.setRecord(id, record, 0, record.length);
        }
        catch (RecordStoreNotOpenException e)
        {
            // shouldn't be here
            e.printStackTrace();
        }
        catch (RecordStoreException e)
        {
            e.printStackTrace();
        }
    }
    
    public String readRecord(int id)
    {        
        // The buffer is shared, so it is cleared first; on any read error an empty string is
        // returned.
        buffer.delete(0, buffer.length());
        
        try
        {
            buffer.append(
                    new String(store.getRecord(id)));
        }
        catch (RecordStoreNotOpenException e)
        {
        }
        catch (InvalidRecordIDException e)
        {
            // maybe record store lost some data
        }
        catch (RecordStoreException e)
        {
            // disk error or ...unknow error ... leave it
        }
        
        return buffer.toString();
    }
    
    public boolean isHighScore(int score)
    {
        // Strictly greater, so a score that only ties the fifth place does not qualify.
        return score > scores[scores.length - 1].score;
    }
}
