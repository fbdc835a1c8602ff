/*
 * JUnit tests that drive the engine's Game by hand: each test sets fields on wolves, bats, the bow
 * or the gem, steps their update methods directly, and asserts on the score, energy, state and
 * level that result. Apart from one test that starts the game thread and polls until the round
 * changes, nothing runs in the background, so the assertions follow the calls in order. Host.start
 * brings up the emulator that the engine needs, and Host.stop ends any loop thread a test starts.
 */
package com.welrolin.eng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class GameTest
{
    private Game game;

    @Before
    public void setUp()
    {
        Host.start();
        game = new Game();
        // Pinning the level and resetting the bow gives each test the same starting point.
        game.level = 1;
        game.bow.reset();
    }

    /** Makes a wolf walk to its launch point, so that its balloon starts to rise. */
    private Wolf risingWolf()
    {
        Wolf wolf = game.wolves[0];
        wolf.reset();
        // State 1 is the value the tests use for a wolf in play; a wolf outside it is left alone.
        wolf.state = 1;
        wolf.x = wolf.maxX;
        wolf.update();
        return wolf;
    }

    @Test
    public void arrowPopsBalloonAndFallingWolfScores()
    {
        Wolf wolf = risingWolf();
        assertEquals(0, wolf.action);
        assertTrue(wolf.balloon.isMoving());
        // the arrow leaves the bow 37 px below its top and flies left along that row
        game.bow.y = wolf.balloon.y + 9 - 37;
        game.bow.fire();
        // Stops as soon as the wolf's action turns to 1, so no later steps move the arrow past the
        // hit.
        for(int step = 0; step < 14 && wolf.action == 0; step++)
            game.bow.update();
        assertEquals(1, wolf.action);
        assertFalse(wolf.balloon.isMoving());

        // The falling wolf's points depend on the level and the timer when it lands, so both are
        // fixed first; the expected 50 × (10 − 3) × 2 is 700.
        game.level = 2;
        game.timer = 35;
        for(int step = 0; step < 200 && !wolf.isIdle(); step++)
            wolf.update();
        assertTrue(wolf.isIdle());
        assertEquals(50 * (10 - 3) * 2, game.score);
    }

    @Test
    public void timerRunningOutClearsRoundAndEveryThirdLevelIsBonus() throws Exception
    {
        game.startGame();
        try
        {
            // A timer of 1 runs out on the loop's next tick, ending the round; the first clear
            // pays 1000 << 1 = 2000 and refills the timer to 99.
            game.timer = 1;
            waitFor(2, false);
            assertEquals(1000 << 1, game.score);
            assertEquals(99, game.timer);

            game.timer = 1;
            // Clearing level 2 leads into level 3, a bonus round, and adds 1000 << 2 = 4000 for a
            // total of 6000.
            waitFor(3, true);
            assertEquals((1000 << 1) + (1000 << 2), game.score);
            // The bound is loose because the loop thread keeps counting the timer down while these
            // asserts run.
            assertTrue(game.timer > 28);
        }
        finally
        {
            Host.stop(game);
        }
    }

    /**
     * Polls every 50 ms for up to about 5 s, then asserts each field on its own so a timeout shows
     * which one never matched.
     */
    private void waitFor(int level, boolean bonus) throws InterruptedException
    {
        for(int i = 0; i < 100 && (game.level != level || game.state != 1 || game.bonusMode != bonus); i++)
            Thread.sleep(50);
        assertEquals(level, game.level);
        assertEquals(1, game.state);
        assertEquals(bonus, game.bonusMode);
    }

    @Test
    public void escapedWolvesCostEnergyThenALifeThenTheGame()
    {
        // Play state with 3 energy; the bow is moved so the bow position kept after the life is
        // lost can be checked.
        game.state = 1;
        game.energy = 3;
        game.bow.y = 250;
        for(int escaped = 1; escaped <= 3; escaped++)
        {
            assertEquals(1, game.state);
            Wolf wolf = game.wolves[0];
            wolf.reset();
            wolf.state = 1;
            // Action 4 at minX is a wolf escaping; one update finishes it, makes it idle and costs
            // one energy.
            wolf.action = 4;
            wolf.x = wolf.minX;
            wolf.update();
            assertTrue(wolf.isIdle());
            assertEquals(3 - escaped, game.energy);
        }
        // Once energy reaches 0 the game enters state 2, the life-lost sequence, and stores the
        // bow's y in bowY.
        assertEquals(2, game.state);
        assertEquals(250, game.bowY);

        // the life-lost sequence runs out of energy and ends the game, which ends the loop
        game.run();
        assertEquals(5, game.state);
    }

    /** Makes a wolf reach the top, where it claims the first free active bat. */
    private Wolf wolfAtTheTop(int index)
    {
        Wolf wolf = game.wolves[index];
        wolf.reset();
        wolf.state = 1;
        wolf.action = 0;
        // The wolf has just been reset, so this y is the only thing that puts it at the top.
        wolf.y = 17;
        wolf.update();
        return wolf;
    }

    @Test
    public void wolfThatLeavesWithoutItsBatReleasesIt()
    {
        // No bat is free yet, so the wolf gets -1; resetting bat 0 then makes it the one wolf 0
        // claims, and wolf 1 still finds none.
        assertEquals(-1, wolfAtTheTop(1).batIndex);
        game.bats[0].reset();
        Wolf wolf = wolfAtTheTop(0);
        assertEquals(0, wolf.batIndex);
        assertEquals(-1, wolfAtTheTop(1).batIndex);

        // Action 3 at minX makes the wolf leave without using its bat, which must free bat 0 for
        // wolf 1.
        wolf.action = 3;
        wolf.x = wolf.minX;
        wolf.update();
        assertEquals(0, wolfAtTheTop(1).batIndex);
    }

    @Test
    public void extraLifeEveryTenThousandPointsUpToItsCap()
    {
        game.energy = 9;
        // Score 9999 stays below the first 10000 mark; one more point crosses it and adds 3 energy
        // (9 → 12), while the next 9999 (total 19999) crosses nothing.
        game.addScore(9999);
        assertEquals(9, game.energy);
        game.addScore(1);
        assertEquals(12, game.energy);
        game.addScore(9999);
        assertEquals(12, game.energy);

        // At the cap of 24 a crossed mark adds no energy, yet scoreMark still moves up to the
        // score.
        game.energy = 24;
        game.addScore(10000);
        assertEquals(24, game.energy);
        assertEquals(game.score, game.scoreMark);
    }

    @Test
    public void newRoundRoundsEnergyUpToWholeLives()
    {
        // From state 6 a new round rounds energy up to a multiple of 3: 7 becomes 9 and 6 stays 6.
        game.state = 6;
        game.energy = 7;
        game.startGame();
        assertEquals(9, game.energy);
        assertEquals(1, game.state);
        game.energy = 6;
        game.startGame();
        assertEquals(6, game.energy);
    }

    @Test
    public void bowStaysWithinItsRope()
    {
        // One step up from the reset position already reaches the top of 50; 30 steps down clamp
        // at 254.
        game.bow.moveUp();
        assertEquals(50, game.bow.y);
        for(int i = 0; i < 30; i++)
            game.bow.moveDown();
        assertEquals(254, game.bow.y);
    }

    @Test
    public void atMostFiveArrowsFly()
    {
        // The sixth shot finds no free arrow, so five of the six stay in flight.
        for(int i = 0; i < 6; i++)
            game.bow.fire();
        int flying = 0;
        for(int i = 0; i < game.bow.arrows.length; i++)
            flying += game.bow.arrows[i].isReady() ? 0 : 1;
        assertEquals(5, flying);
    }

    @Test
    public void gemBlastHitsWolvesInsideItsArea()
    {
        // the blast spans x 45..171 and y 42..174 around a gem at (100, 100), bounds excluded
        int[][] spots = { { 46, 43 }, { 170, 173 }, { 45, 100 }, { 171, 100 }, { 100, 42 }, { 100, 174 } };
        for(int i = 0; i < spots.length; i++)
        {
            game.wolves[i].reset();
            game.wolves[i].state = 1;
            game.wolves[i].x = spots[i][0];
            game.wolves[i].y = spots[i][1];
        }
        // Exploding at once and stepping five times runs the whole blast, which the idle check
        // confirms.
        game.gem.launch(100, 100, 0);
        game.gem.explode();
        for(int step = 0; step < 5; step++)
            game.gem.update();
        assertTrue(game.gem.isIdle());
        for(int i = 0; i < spots.length; i++)
            assertEquals("wolf at " + spots[i][0] + "," + spots[i][1], i < 2, game.wolves[i].action == 1);
    }
}
