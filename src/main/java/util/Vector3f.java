/*
 * Mutable three-component float vector that starts at the origin by default.
 */
package util;

public class Vector3f {

  public float X;
  public float Y;
  public float Z;

  public Vector3f() {
    X = 0.0f;
    Y = 0.0f;
    Z = 0.0f;
  }

  public Vector3f(float X, float Y, float Z) {
    this.X = X;
    this.Y = Y;
    this.Z = Z;
  }

  /**
   * Adds one scalar to each component: (1,2,3) with 2 becomes (3,4,5).
   */
  public void addToAll(float amount) {
    this.X += amount;
    this.Y += amount;
    this.Z += amount;
  }

}
