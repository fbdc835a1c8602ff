/*
 * Tests the WSMIDlet's screens on one shared MIDlet: after the splash gives way to the title menu,
 * the canvas loop is stopped and each test sends keys to the current screen and paints it into an
 * off-screen 240 × 320 image. Because the screen is read again for each key, a key that switches
 * screens sends the rest to the new screen. Game tests open play through the menu and stop the
 * engine's thread with Host.stop before or after the checks. The MIDlet, its rank store and its
 * current screen are shared by all tests, so each test sets up the screen and scores it needs.
 */
package com.welrolin.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.welrolin.eng.Game;
import com.welrolin.eng.Host;
import com.welrolin.gf.AboutScreen;
import com.welrolin.gf.GameCanvas;
import com.welrolin.gf.NameEntryScreen;
import com.welrolin.gf.RankScreen;
import com.welrolin.gf.ScoreEntry;
import com.welrolin.gf.SplashScreen;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// EXIT ends the emulator's MIDlet context, after which no image loads, so the menu test runs last.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WSMIDletTest
{
    private static WSMIDlet midlet;
    /**
     * The gf GameScreen is written out in full because the unqualified GameScreen in this package
     * is a different class.
     */
    private static com.welrolin.gf.GameScreen firstScreen, afterSplash;

    @BeforeClass
    public static void start() throws InterruptedException
    {
        Host.start();
        midlet = new WSMIDlet();
        firstScreen = midlet.screen;
        // The canvas loop makes one more tick after this and then ends, so the tests drive the
        // screens alone.
        midlet.running = false;
        // Waits up to about 5 s for the splash screen to hand over to the next screen.
        for(int i = 0; i < 100 && midlet.screen == firstScreen; i++)
            Thread.sleep(50);
        afterSplash = midlet.screen;
    }

    private static void press(int... keys)
    {
        for(int i = 0; i < keys.length; i++)
            midlet.screen.keyPressed(keys[i]);
    }

    private static Image paint()
    {
        // A fresh image of the device's size lets tests read back the pixels a screen drew.
        Image image = Image.createImage(240, 320);
        midlet.screen.requestRepaint();
        midlet.screen.paint(image.getGraphics());
        return image;
    }

    /** Opens the play screen from the title menu, as a player does. */
    private static Game play()
    {
        midlet.showMenu();
        // Item 1 of the title menu is the one that starts play.
        midlet.selectedItem = 1;
        press(GameCanvas.KCODE_FIRE);
        assertTrue(midlet.screen instanceof GameScreen);
        return midlet.engine;
    }

    @Test
    public void splashLeadsToTheTitleMenu()
    {
        assertTrue(firstScreen instanceof SplashScreen);
        assertTrue(afterSplash instanceof TitleScreen);
    }

    private static int updates;

    @Test
    public void canvasShownAgainKeepsOneLoop() throws InterruptedException
    {
        // A screen that only counts update calls, so the count shows how many loops are ticking.
        midlet.setScreen(new com.welrolin.gf.GameScreen(midlet)
        {
            public void update() { updates++; }
            public void paint(javax.microedition.lcdui.Graphics g) { }
            public void keyPressed(int keyCode) { }
            public void keyReleased(int keyCode) { }
        });
        // Each showNotify is a case where the canvas could start another loop; three in a row
        // check that only one keeps running.
        midlet.canvas.showNotify();
        midlet.canvas.showNotify();
        midlet.canvas.showNotify();
        Thread.sleep(1250);
        midlet.running = false;
        Thread.sleep(300);
        // one loop ticks about 11 times in 1.3 s and each replaced loop ends a tick late; three
        // loops side by side would tick about 30 times
        assertTrue(updates + " updates", updates < 20);
    }

    @Test
    public void titleMenuWrapsAndOpensEachItem() throws InterruptedException
    {
        midlet.showMenu();
        midlet.selectedItem = 1;
        // Moving up from item 1 wraps to item 5, and moving down from 5 wraps back to 1.
        press(GameCanvas.KCODE_UP);
        assertEquals(5, midlet.selectedItem);
        press(GameCanvas.KCODE_DOWN);
        assertEquals(1, midlet.selectedItem);

        // The engine thread is stopped at once so the loop does not run on while the other items
        // are opened.
        Host.stop(play());
        paint();
        Class<?>[] opened = { RankScreen.class, GuideScreen.class, AboutScreen.class };
        for(int item = 2; item <= 4; item++)
        {
            midlet.showMenu();
            midlet.selectedItem = item;
            press(GameCanvas.KCODE_FIRE);
            assertEquals(opened[item - 2], midlet.screen.getClass());
        }

        midlet.showMenu();
        midlet.selectedItem = 5;
        // Running is set true first so that the assert shows it was the exit item that cleared it.
        midlet.running = true;
        press(GameCanvas.KCODE_FIRE);
        assertFalse(midlet.running);
    }

    private static String snapshot(Game game)
    {
        // Timer, every wolf's position and every bat's x; an unchanged string means the game did
        // not advance.
        StringBuffer s = new StringBuffer().append(game.timer);
        for(int i = 0; i < game.wolves.length; i++)
            s.append(' ').append(game.wolves[i].x).append(',').append(game.wolves[i].y);
        for(int i = 0; i < game.bats.length; i++)
            s.append(' ').append(game.bats[i].x);
        return s.toString();
    }

    @Test
    public void leftSoftKeyPausesAndResumesPlay() throws InterruptedException
    {
        Game game = play();
        try
        {
            press(GameCanvas.KCODE_LEFT_SOFTKEY);
            // The wait lets any tick already under way finish before the paused state is recorded.
            Thread.sleep(200);
            String paused = snapshot(game);
            Thread.sleep(500);
            assertEquals(paused, snapshot(game));
            paint();

            press(GameCanvas.KCODE_LEFT_SOFTKEY);
            // Polls for up to about 2 s for the game to move again after resuming.
            for(int i = 0; i < 40 && paused.equals(snapshot(game)); i++)
                Thread.sleep(50);
            assertNotEquals(paused, snapshot(game));
        }
        finally
        {
            Host.stop(game);
        }
    }

    @Test
    public void gameOverOpensNameEntryOnlyForAHighScore() throws InterruptedException
    {
        ScoreEntry[] table = midlet.rankStore.scores;
        // A known table of 500, 400, 300, 200, 100 makes the cut-off exactly 100.
        for(int i = 0; i < 5; i++)
            table[i] = new ScoreEntry(500 - i * 100, "P" + i);

        Game game = play();
        // Stopping the loop puts the game in state 5, and the score is then set by hand so FIRE
        // leaves play with a known result; 100 only ties the lowest score and goes straight to the
        // title.
        Host.stop(game);
        game.score = 100;
        press(GameCanvas.KCODE_FIRE);
        assertTrue(midlet.screen instanceof TitleScreen);

        game = play();
        Host.stop(game);
        game.score = 250;
        press(GameCanvas.KCODE_FIRE);
        assertTrue(midlet.screen instanceof NameEntryScreen);
        paint();
        // B, K, J; CLEAR takes back the J; then A from the top row
        press(GameCanvas.KCODE_RIGHT, GameCanvas.KCODE_FIRE, GameCanvas.KCODE_DOWN, GameCanvas.KCODE_FIRE,
                GameCanvas.KCODE_LEFT, GameCanvas.KCODE_FIRE, GameCanvas.KCODE_RIGHT_SOFTKEY,
                GameCanvas.KCODE_UP, GameCanvas.KCODE_FIRE, GameCanvas.KCODE_LEFT_SOFTKEY);
        assertTrue(midlet.screen instanceof TitleScreen);
        // 250 goes between 300 and 200, at rank 3; 200 moves down to rank 4, 100 drops out, and
        // the name is padded to nine characters.
        assertEquals(250, midlet.rankStore.scores[3].score);
        assertEquals("BKA      ", midlet.rankStore.scores[3].name);
        assertEquals(200, midlet.rankStore.scores[4].score);
    }

    @Test
    public void rankPaintsTheStoredRows()
    {
        for(int i = 0; i < 5; i++)
            midlet.rankStore.scores[i] = new ScoreEntry(50 - i, "WWW");
        midlet.showRanking();
        Image image = paint();
        // Holds one block 100 px wide and one row's height.
        int[] row = new int[100 * (GameScreen.fontHeight + 5)];
        for(int i = 0; i < 5; i++)
        {
            // the name column starts at x 135; each row is one font height plus 5 below the last
            image.getRGB(row, 0, 100, 135, 45 + i * (GameScreen.fontHeight + 5), 100, GameScreen.fontHeight + 5);
            boolean drawn = false;
            for(int p = 0; p < row.length; p++)
                drawn |= (row[p] & 0xffffff) != 0;
            assertTrue("row " + (i + 1), drawn);
        }
        press(GameCanvas.KCODE_RIGHT_SOFTKEY);
        assertTrue(midlet.screen instanceof TitleScreen);
    }

    @Test
    public void guideTurnsTwoPagesThenReturns()
    {
        midlet.showGuide();
        GuideScreen guide = (GuideScreen)midlet.screen;
        paint();
        press(GameCanvas.KCODE_LEFT_SOFTKEY);
        paint();
        // Two presses of the left soft key turn two pages, taking the page from 0 to 2.
        press(GameCanvas.KCODE_LEFT_SOFTKEY);
        paint();
        assertEquals(2, guide.page);
        press(GameCanvas.KCODE_RIGHT_SOFTKEY);
        assertTrue(midlet.screen instanceof TitleScreen);
    }

    @Test
    public void aboutReturnsToTheMenu()
    {
        midlet.showAbout();
        paint();
        // The right soft key leaves the about screen for the title menu.
        press(GameCanvas.KCODE_RIGHT_SOFTKEY);
        assertTrue(midlet.screen instanceof TitleScreen);
    }
}
