/*
 * Runs one game session: it owns the player, balloons, objects, pending animation frames and
 * pending sounds, and moves them forward one cycle per call to update. loadLevel must run before
 * update, because it sets the screen size that update passes on and the balloon and shuriken
 * sizes. A single power-up state is shared. Player, Balloons and Objects each get this World when
 * built, and setStateChange switches the state, which updateState counts down until it returns to
 * NORMAL. Frames and sounds are queued by the new methods, aged once per live cycle, and dropped
 * when they report finished.
 */
package com.domain.nicholas.h.games.shurikencontrol;

import java.util.ArrayList;

public class World {

    public static final int NORMAL = 0;
    public static final int FROZEN = 1;
    public static final int GOLD = 2;
    public static final int SHURIKEN_OVERPOWER = 3;
    public static final int GRAVITY_PULL_GREEN_BALLOONS = 4;

    private double screenWidth;
    private double screenHeight;

    private final int STATE_LASTS_MILLI_FROZEN = 5000;
    private final int STATE_LASTS_MILLI_SHURIKEN_OVERPOWER = 3000;
    private final int STATE_LASTS_MILLI_GRAVITY_PULL_GREEN_BALLOONS = 15000;

    /**
     * Each duration is divided by 50 to give a cycle count, so 5000 / 50 = 100 cycles of the state
     * counter.
     */
    private final int NUMBER_OF_CYCLES_STATE_FROZEN = STATE_LASTS_MILLI_FROZEN / 50;
    private final int NUMBER_OF_CYCLES_SHURIKEN_OVERPOWER = STATE_LASTS_MILLI_SHURIKEN_OVERPOWER / 50;
    private final int NUMBER_OF_CYCLES_GRAVITY_PULL_GREEN_BALLOONS = STATE_LASTS_MILLI_GRAVITY_PULL_GREEN_BALLOONS / 50;

    private int state;
    private Player player;
    private Balloons balloons;
    private Objects objects;

    private ArrayList<Frame> frames;
    private ArrayList<Sound> soundsToPlay;

    /**
     * Counts the cycles spent in the current timed state. Every change of state resets it to 0.
     */
    private int cycleCountState;

    public World(){
        state = NORMAL;
        player = new Player(this);
        balloons = new Balloons(this);
        objects= new Objects(this);

        frames = new ArrayList<Frame>();
        soundsToPlay = new ArrayList<Sound>();

        cycleCountState = 0;
    }

    public void loadLevel(double screenWidth, double screenHeight, int[] balloonUnlocks, boolean reverseAccelerometerValues, int sensitivity){
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;

        // The cast applies to screenWidth before the integer division. For a width of 1000.0 this
        // gives 1000 / 12 = 83, and the shuriken size is then (int)(83 / 1.2) = 69.
        int sizeBalloons = (int) screenWidth / 12;
        int shurikenSize = (int) (sizeBalloons / 1.2);
        setRadius(sizeBalloons, shurikenSize);

        balloons.loadLevel(balloonUnlocks);
        player.loadLevel(reverseAccelerometerValues, sensitivity);

    }

    public void update(){
        // The whole world pauses once the player is dead. State is updated before balloons.update,
        // so the balloons see the state after this cycle's expiry or GOLD handling.
        if(player.isAlive()){
            updateSoundsToPlay();
            updateState();
            player.update((int) screenWidth, (int) screenHeight);
            balloons.update((int) screenWidth, (int) screenHeight, state);
            objects.update(screenWidth, screenHeight);
            updateFrames();
        }
    }

    private void updateState(){
        switch (state){
            case NORMAL:
                break;
            case FROZEN:
                stateFrozen();
                break;
            case GOLD:
                stateGold();
                break;
            case SHURIKEN_OVERPOWER:
                updateShurikenOverpower();
                break;
            case GRAVITY_PULL_GREEN_BALLOONS:
                updateGravityPullGreenBalloons();
                break;
        }
    }

    private void stateFrozen(){
        cycleCountState++;
        if(cycleCountState > NUMBER_OF_CYCLES_STATE_FROZEN){
            state = NORMAL;
            cycleCountState = 0;
        }
    }

    /**
     * GOLD lasts a single cycle: it calls balloons.stateGold once and returns to NORMAL. The
     * balloons.update call in the same cycle therefore receives NORMAL.
     */
    private void stateGold(){
        balloons.stateGold();
        state = NORMAL;
        cycleCountState = 0;
    }

    private void updateShurikenOverpower(){
        cycleCountState++;
        // The check uses >, so with 3000 / 50 = 60 the state ends on the 61st cycle after it was
        // set.
        if(cycleCountState > NUMBER_OF_CYCLES_SHURIKEN_OVERPOWER){
            state = NORMAL;
            cycleCountState = 0;
        }
    }

    private void updateGravityPullGreenBalloons(){
        cycleCountState++;
        if(cycleCountState > NUMBER_OF_CYCLES_GRAVITY_PULL_GREEN_BALLOONS){
            state = NORMAL;
            cycleCountState = 0;
        }
    }

    /**
     * Replaces whatever state is running and restarts the counter, so a new timed state always
     * gets its full length.
     */
    public void setStateChange(int state){
        this.state = state;
        cycleCountState = 0;
    }

    private void setRadius(int balloonSize, int shurikenSize){
        player.setShurikenSize(shurikenSize);
        balloons.setRadius(balloonSize);
    }

    public void newFrame(int x, int y, int width, int height, int frameType, int maxFrames, int objectType){
        Frame frame = new Frame(x, y, width, height, frameType, maxFrames, objectType);
        frames.add(frame);
    }

    public void newFrame(int x, int y, int width, int height, double angle, int frameType, int maxFrames, int objectType){
        Frame frame = new Frame(x, y, width, height, angle, frameType, maxFrames, objectType);
        frames.add(frame);
    }

    public void newTextFrame(int x, int y, int width, int height, int type, int maxFrames, String text){
        Frame frame = new Frame(x, y, width, height, type, maxFrames, text);
        frames.add(frame);
    }

    private void updateFrames(){
        // Finished frames are gathered first and removed after the loop, because removing from the
        // list inside the for-each would fail with ConcurrentModificationException.
        ArrayList<Frame> deadFrames = new ArrayList<Frame>();

        for(Frame frame: frames){
            frame.increaseFrameNumber();
            if(frame.isFinished()){
                deadFrames.add(frame);
            }
        }

        for(Frame deadFrame: deadFrames){
            frames.remove(deadFrame);
        }
    }

    public void newSoundToPlay(int type, int numberOfTimesToPlay){
        Sound soundToPlay = new Sound(type, numberOfTimesToPlay);
        soundsToPlay.add(soundToPlay);
    }

    private void updateSoundsToPlay(){
        ArrayList<Sound> deadSounds = new ArrayList<Sound>();

        for(Sound soundToPlay: soundsToPlay){
            soundToPlay.increaseNumberOfTimesPlayed();
            if(soundToPlay.isFinished()){
                deadSounds.add(soundToPlay);
            }
        }

        for(Sound deadSound: deadSounds){
            soundsToPlay.remove(deadSound);
        }
    }

    /**
     * The list itself is returned, not a copy, so changes a caller makes reach the world's own
     * list.
     */
    public ArrayList<Frame> getFrames(){
        return frames;
    }

    public int getState(){
        return state;
    }

    public ArrayList<Sound> getSoundsToPlay(){
        return soundsToPlay;
    }

    public Player getPlayer(){
        return player;
    }

    public Balloons getBalloons(){
        return balloons;
    }

    public Objects getObjects(){
        return objects;
    }

    /**
     * Screen size, balloon radius and shuriken size are kept, so no new loadLevel is needed for a
     * restart at the same size.
     */
    public void reset(){
        player.reset();
        balloons.reset();
        objects.reset();

        state = NORMAL;
        cycleCountState = 0;
        frames.clear();
        soundsToPlay.clear();
    }

}
