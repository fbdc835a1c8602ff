/*
 * Runs the game rules on its own thread: startGame resets the bow, wolves, bats, projectiles and
 * gem, then run steps the sprites with a 100 ms sleep per pass while state is not 5. State codes
 * drive the flow: 1 is play, 2 to 4 show a lost life and then restart or end, 6 moves on a level,
 * and 5 stops the loop. Key handlers mostly set movement flags that the loop applies, and sprites
 * call back into addScore, syncBow and checkHits, which share the score, energy and timer fields.
 */
package com.welrolin.eng;

import com.welrolin.gf.GameCanvas;

/**
 * Game.java
 */
public class Game extends Thread {

    Thread    thread             = null;
    public boolean bonusMode;
    private boolean movingUp, movingDown;
    public Bow                       bow                = null;
    /**
     * energy counts in thirds of a life: each syncBow call removes one unit, and reaching a
     * multiple of 3 costs a life. timer is the level countdown.
     */
    public int                       state, wolfCount, bonusFrame, scoreMark, energy, score, bowX, bowY, timer, level;
    private int                      hitLeft, hitRight, hitTop, hitBottom, checkX, checkY;
    int                              loopIndex, stepCounter;
    public Wolf[]                    wolves			= new Wolf[10];
    public Bat[]                     bats                   = new Bat[3];
    public Projectile[]              projectiles            = new Projectile[32];
    public Gem                       gem                    = null;
    // Set by the key thread and read by the engine loop, which must see each change.
    private volatile boolean         paused;
    SoundManager                     sound;
    
    
    /**
     * State 5 marks the game as not started, so the first startGame takes the new-game path and
     * starts the thread.
     */
    public Game() {
        // initialize sprites
        bow = new Bow(this);
        gem = new Gem(this);
        // initialize wolves, bats and projectiles
        for (loopIndex = 0; loopIndex < wolves.length; loopIndex++) {
            wolves[loopIndex] = new Wolf(this);
        }
        for (loopIndex = 0; loopIndex < bats.length; loopIndex++) {
            bats[loopIndex] = new Bat(this);
        }
        for (loopIndex = 0; loopIndex < projectiles.length; loopIndex++) {
            projectiles[loopIndex] = new Projectile();
        }
        // init sound manager
        sound = new SoundManager();
        // set state
        state = 5;
        // not paused initially
        paused = false;
        System.out.println("GGGGGGGGGGGGGGGGGGGGGGGG");
    }

    public void syncBow() {
        // Each call uses up one energy unit, and the bow position is saved and the life-lost
        // sequence (state 2) begun only when the count lands on a multiple of 3, as in 7 to 6.
        if ((--energy) % 3 == 0) {
            bowX = bow.x;
            bowY = bow.y;
            state = 2;
        }
    }

    public void setPaused(boolean p) {
        paused = p;
        if (paused) {
            sound.pause();
        } else {
            sound.resume();
        }
    }

    public void startGame() {
        // reset stuff
        stepCounter = 0;
        wolfCount = 0;
        movingUp = movingDown = false;
        // check if game is just starting
        if (state == 5) {
            // new game
            level = 1;
            energy = 9;
            score = 0;
            scoreMark = 0;
        } else {
            // stop sounds
            sound.stopAll();
        }
        // Rounds energy up to a whole life: 7 becomes (2 + 1) * 3 = 9, while 6 stays 6.
        energy = ((energy / 3) + (energy % 3 > 0 ? 1 : 0)) * 3;
        // initialize sprites        
        bow.reset();
        timer = 99;
        // reset wolves, bats and projectiles        
        for (loopIndex = 0; loopIndex < wolves.length; loopIndex++) {
            wolves[loopIndex].reset();
        }
        for (loopIndex = 0; loopIndex < bats.length; loopIndex++) {
            bats[loopIndex].reset();
        }
        for (loopIndex = 0; loopIndex < projectiles.length; loopIndex++) {
            projectiles[loopIndex].reset();
        }
        gem.reset();
        // A timer of 1 makes the first wolf spawn on its second update instead of after a random
        // wait.
        wolves[0].timer = 1;
        sound.stopAll();
        sound.playSound(SoundManager.EFFECT_BGM);
        // start the thread
        if (state == 5) {
            // The loop runs while state is not 5, so the state is set before the thread starts.
            state = 1;
            thread = new Thread(this);
            thread.start();
        }
        // set state
        state = 1;
    }

    public void onKeyPressed(int keyCode) {
        // Any key except fire stops bow movement first, so firing keeps a held direction.
        if(keyCode != GameCanvas.KCODE_FIRE) {
                // reset moving flags
                movingUp = movingDown = false;
        }
        
        if(state == 1) {
                switch (keyCode) {
                        // move up
                        case GameCanvas.KCODE_UP:
                                movingUp = true;
                                break;
                        // move down
                        case GameCanvas.KCODE_DOWN:
                                movingDown = true;
                                break;
                        // fire
                        case GameCanvas.KCODE_FIRE:
                                bow.fire();
                                break;
                        // toggle sound
                        case GameCanvas.KCODE_MENUS:
                                sound.toggle();
                                break;
                }
        }
    }

    public void onKeyReleased(int keyCode) {
        movingUp = movingDown = false;
    }

    /**
     * Called when the gem finishes exploding, it blasts everything whose top-left point lies
     * strictly inside a box from 55 left and 58 above the gem to 71 right and 74 below it; a gem
     * at (100, 100) covers x 46 to 170. In bonus mode only projectiles are hit, otherwise only
     * active wolves.
     */
    public void checkHits() {
        // set coords of the gem
        hitLeft		= (gem.x - 55);
	hitTop		= (gem.y - 58);
	hitRight	= (gem.x + 71);
	hitBottom	= (gem.y + 74);
	
	// check bonus mode
	if(bonusMode) {
            // loop through projectiles
            for (loopIndex = 0; loopIndex < projectiles.length; loopIndex++) {
                // skip idle projectiles
                if(projectiles[loopIndex].isIdle()) {
                        continue;
                }
                // get particle coords
                checkX = projectiles[loopIndex].x;
                checkY = projectiles[loopIndex].y;
                // check for hit
                if (checkX > hitLeft && checkX < hitRight && checkY > hitTop && checkY < hitBottom) {
                        projectiles[loopIndex].explode();
                }
            }
	} else {
            // loop through wolves
            for (loopIndex = 0; loopIndex < wolves.length; loopIndex++) {
                // skip idle wolves
                if(wolves[loopIndex].isActive()) {
                    // get wolf coords
                    checkX = wolves[loopIndex].x;
                    checkY = wolves[loopIndex].y;
                    // check for hit
                    if (checkX > hitLeft && checkX < hitRight && checkY > hitTop && checkY < hitBottom) {
                        wolves[loopIndex].explode();
                    }
                }
            }
        }
    }

    public void addScore(int points) {
        score += points;
        // Each time the score has grown more than 9999 past the last mark, the mark moves up to
        // the score and three energy units are added, unless energy would then reach 27.
        if(score - scoreMark > 9999) {
            if(energy + 3 < 27) {
                energy += 3;
            }
            scoreMark = score;
        }
    }

    public void run() {
        
        while (state != 5) {
            // check paused flag
            if (!paused) {
                switch (state) {                        
                    case 1:
                        // The countdown drops every eighth step, so at least every 0.8 s given the
                        // 100 ms sleep. Reaching 0 ends the level with a bonus of 1000 << level,
                        // which is 4000 on level 2.
                        if ((++stepCounter) % 8 == 0 && --timer <= 0) {
                            state = 6;
                            // no bonus by default
                            bonusMode = false;
                            // award time bonus
                            addScore(1000 << level);
                        }
                        // Skips the rest of this step once the level has ended.
                        if (state == 5 || state == 6) {
                            break;
                        }
                        // apply moving
                        if(movingUp) {
                                bow.moveUp();
                        }
                        if(movingDown) {
                                bow.moveDown();
                        }
                        // update sprites
                        bow.update();
                        // The gem is stepped only while falling or exploding; an idle gem waits
                        // for a bat to launch it.
                        if(!gem.isIdle()) {
                                gem.update();
                        }
                        for(loopIndex = 0; loopIndex < bats.length; loopIndex++) {
                                bats[loopIndex].update();
                        }
                        // check bonus mode
                        if(bonusMode) {
                            // update projectiles
                            for(loopIndex = 0; loopIndex < 8; loopIndex++) {
                                // launch projectiles on the first frame
                                if(bonusFrame == 0) {
                                // 50% chance to launch an idle projectile
                                wolfCount = Sprite.randomInt(2);
                                if(projectiles[loopIndex].isIdle() && wolfCount > 0) {
                                    // Launches from the bottom at x 0, 10, ... 70, rising 3 per
                                    // step; only the first eight projectiles take part.
                                    projectiles[loopIndex].launch((loopIndex * 10), 320 - 69, 3);
                                   }
                                }
                                projectiles[loopIndex].update();
                                // check for last frame
                                if(bonusFrame > 4) {
                                    // recycle timeframe
                                    bonusFrame = 0;
                                }
                            }
                            // increase timeframe
                            bonusFrame++;
                        } else {
                            // get wolves that are still alive
                            wolfCount = 0;
                            for(loopIndex = 0; loopIndex < wolves.length; loopIndex++) {
                                if(wolves[loopIndex].isActive()) {
                                    wolfCount++;
                                }
                            }
                            // finish spawning?
                            for(loopIndex = 0; loopIndex < wolves.length; loopIndex++) {
                                // The number of wolves allowed grows as the timer falls: timer 99
                                // allows 1, 50 allows 5, and below 10 allows all ten. Under that
                                // limit every wolf updates, so idle ones count down to spawn; at
                                // the limit only non-idle wolves move.
                                if (wolfCount < 10 - (timer / 10)) {
                                    wolves[loopIndex].update();
                                } else if (!wolves[loopIndex].isIdle()) {
                                    wolves[loopIndex].update();
                                }
                            }
                        }
                        break;
                                
                    // synchronizing [raising]
                    case 2:
                        // Reuses bow.frame as a short delay counter for the life-lost
                        // sequence.
                        if (++bow.frame < 2) {
                            break;
                        }
                        state = 3;
                        break;
                    // synchronizing [return to bottom]
                    case 3:
                        // Slides the saved bow y down 8 per step until it reaches 275, which is
                        // 320 minus 45.
                        if ((bowY += 8) < 320 - 45) {
                            break;
                        }
                        state = 4;
                        break;
                    // synchronizing complete
                    case 4:    
                        // With energy left, the level restarts with score and level kept, because
                        // state is no longer 5; otherwise state 5 plays the game-over tune and
                        // ends the loop.
                        if (energy > 0) {
                            sound.stopAll();
                            sound.playSound(SoundManager.EFFECT_LOST);
                            delay(1000);
                            startGame();
                        } else {
                            sound.stopAll();
                            sound.playSound(SoundManager.EFFECT_GAME);
                            state = 5;
                        }
                        break;
                    case 6:    
                        delay(1000);
                        level++;
                        startGame();
                        // Every third level (3, 6, 9, ...) is a bonus round with a countdown of
                        // 30. It is set after startGame, which does not touch bonusMode.
                        if (level % 3 == 0) {
                            bonusMode = true;
                            bonusFrame = 0;
                            timer = 30;
                        }
                        break;                        
                }
                // sleep
                delay(100);
            }
        }
        // destroy the thread
        thread = null;
    }
    
    /**
     * An interrupt only cuts the sleep short.
     */
    private void delay(int duration) {
        try {
            Thread.sleep(duration);
        } catch (InterruptedException ie) {
        }
    }
}
