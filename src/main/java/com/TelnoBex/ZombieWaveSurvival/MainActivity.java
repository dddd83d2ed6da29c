/*
 * Sets up a fullscreen, landscape, untitled window and stores the screen size in the static LW. It
 * then shows MyGLSurfaceView.
 */
package com.TelnoBex.ZombieWaveSurvival;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Point;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import util.Vector2f;

public class MainActivity extends Activity
{

	private GLSurfaceView mGLView;
	/**
	 * Holds width in X and height in Y. Animation's constructor divides by these, so LW must be
	 * set before any Animation is built.
	 */
	public static Vector2f LW;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		// Display.getSize exists from API 13 on
		if (Integer.parseInt(Build.VERSION.SDK) >= 13)
		{
			display.getSize(size);
			LW = new Vector2f(size.x, size.y);
		}
		else
		{
			LW = new Vector2f(display.getWidth(), display.getHeight());
		}
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mGLView = new MyGLSurfaceView(this);
		setContentView(mGLView);
	}
}
