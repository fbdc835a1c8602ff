/*
 * A bat patrols horizontally at y 30 between 0 and 178, turning back at either bound, and while
 * active it sometimes drops the shared gem from where it is when that gem is idle. Wolves claim
 * bats through claimed, test their reach with collidesWith, and deactivate a caught bat, and setX
 * puts a bat back in play.
 */
package com.welrolin.eng;

/**
 * Bat.java
 */
public class Bat extends Sprite {

    //properties
    public int speed, phase;
    public boolean movingLeft, claimed;

    public Bat(Game g) {
        super(g, 0, 0, 0, 178);
    }

    public void reset() {
        // properties
        state = 1;
        x = randomInt(178);
        y = 30;
        movingLeft = randomInt(2) == 0;
        claimed = false;
        speed = randomInt(3) + 1;
        timer = 0;
        phase = randomInt(2);
    }

    public boolean collidesWith(Wolf wolf) {
        // Only horizontal distance counts: bat x 50 and wolf x 40 give |60 - 53| = 7, which is
        // under 23, so they collide.
        return Math.abs(x + 10 - (wolf.x + 13)) < 23;
    }

    public void setX(int _x) {
        state = 1;
        x = _x;
    }

    /**
     * Moves toward minX while movingLeft is set, bouncing once x reaches minX.
     */
    public void moveLeft() {
        if (x <= minX) {
            movingLeft = !movingLeft;
            x += speed;
        } else {
            x -= speed;
        }
    }

    public void moveRight() {
        if (x >= maxX) {
            movingLeft = !movingLeft;
            x -= speed;
        } else {
            x += speed;
        }
    }

    public void deactivate() {
        state = 0;
    }

    public void update() {
        switch (state) {
            case 1:
                if (timer-- > 0) {
                    break;
                }

                // Only a roll of 199 passes, so an idle gem is dropped with a 1 in 200 chance per
                // step, at this bat's position and speed.
                if (game.gem.isIdle() && randomInt(200) > 198) {
                    game.gem.launch(x, y, speed);
                }

                if (movingLeft) {
                    moveLeft();
                    phase = (phase + 1) % 2;
                } else {
                    moveRight();
                    phase = ((phase + 1) % 2) + 2;
                }
                // reset timer
                timer = 0;
                break;
            // idle

            case 0:
                break;

        }
    }
}
