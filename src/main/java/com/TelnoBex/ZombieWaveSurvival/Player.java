/*
 * Holds the player sprite as static state shared by the whole game: six animations read from one
 * sprite sheet, of which animCurrent is drawn and gives the size used for collision. setAnimation
 * picks one by code. setPosition moves all six to the same point, so switching animations does not
 * move the sprite. initAnimations must run on a live GL context before render, and deleteTextures
 * frees the textures when the context is rebuilt.
 */
package com.TelnoBex.ZombieWaveSurvival;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

import util.Vector2f;

public class Player {
 private static Animation animAttackUp = new Animation(8);
 private static Animation animAttackDown = new Animation(8);
 private static Animation animAttackRight = new Animation(8);
 private static Animation animAttackLeft = new Animation(8);
 
 private static Animation animMoveRight = new Animation(8);
 private static Animation animMoveLeft = new Animation(8);
 
 /**
  * Placeholder until initAnimations points it at animMoveRight.
  */
 private static Animation animCurrent = new Animation(8);
 /**
  * Reach on each side of the player used by the renderer's dash hit test; the renderer sets it to
  * 0.25 before use.
  */
 public static Vector2f LW;
 
 public static void render(long delta, GL10 gl)
 {
  animCurrent.draw(gl, delta);
 }
 public static void deleteTextures(GL10 gl)
 {
  animAttackUp.deleteTextures(gl);
  animAttackDown.deleteTextures(gl);
  animAttackRight.deleteTextures(gl);
  animAttackLeft.deleteTextures(gl);
  animMoveRight.deleteTextures(gl);
  animMoveLeft.deleteTextures(gl);
 }
 
 /**
  * All six use the same sheet ID and speed, each starting at a different offset in the sheet.
  */
 public static void initAnimations(GL10 gl, Context context,final int animSpeed, final int ID)
 {
  animAttackUp.loadGLTexture(gl, context, 2, new Vector2f(80,1), animSpeed, ID);
  animAttackDown.loadGLTexture(gl, context, 2, new Vector2f(1,32), animSpeed, ID);
  animAttackRight.loadGLTexture(gl, context, 4, new Vector2f(1,1), animSpeed, ID);
  animAttackLeft.loadGLTexture(gl, context, 4, new Vector2f(1,16), animSpeed, ID);
  
  animMoveRight.loadGLTexture(gl, context, 1, new Vector2f(80,16), animSpeed, ID);
  animMoveLeft.loadGLTexture(gl, context, 1, new Vector2f(16,32), animSpeed, ID);
  
  animCurrent = animMoveRight;
 }
 
 public static Vector2f getSize()
 {
  return animCurrent.Size;
 }
 
 public static void setPosition(Vector2f position)
 {
  animAttackUp.setPosition(position);
  animAttackDown.setPosition(position);
  animAttackRight.setPosition(position);
  animAttackLeft.setPosition(position);
  animMoveRight.setPosition(position);
  animMoveLeft.setPosition(position);
 }
 
 /**
  * Codes outside 1 to 6 leave the current animation unchanged.
  */
 public static void setAnimation(int animNumber)
 {
  switch(animNumber)
  {
   case 1:
    animCurrent = animAttackUp;
    break;
   case 2:
    animCurrent = animAttackDown;
    break;
   case 3:
    animCurrent = animAttackRight;
    break;
   case 4:
    animCurrent = animAttackLeft;
    break;
   case 5:
    animCurrent = animMoveRight;
    break;
   case 6:
    animCurrent = animMoveLeft;
    break;
  }
 }
}
