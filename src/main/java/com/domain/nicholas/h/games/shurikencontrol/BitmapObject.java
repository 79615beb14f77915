/*
 * Pairs a bitmap with an integer type and a boolean flag; the bitmap and the flag can be replaced
 * after construction, while the type stays as given.
 */
package com.domain.nicholas.h.games.shurikencontrol;

import android.graphics.Bitmap;

public class BitmapObject {

  private boolean setToState;
  private Bitmap image;
  private int type;

  public BitmapObject(Bitmap newImage, int newType, boolean newSetToState) {
    image = newImage;
    type = newType;
    setToState = newSetToState;
  }

  public void setBitmap(Bitmap newImage) {
    image = newImage;
  }
  
  public void setSetToState(boolean newState)
  {
    setToState = newState;
  }

  public Bitmap getBitmap() {
    return image;
  }

  public int getType() {
    return type;
  }

  public boolean isSetToState() {
    return setToState;
  }
}
