/*
 * A single gem that a bat drops. State 0 is idle, state 1 falls by speed each step until y passes
 * 320, and state 2 plays a five-step explosion whose end calls game.checkHits to blast nearby
 * wolves or projectiles.
 */
package com.welrolin.eng;

/**
 * Gem.java
 */
public class Gem {
    
    private Game game = null;
 
    //properties
    public byte state = 0;
    public int x, y, speed, timer;

    public Gem(Game g) {        
        game = g;
        reset();
    }

    public void reset() {
        x = 0;
        y = 0;
        speed = 0;
        timer = 0;
        state = 0;
    }

    public void launch(int _x, int _y, int _speed) {
        x = _x;
        y = _y;
        speed = _speed;
        timer = 0;
        state = 1;
    }

    public void explode() {
        state = 2;
        //play sound "boom"
        System.out.println("===============Play Boom at Gem.java=============");
        game.sound.playSound(SoundManager.EFFECT_BOOM);
    }

    public void update() {
        switch (state) {
            
            case 1:
                // moving
                y += speed;
                if (y > 320) {
                    state = 0;
                }
                // reset timer
                timer = 0;
                break;
            case 2:
                // exploding
                if (++timer < 5) {
                    break;
                }
                // finished
                timer = -1;
                state = 0;
                // check hit
                game.checkHits();
                break;
        }
    }

    public boolean isMoving() {
        return (state == 1);
    }

    public boolean isIdle() {
        return (state == 0);
    }

    public boolean collidesWith(int _x, int _y, int _width, int _height) {
        // Tests overlap of the gem's 22 by 23 box with the given box by centre distance: gem x 100
        // and a box 5 wide at x 108 give |111 - 108 - 2| = 1, which is under 13.
        return (Math.abs((x + 11) - _x - (_width / 2)) < ((22 + _width) / 2) && Math.abs((y + 11) - _y - (_height / 2)) < ((23 + _height) / 2));
    }
}
