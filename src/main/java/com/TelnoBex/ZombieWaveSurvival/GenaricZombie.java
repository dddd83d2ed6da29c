/*
 * A zombie that walks toward the player, damages them on a timer while attacking, and draws the
 * Animation picked for its current state. The six state animations are static, so every zombie
 * shares their textures and one position. renderMOB therefore moves all of them to this zombie's
 * spot just before drawing. initAnimations must load the sprite-sheet frames before anything is
 * drawn.
 */
package com.TelnoBex.ZombieWaveSurvival;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

import util.Vector2f;
import util.Vector3f;

public class GenaricZombie extends MOBS
{
	private static Animation animAttackRight = new Animation(8);
	private static Animation animDefault = new Animation(8);
	private static Animation animAttackLeft = new Animation(8);
	private static Animation moveLeft = new Animation(8);
	private static Animation moveRight = new Animation(8);
	private static Animation die = new Animation(8);
	private Animation animCurrent = new Animation(8);
	private Vector3f position;
	final int damage = 10;
	private int totalDelta = 0;
	private float speed = .005f;
	private Vector2f playerPosition;
	public GenaricZombie(Vector3f mobsPosition)
	{
		this.position = mobsPosition;
	}

	public static void deleteTextures(GL10 gl)
	{
		animAttackRight.deleteTextures(gl);
		animDefault.deleteTextures(gl);
		animAttackLeft.deleteTextures(gl);
		moveLeft.deleteTextures(gl);
		moveRight.deleteTextures(gl);
		die.deleteTextures(gl);
	}

	@Override
	public void die()
	{
		this.animCurrent = die;
	}

	@Override
	public void moveMOB(Vector2f playerPos, long delta)
	{
		// A frame gap of 1000 or more skips the step, so the zombie does not jump after a long
		// stall.
		if (delta < 1000)
		{
			this.playerPosition = playerPos;
			// step towards the player on each axis
			if (playerPos.Y - (delta * .01f) > position.Y)
				position.Y += (speed * delta);
			else if (playerPos.Y + (delta * .01f) < position.Y)
				position.Y -= (speed * delta);
			// Only horizontal motion picks the walk animation; moving purely vertically keeps
			// whichever animation was set last.
			if (playerPos.X - (delta * .01f) > position.X)
			{
				position.X += (speed * delta);
				animCurrent = moveRight;
			}
			else if (playerPos.X + (delta * .01f) < position.X)
			{
				position.X -= (speed * delta);
				animCurrent = moveLeft;
			}
		}
	}

	@Override
	public void setIsAttacking(boolean isattacking)
	{
		this.isAttacking = isattacking;
	}

	@Override
	public void setSpeed(float newSpeed)
	{
		this.speed = newSpeed;
	}

	@Override
	public void initAnimations(GL10 gl, Context context, int animationSpeed, int ID)
	{
		// Sheet offsets are pixels, and each frame is the next 16-pixel tile to the right of the
		// given corner.
		animDefault.loadGLTexture(gl, context, 1, new Vector2f(16, 80), animationSpeed, ID);
		animAttackRight.loadGLTexture(gl, context, 4, new Vector2f(0, 64), animationSpeed, ID);
		animAttackLeft.loadGLTexture(gl, context, 4, new Vector2f(0, 48), animationSpeed, ID);
		moveLeft.loadGLTexture(gl, context, 6, new Vector2f(128, 0), animationSpeed, ID);
		moveRight.loadGLTexture(gl, context, 6, new Vector2f(128, 16), animationSpeed, ID);
		die.loadGLTexture(gl, context, 1, new Vector2f(32, 32), animationSpeed, ID);
	}

	private void updatePosition()
	{
		animDefault.setPosition(new Vector2f(position.X, position.Y));
		animAttackRight.setPosition(new Vector2f(position.X, position.Y));
		animAttackLeft.setPosition(new Vector2f(position.X, position.Y));
		moveLeft.setPosition(new Vector2f(position.X, position.Y));
		moveRight.setPosition(new Vector2f(position.X, position.Y));
		die.setPosition(new Vector2f(position.X, position.Y));
	}

	@Override
	public void attack(long delta)
	{
		// Deltas accumulate until the total passes 10, then the next call deals damage and resets.
		// With delta 16, damage lands every second call.
		if (totalDelta > 10)
		{
			totalDelta = 0;
			MyGLRenderer.damagePlayer(damage);
		}
		else
			totalDelta += delta;
		isAttacking = true;
		// Facing uses the player position last stored by moveMOB.
		if (playerPosition.X > position.X)
		{
			animCurrent = animAttackRight;
		}
		else
		{
			animCurrent = animAttackLeft;
		}
	}

	@Override
	void renderMOB(long delta, GL10 gl)
	{
		updatePosition();
		animCurrent.draw(gl, delta);
	}

	@Override
	public Vector3f getPosition()
	{
		return position;
	}

	@Override
	public Vector2f getSize()
	{
		// This returns the inherited 40x40 MOBS size, not the animation quad's size.
		return this.size;
	}
}
