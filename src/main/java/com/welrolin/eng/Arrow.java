package com.welrolin.eng;

/**
 * Arrow.java
 */
public class Arrow {
    
    // references
    Game game;
    int index;
    //properties
    boolean active = true;
    int x, y, speed;

    public Arrow(Game g) {
        // references
        game = g;
        // properties
        speed = 15;
    }

    /**
     * Returns the arrow to the pool; Bow.fire only reuses arrows that are inactive.
     */
    public void reset() {
        x = y = 0;
        speed = 15;
        active = false;
    }

    public void shoot(int _x, int _y) {
        x = _x;
        y = _y;
        active = true;
    }

    public boolean isReady() {
        return !active; 
    }

    public int getX() {
        return x;   
    }

    public int getY() {
        return y; 
    }

    /**
     * Tests a 5x5 box at the arrow tip against the gem, then either bonus projectiles or wolf
     * balloons.
     */
    public void checkHits() {
        // check gem
        if (game.gem.isMoving() && game.gem.collidesWith(x, y, 5, 5)) {
            game.gem.explode();
        }
        
        // check bonus mode
        if (game.bonusMode) {
            // In bonus mode one arrow destroys at most one projectile, scores 50 per level, and
            // skips the wolf checks.
            for (index = 0; index < game.projectiles.length; index++) {
                if (game.projectiles[index].isMoving() && game.projectiles[index].collidesWith(x, y, 5, 5)) {
                    game.projectiles[index].explode();
                    // add score
                    game.addScore(50 * game.level);
                    // destroy the arrow
                    active = false;
                    //play sound "boom"
                    System.out.println("===============Play Boom at arrow.java=============");
                    game.sound.playSound(SoundManager.EFFECT_BOOM);
                    break;
                }
            }
            return;
        } // if there are active wolves
        // Only a wolf whose balloon is still moving can be hit, and one arrow may hit several
        // wolves in the same step.
        for (index = 0; index < game.wolves.length; index++) {
            if (game.wolves[index].isActive() && game.wolves[index].balloon.isMoving() && game.wolves[index].balloon.collidesWith(x, y, 5, 5)) {
                game.wolves[index].explode();
            }
        }
    }

    /**
     * Hits are checked before the move, so a target is tested at the position the arrow had on
     * screen.
     */
    public void update() {
        if (active) {
            checkHits();
            x -= speed;
            // Arrows fly toward smaller x; past -22 the arrow is fully off screen and returns to
            // the pool.
            if (x <= -22) {
                reset();
            }
        }
    }
}
