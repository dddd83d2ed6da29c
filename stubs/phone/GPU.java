package phone;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the phone's GPU: a GL10 that draws nothing. It hands out texture names, keeps the
 * bound texture, the colour and the translation, and records each glDrawArrays as one quad of the
 * frame that the last glClear began. Every other call does nothing.
 */
public class GPU implements InvocationHandler
{
	/** One quad drawn: the texture bound (0 for none), where the translation put it, its colour. */
	public static class Quad
	{
		public final int texture;
		public final float x, y;
		public final float[] color;

		Quad(int texture, float x, float y, float[] color)
		{
			this.texture = texture;
			this.x = x;
			this.y = y;
			this.color = color;
		}

		@Override
		public String toString()
		{
			return String.format("texture %d at (%.3f, %.3f) colour (%.1f, %.1f, %.1f)", texture, x, y, color[0], color[1], color[2]);
		}
	}

	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, this);
	/** The quads of the frame being drawn, or of the last one. */
	public final List<Quad> frame = new ArrayList<>();
	/** Texture names handed out and not deleted. */
	public final Set<Integer> textures = new HashSet<>();
	private int lastName = 0;
	private int bound = 0;
	private float[] color = { 1, 1, 1 };
	private float x, y;
	private final Deque<float[]> matrices = new ArrayDeque<>();

	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
	{
		switch (method.getName())
		{
		case "glGenTextures":
			for (int i = 0; i < (int) args[0]; i++)
			{
				((int[]) args[1])[(int) args[2] + i] = ++lastName;
				textures.add(lastName);
			}
			break;
		case "glDeleteTextures":
			for (int i = 0; i < (int) args[0]; i++)
				textures.remove(((int[]) args[1])[(int) args[2] + i]);
			break;
		case "glBindTexture":
			bound = (int) args[1];
			break;
		case "glColor4f":
			color = new float[] { (float) args[0], (float) args[1], (float) args[2] };
			break;
		case "glLoadIdentity":
			x = 0;
			y = 0;
			break;
		case "glTranslatef":
			x += (float) args[0];
			y += (float) args[1];
			break;
		case "glPushMatrix":
			matrices.push(new float[] { x, y });
			break;
		case "glPopMatrix":
			float[] top = matrices.pop();
			x = top[0];
			y = top[1];
			break;
		case "glClear":
			frame.clear();
			break;
		case "glDrawArrays":
			frame.add(new Quad(bound, x, y, color));
			break;
		}
		return null;
	}
}
