/*
 * A PointF that can normalize itself in place and measure the signed angle, in degrees, from one
 * vector to another.
 */
package app.vd.xs.backgroundchanger;

import android.graphics.PointF;

public class Vector2D extends PointF
{
	public Vector2D(float x, float y)
	{
		super(x,y);
	}
	public static float angleBetween(Vector2D A, Vector2D B)
	{
		// Both arguments are changed in place, and a zero-length vector becomes NaN because of the
		// 0/0 division.
		A.normalize();
		B.normalize();
		
		// radians to degrees
		return (float)((Math.atan2(B.y, B.x)-Math.atan2(A.y, A.x))*57.29577951308232);
	}

	public void normalize()
	{
		float tempLength = (float)Math.sqrt(this.x * this.x + this.y * this.y);
		this.x /= tempLength;
		this.y /= tempLength;
	}

}
