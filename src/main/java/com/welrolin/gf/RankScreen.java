/*
 * Draws the rank store's score table, one row per entry with rank number, score and name. Fire or
 * the right soft key returns to the menu, and input is locked first so further presses are
 * ignored.
 */
package com.welrolin.gf;

import javax.microedition.lcdui.Graphics;

/**
 * RankScreen.java
 *
 * This is the ranking screen. It displays the
 * current top 5 score table and lets the user
 * go back to the menu.
 */

public class RankScreen extends GameScreen
{
    
    private final String title = "--- TOP 5 ---";

    private int marginX = 5, rowIndex, rowY;
    private StringBuffer textBuffer = new StringBuffer();
    
    private ScoreEntry entry;
    
    public RankScreen(GameFrameMIDlet midlet)
    {
        super(midlet);        
        
        softKeysEnabled = true;
        softKeyLabels[LEFT_SOFTKEY_INDEX] = "";
        softKeyLabels[RIGHT_SOFTKEY_INDEX] = "BACK";
        
        unlockInput();
    }
    
    public void keyReleased(int keyCode)
    {
    }
    
    public void keyPressed(int keyCode)
    {
        if(isInputLocked())
            return;
        
        switch(keyCode)
        {
        case GameCanvas.KCODE_RIGHT_SOFTKEY:
        case GameCanvas.KCODE_FIRE:
            lockInput();
            midlet.showMenu();
            break;
        }
    }
    
    public void paint(Graphics g)
    {
        super.paintBackground(g, 0xffffff, 0);
        
        drawTextAtY(g, "WolfStrike", 5);
        
        drawTextAtY(g, title, 25);
        
        for(rowIndex=0; rowIndex<midlet.rankStore.scores.length; ++rowIndex)
        {
            entry = midlet.rankStore.scores[rowIndex];
            // Rows start at y 45 and are fontHeight + 5 apart; with a 14-pixel font the third row
            // is at 45 + 2 * 19 = 83.
            rowY = originY + 45 + (rowIndex * (fontHeight + 5));
            
            // draw rank
            textBuffer.delete(0, textBuffer.length());
            // The shared buffer is emptied before each number so that the rank and score strings
            // do not run together.
            g.drawString(textBuffer.append(rowIndex+1).toString(), originX + marginX, rowY, Graphics.LEFT | Graphics.TOP);
            
            // draw score
            textBuffer.delete(0, textBuffer.length());
            // The score is right-aligned so its last digit ends at x marginX + 125 = 130, and the
            // name starts 5 pixels further right.
            g.drawString(textBuffer.append(entry.score).toString(),
                    originX + marginX + 125 - textWidth(g, textBuffer.toString()),
                    rowY, Graphics.LEFT | Graphics.TOP);
            
            // draw name
            g.drawString(entry.name, originX + marginX + 130, rowY, Graphics.LEFT | Graphics.TOP);
        }
    }
    
    public void update()
    {
    }
}
