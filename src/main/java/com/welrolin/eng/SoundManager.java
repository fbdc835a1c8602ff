/*
 * Wraps three MIDI players and one WAV player loaded from resources, and gates all playback behind
 * an enabled flag. Game picks a sound by its byte code. pause and resume save and restore the
 * flag, and toggle and resume restart only the background music.
 */
package com.welrolin.eng;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class SoundManager {
	
	/**
	 * Codes 0 to 2 also serve as indexes into midiPlayers; the boom uses its own player.
	 */
	public static final byte	EFFECT_BGM	= 0;
	public static final byte	EFFECT_LOST = 1;
	public static final byte	EFFECT_GAME = 2;
        public static final byte        EFFECT_BOOM     = 4;

    private boolean                enabled             = false;
    private boolean                savedEnabled        = true;
    private Player[]               midiPlayers         = new Player[3];
    private Player		   boomPlayer          = null;
    private boolean                playingBoom         = false;
    int                            index;
    
    public SoundManager() {
        InputStream           stream;
        // A loop count of -1 repeats the background music without end; the two jingles play once.
        int[]                 loops       = { -1, 1, 1 };
        String[]              paths       = {
                                                          "/sound/BGM.mid",
                                                          "/sound/Failed.mid",
                                                          "/sound/GameOver.mid"
                                                        };
 
        // A failure here stops the loading of later players and is only printed; sound is enabled
        // afterwards either way.
        try {
            // load midi sounds
            for(index = 0; index < midiPlayers.length; index++) {
                stream = getClass().getResourceAsStream(paths[index]);
                midiPlayers[index] = Manager.createPlayer(stream, "audio/midi");
                midiPlayers[index].setLoopCount(loops[index]);
                midiPlayers[index].prefetch();
            }            
            
            //load boom
	    boomPlayer = Manager.createPlayer(getClass().getResourceAsStream("/sound/blow_up01.wav"), "audio/x-wav");
	    boomPlayer.prefetch();
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        stream = null;
        paths = null;
        // cleanup        
        loops = null;
        System.gc();
        // sound is enabled
        enabled = true;
    }
    
    public boolean playSound(byte sound) {        
        if (enabled) {                 
            switch (sound) {
                case EFFECT_BGM:
                    // Background music starts without stopping other sounds, while the two jingles
                    // stop everything first.
                    startPlayer(midiPlayers[sound]);
                    break;
                case EFFECT_LOST: 
                case EFFECT_GAME:
                    stopAll();
                    startPlayer(midiPlayers[sound]);
		    break;
                case EFFECT_BOOM:
                    // Guards the start call against a second boom entering it at the same time.
                    if (!playingBoom) {
                        playingBoom = true;
                        startPlayer(boomPlayer);
                        playingBoom = false;
                    }
		    break;
            }
        } else {
            // A disabled manager silences everything on any request, and the call always reports
            // true.
            stopAll();
        }        
        return true;        
    }
    
    /**
     * Any exception from start is swallowed, so a failed sound never stops the game.
     */
    private void startPlayer(Player player) {
    	try {
	        player.start();
	    } catch (Exception e) {
	    	// return silently
	    }
    }

    public void toggle() {
        enabled = !enabled;
        if (enabled) {
            try {
                midiPlayers[0].start();
            } catch (Exception e) {
            }
        } else {
            stopAll();
        }
    }

    public void pause() {
        // Keeps the user's on/off choice so that resume restores it rather than forcing sound on.
        savedEnabled = enabled;
        enabled = false;
        stopAll();
    }

    public void resume() {
        enabled = savedEnabled;
        if (enabled) {
            try {
                midiPlayers[0].start();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Each player is stopped in its own try, so one failure does not skip the rest.
     */
    public boolean stopAll() {
	// all midis
	for (index = 0; index < midiPlayers.length; index++) {
	    try {
	        midiPlayers[index].stop();
	    } catch (Exception e) {
    	    }	
	}
	// the boom
	try {
	    boomPlayer.stop();
	} catch (Exception e) {
	}
	// always return true
	return true;
    }   

}
