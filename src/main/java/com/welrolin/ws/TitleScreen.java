/*
 * Configures the title menu: it shares the game tiles, loading only those still missing, and sets
 * the logo, footer, pointer cursor and five menu item images, with ENTER as the left soft key and
 * resume turned off.
 */
package com.welrolin.ws;

import com.welrolin.gf.GameFrameMIDlet;
import com.welrolin.gf.MenuScreen;
import com.welrolin.gf.GameScreen;

public class TitleScreen
    extends MenuScreen
{
    public TitleScreen(GameFrameMIDlet midlet)
    {
        super(midlet);
        this.resumeAvailable = false;
        this.skipResume = true;
        this.useItemImages = true;
        this.useCursorImage = true;
        this.cursorX = 65;
        for (int i = 0; i < GameScreen.tiles.length; i++)
        {
            if (GameScreen.tiles[i] == null)
                GameScreen.tiles[i] = loadImage("/imgs/XXX" + i + ".png");
        }
        this.logo = loadImage("/imgs/Title.png");
        this.footerImage = loadImage("/imgs/TitleCopyRight.png");
        this.cursorImage = loadImage("/imgs/Pointer.png");
        // Menu0 to Menu4 fill itemImages slots 1 to 5, so Menu0 lands in slot 1 and slot 0 is left
        // unset; resumeAvailable is false here.
        for (int i = 0; i < 5; i++)
        {
            this.itemImages[(i + 1)] = loadImage("/imgs/Menu" + i + ".png");
        }
        this.softKeysEnabled = true;
        this.raised = true;
        this.softKeyLabels[LEFT_SOFTKEY_INDEX] = "ENTER";
        this.softKeyLabels[RIGHT_SOFTKEY_INDEX] = "";
    }
}
