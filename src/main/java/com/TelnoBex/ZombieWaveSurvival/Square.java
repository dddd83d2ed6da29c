/*
 * Draws a flat coloured bar used for health and stamina. A fixed quad at the top left is shifted
 * by positionX and positionY, tinted and drawn, and then the shift and tint are undone so later
 * drawing is unaffected.
 */
package com.TelnoBex.ZombieWaveSurvival;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import util.Vector3f;

public class Square {
 /**
  * Quad from x -1 to -0.5 and y 0.93 to 1, listed in triangle-strip order.
  */
 private float[] vertices = {
   -1f, 0.93f, 0.0f,
   -1f, 1f, 0.0f,
   -0.5f, 0.93f, 0.0f,
   -0.5f, 1f, 0.0f,
 };
 
 private float positionX;
 private float positionY = 0.0f;
 private Vector3f color = new Vector3f(1,0,0);
 private FloatBuffer vertexBuffer;
 public Square()
 {
  // A direct buffer in native byte order, 4 bytes per float, as glVertexPointer requires.
  ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
  byteBuffer.order(ByteOrder.nativeOrder());
  vertexBuffer = byteBuffer.asFloatBuffer();
  vertexBuffer.put(vertices);
  ((Buffer) vertexBuffer).position(0); 
 }
 
 /**
  * Maps 100 to offset 0 and 0 to -0.5, sliding the bar left 0.005 per point lost; at 0 it spans
  * -1.5 to -1, off screen.
  */
 public void setHealth(float health)
 {
  positionX = (health/200.0f)-0.5f;
 }
 
 public void setX(float position)
 {
  positionX = position;
 }
 
 public void setY(float position)
 {
  positionY = position;
 }
 
 public void setColor(Vector3f color)
 {
  this.color = color;
 }
 
 public void draw(GL10 gl)
 {
  gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
  
  gl.glFrontFace(GL10.GL_CW);
  
  gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
  
  gl.glColor4f(color.X, color.Y, color.Z, 1f);
  
  gl.glTranslatef(positionX, positionY, 0.0f);
  
  gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertices.length / 3);
  
  gl.glTranslatef(-positionX, -positionY, 0.0f);
  
  gl.glColor4f(1f,1f,1f,1f);
  
  gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
 }
}
