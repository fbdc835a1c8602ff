/*
 * Draws and drives the in-game screen on a 240 by 320 canvas: the constructor loads every sprite
 * once and takes the shared Game engine from WSMIDlet, and paint reads all game state from that
 * engine each frame. Key presses become pause toggles, engine input or, in state 5, a hand-off of
 * the score to midlet.gameOver. update only steps the two-frame state-5 animation and requests a
 * repaint. The helpers share buffer, digits and the index field, so none of them may be called
 * from inside another's loop over index.
 */
package com.welrolin.ws;

import com.welrolin.eng.Game;
import com.welrolin.gf.GameCanvas;
import com.welrolin.gf.GameFrameMIDlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameScreen
    extends com.welrolin.gf.GameScreen
{
	/**
	 * Set and cleared only by the left soft key in keyPressed; while true every other key is
	 * ignored and paint overlays pauseImage on whatever else it drew.
	 */
	boolean paused = false;
    /**
     * Scratch storage reused by every paint, so no string or array is allocated per frame; digits
     * is the seven-slot line that drawDigits renders, sized for the seven-digit score.
     */
    private StringBuffer buffer;
    private char[] digits;
    /**
     * Shared loop counter for the constructor, paint, formatNumber and drawDigits; because it is a
     * field, a helper that loops over it must not be called from inside another loop over it.
     */
    int index;
    /**
     * Selects which of gameOverImages is shown in state 5; update toggles it between 0 and 1 and
     * resetGame sets it back to 0.
     */
    int frame;
    Image numberImage;
    Image arrowImage;
    Image balloonImage;
    Image titleScoreImage;
    Image titleTimeImage;
    Image lifeImage;
    Image levelUpImage;
    Image gameOverImage;
    Image failedImage;
    Image basketImage;
    Image dogDropImage;
    Image sheepImage;
    Image wolfImage;
    Image wolfDropImage;
    Image wolfCarryingImage;
    Image[] gameOverImages = new Image[2];
    Image pauseImage;
    Image[] gemImages = new Image[5];
    /**
     * Per-frame offsets that centre the gem and its blast on engine.gem.x and engine.gem.y,
     * indexed by engine.gem.timer (0 to 4), matching gemImages.
     */
    byte[] xOffsets = new byte[] { 0, 10, 38, 38, 55 };
    byte[] yOffsets = new byte[] { 0, 12, 38, 38, 58 };
    Game engine = null;
    /**
     * The midlet must be a WSMIDlet, since the cast is how the engine is obtained.
     */
    public GameScreen(GameFrameMIDlet midlet)
    {
        super(midlet);
        buffer = new StringBuffer();
        digits = new char[7];
        this.engine = ((WSMIDlet)midlet).engine;
        this.numberImage = loadImage("/imgs/number.png");
        // tiles is shared with TitleScreen, so only slots still null are loaded and any tile
        // already loaded there is reused.
        for (int i = 0; i < tiles.length; i++)
        {
            if (tiles[i] == null)
                tiles[i] = loadImage("/imgs/XXX" + i + ".png");
        }
        this.titleScoreImage = loadImage("/imgs/title_score.png");
        this.titleTimeImage = loadImage("/imgs/title_time.png");
        this.lifeImage = loadImage("/imgs/Life.png");
        this.levelUpImage = loadImage("/imgs/LevelUp.png");
        this.failedImage = loadImage("/imgs/Failed.png");
        this.gameOverImage = loadImage("/imgs/GameOver.png");
        this.gameOverImages[0] = loadImage("/imgs/GameOver0.png");
        this.gameOverImages[1] = loadImage("/imgs/GameOver1.png");
        this.basketImage = loadImage("/imgs/Basket.png");
        this.dogDropImage = loadImage("/imgs/DogDrop.png");
        this.sheepImage = loadImage("/imgs/Sheep.png");
        this.wolfImage = loadImage("/imgs/Wolf.png");
        this.wolfDropImage = loadImage("/imgs/WolfDrop.png");
        this.wolfCarryingImage = loadImage("/imgs/Wolf_e_00.png");
        this.balloonImage = loadImage("/imgs/Balloon.png");
        this.arrowImage = loadImage("/imgs/Arrow.png");
        this.pauseImage = loadImage("/imgs/pause.png");
        // Builds the names s01 to s05 in buffer; index + 1 gives the one-based file number, so
        // index 0 loads s01.
        for (index = 0; index < gemImages.length; index++)
        {
            buffer.delete(0, buffer.length());
            buffer.append("/imgs/s0").append(index + 1).append(".png");
            gemImages[index] = loadImage(buffer.toString());
        }
        // Soft key labels are blank during play; keyPressed still reads the left soft key code as
        // the pause toggle.
        this.softKeyLabels[RIGHT_SOFTKEY_INDEX] = "";
        this.softKeyLabels[LEFT_SOFTKEY_INDEX] = "";
        this.softKeysEnabled = false;
        resetGame();
    }
    public void resetGame()
    {
        this.frame = 0;
        engine.startGame();
        unlockInput();
    }

    /**
     * The left soft key is checked first and toggles pause both ways, so it pauses even in state
     * 5. While paused every other key is dropped. Unpaused, in state 5 any other key passes the
     * final score to midlet.gameOver; otherwise the key goes to the engine.
     */
    public void keyPressed(int keyCode)
    {
		if (paused) {
			if (keyCode == GameCanvas.KCODE_LEFT_SOFTKEY) {
				paused = false;
				engine.setPaused(paused);
			}
		} else {
			if (keyCode == GameCanvas.KCODE_LEFT_SOFTKEY) {
    			paused = true;
	    		engine.setPaused(paused);
	    	} else if (engine.state == 5) {
	    		midlet.gameOver(engine.score);
		    } else {
				engine.onKeyPressed(keyCode);
	    	}
		}
    }
    
    /**
     * Releases are not forwarded in state 5, matching keyPressed, which stops feeding keys to the
     * engine there.
     */
    public void keyReleased(int keyCode)
    {
        if (engine.state != 5)
        	engine.onKeyReleased(keyCode);
    }

    /**
     * Paints back to front: tiles, sheep, gem, balloons and wolves, line and basket, arrows, then
     * the HUD, then state banners; state 5 replaces all of this with the game-over pictures, and
     * the pause picture goes on top of either.
     */
    public void paint(Graphics g)
    {
        super.paintBackground(g, 0xffffff, 0);
        if (engine.state != 5)
        {
            // Each tile is a strip drawn 20 pixels below the previous one, so tile i starts at y =
            // i * 20.
            for (int i = 0; i < tiles.length; i++)
                g.drawImage(tiles[i], 0, i * 20, Graphics.LEFT | Graphics.TOP);
            // The red set here is the colour of the line drawn with drawLine below.
            g.setColor(0xff0000);
            for (index = 0; index < engine.bats.length; index++)
            {
                // Sheep frames are 20 by 18 cells in sheepImage, selected by phase.
                if (!engine.bats[index].isIdle())
                    drawClipped(g, sheepImage, engine.bats[index].phase, engine.bats[index].x, engine.bats[index].y, 20, 18);
            }
            // index comes from the gem's timer before the idle check; the same timer selects both
            // the gem frame and its offsets.
            index = engine.gem.timer;
            if (!engine.gem.isIdle())
            {
            	g.drawImage(gemImages[index], engine.gem.x - xOffsets[index], engine.gem.y - yOffsets[index], Graphics.LEFT | Graphics.TOP);
            }
            // In bonus mode every projectile is drawn as a balloon with no idle check, and wolves
            // are not drawn at all.
            if (engine.bonusMode)
                for (index = 0; index < engine.projectiles.length; index++)
                    drawClipped(g, balloonImage, engine.projectiles[index].timer, engine.projectiles[index].x, engine.projectiles[index].y, 22, 23);
            else
                for (index = 0; index < engine.wolves.length; index++)
                    if (!engine.wolves[index].isIdle())
                    {
                        if (!engine.wolves[index].balloon.isIdle())
                            drawClipped(g, balloonImage, engine.wolves[index].balloon.timer, engine.wolves[index].balloon.x, engine.wolves[index].balloon.y, 22, 23);
                        // action picks the strip: 0 and 1 use wolfDropImage, 2, 3 and 5 use
                        // wolfImage (both 27 by 32 cells), 4 uses the wider 45 by 30
                        // wolfCarryingImage; any other value draws no wolf.
                        switch (engine.wolves[index].action)
                        {
                            case 0:
                            case 1:
                                drawClipped(g, wolfDropImage, engine.wolves[index].frame, engine.wolves[index].x, engine.wolves[index].y, 27, 32);
                                break;
                            case 2:
                            case 3:
                            case 5:
                                drawClipped(g, wolfImage, engine.wolves[index].frame, engine.wolves[index].x, engine.wolves[index].y, 27, 32);
                                break;
                            case 4:
                                drawClipped(g, wolfCarryingImage, engine.wolves[index].frame, engine.wolves[index].x, engine.wolves[index].y, 45, 30);
                        }
                    }
            // A vertical line at x = 208 from y = 34 down to bow.y, drawn before the basket so the
            // basket covers its lower end.
            g.drawLine(208, 34, 208, engine.bow.y);
            drawClipped(g, basketImage, engine.bow.frame, engine.bow.x, engine.bow.y, 30, 45);
            for (index = 0; index < engine.bow.arrows.length; index++)
                if (!engine.bow.arrows[index].isReady())
                    g.drawImage(arrowImage, engine.bow.arrows[index].getX(), engine.bow.arrows[index].getY(), Graphics.LEFT | Graphics.TOP);
            // In state 3 dogDropImage is drawn at bowX and bowY, which are fields separate from
            // bow.x and bow.y.
            if (engine.state == 3)
                g.drawImage(dogDropImage, engine.bowX, engine.bowY, Graphics.LEFT | Graphics.TOP);
            // The two time digits start at x = 213, so the second glyph ends at 232; the label's
            // right edge is at 211, leaving 2 pixels before the digits.
            drawDigits(g, formatNumber(engine.timer, 2), 240 - 27, 2);
            g.drawImage(titleTimeImage, 240 - 2 - 27 - titleTimeImage.getWidth(), 2, Graphics.LEFT | Graphics.TOP);
            // Seven zero-padded score digits start 4 pixels right of the label at (2, 2); a score
            // of 42 shows as 0000042.
            drawDigits(g, formatNumber(engine.score, 7), 4 + titleScoreImage.getWidth(), 2);
            g.drawImage(titleScoreImage, 2, 2, Graphics.LEFT | Graphics.TOP);
            g.drawImage(lifeImage, 240 - lifeImage.getWidth() - 9 - 5, 320 - lifeImage.getHeight(), Graphics.LEFT | Graphics.TOP);
            // Lives are (energy - 1) / 3 with truncating division: energy 7 gives 2, energy 1
            // gives 0, and energy 0 gives -1 / 3 = 0. Only the first character is copied and the
            // other six slots are blanked, which also leaves slots 2 to 6 blank for the next
            // frame's two-digit timer.
            buffer.delete(0, buffer.length());
            buffer.append((engine.energy - 1) / 3);
            for (index = 0; index < digits.length; index++)
                digits[index] = ' ';
            buffer.getChars(0, 1, digits, 0);
            // The y centres the 11-pixel glyphs in the life image; for a 21-pixel icon, 320 - 21 +
            // 5 = 304.
            drawDigits(g, digits, 240 - 9 - 5, 320 - lifeImage.getHeight() + (lifeImage.getHeight() - 11) / 2);
            // States 4 and 6 add a centred banner over the play field; other states add none.
            switch (engine.state)
            {
                case 4:
                    drawImageCentered(g, failedImage);
                    break;
                case 6:
                    drawImageCentered(g, levelUpImage);
                    break;
            }
        }
        else
        {
            // frame picks one of two bottom-aligned pictures, and the game-over title is centred
            // over it.
            g.drawImage(gameOverImages[frame], 0, 320 - gameOverImages[frame].getHeight(), Graphics.LEFT | Graphics.TOP);
            drawImageCentered(g, gameOverImage);
        }
        if (paused) drawImageCentered(g, pauseImage);
    }

    /**
     * Prefixes digitCount zeros and keeps the last digitCount characters, which pads short values
     * and drops higher digits: 42 with 7 gives "000000042" and then "0000042", and 123 with 2
     * gives "23". Only the first digitCount slots of the shared digits array are written, and
     * drawDigits renders all seven, so later slots show what an earlier call left.
     */
    private char[] formatNumber(int value, int digitCount)
    {
        buffer.delete(0, buffer.length());
        for (index = 0; index < digitCount; index++)
        {
            buffer.append("0");
            digits[index] = ' ';
        }
        buffer.append(value);
        buffer.getChars(buffer.length() - digitCount, buffer.length(), digits, 0);
        return digits;
    }

    /**
     * Shows one frame of a horizontal strip: the clip is one clipW by clipH cell at the target,
     * and the strip is shifted left by srcIndex * clipW, so frame 2 of a 20-wide strip is drawn at
     * clipX - 40. The clip is then reset to the full 240 by 320 screen.
     */
    private void drawClipped(Graphics g, Image img, int srcIndex, int clipX, int clipY, int clipW, int clipH)
    {
        g.setClip(clipX, clipY, clipW, clipH);
        g.drawImage(img, clipX - srcIndex * clipW, clipY, Graphics.LEFT | Graphics.TOP);
        g.setClip(0, 0, 240, 320);
    }

    private void drawDigits(Graphics g, char[] digitArray, int startX, int y)
    {
        // numberImage holds digits 0 to 9 side by side, each 9 pixels wide. The character minus '0'
        // gives the digit, so '3' shifts the strip left by 27. Glyphs sit 10 pixels apart, and
        // blank slots are skipped while keeping their space.
        for (index = 0; index < digitArray.length; index++)
        {
            if (digitArray[index] != ' ')
            {
                // The clip admits one 9 by 11 glyph cell at this slot.
                g.setClip(startX + 10 * index, y, 9, 11);
                g.drawImage(numberImage, startX + 10 * index - ((digitArray[index] - '0') * 9), y, Graphics.LEFT | Graphics.TOP);
            }
        }
        g.setClip(0, 0, 240, 320);
    }

    /**
     * In state 5 the frame flips only on calls where the clock's milliseconds modulo 4 equal 3, so
     * the two pictures swap on part of the updates rather than on each; every call requests a
     * repaint.
     */
    public void update()
    {
        if (engine.state == 5)
        {
            if (System.currentTimeMillis() % 4L > 2L)
                frame = (frame + 1) % 2;
        }
        requestRepaint();
    }

    /**
     * Drops the image references and calls System.gc; the static tiles are not cleared. engine is
     * nulled too, so no paint, key or update call may follow dispose.
     */
    public void dispose()
    {
        numberImage = null;
        arrowImage = null;
        balloonImage = null;
        titleScoreImage = null;
        titleTimeImage = null;
        lifeImage = null;
        levelUpImage = null;
        gameOverImage = null;
        failedImage = null;
        basketImage = null;
        dogDropImage = null;
        sheepImage = null;
        wolfImage = null;
        wolfDropImage = null;
        wolfCarryingImage = null;
        gameOverImages[0] = null;
        gameOverImages[1] = null;
        pauseImage = null;
        gemImages[0] = null;
        gemImages[1] = null;
        gemImages[2] = null;
        gemImages[3] = null;
        gemImages[4] = null;
        xOffsets = null;
        yOffsets = null;
        digits = null;
        engine = null;
        System.gc();
    }
}
