/*
 * Base for the bow, bats and wolves. It holds position, bounds, a step timer and a state where 0
 * is idle and 1 is active, and provides a shared random source.
 */
package com.welrolin.eng;

import java.util.Random;

/**
 * Sprite.java
 *
 * Sprite Models
 */
public abstract class Sprite {
    public static final Random random = new Random();
    // references
    Game game;
    // index
    protected int index;
    
    // properties
    int state;
    public int x, y;
    public int minX, maxX;
    public int timer;

    public Sprite(Game g) {
        game = g;
    }

    public Sprite(Game g, int _x, int _y, int _minX, int _maxX) {
        // reference
        game = g;
        // properties
        x = _x;
        y = _y;
        minX = _minX;
        maxX = _maxX;
    }
    
    public static int randomInt(int range) {
        // Gives a value from 0 to range - 1, so randomInt(2) is 0 or 1.
        return Math.abs(random.nextInt()) % range;
    }
       
    public boolean isIdle() {
        return (state == 0);
    }

    public boolean isActive() {
        return (state == 1);
    }  

}
