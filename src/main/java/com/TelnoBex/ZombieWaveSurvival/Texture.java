package com.TelnoBex.ZombieWaveSurvival;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import util.Vector3f;

/**
 * One bitmap drawn as one GL texture over the whole screen, -1..1 on both axes. Without another ID
 * it is the game's background.
 */
public class Texture
{
	public int ID = R.drawable.background;
	private int[] textures = new int[1];
	private Vector3f color = new Vector3f(1, 1, 1);
	protected FloatBuffer vertexBuffer = toBuffer(new float[]
	{ -1.0f, -1.0f, 0.0f, -1.0f, 1.0f, 0.0f, 1.0f, -1.0f, 0.0f, 1.0f, 1.0f, 0.0f });
	private FloatBuffer textureBuffer = toBuffer(new float[]
	{ 0f, 1f, 0f, 0f, 1f, 1f, 1f, 0f });

	public void loadGLTexture(GL10 gl, Context context)
	{
		loadGLTexture(gl, BitmapFactory.decodeResource(context.getResources(), ID));
	}

	/**
	 * Uploads the bitmap under a new texture name and recycles it.
	 */
	protected void loadGLTexture(GL10 gl, Bitmap bitmap)
	{
		gl.glGenTextures(1, textures, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
		bitmap.recycle();
	}

	public void deleteTexture(GL10 gl)
	{
		gl.glDeleteTextures(textures.length, textures, 0);
	}

	public void setColor(Vector3f color)
	{
		this.color = color;
	}

	public void draw(GL10 gl)
	{
		// Blending lets transparent pixels show what was drawn before.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glFrontFace(GL10.GL_CW);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
		gl.glColor4f(color.X, color.Y, color.Z, 1f);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		// Resets the tint so later draws are not colored.
		gl.glColor4f(1f, 1f, 1f, 1f);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}

	/**
	 * A direct buffer in the platform's byte order, 4 bytes a float, rewound for GL to read.
	 */
	protected static FloatBuffer toBuffer(float[] values)
	{
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(values.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		FloatBuffer buffer = byteBuffer.asFloatBuffer();
		buffer.put(values);
		buffer.position(0);
		return buffer;
	}
}
