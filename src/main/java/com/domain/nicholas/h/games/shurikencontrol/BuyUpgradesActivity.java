/*
 * Shows a shop screen where balloon types 3 to 6 can be unlocked with stored money. onCreate reads
 * the money total and the unlocked list from DatabaseHolder, tags each buy button with its type
 * number as a string, and writes either "Unlocked" or the price under each balloon. buyBalloon
 * reads the clicked view's tag, checks the database and opens one of three dialogs. Only OK in the
 * buy dialog reaches unlockBalloon, which checks again, writes the purchase and refreshes both
 * displays.
 */
package com.domain.nicholas.h.games.shurikencontrol;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class BuyUpgradesActivity extends Activity
{
  /**
   * Cached copy of the stored money, set by setTotalMoney; buyBalloon and unlockBalloon compare
   * prices against it, so it is re-read after every purchase.
   */
  private int totalMoney;
  
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.buyupgrades);
    // Drawable alpha runs from 0 to 255, so 100 leaves the background partly transparent.
    findViewById(R.id.mainLayoutUpgrades).getBackground().setAlpha(100);
    setTotalMoney();
    setButtonTags();
    setBalloonCosts();
  }

  private void setTotalMoney()
  {
    // Each database access opens its own holder and closes it straight after reading; the holder's
    // constructor also creates the tables if they are missing.
    DatabaseHolder db = new DatabaseHolder(this);
    db.open();
    totalMoney = db.getMoney();
    db.close();
    TextView totalMoneyTextView = (TextView)findViewById(R.id.totalMoney);
    totalMoneyTextView.setText(totalMoney + "");
  }
  
  private void setButtonTags()
  {
    Button blueButton = (Button)findViewById(R.id.buyBlueBalloon);
    // Tags are strings because buyBalloon parses them with Integer.parseInt, and the values 3 to 6
    // must match its switch cases and the type numbers passed to setCostText.
    blueButton.setTag("3");
    
    Button yellowButton = (Button)findViewById(R.id.buyYellowBalloon);
    yellowButton.setTag("4");
    
    Button orangeButton = (Button)findViewById(R.id.buyOrangeBalloon);
    orangeButton.setTag("5");
    
    Button blackButton = (Button)findViewById(R.id.buyBlackBalloon);
    blackButton.setTag("6");
  }
  
  private void setBalloonCosts()
  {
    Resources resources = getResources();
    DatabaseHolder db = new DatabaseHolder(this);
    db.open();
    // getUnlocks returns null when nothing of this unlock kind is unlocked, and unlocked() treats
    // null as locked.
    int[] unlocks = db.getUnlocks(resources.getInteger(R.integer.unlockBalloons));
    db.close();
    setCostText(R.id.costBlueBalloon, unlocks, 3, R.integer.costBlueBalloon);
    setCostText(R.id.costYellowBalloon, unlocks, 4, R.integer.costYellowBalloon);
    setCostText(R.id.costOrangeBalloon, unlocks, 5, R.integer.costOrangeBalloon);
    setCostText(R.id.costBlackBalloon, unlocks, 6, R.integer.costBlackBalloon);
  }
  
  /**
   * cost is a resource id, not an amount; it is resolved to a number only when the item is still
   * locked.
   */
  private void setCostText(int id, int[] unlocks, int compareItem, int cost)
  {
    Resources resources = getResources();
    TextView costBlueText = (TextView)findViewById(id);
    if(unlocked(unlocks, compareItem))
    {
      costBlueText.setText("Unlocked");
    }
    else
    {
      int blueCost = resources.getInteger(cost);
      costBlueText.setText(blueCost + "");
    }
  }
  
  /**
   * Linear search for compareItem; a null or empty array gives false. For unlocks {3, 5},
   * compareItem 5 gives true and 4 gives false.
   */
  private boolean unlocked(int[] unlocks, int compareItem)
  {
    boolean isUnlocked = false;
    if(unlocks != null)
    {
      for(int i = 0; i < unlocks.length; i++)
      {
        if(unlocks[i] == compareItem)
        {
          isUnlocked = true;
          break;
        }
      }
    }
    
    return isUnlocked;
  }
  
  /**
   * The parameters are final so the anonymous OK listener can capture them for unlockBalloon.
   */
  private void showAlertDialogBuy(final int typeUnlock, final int type, final int cost)
  {
    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
    alertDialog.setTitle("Buying");
    alertDialog.setMessage("Are you sure you want to buy this unlock?");
    
    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", 
        new DialogInterface.OnClickListener() {
        
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
          if(which == AlertDialog.BUTTON_POSITIVE)
            unlockBalloon(typeUnlock, type, cost);
        }
    });
    
    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", 
        new DialogInterface.OnClickListener() {
        
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
        }
    });
    
    alertDialog.setIcon(R.drawable.icon);
    alertDialog.show();
  }

  /**
   * Information only: its OK listener does nothing, so pressing it just closes the dialog.
   */
  private void showAlertDialogNotEnoughMoney()
  {
    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
    alertDialog.setTitle("Sorry");
    alertDialog.setMessage("Sorry, you do not have enough points to buy this unlock.");
    
    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", 
        new DialogInterface.OnClickListener() {
        
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
        }
    });
    
    alertDialog.setIcon(R.drawable.icon);
    alertDialog.show();
  }

  /**
   * Information only, like the not-enough-money dialog.
   */
  private void showAlertDialogAlreadyUnlocked()
  {
    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
    alertDialog.setTitle("Sorry");
    alertDialog.setMessage("You have already unlocked this item.");
    
    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", 
        new DialogInterface.OnClickListener()
    {
      
      @Override
      public void onClick(DialogInterface dialog, int which)
      {
      }
    });
    
    alertDialog.setIcon(R.drawable.icon);
    alertDialog.show();
  }

  /**
   * Records the unlock and then subtracts cost, unless an earlier dialog already bought it or spent
   * the money. Afterwards it re-reads money and unlock state so the screen and the cached
   * totalMoney match the database.
   */
  private void unlockBalloon(int typeUnlock, int type, int cost)
  {
    DatabaseHolder db = new DatabaseHolder(this);
    db.open();
    if(!unlocked(db.getUnlocks(typeUnlock), type) && cost <= totalMoney)
    {
      db.updateUnlocks(typeUnlock, type);
      // updateMoney adds its argument, so the negated cost subtracts: 500 stored and a cost of 200
      // passes -200 and leaves 300.
      db.updateMoney(cost * -1);
    }
    db.close();
    // Re-reading afterwards keeps the money label, the cached totalMoney and the cost labels in
    // step with the database.
    setTotalMoney();
    setBalloonCosts();
  }
  
  public void buyBalloon(View view)
  {
    // The tag must be a numeric string; a type outside 3 to 6 leaves cost at 0.
    int typeBalloon = Integer.parseInt((String) view.getTag());
    int cost = 0;
    Resources resources = getResources();
    switch(typeBalloon)
    {
    case 3:
      cost = resources.getInteger(R.integer.costBlueBalloon);
      break;
    case 4:
      cost = resources.getInteger(R.integer.costYellowBalloon);
      break;
    case 5:
      cost = resources.getInteger(R.integer.costOrangeBalloon);
      break;
    case 6:
      cost = resources.getInteger(R.integer.costBlackBalloon);
      break;
    }
    int typeUnlock = resources.getInteger(R.integer.unlockBalloons);
    DatabaseHolder db = new DatabaseHolder(this);
    db.open();
    int[] unlocks = db.getUnlocks(typeUnlock);
    db.close();
    // This check runs before the dialog opens; unlockBalloon repeats it when OK is pressed.
    if(!unlocked(unlocks, typeBalloon))
    {
      if(cost <= totalMoney)
      {
        showAlertDialogBuy(typeUnlock, typeBalloon, cost);
      }
      else
      {
        showAlertDialogNotEnoughMoney();
      }
    }
    else
    {
      showAlertDialogAlreadyUnlocked();
    }
  }
}
