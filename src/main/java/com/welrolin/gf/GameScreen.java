/*
 * Base for every screen that the canvas forwards key, update and paint calls to, with layout
 * helpers fixed to a 240 by 320 area shifted by the shared originX and originY. requestRepaint
 * sets the dirty flag, the canvas loop repaints only while it is set, and paintBackground clears
 * it after filling the screen.
 */
package com.welrolin.gf;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * GameScreen.java
 * 
 * GameScreen is the abstract base class for all game screen to
 * derive from because all elements on the game screen are similar
 * in their behavior. It should, at lease, handle key events and
 * paint events.
 */
public abstract class GameScreen
{    
    public static final int LEFT_SOFTKEY_INDEX = 0x00;
    public static final int RIGHT_SOFTKEY_INDEX = 0x01;

    /**
     * Measured once from the default font when the class loads; text widths, by contrast, come
     * from the Graphics font at draw time.
     */
    public static final int fontHeight = Font.getDefaultFont().getHeight();
    
    /**
     * Shared by all screens; only the first constructed screen sets it, and later constructors
     * keep that value.
     */
    public static GameFrameMIDlet midlet = null;
    
    public static int originX = 0;
    public static int originY = 0;
    
    /**
     * Sixteen background strips; MenuScreen draws slot i at y = i * 20, so all sixteen cover the
     * 320-pixel height.
     */
    public static Image tiles[] = new Image[16];    
    
    protected boolean dirty = false;
    
    protected boolean softKeysEnabled = false;
    protected String[] softKeyLabels = new String[] { "", "" };    
    
    /**
     * Starts locked; screens that check isInputLocked ignore keys until unlockInput is called.
     */
    private boolean inputLocked = true;
    public boolean raised = false;
    
    public GameScreen(GameFrameMIDlet midlet)
    {
        if(GameScreen.midlet == null)
            GameScreen.midlet = midlet;
        
        this.dirty = true;
    }
    
    public void unlockInput()
    {
        inputLocked = false;
    }
    
    public void lockInput()
    {
        inputLocked = true;
    }
    
    public boolean isInputLocked()
    {
        return inputLocked;
    }
    
    public void sleep(int ms)
    {
        try
        {
            Thread.sleep(ms);
        }
        catch (InterruptedException e){}
    }
    
    /**
     * Returns null when createImage throws IOException, so callers must test for null before
     * drawing.
     */
    public Image loadImage(String path)
    {
        Image i = null;
        
        try
        {
            i = Image.createImage(path);
        }
        catch (IOException e){}
        
        return i;
    }
    
    public void drawImageCentered(Graphics g, Image img)
    {
        // Centres in the 240 by 320 area: a 100 by 60 image lands at (70, 130) plus the origin.
        g.drawImage(img, originX + ((240 - img.getWidth()) >> 1), originY + ((320 - img.getHeight()) >> 1), Graphics.LEFT | Graphics.TOP);
    }
    
    public void drawImageAtY(Graphics g, Image img, int y)
    {
        g.drawImage(img, originX + ((240 - img.getWidth()) >> 1), originY + y, Graphics.LEFT | Graphics.TOP);
    }
    
    public void drawTextAtY(Graphics g, String s, int y)
    {
        g.drawString(s, originX + ((240 - textWidth(g, s)) >> 1), originY + y, Graphics.LEFT | Graphics.TOP);
    }
    
    public void drawTextCentered(Graphics g, String s)
    {
        g.drawString(s, originX + ((240 - textWidth(g, s)) >> 1), originY + ((320 - GameScreen.fontHeight) >> 1), Graphics.LEFT | Graphics.TOP);
    }
    
    /**
     * The left label is drawn in black one pixel left of and one pixel below a white copy to form
     * a shadow, and both move up 16 pixels when raised is set; the right label is right-aligned to
     * x 230 at a fixed y.
     */
    public void drawSoftKeys(Graphics g)
    {
        int offset = 0;
        
        if(!softKeysEnabled)
            return;
        
        if(raised)
            offset = 16;
        
        if(softKeyLabels[LEFT_SOFTKEY_INDEX].length() > 0)
        {
            g.setColor(0x000000);
            g.drawString(softKeyLabels[LEFT_SOFTKEY_INDEX], 9, 320 - offset - 20, Graphics.LEFT|Graphics.TOP);
            g.setColor(0xffffff);
            g.drawString(softKeyLabels[LEFT_SOFTKEY_INDEX], 10, 320 - offset - 21, Graphics.LEFT|Graphics.TOP);
        }
            
        if(softKeyLabels[RIGHT_SOFTKEY_INDEX].length() > 0)
        {
            g.setColor(0x000000);
            g.drawString(softKeyLabels[RIGHT_SOFTKEY_INDEX], 231 - textWidth(g, softKeyLabels[RIGHT_SOFTKEY_INDEX]), 300, Graphics.LEFT|Graphics.TOP);
            g.setColor(0xffffff);
            g.drawString(softKeyLabels[RIGHT_SOFTKEY_INDEX], 230 - textWidth(g, softKeyLabels[RIGHT_SOFTKEY_INDEX]), 299, Graphics.LEFT|Graphics.TOP);
        }
    }
    
    public int textWidth(Graphics g, String s)
    {
        return g.getFont().stringWidth(s);
    }
    
    public void paintBackground(Graphics g, int fc, int bc)
    {
        // Returns without touching the colour when not dirty, so the fill and the foreground
        // colour are applied only on the paint that follows a requestRepaint.
        if(!dirty)
            return;
        
        dirty = false;
        
        g.setColor(bc);
        g.fillRect(0, 0, 240, 320);
        g.setColor(fc);
    }
    
    public void requestRepaint()
    {
        dirty = true;
    }
    
    public void dispose()
    {        
        // subclasses release their resources here
    }
    
    public abstract void paint(Graphics g);    
    public abstract void keyPressed(int keyCode);
    public abstract void keyReleased(int keyCode);
    public abstract void update();

}
