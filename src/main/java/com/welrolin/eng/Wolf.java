package com.welrolin.eng;

/**
 * Wolf.java
 */
public class Wolf extends Sprite {
    
    /**
     * action: 0 up, 1 down, 2 and 5 advance, 3 and 4 retreat; batIndex is the bat index being
     * chased, or -1.
     */
    public int speed, action, frame, batIndex;
    public Projectile balloon;

    public Wolf(Game g) {
        super(g);
        // properties
        minX = -27;
        balloon = new Projectile();
    }

    /**
     * Wolf waits a random 0..49 steps at the bottom left, with speed rising by 2 per level.
     */
    public void reset() {
        x = 0;
        y = 274;
        state = 0;
        action = 5;
        maxX = randomInt(115);
        speed = randomInt(3) + (game.level * 2);
        timer = randomInt(50);
        // release the claimed bat so another wolf can chase it
        if(batIndex > -1) {
            game.bats[batIndex].claimed = false;
        }
        batIndex = -1;
        balloon.reset();
    }

    /**
     * Claims the first active bat that no other wolf has claimed, so two wolves never chase the
     * same bat.
     */
    private void findBat() {
        for(index = 0; index < game.bats.length; index++) {
            if(!game.bats[index].isIdle() && !game.bats[index].claimed) {
                // Heads right toward a bat to its right, otherwise retreats left.
                action = (game.bats[index].x > x)? 2 : 3;
                game.bats[index].claimed = true;
                batIndex = index;
                break;
            }
        } // not found
        if(batIndex == -1) {
            action = 2;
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
            if (action == 3) {
                catchBat();                
                // Catching the bat stops the wolf for this step and shows frame 0.
                if (action == 4) {
                    frame = 0;
                } else {
                    // walk left w/o bat
                    frame = ((frame + 1) % 7) + 7;
                    x -= speed;
                }
            } else if (action == 4) {
                // walk left w/ bat
                frame = (frame + 1) % 2;
                x -= speed;
            } else {
                // walk left w/o bat
                frame = ((frame + 1) % 7) + 7;
                x -= speed;
            }
        }
    }

    public void advance() {
        // First approach: at a random maxX it launches its balloon and starts climbing; later
        // approaches run to x = 171.
        if (action == 5) {
            if (x >= maxX) {
                frame = 0;
                balloon.launch(x + 1, y - 23, speed);
                maxX = 171;
                action = 0;
            } else {
                // walk right w/o bat
                frame = (frame + 1) % 7;
                x += speed;
            }
        } else {
            if (x >= maxX) {
                action = 3;
            } else {                
                catchBat();
                if (action == 4) {
                    frame = 0;
                } else {
                    // walk right w/o bat
                    frame = (frame + 1) % 7;
                    x += speed;
                }
            }
        }
    }

    private void catchBat() {
        // Only chasing wolves can catch, and only the bat they claimed.
        if (batIndex != -1 && (action == 2 || action == 3) && game.bats[batIndex].collidesWith(this)) {
            game.bats[batIndex].deactivate();
            action = 4;
        }
    }

    public void moveUp() {
        // At the top, y 17, the wolf looks for a bat and clears its balloon without the explode
        // animation.
        if (y <= 17) {
            y = 17;
            maxX = 171;
            findBat();
            balloon.state = 0;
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
        // destroy balloon
        balloon.explode();
        // check bat
        if(batIndex > -1) {
            if(action == 4) {
                game.bats[batIndex].setX(x);
            }
            game.bats[batIndex].claimed = false;
            batIndex = -1;
        }
        // destroy the wolf
        state = 2;
        action = 1;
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
            switch (action) {                
                // move up
                case 0:
                        moveUp();
                        balloon.update();
                        break;
                // move down
                case 1:
                        moveDown();
                        balloon.update();
                        break;
                // advance [no bat]
                case 2:
                        advance();
                        break;
                // retreat [looking for bat]
                case 3:
                        retreat();
                        break;
                // retreat [carrying bat]
                case 4:
                        retreat();
                        break;
                // advance [no bat]
                case 5:
                        advance();
                        break;
            }
        }
    }
}
