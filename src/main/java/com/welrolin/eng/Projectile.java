/*
 * A moving object used for wolf balloons and bonus-round targets. State 0 is idle, state 1 rises
 * by speed each step until y drops below -23, and state 2 is a three-step explosion with no sound
 * or side effects before it returns to idle.
 */
package com.welrolin.eng;

/**
 * Projectile.java
 */
public class Projectile {

    //properties
    public byte state;
    public int speed, timer;
    public int x, y;

    public Projectile() {
        // properties
        state = 0;
        reset();
    }

    public void reset() {
        x = -22;
        y = speed = timer = 0;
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
    }

    public void update() {
        switch (state) {            
            case 1:
                // moving
                y -= speed;
                if (y < -23) {
                    state = 0;
                }
                // reset timer
                timer = 0;
                break;
            case 2:
                // exploding
                if (++timer < 3) {
                    break;
                }
                // finished
                timer = -1;
                state = 0;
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
        // Uses the same centre-distance overlap test as Gem, with a 22 by 23 box at x, y.
        return (Math.abs((x + 11) - _x - (_width / 2)) < ((22 + _width) / 2) && Math.abs((y + 11) - _y - (_height / 2)) < ((23 + _height) / 2));
    }
}
