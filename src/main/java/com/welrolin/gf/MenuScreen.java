/*
 * Draws the main menu from optional images or text labels and turns key presses into calls on the
 * midlet's menu actions. The highlighted entry lives in midlet.selectedItem rather than in the
 * screen, so it survives the menu being rebuilt; up and down move it with wrap-around between the
 * first reachable entry and EXIT at index 5. Whether RESUME at index 0 can be reached depends on
 * skipResume and resumeAvailable, and keyPressed and paint derive the same first index from them.
 */
package com.welrolin.gf;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * MenuScreen.java
 *
 * This is the basic implementation for the menu screen.
 *
 * It had implements most things you have to do like
 * menu navigation, ranking screen calling,
 * about screen calling and so on. You should reuse
 * this class most of the time and maybe manupilate
 * some properties of this to get you desired look and feel.
 */

public class MenuScreen extends GameScreen
{
    
    private static final String[] menuLabels = new String[] {
        "RESUME",
        "NEW GAME",
        "RANK",
        "GUIDE",
        "ABOUT",
        "EXIT",
    };
    
    /**
     * These place each entry at an absolute slot: item i sits at y = menuY + i * itemHeight, so
     * with the defaults NEW GAME is at 162 even when RESUME is hidden.
     */
    protected int menuOffset = 18;
    protected int menuY = 145;
    protected int menuWidth = 107;
    protected int itemHeight = 17;
    protected int selectorWidth = 67;
    protected int selectorHeight = 11;    
    protected int logoY = 5;
    protected int cursorX = 26;
        
    protected int itemCount = 6;
    
    protected boolean resumeAvailable = false;
    protected boolean skipResume = true;
    protected boolean useItemImages = true;
    protected boolean useCursorImage = true;
    
    protected Image logo = null;
    protected Image cursorImage = null;
    protected Image[] itemImages = new Image[] {
        null,
        null,
        null,
        null,
        null,
        null,
    };
    protected Image footerImage = null;
    
    private int itemIndex;
    
    public MenuScreen(GameFrameMIDlet midlet)
    {
        super(midlet);
    }
    
    public void keyReleased(int keyCode)
    {
    }
    
    public void keyPressed(int keyCode)
    {
        // skipResume overrides resumeAvailable; RESUME is selectable only when skipResume is false
        // and resumeAvailable is true.
        int firstItemIndex = skipResume ? 1 : (resumeAvailable ? 0 : 1);
        
        switch(keyCode)
        {
        
        case GameCanvas.KCODE_UP:
            // Moving up from the first item wraps to EXIT: with firstItemIndex 1, selection 1
            // becomes 5.
            midlet.selectedItem = (midlet.selectedItem - 1) < firstItemIndex ? 5 : midlet.selectedItem - 1;
            requestRepaint();
            break;
            
        case GameCanvas.KCODE_DOWN:
            midlet.selectedItem = (midlet.selectedItem + 1) > 5 ? firstItemIndex : midlet.selectedItem + 1;
            requestRepaint();
            break;
            
        case GameCanvas.KCODE_LEFT_SOFTKEY:
        case GameCanvas.KCODE_FIRE:
            
            // The action may replace the current screen through setScreen; the requestRepaint
            // below still marks this menu instance.
            switch(midlet.selectedItem)
            {
            case 0: // resume
                midlet.resumeGame();
                break;
            case 1: // new game
                midlet.newGame();
                break;
            case 2: // ranking
                midlet.showRanking();
                break;
            case 3: // guideline
                midlet.showGuide();
                break;
            case 4: // about
                midlet.showAbout();
                break;
            case 5: // exit            
                midlet.quit();
                break;
            }
            
            requestRepaint();
            
            break;
        }
        
    }
    
    public void paint(Graphics g)
    {
        super.paintBackground(g, 0x000000, 0xfbce5d);
        
        // Same first index as keyPressed, written differently: 1 unless RESUME is reachable.
        itemIndex = resumeAvailable ? (skipResume ? 1 : 0) : 1;
        
        // draw back ground
        for(int i=0; i<tiles.length; ++i)
        {
            if(tiles[i] != null)
                g.drawImage(tiles[i], 0, i * 20, Graphics.LEFT|Graphics.TOP);
        }
        
        // draw logo
        if(logo != null)
            drawImageAtY(g, logo, logoY);
        
        for(; itemIndex<itemCount; ++itemIndex)
        {                        
            
            if(!useCursorImage)
            {
                if(midlet.selectedItem == itemIndex)
                    g.setColor(0xff0000);
                else
                    g.setColor(0x0000ff);
                    
                // Without a cursor image each entry gets a filled bar, red when selected and blue
                // otherwise; with the defaults its x is 18 + ((240 - 107) >> 1) = 84.
                g.fillRect(menuOffset + ((240 - menuWidth) >> 1), menuY + (itemIndex * itemHeight), selectorWidth, selectorHeight);
            }
            
            if(useItemImages)
            {
                // An entry whose image is null is left blank; text labels are drawn only when
                // useItemImages is false.
                if(itemImages[itemIndex] != null)
                    drawImageAtY(g, itemImages[itemIndex], menuY + (itemIndex * itemHeight));
            }
            else
            {
                drawTextAtY(g, menuLabels[itemIndex], menuY + (itemIndex * itemHeight));
            }
            
            
        }
        
        // The cursor is placed by selectedItem, not by the loop, at x cursorX on the same row y as
        // its entry.
        if(useCursorImage && cursorImage != null)
            g.drawImage(cursorImage, cursorX, menuY + (midlet.selectedItem * itemHeight), Graphics.LEFT|Graphics.TOP);
            
        
        if(footerImage != null)
        {
            // Bottom-aligned with a 3-pixel gap: a 20-pixel-high footer is drawn at y 297.
            drawImageAtY(g, footerImage, 320 - (3 + footerImage.getHeight()));
        }
        
    }
    
    public void update()
    {
    }
    
    public void dispose()
    {
        logo = null;
        cursorImage = null;
        itemImages = null;
        footerImage = null;
        
        System.gc();
    }
}
