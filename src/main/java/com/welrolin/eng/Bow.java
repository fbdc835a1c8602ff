package com.welrolin.eng;

/**
 * Bow.java
 */
public class Bow extends Sprite {
 
    int index, arrowIndex;
    //properties
    public int frame;
    public Arrow[] arrows;
    
    public Bow(Game g) {        
        super(g);
        arrows = new Arrow[5];
        for(index=0; index<arrows.length; index++) {
            arrows[index] = new Arrow(g);
        }
    }

    public void reset() {
        // The bow starts at its lowest y of 50; moving up and down changes y in steps of 8 between
        // 50 and 254.
        x = 192;
        y = 50;
        state = 1;
        frame = 0;
        for(index=0; index<arrows.length; index++) {
            arrows[index].reset();
        }
    }

    public void moveUp() {
        y -= 8;
        if(y < 50) {
            y = 50;
        }
    }

    public void moveDown() {
        y += 8;
        if(y > 254) {
            y = 254;
        }
    }

    /**
     * Fires the first free arrow; when all five are in flight the press does nothing.
     */
    public void fire() {
        for(index=0; index<arrows.length; index++) {
            if(arrows[index].isReady()) {
                // fire arrow at bow position
                arrows[index].shoot(x, y+45-8);
                break;
            }
        }
    }

    public void update() {
        // update timer
        timer = Math.max(0, --timer);
        for(arrowIndex=0; arrowIndex<arrows.length; arrowIndex++) {
            arrows[arrowIndex].update();
        }
    }
}
