package com.domain.nicholas.h.games.shurikencontrol;

import android.graphics.Canvas;

/**
 * Class used as a thread that is responsible for all
 * updating and all drawing to the canvas. Uses a GamePanel
 * to access the canvas.
 */

public class MapThread extends Thread {
	
	private long actualSleep;
	private volatile boolean inMiddleOfRun, run = false, pause = false, start = false;
	private GamePanel gameMap;

	public MapThread(GamePanel map){
		gameMap = map;
	}
	
	public boolean getStart(){
		return start;
	}
	
	public void setRun(){
		run = true;
	}
	
	public void setRunFalse(){
		run = false;
	}
	
	public boolean getRun(){
		return run;
	}
	
	public void setPause(){
		pause = true;
	}
	
	public void setUnPause(){
		pause = false;
	}
	
	public void setStart(){
		start = true;
	}
	
	public void end(){
		run = false;
	}
	
	/**
	 * States if the thread is currently updating and drawing a frame
	 */
	public boolean inMiddleOfRun(){
		return inMiddleOfRun;
	}

	/**
	 * Overridden superclass method. Loops updating and drawing
	 * the game while running.
	 * {@inheritDoc}
	 */
	@Override
	public void run() {
		
//		A variable taken each loop that is used to stall the program so the system
//		has time to catch up with some of the animations.
		
		long beforeTime;
		
		while(run){

			beforeTime = System.currentTimeMillis();
			// Set around the update and draw so other code can tell whether a frame is in
			// progress.
			inMiddleOfRun = true;
			// While paused the loop keeps its 50 ms pace but neither updates nor draws.
			if(pause == false){
				gameMap.update();
				Canvas c = null;
				
				try{
					// lockCanvas can return null, so the finally block only posts a canvas that
					// was actually obtained.
					c = gameMap.getHolder().lockCanvas(null);
					synchronized(gameMap.getHolder()){
						gameMap.onDraw(c);
					}
				}finally{
					if(c!=null){
						gameMap.getHolder().unlockCanvasAndPost(c);
					}
				}
			}
			
			inMiddleOfRun = false;

			// Sleeps for the rest of the 50 ms frame time so each frame takes the same time
			
			actualSleep = 50 - (System.currentTimeMillis() - beforeTime);
			
			try{
				if(actualSleep > 0){
					sleep(actualSleep);
				}
			} catch (InterruptedException e1) {
				// An interrupt only cuts this sleep short; the loop still runs until run is false.
				e1.printStackTrace();
			}

		}
	}
}
