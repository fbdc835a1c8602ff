package com.welrolin.gf;

/**
 * ScoreEntry.java
 * 
 * This simple class describe an entry of high-score
 * record table. 
 */
public class ScoreEntry
{
    public int score = 0;
    public String name = "";
    
    /**
     * A single row of the high-score table.
     */
    public ScoreEntry(int score, String name)
    {
        this.score = score;
        this.name = name;
    }
}
