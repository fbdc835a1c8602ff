package com.welrolin.eng;

import org.microemu.app.Headless;

/**
 * Sets up MicroEmulator's headless device once per test JVM, and stops an engine's loop thread.
 */
public class Host
{
    private static boolean started = false;

    public static synchronized void start()
    {
        // The emulator is started once per JVM, even when several test classes call this.
        if(!started)
            Headless.main(new String[] { "--resizableDevice", "240", "320" });
        started = true;
    }

    /**
     * Ends the engine's run loop from state 1 and waits for its thread to finish.
     */
    public static void stop(Game game) throws InterruptedException
    {
        Thread loop = game.thread;
        // State 5 ends the loop. The join is bounded so that a stuck loop cannot hang the test
        // run.
        game.state = 5;
        if(loop != null)
            loop.join(5000);
    }
}
