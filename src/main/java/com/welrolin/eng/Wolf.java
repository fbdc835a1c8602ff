package com.welrolin.eng;

/**
 * Wolf.java
 */
public class Wolf extends Sprite {
    
    /**
     * state2: 0 up, 1 down, 2 and 5 advance, 3 and 4 retreat; gemIndex is the bat index being
     * chased, or -1.
     */
    public int speed, state2, frame, gemIndex;
    public Projectile effect;

    public Wolf(Game g) {
        super(g);
        // properties
        minX = -27;
        effect = new Projectile();
    }

    /**
     * Wolf waits a random 0..49 steps at the bottom left, with speed rising by 2 per level.
     */
    public void reset() {
        x = 0;
        y = 274;
        state = 0;
        state2 = 5;
        maxX = randomInt(115);
        speed = randomInt(3) + (game.level * 2);
        timer = randomInt(50);
        // release the claimed bat so another wolf can chase it
        if(gemIndex > -1) {
            game.bats[gemIndex].spawned = false;
        }
        gemIndex = -1;
        effect.reset();
    }

    /**
     * Claims the first active bat that no other wolf has claimed, so two wolves never chase the
     * same bat.
     */
    private void findGem() {
        for(index = 0; index < game.bats.length; index++) {
            if(!game.bats[index].isIdle() && !game.bats[index].spawned) {
                // Heads right toward a bat to its right, otherwise retreats left.
                state2 = (game.bats[index].x > x)? 2 : 3;
                game.bats[index].spawned = true;
                gemIndex = index;
                break;
            }
        } // not found
        if(gemIndex == -1) {
            state2 = 2;
        }
    }

    /**
     * Leaving past minX costs energy through syncBow before the wolf respawns.
     */
    public void retreat() {
        if (x <= minX) {
            // set bow Y
            game.syncBow();
            // reset
            reset();
        } else {
            if (state2 == 3) {
                catchGem();                
                // Catching the bat stops the wolf for this step and shows frame 0.
                if (state2 == 4) {
                    frame = 0;
                } else {
                    // walk left w/o gem
                    frame = ((frame + 1) % 7) + 7;
                    x -= speed;
                }
            } else if (state2 == 4) {
                // walk left w/ gem
                frame = (frame + 1) % 2;
                x -= speed;
            } else {
                // walk left w/o gem
                frame = ((frame + 1) % 7) + 7;
                x -= speed;
            }
        }
    }

    public void advance() {
        // First approach: at a random maxX it launches its effect and starts climbing; later
        // approaches run to x = 171.
        if (state2 == 5) {
            if (x >= maxX) {
                frame = 0;
                effect.launch(x + 1, y - 23, speed);
                maxX = 171;
                state2 = 0;
            } else {
                // walk right w/o gem
                frame = (frame + 1) % 7;
                x += speed;
            }
        } else {
            if (x >= maxX) {
                state2 = 3;
            } else {                
                catchGem();
                if (state2 == 4) {
                    frame = 0;
                } else {
                    // walk right w/o gem
                    frame = (frame + 1) % 7;
                    x += speed;
                }
            }
        }
    }

    private void catchGem() {
        // Only chasing wolves can catch, and only the bat they claimed.
        if (gemIndex != -1 && (state2 == 2 || state2 == 3) && game.bats[gemIndex].collidesWith(this)) {
            game.bats[gemIndex].deactivate();
            state2 = 4;
        }
    }

    public void moveUp() {
        // At the top, y 17, the wolf looks for a bat and clears its effect without the explode
        // animation.
        if (y <= 17) {
            y = 17;
            maxX = 171;
            findGem();
            effect.state = 0;
        } else {
            y -= speed;
        }
    }

    public void moveDown() {
        if (y >= 320) {
            reset();
            // Fewer points later in the round; e.g. level 1 with timer 99 gives 50*(10-9)*1 = 50.
            game.addScore(50 * (10 - (game.timer / 10)) * game.level);
        } else {
            y += speed;
        }
    }

    /**
     * A carried bat goes back into play at the wolf's x and the claim on it is released.
     */
    public void explode() {
        // destroy effect
        effect.explode();
        // check gem
        if(gemIndex > -1) {
            if(state2 == 4) {
                game.bats[gemIndex].setX(x);
            }
            game.bats[gemIndex].spawned = false;
            gemIndex = -1;
        }
        // destroy the wolf
        state = 2;
        state2 = 1;
        //play sound "boom"
        System.out.println("===============Play Boom at wolf.java=============");
        game.sound.playSound(SoundManager.EFFECT_BOOM);
    }

    public void update() {
        if (isIdle()) {
            // Counts down the random spawn delay set in reset.
            if (timer-- <= 0) {
                // spawn a new wolf
                state = 1;
            }
        } else {
            // call the appropriate update method
            switch (state2) {                
                // move up
                case 0:
                        moveUp();
                        effect.update();
                        break;
                // move down
                case 1:
                        moveDown();
                        effect.update();
                        break;
                // advance [no gem]
                case 2:
                        advance();
                        break;
                // retreat [looking for gem]
                case 3:
                        retreat();
                        break;
                // retreat [carrying gem]
                case 4:
                        retreat();
                        break;
                // advance [no gem]
                case 5:
                        advance();
                        break;
            }
        }
    }
}
