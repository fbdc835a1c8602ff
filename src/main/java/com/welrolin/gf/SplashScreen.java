package com.welrolin.gf;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * SplashScreen.java
 *
 * This is a simple implementation of splash screen.
 *
 * This implementation simply displays a static image,
 * or a text line when the image cannot be loaded.
 */

public class SplashScreen extends GameScreen
{
    private Image logo = null;
    
    public SplashScreen(GameFrameMIDlet midlet)
    {
        super(midlet);
        
        logo = loadImage("/imgs/base/logo.png");

        requestRepaint();
    }
    
    public void keyReleased(int keyCode)
    {
    }
    
    public void keyPressed(int keyCode)
    {
    }
    
    public void paint(Graphics g)
    {
        super.paintBackground(g, 0x000000, 0xffffff);
        
        if(logo == null)
            drawTextCentered(g, "Example Studio");
        else
            drawImageCentered(g, logo);
    }
    
    /**
     * Runs on the canvas loop thread, so the two second sleep holds that loop before switching to
     * the menu.
     */
    public void update()
    {
        
        sleep(2000);
        
        // take the splash down start show menu
        midlet.showMenu();
        
    }
}
