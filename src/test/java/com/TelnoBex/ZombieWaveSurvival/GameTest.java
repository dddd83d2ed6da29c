/*
 * Drives the whole game through Phone, which starts MainActivity and plays frames and touches on
 * the renderer, while GPU records each frame's drawn quads. Each test gives touches as screen
 * pixels, advances whole frames, then checks the renderer's static fields, read by reflection, and
 * the quads of the last frame. Quads keep their draw order: in play, index 0 is the background, 1
 * the red bar, 2 the green bar, 3 the player, then the zombies and last the score. Zombies are put
 * on the field by adding them to the renderer's own static list.
 */
package com.TelnoBex.ZombieWaveSurvival;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.WindowManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import phone.GPU;
import phone.Phone;
import util.Vector2f;
import util.Vector3f;

/**
 * The game as the phone runs it, on a 470x320 screen: a pixel (px, py) reaches the game as GL
 * (px / 235 - 1, 1 - py / 160).
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest
{
	private Phone phone;
	private GL10 gl;
	private MyGLRenderer renderer;

	@Before
	public void start()
	{
		// start() has already created the surface and drawn one frame, so every test begins on the
		// menu.
		phone = new Phone().start();
		gl = phone.gpu.gl;
		renderer = (MyGLRenderer) phone.renderer;
	}

	/**
	 * The result type comes from the call site, so a wrong name or type fails only when the test
	 * runs.
	 */
	private static <T> T get(String name)
	{
		return ReflectionHelpers.getStaticField(MyGLRenderer.class, name);
	}

	private static List<MOBS> zombies()
	{
		return get("mobsList");
	}

	private static List<MOBS> corpses()
	{
		return get("deadMobs");
	}

	private static int texture(Object drawn, int frame)
	{
		// Reads the texture names a Texture or Animation was given, so a quad's texture can be
		// matched to the object that drew it.
		return ((int[]) ReflectionHelpers.getField(drawn, "textures"))[frame];
	}

	private List<GPU.Quad> frame()
	{
		return phone.gpu.frame;
	}

	private void assertQuadAt(float x, float y, GPU.Quad quad)
	{
		// Checks the translation the quad was drawn under, to within 1e-4.
		assertEquals(x, quad.x, 1e-4);
		assertEquals(y, quad.y, 1e-4);
	}

	/** Taps Play (GL -0.15, -0.4) and lets the player settle on the tap. */
	private void play()
	{
		phone.tap(200, 224);
		// The tap already ran six frames, three after the press and three after the release; the
		// 40 frames here let the walk toward the tap finish.
		phone.frames(40);
	}

	/** Puts a zombie that stands still at GL (x, y) on the field. */
	private static GenaricZombie zombieAt(float x, float y)
	{
		GenaricZombie zombie = new GenaricZombie(new Vector3f(x, y, 0));
		zombie.setSpeed(0);
		// The list is static, so the zombie lives in the running game at once.
		zombies().add(zombie);
		return zombie;
	}

	/** Where the player stands in GL: the renderer keeps X mirrored. */
	private Vector2f player()
	{
		// Negating X turns the renderer's mirrored value back into GL, where touches are given.
		return new Vector2f(-renderer.getPlayerPosition().X, renderer.getPlayerPosition().Y);
	}

	/** Once the player stands still, a zombie bites it to death; the game-over screen is drawn. */
	private void dieInGame()
	{
		phone.frames(80);
		zombies().clear();
		// The zombie sits on the player, who no longer moves after the 80 frames. It bites 10
		// health at a time, so 100 health needs ten bites.
		zombieAt(player().X, player().Y);
		phone.frames(121);
		assertEquals(0, (int) get("health"));
	}

	// One test a job

	@Test
	public void launchShowsTheMenu()
	{
		Activity activity = (Activity) phone.view.getContext();
		assertEquals(470, MainActivity.LW.X, 0);
		assertEquals(320, MainActivity.LW.Y, 0);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// Player 14 frames, zombies 22, background, instructions, title, 4 buttons, 10 digits.
		assertEquals(53, phone.gpu.textures.size());
		assertEquals(4, frame().size());
		assertQuadAt(-0.1f, -0.5f, frame().get(1));
		assertQuadAt(0.75f, -1.25f, frame().get(2));
		assertQuadAt(0.6f, -1.5f, frame().get(3));
	}

	@Test
	public void playStartsAGame()
	{
		// Tapping Play is enough: one tap both leaves the menu and sets up the wave of one zombie.
		phone.tap(200, 224);
		assertFalse(get("mainMenu"));
		assertEquals(100, (int) get("health"));
		assertEquals(100f, get("Stamina"), 0);
		assertEquals(0, (int) get("zombiesKilled"));
		assertEquals(1, zombies().size());
		// Background, the red and green bars, the player, the zombie, the score.
		assertEquals(6, frame().size());
		assertEquals(1f, frame().get(1).color[0], 0);
		assertEquals(1f, frame().get(2).color[1], 0);
	}

	@Test
	public void instructionsOpenAndTheNextTouchClosesThem()
	{
		// GL (-0.502, -0.65), on the instructions button.
		phone.tap(117, 264);
		assertEquals(5, frame().size());
		assertEquals(texture(get("instructions"), 0), frame().get(4).texture);
		phone.tap(400, 40);
		assertEquals(4, frame().size());
		phone.tap(200, 224);
		assertFalse(get("mainMenu"));
	}

	@Test
	public void theTouchIsTheTargetOfTheWalk()
	{
		play();
		zombies().clear();
		// GL (0.702, 0.5): right of the player and above.
		phone.tap(400, 80);
		Vector2f before = player();
		phone.frames(1);
		// Each frame the walk moves 0.01 on each axis toward the target.
		assertEquals(before.X + 0.01f, player().X, 1e-5);
		assertEquals(before.Y + 0.01f, player().Y, 1e-5);
		assertEquals(texture(ReflectionHelpers.getStaticField(Player.class, "animMoveRight"), 0), frame().get(3).texture);
		phone.frames(100);
		Vector2f stop = player();
		phone.frames(5);
		assertEquals(0.702f, stop.X, 0.05f);
		assertEquals(0.5f, stop.Y, 0.05f);
		// Once at the target the player holds still, so five more frames change nothing.
		assertTrue(stop.isEqual(player()));
		// GL (-0.83, 0.5) lies left of the player, so the left walk is shown.
		phone.tap(40, 80);
		assertEquals(texture(ReflectionHelpers.getStaticField(Player.class, "animMoveLeft"), 0), frame().get(3).texture);
	}

	@Test
	public void aSwipeDashesToTheRelease()
	{
		play();
		// GL (0.021, -0.4) to (-0.702, -0.5)
		phone.swipe(240, 224, 70, 240);
		assertTrue(renderer.isAttacking);
		assertEquals(90f, get("Stamina"), 0);
		// The green bar sits at 2 - Stamina / 200: 2 - 90 / 200 = 1.55.
		assertQuadAt(1.55f, 0, frame().get(2));
		phone.frames(98);
		assertFalse(renderer.isAttacking);
		assertEquals(-0.702f, player().X, 0.01f);
		assertEquals(-0.5f, player().Y, 0.01f);
	}

	@Test
	public void aKillScoresAndBringsAWave()
	{
		play();
		List<MOBS> zombies = zombies();
		zombies.clear();
		GenaricZombie zombie = zombieAt(player().X, player().Y);
		// The dash begins on the player, so it overlaps the zombie placed there.
		phone.swipe(240, 224, 70, 240);
		assertEquals(1, (int) get("zombiesKilled"));
		assertEquals(Arrays.asList(zombie), corpses());
		// Two for the empty field, two for the kill.
		assertEquals(4, zombies.size());
		GPU.Quad score = frame().get(frame().size() - 1);
		assertEquals(texture(ReflectionHelpers.<StringDrawer[]> getStaticField(NumberDrawer.class, "numbers")[1], 0), score.texture);
	}

	@Test
	public void zombiesChaseAndBite()
	{
		play();
		GenaricZombie zombie = (GenaricZombie) zombies().get(0);
		float x = zombie.getPosition().X;
		float y = zombie.getPosition().Y;
		phone.frames(1);
		// The lone zombie steps 0.005 on each axis per frame toward the player.
		assertEquals(x - 0.005f, zombie.getPosition().X, 1e-5);
		assertEquals(y - 0.005f, zombie.getPosition().Y, 1e-5);
		// Its walk moves on a frame every 25 delta units.
		int walking = frame().get(4).texture;
		phone.frames(25);
		assertTrue(walking != frame().get(4).texture);
		zombie.getPosition().X = player().X;
		zombie.getPosition().Y = player().Y;
		// The bite lands on the twelfth frame on the player, not the eleventh.
		phone.frames(11);
		assertEquals(100, (int) get("health"));
		phone.frames(1);
		assertEquals(90, (int) get("health"));
		// The bars are drawn before the zombies bite: the next frame shows it.
		phone.frames(1);
		// 90 / 200 - 0.5 = -0.05.
		assertQuadAt(-0.05f, 0, frame().get(1));
	}

	@Test
	public void noHealthIsGameOver()
	{
		play();
		dieInGame();
		// Background, Play again, Main Menu, "Game Over", "Score : 0".
		assertEquals(5, frame().size());
		assertQuadAt(1.25f, -1.75f, frame().get(1));
		assertQuadAt(0f, -1.75f, frame().get(2));
		assertQuadAt(0.1f, -0.1f, frame().get(3));
		assertQuadAt(0.1f, -1f, frame().get(4));
	}

	@Test
	public void afterTheGamePlayAgainOrGoToTheMenu()
	{
		play();
		dieInGame();
		// GL (0.451, -0.85) is Play again; the tap at pixel 47 below is GL (-0.8, -0.85), Main
		// Menu.
		phone.tap(341, 296);
		assertFalse(get("mainMenu"));
		assertEquals(100, (int) get("health"));
		dieInGame();
		phone.tap(47, 296);
		assertTrue(get("mainMenu"));
		assertEquals(4, frame().size());
	}

	@Test
	public void aNewSurfaceReloadsTheTextures()
	{
		play();
		// A copy, since the GPU's set changes as the surface is made again.
		Set<Integer> before = new HashSet<>(phone.gpu.textures);
		phone.surface();
		Set<Integer> deleted = new HashSet<>(before);
		deleted.removeAll(phone.gpu.textures);
		// The player's and zombies' frames, the background and the instructions.
		assertEquals(14 + 22 + 1 + 1, deleted.size());
		// 53 new names are made, while 15 old names stay in the set without being deleted.
		assertEquals(before.size() - deleted.size() + 53, phone.gpu.textures.size());
		phone.tap(200, 224);
		assertEquals(6, frame().size());
		for (GPU.Quad quad : frame())
			assertTrue(quad.texture == 0 || phone.gpu.textures.contains(quad.texture));
	}

	// The rules that the jobs rest on

	@Test
	public void aButtonTakesItsBoundsInEitherOrder()
	{
		Button[] plays = { new Button(new Vector2f(0.25f, -0.25f), new Vector2f(0.8f, 0.3f), gl, phone.view.getContext(), "Play"),
				new Button(new Vector2f(-0.55f, -0.55f), new Vector2f(-0.8f, -0.3f), gl, phone.view.getContext(), "Play") };
		for (Button play : plays)
		{
			// Resets the game to the menu, so each button's press is checked from the same start.
			MyGLRenderer.mainMenu();
			play.setAction(Button.START_GAME);
			// Both buttons must miss these two points and take (0.24, -0.54).
			play.isPressed(new Vector2f(0.26f, -0.4f));
			play.isPressed(new Vector2f(-0.15f, -0.56f));
			assertTrue(get("mainMenu"));
			play.isPressed(new Vector2f(0.24f, -0.54f));
			assertFalse(get("mainMenu"));
		}
	}

	@Test
	public void animationsWrapAtTheirLastFrame()
	{
		Animation animation = new Animation(8);
		animation.loadGLTexture(gl, phone.view.getContext(), 2, new Vector2f(0, 48), 10, R.drawable.sprite_sheet);
		// The large first step moves the animation on before any frame is checked.
		Animation.updateAnimations(1000);
		for (int frame : new int[] { 0, 1, 0 })
		{
			animation.draw(gl, 0);
			// Each later step of 10 moves one frame on, and after the second of two frames it
			// wraps to the first.
			assertEquals(texture(animation, frame), frame().get(frame().size() - 1).texture);
			Animation.updateAnimations(10);
		}
	}

	@Test
	public void staminaPaysForDashes()
	{
		play();
		// A tap has no swipe, so it starts no dash and costs no stamina.
		phone.tap(300, 100);
		assertFalse(renderer.isAttacking);
		assertEquals(100f, get("Stamina"), 0);
		ReflectionHelpers.setStaticField(MyGLRenderer.class, "Stamina", 0f);
		// With no stamina the dash is refused at once.
		renderer.playerAttackCoords(new Vector2f(0.5f, 0.5f));
		assertFalse(renderer.isAttacking);
		phone.frames(4);
		assertEquals(1f, get("Stamina"), 0);
		// Four frames bring stamina from 0 to 1, and the green bar to 2 - 1 / 200.
		assertQuadAt(2 - 1 / 200f, 0, frame().get(2));
	}

	@Test
	public void aDashStaysOnTheScreen()
	{
		play();
		// A target off the screen; the dash stops at the edge instead.
		renderer.playerAttackCoords(new Vector2f(3, -2));
		phone.frames(101);
		// Read straight from the renderer, so X is the mirrored value.
		assertEquals(1f, renderer.getPlayerPosition().X, 0.01f);
		assertEquals(-1f, renderer.getPlayerPosition().Y, 0.01f);
	}

	@Test
	public void theHealthBarSlidesByHalfAWidthPerHundred()
	{
		Square bar = new Square();
		for (int health : new int[] { 100, 50, 0 })
		{
			bar.setHealth(health);
			bar.draw(gl);
			// 100 gives 0, 50 gives -0.25 and 0 gives -0.5.
			assertQuadAt(health / 200f - 0.5f, 0, frame().get(frame().size() - 1));
		}
	}

	@Test
	public void numbersAreDrawnDigitByDigit()
	{
		StringDrawer[] digits = ReflectionHelpers.getStaticField(NumberDrawer.class, "numbers");
		NumberDrawer.drawNumber(305, gl);
		List<GPU.Quad> drawn = frame().subList(frame().size() - 3, frame().size());
		for (int i = 0; i < 3; i++)
		{
			assertEquals(texture(digits[new int[] { 3, 0, 5 }[i]], 0), drawn.get(i).texture);
			// Digits step 0.1 to the right from 0.9, on a fixed height.
			assertQuadAt(0.9f + 0.1f * i, -0.05f, drawn.get(i));
		}
	}

	@Test
	public void oneDashKillsExactlyTheZombiesItOverlaps()
	{
		play();
		List<MOBS> zombies = zombies();
		zombies.clear();
		GenaricZombie farOff = zombieAt(0.9f, 0.9f);
		GenaricZombie first = zombieAt(player().X, player().Y);
		// 0.1 to the right, close enough that the same dash overlaps it too.
		GenaricZombie second = zombieAt(player().X + 0.1f, player().Y);
		phone.swipe(240, 224, 70, 240);
		assertEquals(2, (int) get("zombiesKilled"));
		assertEquals(new HashSet<>(Arrays.asList(first, second)), new HashSet<>(corpses()));
		assertTrue(zombies.contains(farOff));
		// The next dash, begun elsewhere, spares a zombie where this one ended.
		phone.frames(100);
		zombies.clear();
		GenaricZombie spared = zombieAt(player().X, player().Y);
		// Walks the player off the spared zombie to GL (0.702, 0.5) before the next dash starts
		// there.
		phone.tap(400, 80);
		phone.frames(150);
		phone.swipe(400, 80, 460, 40);
		assertTrue(zombies.contains(spared));
	}

	@Test
	public void wavesStopAtTheCapAndFiveCorpsesStay()
	{
		play();
		List<MOBS> zombies = zombies();
		zombies.clear();
		for (int i = 0; i < 6; i++)
			zombieAt(player().X, player().Y);
		for (int i = 0; i < 3; i++)
			zombieAt(0.9f, 0.9f);
		phone.swipe(240, 224, 70, 240);
		assertEquals(6, (int) get("zombiesKilled"));
		// Only the three far zombies are left: no new wave comes at the cap.
		assertEquals(3, zombies.size());
		// Six zombies die, but only five corpses are kept.
		assertEquals(5, corpses().size());
	}
}
