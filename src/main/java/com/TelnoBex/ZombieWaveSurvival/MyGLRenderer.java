/*
 * Runs a touch-driven zombie survival game on a GLSurfaceView and holds its state: a main menu,
 * the play loop, a game-over screen and an instructions overlay. onSurfaceCreated loads textures
 * and buttons and then calls mainMenu, and onDrawFrame picks a screen each frame from the mainMenu
 * and health flags. Touch input arrives through setmousePosition, playerAttackCoords and
 * checkButtons. The player walks toward the last touch point or dashes toward a clamped target,
 * and the dash kills the zombies it overlaps and spawns new ones. Most game state is static and is
 * reset or changed by the static methods start, mainMenu, startInstructions and damagePlayer.
 */
package com.TelnoBex.ZombieWaveSurvival;

import android.content.Context;
import android.opengl.GLES10;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import util.Vector2f;
import util.Vector3f;

public class MyGLRenderer implements GLSurfaceView.Renderer {

	private Context context;
	private long time;
	private Vector2f previousCoords = new Vector2f();
 /**
  * Distance moved per delta tick on each axis, where a tick is 10 ms of uptime, so a delta of 2
  * moves the player 0.02.
  */
 private final float SPEED = 0.01f;
 private Vector2f playerPosition = new Vector2f(0.0f, 0.0f);
 
 
 /**
  * Once checkZombiesHit's timeslooped counter reaches this, kills stop spawning new pairs of
  * zombies.
  */
 private static final int zombieCap = 10;
 private static ArrayList<MOBS> mobsList = new ArrayList<MOBS>();
 /**
  * Holds at most five corpses, dropping the oldest first; they are drawn before the living mobs.
  */
 private static ArrayList<MOBS> deadMobs = new ArrayList<MOBS>();
 public boolean isAttacking = false;
 private Vector2f endCoords;
 /**
  * The point the player walks toward; after a dash it is set to the dash's end point.
  */
 private static Vector2f mousePosition = new Vector2f(0.0f, 0.0f);
 /**
  * Snapshot taken when the instructions open; the overlay closes once mousePosition no longer
  * equals it.
  */
 private static Vector2f currentMousePosition;
 private static int zombiesKilled = 0;
 private static int health = 100;
 private static Square healthBar;
 private static Square StaminaBar; 
 
 
 private static StringDrawer gameOver;
 private static StringDrawer Score;
 private static StringDrawer Title;
 private static Button play;
 private static Button instructionsButton;
 private Button MainMenu;
 private Button PlayAgain;
	
 /**
  * Buttons that checkButtons tests; the list is replaced on every screen change.
  */
 private static ArrayList<Button> buttonToCheck = new ArrayList<Button>();
	private static boolean mainMenu = true;
	private Texture texture;
	private static float Stamina = 100.0f;
	private static Texture instructions;
	private static boolean isInstructionsUp = false;
	private boolean hasBeenLoaded = false;
	
	public MyGLRenderer(Context context)
	{
		super();
		this.context = context;
		texture = new Texture();
	}
	
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		
		// The GL context was recreated, so the old textures have to be released first
		if(hasBeenLoaded)
		{
			GenaricZombie.deleteTextures(gl);
			Player.deleteTextures(gl);
			texture.deleteTexture(gl);
			instructions.deleteTexture(gl);
		}
		hasBeenLoaded = true;
		
		healthBar = new Square();
		StaminaBar = new Square();
		
		StaminaBar.setX(1.5f);
		StaminaBar.setColor(new Vector3f(0,1,0));
		instructions = new Texture();
		instructions.ID = R.drawable.instructions;
		instructions.loadGLTexture(gl, context);
		instructions.setColor(new Vector3f(1,1,1));
		
		gameOver = new StringDrawer();
		Title = new StringDrawer();
		Title.setTextSize(42);
		Title.loadGLTexture(gl, context, "Zombie Wave Survival");
		
		PlayAgain = new Button(new Vector2f(0.75f, -0.75f), new Vector2f(0.6f, 0.2f), gl, context, "Play again");
		PlayAgain.setAction(Button.START_GAME);
		MainMenu = new Button(new Vector2f(-0.5f, -0.75f), new Vector2f(0.6f, 0.2f), gl, context, "Main Menu");
		MainMenu.setAction(Button.MAIN_MENU);
		play = new Button(new Vector2f(0.25f, -0.25f), new Vector2f(0.8f, 0.3f), gl, context, "Play");
		play.setAction(Button.START_GAME);
		instructionsButton = new Button(new Vector2f(0.1f, -0.5f), new Vector2f(1.2f, 0.3f), gl, context, "Instructions");
		instructionsButton.setAction(Button.INSTRUCTIONS);
		
		Score = new StringDrawer();
		NumberDrawer.initNumbers(gl, context);
		
  Player.LW = new Vector2f(0.25f,0.25f);
  Player.initAnimations(gl, context, 20, R.drawable.sprite_sheet);
		texture.loadGLTexture(gl, context);
		
		mobsList.add(new GenaricZombie(new Vector3f(1, 1, 0)));
  mobsList.get(mobsList.size()-1).initAnimations(gl, context, 25, R.drawable.sprite_sheet);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		gl.glClearColor(0.0f, 0.0f, 0.0f,0.5f); 
		gl.glClearDepthf(1.0f);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glDepthFunc(GL10.GL_LEQUAL);
  gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT,GL10.GL_NICEST);
  
  mainMenu();
	}
	
 public static void startInstructions()
 {
    // Empties the button list so touches cannot press menu buttons while the overlay is shown.
    buttonToCheck = new ArrayList<Button>();
    isInstructionsUp = true;
  currentMousePosition = mousePosition;
 }
 
 /**
  * Resets a run: full health and stamina, fresh bars, a single zombie at (1, 1), no active buttons
  * and the menu flag off. isFirstTime is set again so the game-over texts are rebuilt after the
  * next death.
  */
 public static void start()
 {
  
  Stamina = 100;
  StaminaBar = new Square();
  StaminaBar.setX(1.5f);
  StaminaBar.setColor(new Vector3f(0,1,0));
  zombiesKilled = 0;
  healthBar = new Square();
  health = 100;
  healthBar.setHealth(health);
  mobsList = new ArrayList<MOBS>();
  deadMobs = new ArrayList<MOBS>();
  mobsList.add(new GenaricZombie(new Vector3f(1, 1, 0)));
  buttonToCheck = new ArrayList<Button>();
  mainMenu = false;
  isFirstTime = true;
 }
 
 private static boolean isFirstTime = true;
 public static void mainMenu()
 {
    buttonToCheck = new ArrayList<Button>();
    buttonToCheck.add(play);
    buttonToCheck.add(instructionsButton);
    // The play and instructions buttons become the only ones checkButtons tests.
    mainMenu = true;
 }
 
 public void checkButtons(Vector2f Coords)
 {
  // Each active button gets the touch coordinates through its isPressed.
  for(int i = 0; i< buttonToCheck.size(); i++)
  {
   buttonToCheck.get(i).isPressed(Coords);
  }
 }
 
 public void playerAttackCoords(Vector2f buttonEnd)
 {
  // A new dash starts only when none is running and stamina is above zero; the target is copied so
  // later changes to the caller's vector do not move it.
  if(!isAttacking && Stamina > 0)
  {
   isAttacking = true;
   endCoords = new Vector2f(buttonEnd.X, buttonEnd.Y);
  }
 }
 
 public void setPlayerPosition(Vector2f playerPosition)
 {
  this.playerPosition = playerPosition;
 }
 
 public Vector2f getPlayerPosition()
 {
  return playerPosition;
 }
 
 public void setmousePosition(Vector2f mousePosition)
 {
  MyGLRenderer.mousePosition = mousePosition;
 }
 
 public Vector2f getmousePosition()
 {
  return mousePosition;
 }
 
 /**
  * Each axis steps SPEED*delta toward mousePosition, with a 0.05 dead zone so the player stops
  * near the target. For example, mouse X 0.5, player X 0.3 and delta 2 give X 0.32 and animation
  * 6; vertical moves keep the current animation.
  */
 public void movePlayer(long delta)
 {
  if(mousePosition.Y-0.05f > playerPosition.Y)
  {
   playerPosition.Y += SPEED*delta;
  }
  else if(mousePosition.Y + 0.05f < playerPosition.Y)
  {
   playerPosition.Y -= SPEED*delta;
  }
  if(mousePosition.X-0.05f > playerPosition.X)
  {
   playerPosition.X += SPEED*delta;
   Player.setAnimation(6);
  }
  else if(mousePosition.X + 0.05f < playerPosition.X)
  {
   playerPosition.X -= SPEED*delta;
   Player.setAnimation(5);
  }
 }

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES10.glViewport(0, 0, width, height);

	}

	public static void damagePlayer(int damage)
	{
	 health -= damage;
  healthBar.setHealth(health);
	}
	
 public void onDrawFrame(GL10 gl) {
  long currentTime = SystemClock.uptimeMillis();
  // The division is integer division on longs, so delta counts whole 10 ms steps: a 16 ms frame
  // gives 1.
  long delta = Math.round((currentTime - time)/10);
  time = currentTime;
  Animation.updateAnimations(delta);
  gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT); 
  gl.glLoadIdentity();
  texture.draw(gl);
  
  
  if(!mainMenu)
  {
   
   if(health > 0)
   {
    if(!isAttacking)
    {
     if(Stamina < 100)
     {
      Stamina += delta/4.0f;
      // The bar's X is 2 - Stamina/200, so 100 stamina puts it at 1.5 and 0 stamina at 2.
      StaminaBar.setX(2-Stamina/200.0f);
     }
     movePlayer(delta);
    }
    else
    {
     playerAttack(delta);
    }
    
    if(buttonToCheck.size() != 0)
    {
     // Leftover buttons are removed each play frame so touches during play press nothing.
     while(buttonToCheck.size() != 0)
     {
      buttonToCheck.remove(0);
     }
    }
    for(MOBS mob: deadMobs)
    {
     mob.renderMOB(delta, gl);
    }
    
    healthBar.draw(gl);
    StaminaBar.draw(gl);
    
    // X is negated whenever the player position goes to Player, the mobs or the hit tests.
    Player.setPosition(new Vector2f(-playerPosition.X, playerPosition.Y));
    Player.render(delta, gl);
    for(MOBS enemy : mobsList)
    {
       enemy.moveMOB(new Vector2f(-playerPosition.X, playerPosition.Y), delta);
       enemy.renderMOB(delta, gl);
       if(isColliding(enemy, new Vector2f(-playerPosition.X, playerPosition.Y), Player.getSize()))
       {
        enemy.attack(delta);
       }
       else
       {
        enemy.setIsAttacking(false);
       }
    }
    NumberDrawer.drawNumber(zombiesKilled, gl);
   }
   else
   {
       // Game-over texts are loaded, and the two buttons added, once per death; start sets the
       // flag again.
       if(isFirstTime)
       {         
          gameOver.setTextSize(48);
          gameOver.loadGLTexture(gl, context, "Game Over");
          
          Score.setTextSize(48);
          Score.loadGLTexture(gl, context, "Score : " + zombiesKilled);
          
          buttonToCheck.add(PlayAgain);
    buttonToCheck.add(MainMenu);
          isFirstTime = false;
       } 
       PlayAgain.render(gl);
    MainMenu.render(gl);
       gameOver.draw(gl, 0.1f, -0.1f);
       Score.draw(gl, 0.1f, -1f);
   }
  }
  else
  {
   
   Title.draw(gl, -0.1f, -0.5f);
   play.render(gl);
   instructionsButton.render(gl);
  }
  
  // The overlay is drawn on top of whichever screen is active and returns to the main menu after a
  // touch moves mousePosition.
  if(isInstructionsUp)
  {
   instructions.draw(gl);
   if(!currentMousePosition.isEqual(getmousePosition()))
   {
    isInstructionsUp = false;
    mainMenu();
   }
  }
	}

 
 
 
 
 
 /**
  * Inclusive, with the two bounds in either order: isBetween(0.3, 0.5, 0.2) is true.
  */
 private static boolean isBetween(float pointToCheck, float point1, float point2)
 {
  return ((pointToCheck >= point1) && (pointToCheck <= point2)) || ((pointToCheck >= point2) && (pointToCheck <= point1));
 }

 
 
 /**
  * Kills zombies that overlap the dash at its previous or current point. Indices are gathered
  * first so the list is not changed while scanned, highest first so a removal moves none of the
  * rest.
  */
 private static void checkZombiesHit(Vector2f pre, Vector2f post)
 {
  try
  {
   ArrayList<Integer> numbers = new ArrayList<Integer>();
   for(int i =0; i<mobsList.size(); i++)
   {
    if(isColliding(mobsList.get(i), pre, Player.LW)|| isColliding(mobsList.get(i), post, Player.LW))
    {
     numbers.add(0, i);
     zombiesKilled++;
    }
   }
   // Starts at the number of living zombies and rises by one per kill. With 3 alive and one kill
   // it becomes 4, which is below 10, so a pair spawns.
   int timeslooped = mobsList.size();
   for(int number: numbers)
   {  
    if(deadMobs.size()>= 5)
    {
     deadMobs.remove(0);
    }
    deadMobs.add(mobsList.get(number));
    mobsList.remove(number);
    deadMobs.get(deadMobs.size()-1).die();
    
    
    // A uniform choice among 0 to 3 picks the edge where the pair spawns.
    int side=(int) (Math.random()*4);
    
    timeslooped++;
    // If the last zombie died, two spawn at the top whatever the cap says.
    if(mobsList.size()== 0)
    {
     spawnZombie(Math.random(), 1);
     spawnZombie(Math.random(), 1);
    }
    if((side == 0) && (timeslooped < zombieCap))//top
    {
     spawnZombie(Math.random(), 1);
     spawnZombie(Math.random(), 1);
    }
    else if((side == 1)&& (timeslooped < zombieCap))//right side
    {
     spawnZombie(1, Math.random());
     spawnZombie(1, Math.random());
    }
    else if((side == 2)&& (timeslooped < zombieCap))//left side
    {
     spawnZombie(-1, Math.random());
     spawnZombie(-1, Math.random());
    }
    else if(timeslooped < zombieCap)// bottom
    {
     spawnZombie(Math.random(), -1);
     spawnZombie(Math.random(), -1);
    }
   }
  }
  catch(Exception e)
  {
   
  }
 }
 
 /**
  * Each spawned zombie gets a random speed in [0, 0.01).
  */
 private static void spawnZombie(double x, double y)
 {
        double number = Math.random();
        mobsList.add(new GenaricZombie(new Vector3f((float) x, (float) y, 0)));
        mobsList.get(mobsList.size()-1).setSpeed((float) (0.01f*number));
 }
 
 /**
  * The zombie's two edges per axis, X and X minus its width, are tested against the span from
  * charPosition - LW to charPosition + LW; a hit needs overlap on both axes.
  */
 private static boolean isColliding(MOBS currentZombie, Vector2f charPosition, Vector2f playerLW)
 {
   return (isBetween(currentZombie.getPosition().X, charPosition.X, charPosition.X - playerLW.X) ||
     isBetween(currentZombie.getPosition().X - currentZombie.getSize().X, charPosition.X, charPosition.X - playerLW.X) ||
     isBetween(currentZombie.getPosition().X, charPosition.X, charPosition.X + playerLW.X) ||
     isBetween(currentZombie.getPosition().X - currentZombie.getSize().X, charPosition.X, charPosition.X + playerLW.X))&&
     (isBetween(currentZombie.getPosition().Y, charPosition.Y, charPosition.Y - playerLW.Y) ||
      isBetween(currentZombie.getPosition().Y - currentZombie.getSize().Y, charPosition.Y, charPosition.Y - playerLW.Y) ||
      isBetween(currentZombie.getPosition().Y, charPosition.Y, charPosition.Y + playerLW.Y) ||
      isBetween(currentZombie.getPosition().Y - currentZombie.getSize().Y, charPosition.Y, charPosition.Y + playerLW.Y));
 }
 
 /**
  * Per-tick step of the dash, set once when it starts.
  */
 private Vector2f Slope = new Vector2f();
 /**
  * Whether the target lies below the start on each axis, so the end test knows which way to
  * compare.
  */
 private boolean dx = false;
 private boolean dy = false;
 private boolean endAttack = false;
 private boolean isAttackInit = false;
 private void playerAttack(long delta)
 {
  // Clamps the target to [-1, 1] on both axes before any use.
  endCoords = checkCoords(endCoords);
  
   if(!isAttackInit)
   {
    // The first dash frame costs 10 stamina and sets the step to 1/100 of the distance, so every
    // dash takes about 100 ticks. From (0, 0) to (0.5, -0.2) the step is (0.005, -0.002), dx is
    // false and dy is true.
    Stamina-= 10;
    StaminaBar.setX(2-Stamina/200.0f);
    isAttackInit = true;
    dx = (endCoords.X - playerPosition.X) < 0;
    dy = (endCoords.Y - playerPosition.Y) < 0;
    Slope.X = (endCoords.X - playerPosition.X)/100;//100 is the attack speed
    Slope.Y = (endCoords.Y - playerPosition.Y)/100; 
    previousCoords = new Vector2f(playerPosition.X, playerPosition.Y);
   }
   
   playerPosition.X += (Slope.X)*delta;
   playerPosition.Y += (Slope.Y)*delta;
   
   // The animation follows the axis with the larger step.
   if(Math.abs(Slope.X)> Math.abs(Slope.Y))
   {
    if(Slope.X < 0)// Right attack
    {
     Player.setAnimation(3);
    }
    else//left attack
    {
     Player.setAnimation(4);
    }
   }
   else
   {
    if(Slope.Y < 0)
    {
     Player.setAnimation(2);
    }
    else
    {
     Player.setAnimation(1);
    }
   }
   
   // The dash ends only when the target is reached or passed on both axes; an axis with zero
   // distance counts as reached at once.
   if(dx)
   {
    endAttack = playerPosition.X <= endCoords.X;
   }
   else
   {
    endAttack = playerPosition.X >= endCoords.X;
   }
   
   if(dy)
   {
    endAttack = endAttack && playerPosition.Y <= endCoords.Y;
   }
   else
   {
    endAttack = endAttack && playerPosition.Y >= endCoords.Y;
   }
   
   if(endAttack)
   {
    endAttack = false;
    isAttacking = false;
    // Walking continues from the dash end rather than pulling back to the old touch point.
    mousePosition = endCoords;
    isAttackInit = false;
    Player.setAnimation(5);
   }
   // Zombies are tested at both the previous and the new point, with X negated.
   checkZombiesHit(new Vector2f(-previousCoords.X, previousCoords.Y), new Vector2f(-playerPosition.X, playerPosition.Y));
   previousCoords = new Vector2f(playerPosition.X, playerPosition.Y);
 }
 
 /**
  * Clamps each component to [-1, 1], so 1.4 becomes 1. It reads endCoords but writes coords;
  * playerAttack passes endCoords itself.
  */
 private Vector2f checkCoords(Vector2f coords)
 {
  coords.X = endCoords.X < -1 ? -1 : coords.X;
  coords.X = endCoords.X > 1 ? 1 : coords.X;
  coords.Y = endCoords.Y < -1 ? -1 : coords.Y;
  coords.Y = endCoords.Y > 1 ? 1 : coords.Y;
  return coords;
 }
 

}
