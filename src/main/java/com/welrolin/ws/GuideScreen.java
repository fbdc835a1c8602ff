/*
 * Shows a three-page guide: pages 0 and 1 each draw four images at fixed heights, and page 2 draws
 * seven images in a row on a framed blue panel under a title. keyPressed moves forward through the
 * pages, swapping the images guideImages holds, and from page 2 returns to the menu through the
 * midlet. Input is locked while a key is handled and unlocked after, and every key press requests
 * a repaint.
 */
package com.welrolin.ws;

import com.welrolin.gf.GameCanvas;
import com.welrolin.gf.GameFrameMIDlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GuideScreen
    extends com.welrolin.gf.GameScreen
{
    
    /**
     * Current page, 0 to 2; keyPressed only ever increments it.
     */
    byte page = 0;
    int index;
    Image[] guideImages = new Image[7];
    /**
     * Y positions, four per page, picked by page * 4 + index; page 1 image 2 uses positions[6] =
     * 179.
     */
    int[] positions = new int[]{ 8, 49, 159, 230, 9, 49, 179, 230};
    public GuideScreen(GameFrameMIDlet midlet)
    {
        super(midlet);
        guideImages[0] = loadImage("/imgs/guide/guide_w0.png");
        guideImages[1] = loadImage("/imgs/guide/guide_p0.png");
        guideImages[2] = loadImage("/imgs/guide/guide_w1.png");
        guideImages[3] = loadImage("/imgs/guide/guide_p1.png");
        page = 0;
        softKeysEnabled = true;
        softKeyLabels[LEFT_SOFTKEY_INDEX] = "Next";
        softKeyLabels[RIGHT_SOFTKEY_INDEX] = "";
        unlockInput();
    }

    public void keyPressed(int keyCode)
    {
        if (!isInputLocked())
        {
            lockInput();
            switch (page)
            {
                case 0:
                    if (keyCode == GameCanvas.KCODE_LEFT_SOFTKEY || keyCode == GameCanvas.KCODE_FIRE)
                    {
                        // The four page-0 images are dropped before the page-1 images are loaded.
                        for (index = 0; index < 4; index++)
                            guideImages[index] = null;
                        guideImages[0] = loadImage("/imgs/guide/guide_w2.png");
                        guideImages[1] = loadImage("/imgs/guide/guide_p2.png");
                        guideImages[2] = loadImage("/imgs/guide/guide_w3.png");
                        guideImages[3] = loadImage("/imgs/guide/guide_p3.png");
                        page++;
                    }
                        break;
                case 1:
                {
                    if (keyCode == GameCanvas.KCODE_LEFT_SOFTKEY || keyCode == GameCanvas.KCODE_FIRE)
                    {
                        // Page 2 uses all seven slots, loading guide_p4_0 to guide_p4_6, and the
                        // soft keys switch to a Back label on the right.
                        for (index = 0; index < guideImages.length; index++)
                        {
                        	guideImages[index] = null;
                            guideImages[index] = loadImage("/imgs/guide/guide_p4_" + index + ".png");
                        }
                        softKeyLabels[LEFT_SOFTKEY_INDEX] = "";
                        softKeyLabels[RIGHT_SOFTKEY_INDEX] = "Back";
                        page++;
                    }
                    break;
                }
                case 2:
                {
                    // On the last page the right soft key or fire returns to the menu; the left
                    // soft key does nothing here.
                    if (keyCode == GameCanvas.KCODE_RIGHT_SOFTKEY || keyCode == GameCanvas.KCODE_FIRE)
                        midlet.showMenu();
                    break;
                }
            }
            unlockInput();
        }
        requestRepaint();
    }
    
    public void keyReleased(int keyCode) { }

    public void paint(Graphics g)
    {
        super.paintBackground(g, 0, 0xffef6c);
        // Pages 0 and 1 skip empty slots; page 2 draws all seven images at x = 19 + index * 29, so
        // the last starts at 193.
        if (page < 2)
        {
            g.drawRect(0, 0, 240, 320);
            for (index = 0; index < 4; index++)
            {
                if (guideImages[index] != null)
                    drawImageAtY(g, guideImages[index], positions[page * 4 + index]);
            }
        }
        else
        {
            // The whole screen is filled in the current colour, then a white frame is drawn with a
            // blue panel inset 2 pixels inside it.
            g.fillRect(0, 0, 240, 320);
            g.setColor(0xffffff);
            g.fillRect(3, 30, 234, 290);
            g.setColor(0x0029fb);
            g.fillRect(5, 32, 230, 284);
            g.setColor(0xffffff);
            drawTextAtY(g, "WolfStrike", 10);
            for (index = 0; index < guideImages.length; index++)
                g.drawImage(guideImages[index], 19 + index * 29, 45, Graphics.LEFT | Graphics.TOP);
        }
    }

    public void update()
    {
    }


    /**
     * Only the first four slots are released; after page 2 slots 4 to 6 keep their images.
     */
    public void dispose()
    {
        guideImages[0] = null;
        guideImages[1] = null;
        guideImages[2] = null;
        guideImages[3] = null;
        System.gc();
    }
}
