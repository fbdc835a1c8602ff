/*
 * Lets the player spell a name from a 9-by-3 grid of letter glyphs and saves it with the score to
 * the rank store. Arrow keys move letterIndex around the grid, fire writes the chosen letter at
 * cursorPos and advances it, and the right soft key steps back and blanks a slot. The left soft
 * key, or fire on grid cell 26, locks input and calls saveAndExit. update drives the blinking
 * cursor on every canvas tick.
 */
package com.welrolin.gf;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * NameEntryScreen.java
 *
 * This is the name entry screen. When the game is over
 * and the player's score beats the lowest entry of
 * ScoreStore, GameFrameMIDlet.gameOver() shows this
 * screen to let the user key in a name. Saving stores
 * the score and calls GameFrameMIDlet.showMenu().
 */

public class NameEntryScreen extends GameScreen
{

    /**
     * Slots start as spaces; a space maps to no glyph, so empty slots draw blank.
     */
    private char [] letters = new char[] {
        ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', 
    };

    private int score, cursorPos, letterIndex, blinkCounter, drawIndex;
    
    private String title = "- High Score -";
    private String scoreText;
    
    private Image letterImage;
            
    public NameEntryScreen(GameFrameMIDlet midlet, int score)
    {
        super(midlet);
        
        blinkCounter = 0;
        cursorPos = letterIndex = 0;
        this.score = score;
        scoreText = String.valueOf(this.score);
        
        softKeysEnabled = true;
        softKeyLabels[LEFT_SOFTKEY_INDEX] = "SAVE";
        softKeyLabels[RIGHT_SOFTKEY_INDEX] = "CLEAR";
        
        letterImage = loadImage("/imgs/base/e_word.png");
        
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
        case GameCanvas.KCODE_UP:
            // Up and down jump a whole row of 9 and clamp to 0..26: from 20, down gives 29, which
            // is clamped to 26.
            letterIndex = Math.max(0, letterIndex -= 9);
            break;
        case GameCanvas.KCODE_DOWN:
            letterIndex = Math.min(26, letterIndex += 9);
            break;
        case GameCanvas.KCODE_LEFT:
            letterIndex = Math.max(0, --letterIndex);
            break;
        case GameCanvas.KCODE_RIGHT:
            letterIndex = Math.min(26, ++letterIndex);
            break;
        
        case GameCanvas.KCODE_LEFT_SOFTKEY:
            lockInput();
            saveAndExit();
            break;
            
        case GameCanvas.KCODE_RIGHT_SOFTKEY:
            // Steps the cursor back, staying at 0, and blanks the slot it lands on.
            cursorPos = cursorPos == 0 ? 0 : cursorPos - 1;
            letters[cursorPos] = ' ';            
            break;
            
        case GameCanvas.KCODE_FIRE:
        
            if(letterIndex == 26)
            {
                lockInput();
                saveAndExit();
                break;
            }
        
            // Index 0 gives 'A' and 25 gives 'Z'.
            letters[cursorPos] = (char)('A' + letterIndex);
            // After slot 7 is written the cursor wraps to 0.
            cursorPos = ++cursorPos % 8;            
            break;
        }
        
        requestRepaint();
    }                        
    
    private void saveAndExit()
    {
        midlet.rankStore.addScore(new String(letters), score);        
        midlet.showMenu();
    }

    public void paint(Graphics g)
    {
        super.paintBackground(g, 0xffffff, 0);
        
        drawTextAtY(g, title, 5);
        
        drawTextAtY(g, scoreText, 30);
        
        drawLetters(g);
        
        drawAlphabet(g);
        
        // draw cursor
        g.setColor(0xffff00);
        // The highlight uses the same grid formula as drawAlphabet: index 11 is row 1, column 2,
        // which gives x 70 and y 106.
        g.drawRect(30 + ((letterIndex % 9) * 20), 90 + ((letterIndex / 9) * 16), 20, 16);        
    }
        
    private void drawLetters(Graphics g)
    {
        for(drawIndex=0; drawIndex<letters.length; ++drawIndex)
        {
            if(drawIndex == cursorPos)
            {
                // The underline dash shows for counter values 0 to 3 of the 0..7 cycle, so it is
                // visible half the time.
                if(blinkCounter < 4)                
                    g.drawChar('-', 30 + (drawIndex * 20) + 3, 60, Graphics.LEFT | Graphics.TOP);
            }
            
            drawLetter(g, 30 + (drawIndex * 20), 60, letters[drawIndex]);                        
        }
    }
    
    private void drawAlphabet(Graphics g)
    {
        for(drawIndex=0; drawIndex<27; ++drawIndex)
        {
            drawGlyph(g, 30 + ((drawIndex % 9) * 20), 90 + ((drawIndex / 9) * 16), drawIndex);
        }
    }
    
    private void drawLetter(Graphics g, int x, int y, char letter)
    {
        drawGlyph(g, x, y, letter - 'A');
    }
    
    private void drawGlyph(Graphics g, int x, int y, int index)
    {
        g.setClip(x, y, 20, 16);
        
        // The glyph strip is shifted left by index * 20 and clipped to one 20 by 16 cell; an
        // out-of-range index becomes -1, which pushes the image just right of the clip and leaves
        // the cell blank.
        g.drawImage(letterImage, x - ((index > -1 && index < 27 ? index : -1) * 20), y, Graphics.LEFT|Graphics.TOP);
        
        // Restores a full-screen clip for the drawing that follows.
        g.setClip(0, 0, 240, 320);
    }

    public void update()
    {
        // advance the cursor blink counter
        blinkCounter = ++blinkCounter % 8;
        
        // Marks the screen dirty on every tick, so the canvas repaints it every 125 ms while it is
        // shown.
        requestRepaint();
    }
}
