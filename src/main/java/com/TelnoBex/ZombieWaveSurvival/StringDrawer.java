package com.TelnoBex.ZombieWaveSurvival;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import javax.microedition.khronos.opengles.GL10;

/**
 * A line of text painted into a bitmap and drawn as a texture of the same size in pixels. draw(x,
 * y) puts the text's top-left corner at the screen's top-left (-1, 1) moved by (x, y).
 * MainActivity.LW must be set before loading.
 */
public class StringDrawer extends Texture
{
	private float textSize = 25;

	public void setTextSize(float textSize)
	{
		this.textSize = textSize;
	}

	/**
	 * May be called again with new text: the old texture is deleted first.
	 */
	public void loadGLTexture(GL10 gl, Context context, String text)
	{
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(textSize);
		paint.setColor(Color.WHITE);
		Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
		int width = (int) Math.ceil(paint.measureText(text));
		int height = metrics.descent - metrics.ascent;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
		float right = -1 + 2 * width / MainActivity.LW.X;
		float bottom = 1 - 2 * height / MainActivity.LW.Y;
		vertexBuffer = toBuffer(new float[]
		{ -1f, bottom, 0f, -1f, 1f, 0f, right, bottom, 0f, right, 1f, 0f });
		deleteTexture(gl);
		loadGLTexture(gl, bitmap);
	}

	public void draw(GL10 gl, float x, float y)
	{
		gl.glTranslatef(x, y, 0);
		draw(gl);
		gl.glTranslatef(-x, -y, 0);
	}
}
