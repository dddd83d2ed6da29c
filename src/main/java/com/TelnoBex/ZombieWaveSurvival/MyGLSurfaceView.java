/*
 * Turns touches into renderer input. A touch-down sets the walking target at once. A release first
 * starts a dash toward the release point if the finger moved at least 0.1 on some axis, then
 * passes the point to the buttons. getXY converts pixels to GL coordinates with both axes flipped.
 */
package com.TelnoBex.ZombieWaveSurvival;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import util.Vector2f;

public class MyGLSurfaceView extends GLSurfaceView {

 private final MyGLRenderer mRenderer;
 private float mPreviousX;
 private float mPreviousY;
 /**
  * Set on touch-down and cleared on release, so each down-up pair checks the buttons once.
  */
 private boolean isFirstTime = false;

 public MyGLSurfaceView(Context context) {
  super(context);

  // Create an OpenGL ES 1.x context
  setEGLContextClientVersion(1);

  // Set the Renderer for drawing on the GLSurfaceView
  mRenderer = new MyGLRenderer(context);
  setRenderer(mRenderer);
 }

 
 
 
 @Override
 public boolean onTouchEvent(MotionEvent e)
 {
  // A short touch presses buttons, a swipe starts an attack towards the release point

  float x = e.getX();
  float y = e.getY();

   switch (e.getAction()) {
    case MotionEvent.ACTION_DOWN:
      mRenderer.setmousePosition(getXY(x,y));
      mPreviousX = x;
      mPreviousY = y;
      isFirstTime = true;
     break;
    case MotionEvent.ACTION_MOVE:
     break;
    case MotionEvent.ACTION_UP:
     
     Vector2f mPreviousCoords = getXY(mPreviousX,mPreviousY);
     Vector2f currentCoords = getXY(x,y);
     float dx = currentCoords.X - mPreviousCoords.X;
     float dy = currentCoords.Y - mPreviousCoords.Y;
     // A move under 0.1 on both axes is a tap and starts no dash; even so, the release is checked
     // against the buttons below.
     if((dx < 0.1f) && (dx > -0.1f) && (dy < 0.1f) && (dy > -0.1f))
     {
      
     }
     else
     {
      mRenderer.playerAttackCoords(currentCoords);
     }
     if(isFirstTime)
     {
      // X is negated back to drawn space to match the buttons' positions.
      mRenderer.checkButtons(new Vector2f(-currentCoords.X, currentCoords.Y));
      isFirstTime = false;
     }
     requestRender();
     break;
   }
   return true;
 }
 
 /**
  * Maps pixels to [-1,1] using MainActivity.LW as the size. With a width of 1000, x 250 gives
  * (0.5-1)*-1 = 0.5, and y 0 maps to 1 at the top.
  */
 private Vector2f getXY(float x, float y)
 {
  Vector2f scratch = new Vector2f(MainActivity.LW.X, MainActivity.LW.Y);
  scratch.X = (x / scratch.X * 2.0f - 1.0f) * (-1); //normilizing X
  scratch.Y =(y / scratch.Y * 2.0f - 1.0f) * (-1);// normilizing Y
  return scratch;
 }

 
}
