package com.welrolin.gf;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * GameCanvas.java
 * 
 * This canvas extends the MIDP Canvas to get its painting
 * and key event functions.
 * 
 * Events are passed into the internal GameScreen object to
 * process and paint them according to their nature. A
 * background thread calls update() of the current screen
 * every 125 ms and repaints it when it is marked dirty.
 * 
 * Since it is critical in game develop to deal with
 * different key mapping of each device, we translate key
 * press/release events to our predefined actions such as
 * KCODE_LEFT_SOFTKEY, KCODE_FIRE and so on...
 */
public class GameCanvas extends Canvas implements Runnable
{

    public static final int KCODE_UP = -1;
    public static final int KCODE_DOWN = -2;
    public static final int KCODE_LEFT = -3;
    public static final int KCODE_RIGHT = -4;
    public static final int KCODE_FIRE = -5;
    public static final int KCODE_LEFT_SOFTKEY = -6;
    public static final int KCODE_RIGHT_SOFTKEY = -7;
    public static final int KCODE_MENUS = -8;

    private GameFrameMIDlet midlet = null;
    private int gameAction = -99;
    private boolean active = false;
    private volatile Thread loopThread = null;                 

    public GameCanvas(GameFrameMIDlet midlet)
    {
        this.midlet = midlet;
        
        // The loop thread starts in the constructor and reads midlet.screen, so the midlet must
        // have set a screen by its first tick.
        loopThread = new Thread(this);
        loopThread.start();
        
        showDemoNotice = false;
    }
    
    public void hideNotify()
    {
    }
    
    /**
     * Each show starts a fresh loop thread; the old one ends at its next tick, not joined.
     */
    public void showNotify()
    {
        midlet.running = false;
        loopThread = null;
        
        midlet.running = true;
        loopThread = new Thread(this);
        loopThread.start();
    }

    public void keyPressed(int keyCode)
    {
        mapKey(keyCode);
        // Screens receive the mapped KCODE value, not the device key code.
        midlet.screen.keyPressed(gameAction);
    }

    public void keyReleased(int keyCode)
    {
        mapKey(keyCode);
        midlet.screen.keyReleased(gameAction);
    }
    
    /**
     * Soft keys use the raw codes -6 and -7 and KEY_NUM0 maps to KCODE_MENUS; everything else goes
     * through the MIDP game action mapping, and unknown keys become -99.
     */
    public void mapKey(int keyCode)
    {
        if(keyCode == -6)
            gameAction = KCODE_LEFT_SOFTKEY;
        else if(keyCode == -7)
            gameAction = KCODE_RIGHT_SOFTKEY;
        else if(keyCode == KEY_NUM0)
            gameAction = KCODE_MENUS;
        else
        {
            switch(getGameAction(keyCode))
            {
            case FIRE:
                gameAction = KCODE_FIRE;
                break;
            case DOWN:
                gameAction = KCODE_DOWN;
                break;
            case LEFT:
                gameAction = KCODE_LEFT;
                break;
            case RIGHT:
                gameAction = KCODE_RIGHT;
                break;
            case UP:                
                gameAction = KCODE_UP;
                break;
            default:
                gameAction = -99;
                break;
            }
        }
    }
    
    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    private int colorBackup;
    public boolean showDemoNotice;  
    
    public void paint(Graphics g)
    {
        midlet.screen.paint(g);
        midlet.screen.drawSoftKeys(g);
        
        if(showDemoNotice)
        {
            // The colour is saved and restored so the notice does not change the colour the screen
            // left set.
            colorBackup = g.getColor();
            
            g.setColor(255, 0, 0);
            g.drawString("Demo for Example Client", (getWidth() - font.stringWidth("Demo for Example Client")) / 2, (getHeight() - font.getHeight()) / 2, Graphics.LEFT|Graphics.TOP);
            g.drawString("product by Example Studio", (getWidth() - font.stringWidth("product by Example Studio")) / 2, ((getHeight() - font.getHeight()) / 2) + (font.getHeight() + 2), Graphics.LEFT|Graphics.TOP);
            
            g.setColor(colorBackup);
        }
    }

    /**
     * Every 125 ms calls update() on the current screen and repaints only if that screen is dirty;
     * exits once running turns false or a newer loop thread has replaced it.
     */
    public void run()
    {
        while(midlet.running && loopThread == Thread.currentThread())
        {
        	try
    		{
    			Thread.sleep(125);
    		}
    		catch (InterruptedException e){}

            midlet.screen.update();
            if(midlet.screen.dirty)
                repaint();
        }
    }
}
