/*
 * Creates one Game engine for the application's whole life and switches the canvas between
 * screens; each show or newGame call builds a fresh screen. Every GameScreen reads this same
 * engine and restarts it through resetGame.
 */
package com.welrolin.ws;

import com.welrolin.eng.Game;
import com.welrolin.gf.AboutScreen;
import com.welrolin.gf.GameFrameMIDlet;
import com.welrolin.gf.RankScreen;

import javax.microedition.lcdui.Display;

public class WSMIDlet
    extends GameFrameMIDlet
{
    /**
     * Package-visible so GameScreen can read it through its cast of the midlet.
     */
    Game engine = null;
    public WSMIDlet()
    {
    	this.engine = new Game();
    }
    public void showMenu()
    {
        setScreen(new TitleScreen(this));
    }
    public void resumeGame()
    {
    }
    public void newGame()
    {
    	setScreen(new GameScreen(this));
    }
    public void showRanking()
    {
    	setScreen(new RankScreen(this));
    }
    public void showGuide()
    {
        setScreen(new GuideScreen(this));
    }
    public void showAbout()
    {
        setScreen(new AboutScreen(this));
    }
    protected void startApp()
    {
    	Display.getDisplay(this).setCurrent(canvas);
    }
	protected void pauseApp(){}
	protected void destroyApp(boolean unconditional) {}
}
