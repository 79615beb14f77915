package com.domain.nicholas.h.games.shurikencontrol;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the instructions held in the howToPlay strings.
 */
public class HowToPlayActivity extends Activity {
	
	@Override
	public void onCreate(Bundle savedBundleInstance){
		super.onCreate(savedBundleInstance);
		setContentView(R.layout.howtoplay);
		// Alpha 100 out of 255 leaves the background partly see-through.
		findViewById(R.id.mainLayoutHowToPlay).getBackground().setAlpha(100);
	}
}
