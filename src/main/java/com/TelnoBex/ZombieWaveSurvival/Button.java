/*
 * A labelled rectangular touch area: the constructor loads its text through StringDrawer, so it
 * needs a live GL context, and isPressed hit-tests a point and hands the stored action code to a
 * static MyGLRenderer method.
 */
package com.TelnoBex.ZombieWaveSurvival;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

import util.Vector2f;

public class Button
{
	public static final int START_GAME = 1;
	public static final int MAIN_MENU = 2;
	public static final int INSTRUCTIONS = 3;
	private StringDrawer words;
	private Vector2f position;
	private Vector2f buttonSize;
	private int Action;

	public void isPressed(Vector2f Coords)
	{
		// The box spans from position back by buttonSize, and isBetween takes bounds in either
		// order: position.X 5 with size 2 accepts X from 3 to 5.
		if (isBetween(Coords.X, position.X, position.X - buttonSize.X))
			if (isBetween(Coords.Y, position.Y, position.Y - buttonSize.Y))
				performAction();
	}

	public void setAction(int action)
	{
		this.Action = action;
	}

	public void performAction()
	{
		// Action starts at 0 until setAction is called, and any code outside the three constants
		// matches no case, so a press does nothing.
		switch (Action)
		{
		case START_GAME:
			MyGLRenderer.start();
			break;
		case MAIN_MENU:
			MyGLRenderer.mainMenu();
			break;
		case INSTRUCTIONS:
			MyGLRenderer.startInstructions();
			break;
		}
	}

	private static boolean isBetween(float pointToCheck, float point1, float point2)
	{
		if (pointToCheck >= point1 && pointToCheck <= point2)
			return true;
		if (pointToCheck >= point2 && pointToCheck <= point1)
			return true;
		return false;
	}

	public Button(Vector2f pos, Vector2f size, GL10 gl, Context context, String string)
	{
		this.position = pos;
		this.buttonSize = size;
		words = new StringDrawer();
		words.setTextSize(25);
		words.loadGLTexture(gl, context, string);
	}

	public void render(GL10 gl)
	{
		words.draw(gl, position.X + .5f, position.Y - 1);
	}
}
