package com.welrolin.gf;

import javax.microedition.midlet.MIDlet;

/**
 * GameFrameMIDlet.java
 * 
 * GameFrameMIDlet is the entry point of the game.
 * In this class, it instantiates a GameCanvas object
 * to handle key event and paint event. It also keeps
 * the top ranking of the game and the selected menu
 * item. Moreover, it holds the current GameScreen,
 * which receives the canvas events and is set and
 * changed dynamically by GameFrameMIDlet.
 */
public abstract class GameFrameMIDlet extends MIDlet
{
    /**
     * Cleared by quit(); the canvas loop thread exits when it sees false.
     */
    public boolean running = false;
    public boolean initialized = false;    
    
    /**
     * Selected menu item index, 0 to 5; starts at 1 so the cursor sits on NEW GAME.
     */
    public int selectedItem = 0;
    public ScoreStore rankStore = null;
    
    public GameScreen screen = null;
    public GameCanvas canvas = null;
    
    public GameFrameMIDlet()
    {
        running = true;
        initialized = false;
        selectedItem = 1;
        
        rankStore = new ScoreStore();
        
        // The canvas constructor starts the loop thread at once, so the splash screen must be set
        // before that thread first reads screen.
        canvas = new GameCanvas(this);
        canvas.setFullScreenMode(true);
        
        setScreen(new SplashScreen(this));       
    }
    
    public void quit()
    {
        running = false;
        notifyDestroyed();
    }
    
    /**
     * A score that beats the lowest stored entry goes to name entry; any other score returns to
     * the menu.
     */
    public void gameOver(int score)
    {
        if(rankStore.isHighScore(score))
        {
            setScreen(new NameEntryScreen(this, score));
        }
        else
        {
            showMenu();
        }
    }
    
    /**
     * Disposes the old screen before installing the new one; the new screen is marked dirty so its
     * background is cleared on the next paint.
     */
    public void setScreen(GameScreen gs)
    {
        if(screen != null)
        {
            screen.dispose();
            screen = null;
        }
        
        screen = gs;
        screen.requestRepaint();
        
        System.gc();
    }
    
    public abstract void showMenu();
    public abstract void resumeGame();
    public abstract void newGame();
    public abstract void showRanking();
    public abstract void showGuide();
    public abstract void showAbout();
    
}
