/*
 * Draws a non-negative integer from ten digit textures that initNumbers loads and drawNumber
 * needs.
 */
package com.TelnoBex.ZombieWaveSurvival;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

public class NumberDrawer {
 
 private static StringDrawer[] numbers = new StringDrawer[10];
 
 public static void drawNumber(int number, GL10 gl)
 {
  String numberString = number+"";
  int length = numberString.length();
  for(int i=0; i< length; i++)
  {
   // Each digit sits 0.1 to the right of the previous, starting at 0.9.
   numbers[Integer.parseInt(numberString.charAt(i)+"")].draw(gl, 0.9f + 0.1f*i, -0.05f);
  }
 }
 
 public static void initNumbers(GL10 gl, Context context)
 {
  for(int i=0; i<numbers.length; i++)
  {
   numbers[i] = new StringDrawer();
   numbers[i].loadGLTexture(gl, context, ""+i);
  }
 }

}
