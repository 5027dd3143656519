package mbd;

import figure.Point3D;
import figure.Vector;

/** Constraints for between two points. */
public interface Constraint
{
	/** 剛体間の制約拘束数を返す.
	 *
	 * @return 拘束数.
	 */
	public int dof();

	/** 制約の節点 1 の番号を返す */
	public int p1();

	/** 制約の節点 2 の番号を返す */
	public int p2();

	/** 節点の番号を設定する.
	 * @param p1 節点 1 の番号.
	 * @param p2 節点 2 の番号.
	 */
	public void setPosition(int p1, int p2);

	/** 制約の座標値を設定する.
	 * @param c1 点 1 の位置ベクトル.
	 * @param c2 点 2 の位置ベクトル.
	 */
	public void setCoords(Point3D c1, Point3D c2);


	/**
	 * Switch the constraint points 1 and 2.
	 */
	public void swap();

	/** Constraint vector for point `1` and `2`. */
	public void create(Position p1, Position p2);

	/** Returns constraint vector between two points.
	 */
	public Vector getVector();
}
