/*
 * Shows ten stored high scores: onCreate loads the layout and dims its background, then setScores
 * opens the database, copies the scores into ten text views in order and closes the database.
 */
package com.domain.nicholas.h.games.shurikencontrol;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class HighScoresActivity extends Activity {
	
	private DatabaseHolder database;
	
	@Override
	public void onCreate(Bundle savedBundleInstance){
		super.onCreate(savedBundleInstance);
		setContentView(R.layout.highestscores);
		// Alpha 100 out of 255 makes the layout background partly see-through.
		findViewById(R.id.mainLayoutHighScores).getBackground().setAlpha(100);
		database = new DatabaseHolder(this);
		setScores();
	}
	
	private void setScores(){
		database.open();
		int[] scores = database.getScores();
		int[] scoresTextViews = new int[]{R.id.textScoreOne, R.id.textScoreTwo, R.id.textScoreThree, R.id.textScoreFour
														 , R.id.textScoreFive, R.id.textScoreSix, R.id.textScoreSeven
														 , R.id.textScoreEight, R.id.textScoreNine, R.id.textScoreTen};
		
		// The loop runs over the ten view ids, so getScores must return at least ten values, and
		// scores[i] fills the i-th view.
		for(int i = 0; i < scoresTextViews.length; i ++){
			TextView scoreText = (TextView) findViewById(scoresTextViews[i]);
			scoreText.setText(String.valueOf(scores[i]));
		}
		database.close();
	}
}
