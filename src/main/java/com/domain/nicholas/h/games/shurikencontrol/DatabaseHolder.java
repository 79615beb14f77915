/*
 * Stores game progress in a local SQLite database: ten score rows, unlock rows keyed by unlock
 * kind and item type with a level column, one money row, and one-row device type and sensitivity
 * settings. The constructor creates the tables and seeds them, then closes the connection, so
 * callers must call open() before any read or write and close() afterwards. Each update reads the
 * current value first and then rewrites the rows that match it. The SQLiteOpenHelper callbacks are
 * empty; the file is opened directly through Context.openOrCreateDatabase.
 */
package com.domain.nicholas.h.games.shurikencontrol;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHolder extends SQLiteOpenHelper
{
  private static final String DB_NAME = "shuriken_throw";
  private static final int DB_VERSION = 2;
  /**
   * Table and column names are joined into SQL strings by concatenation throughout the class.
   */
  private final String TABLE_ONE_NAME = "score_table",
      TABLE_ONE_ROW_ONE = "id", TABLE_ONE_ROW_TWO = "score", 
      TABLE_ONE_ROW_THREE = "score_uploaded", 
      TABLE_TWO_NAME = "unlocks",
      TABLE_TWO_ROW_ONE = "unlock_type",
      TABLE_TWO_ROW_TWO = "type_type",
      TABLE_TWO_ROW_THREE = "level",
      TABLE_THREE_NAME = "money_to_spend",
      TABLE_THREE_ROW_ONE = "total_money",
      TABLE_FOUR_NAME = "type_of_device_settings",
      TABLE_FOUR_ROW_ONE = "type",
      TABLE_FIVE_NAME = "sensitivity_settings",
      TABLE_FIVE_ROW_ONE = "sensitivity";
  /**
   * Sets both how many score rows are seeded and the length of the arrays that getScores and
   * updateScore use.
   */
  private final int NUMBER_OF_SCORES = 10;
  private final Context context;
  private SQLiteDatabase db;
  
  public DatabaseHolder(Context context)
  {
    super(context, DB_NAME, null, DB_VERSION);
    this.context = context;
    // Opens the database only long enough to create and seed tables; db is closed when the
    // constructor returns.
    db = context.openOrCreateDatabase(DB_NAME, 0, null);
    initialize();
    db.close();
  }
  
  public void open()
  {
    db = context.openOrCreateDatabase(DB_NAME, 0, null);
  }
  
  public void close()
  {
    db.close();
  }
  
  /**
   * Inserts score into the list by carrying the displaced value down. For [90, 70, 50, ...] and
   * score 80: 80 beats 70 and takes its place, 70 then beats 50, and so on, so the lowest value
   * drops off the end. A score equal to an entry does not displace it, because the test is strict.
   * Each position i is then written to the row whose id is i + 1.
   */
  public void updateScore(int score)
  {
    ContentValues value = new ContentValues();
    int scoreArray[] = getScores();
    int temp;
    for(int i = 0; i < NUMBER_OF_SCORES; i++)
    {
      if(score > scoreArray[i])
      {
        temp = scoreArray[i];
        scoreArray[i] = score;
        score = temp;
      }
    }
    
    for(int i = 0; i < NUMBER_OF_SCORES; i++)
    {
      int rowNumber = i + 1;
      try
      {
        // The same ContentValues is reused; each put replaces the previous score value under that
        // key.
        value.put(TABLE_ONE_ROW_TWO, scoreArray[i]);
        db.update(TABLE_ONE_NAME, value, TABLE_ONE_ROW_ONE + "=" + rowNumber, null);
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }
    }
  }
  
  public void updateMoney(int moneyDifference)
  {
    ContentValues value = new ContentValues();
    int oldValue = getMoney();
    int newMoney = oldValue + moneyDifference;
    try
    {
      value.put(TABLE_THREE_ROW_ONE, newMoney);
      // Matches the row by its old total, so with the single seeded row, an old value of 300 and a
      // difference of -200, the row becomes 100.
      db.update(TABLE_THREE_NAME, value, TABLE_THREE_ROW_ONE + "=" + oldValue, null);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * If no row exists for this kind and type, one is inserted at the locked level; the row is then
   * set to the unlocked level, so repeated calls still leave a single row.
   */
  public void updateUnlocks(int typeUnlock, int typeType)
  {
    ContentValues value = new ContentValues();
    Resources resources = context.getResources();
    int unLocked = resources.getInteger(R.integer.unlockLocked);
    int unLockedType = resources.getInteger(R.integer.unlockUnLocked);
    if(!unlockExists(typeUnlock, typeType))
    {
      db.execSQL("INSERT INTO " + TABLE_TWO_NAME + " (" +
          TABLE_TWO_ROW_ONE + ", " + 
          TABLE_TWO_ROW_TWO + ", " +
          TABLE_TWO_ROW_THREE + ") VALUES (" + 
          typeUnlock + ", " + typeType + ", " + unLocked +");");
    }
    try
    {
      value.put(TABLE_TWO_ROW_THREE, unLockedType);
      db.update(TABLE_TWO_NAME, value, TABLE_TWO_ROW_ONE + "=" + typeUnlock + " AND " + TABLE_TWO_ROW_TWO + "=" + typeType, null);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public void updateDeviceType(int type)
  {
    // deviceTableExists only reports whether the table has a row; an empty table gets a default
    // row here, so the update below has a row to match.
    if(!deviceTableExists())
    {
      makeDeviceTable();
    }
    ContentValues value = new ContentValues();
    // getDeviceType returns the stored value, or the unknown default when reading fails, and the
    // update then rewrites rows holding that value.
    int oldType = getDeviceType();
    try
    {
      value.put(TABLE_FOUR_ROW_ONE, type);
      db.update(TABLE_FOUR_NAME, value, TABLE_FOUR_ROW_ONE + "=" + oldType, null);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  
  private boolean deviceTableExists()
  {
    Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_FOUR_NAME, null);
    int count = cursor.getCount();
    cursor.close();
    if(count == 0)
    {
      return false;
    }
    return true;
  }
  
  public void updateSensitivity(int sensitivity)
  {
    if(!sensitivityTableExists())
    {
      makeSensitivityTable();
    }
    ContentValues value = new ContentValues();
    // Same read-then-match pattern as updateDeviceType, with the default sensitivity as the seed.
    int oldSensitivity = getSensitivity();
    try
    {
      value.put(TABLE_FIVE_ROW_ONE, sensitivity);
      db.update(TABLE_FIVE_NAME, value, TABLE_FIVE_ROW_ONE + "=" + oldSensitivity, null);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  
  private boolean sensitivityTableExists()
  {
    Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_FIVE_NAME, null);
    int count = cursor.getCount();
    cursor.close();
    if(count == 0)
    {
      return false;
    }
    return true;
  }
  
  /**
   * Counts rows with this kind and type; updateUnlocks relies on it to avoid inserting duplicates.
   */
  private boolean unlockExists(int typeUnlock, int typeType)
  {
    Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_TWO_NAME + " WHERE " + TABLE_TWO_ROW_ONE + "=" + typeUnlock + " AND " + 
        TABLE_TWO_ROW_TWO + "=" + typeType, null);
    int count = cursor.getCount();
    cursor.close();
    if(count == 0)
    {
      return false;
    }
    return true;
  }
  
  /**
   * Left empty because initialize creates the schema with CREATE TABLE IF NOT EXISTS each time the
   * holder is built.
   */
  @Override
  public void onCreate(SQLiteDatabase database)
  {

  }

  @Override
  public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
  {
    
  }

  public void initialize()
  {
    db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ONE_NAME + " (" +
        TABLE_ONE_ROW_ONE + " INT(3), " + 
        TABLE_ONE_ROW_TWO + " INT(3), " +
        TABLE_ONE_ROW_THREE + " INT(3));");
    
    db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_TWO_NAME + " (" +
        TABLE_TWO_ROW_ONE + " INT(3), " + 
        TABLE_TWO_ROW_TWO + " INT(3), " +
        TABLE_TWO_ROW_THREE + " INT(3));");
    
    db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_THREE_NAME + " (" +
        TABLE_THREE_ROW_ONE + " INT(3));");
    
    db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_FOUR_NAME + " (" +
        TABLE_FOUR_ROW_ONE + " INT(3));");
    
    db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_FIVE_NAME + " (" +
        TABLE_FIVE_ROW_ONE + " INT(3));");
    // getLevel returns -1 only when the score table has no readable row, so the score rows and the
    // money row are seeded just once, on first creation.
    if(getLevel() == -1)
    {
      for(int i = 1; i <= NUMBER_OF_SCORES; i++)
      {
        // Seeds ids 1 to 10 with score 0 and score_uploaded 0; updateScore updates these rows by
        // id.
        db.execSQL("INSERT INTO " + TABLE_ONE_NAME + " (" +
          TABLE_ONE_ROW_ONE + ", " + 
          TABLE_ONE_ROW_TWO + ", " +
          TABLE_ONE_ROW_THREE + ") VALUES (" + 
          i + ", 0, 0);");
      }
      
      db.execSQL("INSERT INTO " + TABLE_THREE_NAME + " (" +
          TABLE_THREE_ROW_ONE + ") VALUES (0);");
    }
  }
  
  /**
   * Returns the item types whose level equals the unlocked value for this unlock kind, or null
   * when there are none, because the array is allocated only when the count is nonzero. On an
   * empty result the first read throws and the catch swallows it, so null is returned.
   */
  public int[] getUnlocks(int typeUnlock)
  {
    Resources resources = context.getResources();
    int unLockedType = resources.getInteger(R.integer.unlockUnLocked);
    Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_TWO_NAME + " WHERE " + TABLE_TWO_ROW_ONE + "=" + typeUnlock + " AND " + 
        TABLE_TWO_ROW_THREE + "=" + unLockedType, null);
    int count = cursor.getCount();
    int[] unlocks = null;
    int i = 0;
    if(count != 0)
    {
      unlocks = new int[count];
    }
    try
    {
      int typeColumnIndex = cursor.getColumnIndex(TABLE_TWO_ROW_TWO);
      cursor.moveToFirst();
      if(cursor != null)
      {
        do
        {
          unlocks[i] = cursor.getInt(typeColumnIndex);
          i++;
        } while(cursor.moveToNext());
      }
    }
    catch(Exception e)
    {
    }
    cursor.close();
    
    return unlocks;
  }
  
  /**
   * Starts from the unknown default, seeds the table if it is empty, then reads every row; the
   * last row read wins, and a read failure keeps the default.
   */
  public int getDeviceType()
  {
    Resources resources = context.getResources();
    int deviceType;
    deviceType = resources.getInteger(R.integer.deviceUnknown);
    
    if(!deviceTableExists())
    {
      makeDeviceTable();
    }
    Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_FOUR_NAME, null);
    try
    {
      int typeColumnIndex = cursor.getColumnIndex(TABLE_FOUR_ROW_ONE);
      cursor.moveToFirst();
      if(cursor != null)
      {
        do
        {
          deviceType = cursor.getInt(typeColumnIndex);
        } while(cursor.moveToNext());
      }
    }
    catch(Exception e)
    {
    }
    cursor.close();
    return deviceType;
  }
  
  private void makeDeviceTable()
  {
    Resources resources = context.getResources();
    int unknown = resources.getInteger(R.integer.deviceUnknown);
    db.execSQL("INSERT INTO " + TABLE_FOUR_NAME + " (" +
      TABLE_FOUR_ROW_ONE + ") VALUES (" + 
      unknown + ");");
  }
  
  /**
   * Works like getDeviceType, with the default sensitivity resource as both the seed and the
   * fallback.
   */
  public int getSensitivity()
  {
    Resources resources = context.getResources();
    int sensitivity;
    sensitivity = resources.getInteger(R.integer.sensitivityDefault);
    
    if(!sensitivityTableExists())
    {
      makeSensitivityTable();
    }
    Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_FIVE_NAME, null);
    try
    {
      int sensitivityColumnIndex = cursor.getColumnIndex(TABLE_FIVE_ROW_ONE);
      cursor.moveToFirst();
      if(cursor != null)
      {
        do
        {
          sensitivity = cursor.getInt(sensitivityColumnIndex);
        } while(cursor.moveToNext());
      }
    }
    catch(Exception e)
    {
    }
    cursor.close();
    return sensitivity;
  }
  
  private void makeSensitivityTable()
  {
    Resources resources = context.getResources();
    int sensitivity = resources.getInteger(R.integer.sensitivityDefault);
    db.execSQL("INSERT INTO " + TABLE_FIVE_NAME + " (" +
      TABLE_FIVE_ROW_ONE + ") VALUES (" + 
      sensitivity + ");");
  }
  
  /**
   * Returns the last row's total, or 0 when the table is empty or cannot be read.
   */
  public int getMoney()
  {
    Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_THREE_NAME, null);
    int money = 0;
     try
    {
      int threeColumnIndex = cursor.getColumnIndex(TABLE_THREE_ROW_ONE);
      cursor.moveToFirst();
      if(cursor != null)
      {
        do
        {
          money = cursor.getInt(threeColumnIndex);
        } while(cursor.moveToNext());
      }
    }
    catch(Exception e)
    {
    }
    cursor.close();
    return money;
  }
  
  /**
   * Fills the array in cursor order; with fewer than ten rows the remaining entries stay 0.
   */
  public int[] getScores()
  {
    Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_ONE_NAME, null);
    int i = 0;
    int[] score = new int[NUMBER_OF_SCORES];
    try
    {
      int scoreColumnIndex = cursor.getColumnIndex(TABLE_ONE_ROW_TWO);
      cursor.moveToFirst();
      if(cursor != null)
      {
        do
        {
          score[i] = cursor.getInt(scoreColumnIndex);
          i++;
        } while(cursor.moveToNext());
      }
    }
    catch(Exception e)
    {
    }
    cursor.close();
    
    return score;
  }

  /**
   * Returns the id of the first score row, or -1 when the table is empty, since reading from an
   * empty cursor throws; initialize uses this as its first-run test.
   */
  public int getLevel()
  {
    Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_ONE_NAME, null);
    int id = -1;
    try
    {
      int idColumnIndex = cursor.getColumnIndex(TABLE_ONE_ROW_ONE);
      cursor.moveToFirst();
      if(cursor != null)
      {
        id = cursor.getInt(idColumnIndex);
      }
    }
    catch(Exception e)
    {
      cursor.close();
      return id;
    }
    cursor.close();
    
    return id;
  }
}
