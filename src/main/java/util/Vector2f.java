/*
 * Mutable two-component float vector whose operations change this instance in place.
 */
package util;

public class Vector2f {

  public float X;
  public float Y;

  public Vector2f() {
    X = 0.0f;
    Y = 0.0f;
  }

  public Vector2f(float X, float Y) {
    this.X = X;
    this.Y = Y;
  }

  public void addToAll(float amount) {
    this.X += amount;
    this.Y += amount;
  }

  /**
   * Returns this rather than a copy, so chained calls keep changing the same object.
   */
  public Vector2f subtract(Vector2f vec1) {
    this.X -= vec1.X;
    this.Y -= vec1.Y;
    
    return this;
  }

  public boolean isEqual(Vector2f vec) {
    return vec.X == this.X && vec.Y == this.Y;
  }

}
