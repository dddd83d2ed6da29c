/*
 * Abstract contract for enemies: subclasses move toward a player position, attack, render and load
 * animations. size and isAttacking are plain fields that subclasses read and write directly.
 */
package com.TelnoBex.ZombieWaveSurvival;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

import util.Vector2f;
import util.Vector3f;

public abstract class MOBS
{
	/**
	 * Default hit box that subclasses can return from getSize.
	 */
	public Vector2f size = new Vector2f(40, 40);
	public boolean isAttacking = false;

	void setIsAttacking(boolean isAttacking)
	{
		this.isAttacking = isAttacking;
	}

	public abstract void attack(long delta);

	public abstract void die();

	public abstract Vector2f getSize();

	public abstract void setSpeed(float newSpeed);

	abstract void renderMOB(long delta, GL10 gl);

	abstract void moveMOB(Vector2f playerPosition, long delta);

	abstract void initAnimations(GL10 gl, Context context, int animationSpeed, int ID);

	abstract Vector3f getPosition();
}
