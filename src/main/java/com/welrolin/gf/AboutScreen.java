/*
 * Shows a fixed list of credit lines, one per row, and returns to the menu when fire or the right
 * soft key is pressed. Input is unlocked in the constructor and locked again on the first accepted
 * key, so later key events are ignored while the menu is being shown.
 */
package com.welrolin.gf;

import javax.microedition.lcdui.Graphics;

/**
 * AboutScreen.java
 *
 * This is the about screen. It displays the
 * information about the game and returns to
 * the menu screen.
 */

public class AboutScreen extends GameScreen
{
    
    private final String[] aboutLines = new String[] {
        "WolfStrike",
        "V 1.0",
        "Copyright",
        "Example Studio",
        "All Rights Reserved",
        "www.studio.example",
    };
    
    private int lineIndex = 0;
    
    public AboutScreen(GameFrameMIDlet midlet)
    {
        super(midlet);
        
        softKeysEnabled = true;
        // An empty label makes drawSoftKeys skip the left key, so only BACK is drawn.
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
        
        int y = 5;
        for(lineIndex=0; lineIndex<aboutLines.length; ++lineIndex)
        {            
            // Rows start at y 5 and are fontHeight + 1 apart; with a 14-pixel font the third line
            // sits at 5 + 2 * 15 = 35.
            drawTextAtY(g, aboutLines[lineIndex], y + (lineIndex * (fontHeight + 1)));
        }
        
    }
    
    public void update()
    {
    }
}
