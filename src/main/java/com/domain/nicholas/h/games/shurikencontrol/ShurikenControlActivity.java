/*
 * Runs the main menu. On creation it asks for the device type only when the stored value equals
 * the "unknown" resource integer. Each menu button starts another activity, and onActivityResult
 * is empty.
 */
package com.domain.nicholas.h.games.shurikencontrol;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class ShurikenControlActivity extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.main);
        
        setDeviceType();
    }
    
    /**
     * Reads the stored type with a short-lived database connection and compares it with the
     * deviceUnknown resource integer.
     */
    private void setDeviceType()
    {
    	DatabaseHolder db = new DatabaseHolder(this);
    	db.open();
    	int deviceType = db.getDeviceType();
    	db.close();
    	
    	int unknown = getResources().getInteger(R.integer.deviceUnknown);
    	if (deviceType == unknown)
    	{
    		showAlertGetDeviceType();
    	}
    }
    
    private void showAlertGetDeviceType()
    {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Alert!");
        alertDialog.setMessage("This game requires your device type to ensure the accelerometer values work properly. Are you using a phone or tablet?");
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Phone", new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface dialog, int which) {
        		if (which == DialogInterface.BUTTON_POSITIVE)
        		{
        			int phone = getResources().getInteger(R.integer.devicePhone);
        			deviceChosen(phone);
        		}
        	}
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Tablet", new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface dialog, int which) {
        		if (which == DialogInterface.BUTTON_NEGATIVE)
        		{
        			int tablet = getResources().getInteger(R.integer.deviceTablet);
        			deviceChosen(tablet);
        		}
        	}
        });
        // Not cancelable, so the first launch cannot continue without a device choice.
        alertDialog.setCancelable(false);
        alertDialog.setIcon(R.drawable.icon);
        alertDialog.show();
    }
    
    /**
     * Only saves the choice, since the menu shows no device label to refresh.
     */
    private void deviceChosen(int type)
    {
    	DatabaseHolder db = new DatabaseHolder(this);
    	db.open();
    	db.updateDeviceType(type);
    	db.close();
    }
    
    /**
     * Every menu handler uses request code 0; the results are ignored by the empty
     * onActivityResult below.
     */
    public void startGame(View view)
    { 
    	Intent myIntent = new Intent(getApplicationContext(), GameActivity.class);
    	startActivityForResult(myIntent, 0);
    }
    
    public void showBuyUpgrades(View view)
    { 
    	Intent myIntent = new Intent(getApplicationContext(), BuyUpgradesActivity.class);
    	startActivityForResult(myIntent, 0);
    }
    
    public void showHighScores(View view)
    { 
    	Intent myIntent = new Intent(getApplicationContext(), HighScoresActivity.class);
    	startActivityForResult(myIntent, 0);
    }
    
    public void showHowToPlay(View view)
    { 
    	Intent myIntent = new Intent(getApplicationContext(), HowToPlayActivity.class);
    	startActivityForResult(myIntent, 0);
    }
    
    public void showSettings(View view)
    { 
    	Intent myIntent = new Intent(getApplicationContext(), SettingsActivity.class);
    	startActivityForResult(myIntent, 0);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent gameIntent) { }
}
