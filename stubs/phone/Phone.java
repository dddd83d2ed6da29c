package phone;

import android.graphics.Point;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.TelnoBex.ZombieWaveSurvival.MainActivity;
import com.TelnoBex.ZombieWaveSurvival.MyGLSurfaceView;

import java.time.Duration;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the phone: Robolectric starts MainActivity (landscape, as robolectric.properties
 * sets), and this plays the GL thread on the renderer that MyGLSurfaceView set and the touch screen
 * on the view. Run from the command line with -Dsteps="tap X Y swipe X1 Y1 X2 Y2 wait N surface".
 */
@RunWith(RobolectricTestRunner.class)
public class Phone
{
	public final GPU gpu = new GPU();
	public final Point size = new Point();
	public MyGLSurfaceView view;
	public GLSurfaceView.Renderer renderer;

	/** Starts MainActivity, creates the surface and draws the first frame. */
	public Phone start()
	{
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		activity.getWindowManager().getDefaultDisplay().getSize(size);
		view = (MyGLSurfaceView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		renderer = ReflectionHelpers.getField(view, "mRenderer");
		surface();
		return this;
	}

	/** The GL thread re-creates its context. */
	public void surface()
	{
		renderer.onSurfaceCreated(gpu.gl, null);
		renderer.onSurfaceChanged(gpu.gl, size.x, size.y);
		frames(1);
	}

	/** n frames, 16 ms apart. */
	public void frames(int n)
	{
		for (int i = 0; i < n; i++)
		{
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			renderer.onDrawFrame(gpu.gl);
		}
	}

	public void tap(float x, float y)
	{
		swipe(x, y, x, y);
	}

	public void swipe(float x1, float y1, float x2, float y2)
	{
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	private void touch(int action, float x, float y)
	{
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		frames(3);
	}

	@Test
	public void play()
	{
		start();
		System.out.println("screen " + size.x + " x " + size.y);
		Scanner steps = new Scanner(System.getProperty("steps", ""));
		while (steps.hasNext())
		{
			String name = steps.next();
			String step = name;
			float[] n = new float[name.equals("swipe") ? 4 : name.equals("tap") ? 2 : name.equals("wait") ? 1 : 0];
			for (int i = 0; i < n.length; i++)
			{
				n[i] = steps.nextFloat();
				step += " " + n[i];
			}
			switch (name)
			{
			case "tap":
				tap(n[0], n[1]);
				break;
			case "swipe":
				swipe(n[0], n[1], n[2], n[3]);
				break;
			case "wait":
				frames((int) n[0]);
				break;
			case "surface":
				surface();
				break;
			default:
				throw new IllegalArgumentException("unknown step: " + step);
			}
			System.out.println(step);
			for (GPU.Quad quad : gpu.frame)
				System.out.println("  " + quad);
		}
	}
}
