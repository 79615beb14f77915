/*
 * Runs the settings screen, which loads the stored sensitivity and device type through
 * DatabaseHolder, shows them, and lets the user change them. The device type is written to the
 * database as soon as a dialog button picks it. Sensitivity changes in steps of one and is kept
 * only in the field until finish() saves it. The changingDatabase flag blocks the sensitivity
 * buttons and the device-type callbacks while a device write or the invalid-sensitivity dialog is
 * in progress.
 */
package com.domain.nicholas.h.games.shurikencontrol;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class SettingsActivity extends Activity
{
	/**
	 * Working copy of the sensitivity, read once in onCreate and written back only in finish().
	 */
	private int sensitivity;
	/**
	 * Guard flag. While it is true, the increase and decrease handlers and the device dialog
	 * callbacks do nothing.
	 */
	private boolean changingDatabase;
	
    @Override 
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        changingDatabase = false;
        
        setContentView(R.layout.settings);
        // Drawable alpha runs from 0 to 255, so 100 leaves the background partly transparent.
        findViewById(R.id.mainLayoutSettings).getBackground().setAlpha(100);
        
        // Must come before setTextSensitivity; otherwise the label would show the field's default
        // of 0.
        setInitialSensitivity();
        setTextDeviceType();
        setTextSensitivity();
    }
    
    @Override
    public void finish()
    {
    	// Sensitivity edits reach the database only here, so leaving the screen without finish()
    	// being called loses them.
    	DatabaseHolder db = new DatabaseHolder(this);
    	db.open();
    	db.updateSensitivity(sensitivity);
    	db.close();
    	
    	super.finish();
    }
    
    private void setInitialSensitivity()
    {
    	DatabaseHolder db = new DatabaseHolder(this);
    	db.open();
    	sensitivity = db.getSensitivity();
    	db.close();
    }
    
    /**
     * Opens its own database connection on each call. A stored value that matches neither the
     * phone nor the tablet resource integer is shown as "Unknown".
     */
    private void setTextDeviceType()
    {
    	TextView deviceTextView = (TextView) findViewById(R.id.textCurrentDevice);
    	DatabaseHolder db = new DatabaseHolder(this);
    	db.open();
    	int deviceType = db.getDeviceType();
    	db.close();
    	
    	int phoneType = getResources().getInteger(R.integer.devicePhone);
    	int tabletType = getResources().getInteger(R.integer.deviceTablet);
    	String deviceTypeText;
    	
    	if (deviceType == phoneType)
    	{
    		deviceTypeText = "Phone";
    	}
    	else if (deviceType == tabletType)
    	{
    		deviceTypeText = "Tablet";
    	}
    	else
    	{
    		deviceTypeText = "Unknown";
    	}
    	
    	deviceTextView.setText(deviceTypeText);
    }
    
    private void setTextSensitivity()
    {
    	TextView sensitivityTextView = (TextView) findViewById(R.id.textCurrentSensitivity);
    	
    	// Concatenating with "" passes a String; setText(int) would treat the number as a string
    	// resource id.
    	sensitivityTextView.setText(sensitivity + "");
    }
    
    public void changeDeviceType(View view)
    {
    	showAlertGetDeviceType();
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
        			if (!changingDatabase)
        			{
        				deviceChosen(phone);
        			}
        		}
        	}
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Tablet", new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface dialog, int which) {
        		if (which == DialogInterface.BUTTON_NEGATIVE)
        		{
        			int tablet = getResources().getInteger(R.integer.deviceTablet);
        			if (!changingDatabase)
        			{
        				deviceChosen(tablet);
        			}
        		}
        	}
        });
        // Not cancelable, so the dialog can only be closed by choosing Phone or Tablet.
        alertDialog.setCancelable(false);
        alertDialog.setIcon(R.drawable.icon);
        alertDialog.show();
    }
    
    /**
     * Raises the guard for the duration of the write and the label refresh, then lowers it.
     */
    private void deviceChosen(int type)
    {
    	changingDatabase = true;
    	DatabaseHolder db = new DatabaseHolder(this);
    	db.open();
    	db.updateDeviceType(type);
    	db.close();
    	
    	setTextDeviceType();
    	setTextSensitivity();
    	changingDatabase = false;
    }
    
    public void sensitivityIncrease(View view)
    {
    	if (!changingDatabase)
    	{
    		changeSensitivity(1);
    	}
    }
    
    public void sensitivityDecrease(View view)
    {
    	if (!changingDatabase)
    	{
    		changeSensitivity(-1);
    	}
    }
    
    /**
     * Limits come from resource integers. A step outside them shows an alert and leaves
     * sensitivity unchanged. For example, at the maximum, +1 gives max+1, which takes the second
     * branch, so the value stays put.
     */
    private void changeSensitivity(int value)
    {
    	int lowestSensitivity = getResources().getInteger(R.integer.sensitivityLowest);
    	int maxSensitivity = getResources().getInteger(R.integer.sensitivityMax);
    	int newSensitivity = sensitivity + value;
    	
    	if (newSensitivity < lowestSensitivity)
    	{
    		showAlertInvalidSensitivity("Lowest sensitivity allowed is 1");
    	}
    	else if (newSensitivity > maxSensitivity)
    	{
    		showAlertInvalidSensitivity("Highest sensitivity allowed is 10");
    	}
    	else
    	{
        	sensitivity = newSensitivity;
        	
        	setTextDeviceType();
        	setTextSensitivity();
    	}
    }
    
    private void showAlertInvalidSensitivity(String message)
    {
    	// Cleared by the Ok button or by cancelling, so the sensitivity buttons stay disabled until
    	// the dialog is closed.
    	changingDatabase = true;
    	
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Invalid Sensitivity");
        alertDialog.setMessage(message);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface dialog, int which) {
        		changingDatabase = false;
        	}
        });
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
        	public void onCancel(DialogInterface dialog) {
        		changingDatabase = false;
        	}
        });
        alertDialog.setIcon(R.drawable.icon);
        alertDialog.show();
    }
}
