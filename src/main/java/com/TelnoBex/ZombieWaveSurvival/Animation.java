package com.TelnoBex.ZombieWaveSurvival;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import util.Vector2f;

/**
 * Frames are 16x16 tiles cut from one sprite sheet, one GL texture per frame. currentFrame,
 * animSpeed, frames and totalDelta are static, so every instance steps through frames together and
 * the last loadGLTexture call sets the speed for all; frames is a multiple of every loaded count, and
 * each instance draws currentFrame modulo its own count.
 */
public class Animation
{
	private static int currentFrame;
	private static int animSpeed;
	private int[] textures = new int[2];
	private static long totalDelta = 0;
	private float vertices[] = { -1.0f, -1.0f, 0.0f, // V1 - bottom left
			-1.0f, 1.0f, 0.0f, // V2 - top left
			1.0f, -1.0f, 0.0f, // V3 - bottom right
			1.0f, 1.0f, 0.0f // V4 - top right
	};
	private float texture[] =
	{ 0f, 1f, 0f, 0f, 1f, 1f, 1f, 0f };

	private FloatBuffer vertexBuffer;
	private FloatBuffer textureBuffer;
	private static int frames = 1;
	public Vector2f Size;
	private Vector2f position = new Vector2f();
	public Vector2f LW;

	public Animation(int divisor)
	{
		// Reduces to 1 / divisor. YSize scales by the aspect ratio so the quad is square in
		// pixels. For example, divisor 8 on 800x480 gives 0.125 by about 0.208. MainActivity.LW
		// must be set before construction.
		float XSize = (MainActivity.LW.X / (divisor * MainActivity.LW.X));
		float YSize = XSize * MainActivity.LW.X / MainActivity.LW.Y;
		Size = new Vector2f(XSize, YSize);
		vertices = new float[]
		{ -XSize, -YSize, 0f, -XSize, YSize, 0f, XSize, -YSize, 0f, XSize, YSize, 0f };
		// a float is 4 bytes, therefore we multiply the number of
		// vertices with 4.
		ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
		// GL reads the direct buffer as raw memory, so it must use the platform's byte order.
		vbb.order(ByteOrder.nativeOrder());
		vertexBuffer = vbb.asFloatBuffer();
		vertexBuffer.put(vertices);
		// Rewind so GL reads from the first element.
		vertexBuffer.position(0);
		ByteBuffer byteBuf = ByteBuffer.allocateDirect(texture.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		textureBuffer = byteBuf.asFloatBuffer();
		textureBuffer.put(texture);
		textureBuffer.position(0);
	}

	public void deleteTextures(GL10 gl)
	{
		gl.glDeleteTextures(textures.length, textures, 0);
	}

	/**
	 * Frame i is taken at (pos.X + 16 * i, pos.Y). For example, pos (128, 0) with 6 frames reads x
	 * = 128..208. Every tile must lie inside the sheet or getPixel throws.
	 */
	public void loadGLTexture(GL10 gl, Context context, int totalfrms, Vector2f pos, int animationSpeed, int ID)
	{
		Bitmap[] bitmaps = new Bitmap[totalfrms];
		textures = new int[totalfrms];
		animSpeed = animationSpeed;
		frames = frames % totalfrms == 0 ? frames : frames * totalfrms;
		Bitmap bitmapOriginal = BitmapFactory.decodeResource(context.getResources(), ID);
		// loading texture
		gl.glGenTextures(totalfrms, // one texture per frame
				textures, // array
				0);
		for (int i = 0; i != totalfrms; i++)
		{
			// ...and bind it to our array
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[i]);
			// create nearest filtered texture
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
			// Use Android GLUtils to specify a two-dimensional texture image
			// from our bitmap
			bitmaps[i] = getSubBitmap(new Vector2f(pos.X + (i * 16), pos.Y), new Vector2f(16, 16), bitmapOriginal);
			// The pixels are uploaded to GL here, so the bitmap can be recycled right after.
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmaps[i], 0);
			// unbind the texture
			gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
			// recycle the bitmap
			bitmaps[i].recycle();
		}
		// recycle the original
		bitmapOriginal.recycle();
	}

	private Bitmap getSubBitmap(Vector2f pos, Vector2f subSize, Bitmap bitmapOriginal)
	{
		Bitmap.Config conf = Bitmap.Config.ARGB_8888;
		Bitmap bitmap = Bitmap.createBitmap((int) (subSize.X), (int) (subSize.Y), conf);
		for (int y = 0; y < subSize.Y; y++)
		{
			for (int x = 0; x < subSize.X; x++)
			{
				int pixel = bitmapOriginal.getPixel((int) pos.X + x, (int) pos.Y + y);
				bitmap.setPixel(x, y, pixel);
			}
		}
		return bitmap;
	}

	public void setPosition(Vector2f pos)
	{
		this.position = pos;
	}

	public static void updateAnimations(long delta)
	{
		totalDelta += delta;
		// Integer division gives the frame index. For example, animSpeed 100 and totalDelta 250
		// give frame 2. animSpeed 0 throws ArithmeticException.
		currentFrame = (int) Math.floor(totalDelta / animSpeed);
		if (currentFrame > frames || frames == currentFrame)
		{
			// On reaching frames, the time wraps to zero and the overshoot is dropped.
			totalDelta = 0;
			currentFrame = (int) Math.floor(totalDelta / animSpeed);
		}
	}

	public void draw(GL10 gl, long delta)
	{
		// Blending lets the transparent sprite pixels show the background.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnable(GL10.GL_BLEND);
		// bind the previously generated texture
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[currentFrame % textures.length]);
		// Point to our buffers
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// Set the face rotation
		gl.glFrontFace(GL10.GL_CW);
		// Point to our vertex buffer
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
		// The push/pop below does not enclose this translate, so it is undone by hand after
		// drawing.
		gl.glTranslatef(position.X, position.Y, 0);
		gl.glPushMatrix();
		// Draw the vertices as triangle strip
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertices.length / 3);
		gl.glPopMatrix();
		gl.glTranslatef(-position.X, -position.Y, 0);
		// Unbind the texture and disable the client state before leaving
		gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}
}
