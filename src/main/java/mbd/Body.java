/*
 * A rigid body with a label, mass, 3x3 inertia tensor, and current and initial Positions. The
 * constructor starts with unit mass, identity inertia and fresh positions. setMass replaces these,
 * and massMatrix and forceVector build the 6-component equations of motion from them.
 * setInitPosition and initPosition copy positions between p and p0 by cloning, so the two never
 * share one object.
 */
package mbd;

import figure.DefaultMatrix;
import figure.Matrix;
import figure.Point3D;
import figure.Vector;
import figure.Vector3D;

import java.util.Arrays;

/**
 * 剛体を表す抽象クラス.
 */
public abstract class Body implements Cloneable, LabeledData
{
	/** 剛体の番号. */
	public int label;


	/** 剛体の重量. */
	public double mass;


	/** 慣性モーメントテンソル. */
	public double[][] inertia;


	/** 剛体の位置. */
	public Position p;


	/** 剛体の初期位置. */
	public Position p0;


	/** 剛体の番号を指定して剛体を作成する.
	 * @param label 剛体の番号.
	 */
	public Body(int label)
	{
		this.label = label;
		mass = 1.0;
		inertia = new double[3][3];
		// The array must be allocated before initInertia, which writes into it.
		initInertia();
		p = new Position();
		p0 = new Position();
	}


	/** 剛体の形状を返す.
	 *
	 * @return 剛体の 3D 形状.
	 */
	public abstract Point3D[][] vertices();


	public int label()
	{
		return label;
	}


	public void setLabel(int label)
	{
		this.label = label;
	}


	/** 慣性モーメント行列を初期化する. */
	protected void initInertia()
	{
		// Produces the identity: each row is zeroed, then its diagonal is set to 1.
		for (int i=0; i<3; i++) {
			for (int j=0; j<3; j++) inertia[i][j] = 0;
			inertia[i][i] = 1;
		}
	}


	/** 剛体の物性定数を全て指定する.
	 * @param mass 剛体の重量.
	 * @param i11 x 軸方向の慣性モーメント.
	 * @param i22 y 軸方向の慣性モーメント.
	 * @param i33 Z 軸方向の慣性モーメント.
	 */
	public void setMass(double mass, double i11, double i22, double i33)
	{
		this.mass = mass;
		// Resetting first clears any off-diagonal terms, so only the three principal moments
		// remain.
		initInertia();
		inertia[0][0] = i11;
		inertia[1][1] = i22;
		inertia[2][2] = i33;
	}


	/** 質量行列を作成する.
	 *
	 * @return 重量慣性行列.
	 */
	public Matrix massMatrix()
	{
		// Block-diagonal 6x6: mass on the first three diagonal entries for translation, the
		// inertia tensor in the lower-right block. With mass 2 and identity inertia, the diagonal
		// is 2,2,2,1,1,1.
		Matrix a = new DefaultMatrix(6);
		a.set(0, 0, mass);
		a.set(1, 1, mass);
		a.set(2, 2, mass);
		for (int i=0; i<3; i++)
			for (int j=0; j<3; j++)
				a.set(i+3, j+3, inertia[i][j]);
		return a;
	}


	/** 剛体の現在位置を取得する.
	 *
	 * @return 剛体の位置.
	 */
	public Position position()
	{
		return p;
	}


	/** 剛体の現在位置を初期位置に設定する. */
	public void setInitPosition()
	{
		p0 = (Position) p.clone();
	}


	/** 剛体の現在位置を初期位置に変更する. */
	public void initPosition()
	{
		p = (Position) p0.clone();
	}


	/** 外力と外力モーメントがない場合の力ベクトルを取得する.
	 * @param p 力を加える節点の位置.
	 * @return 力ベクトル.
	 */
	public Vector forceVector(Position p)
	{
		// The same zero vector serves as both force and moment because it is only read.
		Vector3D f = new Vector3D();
		return forceVector(f, f, p);
	}


	/** 剛体に加わる力ベクトルを取得する.
	 * @param f 外力
	 * @param t 外力モーメント
	 * @param p 力を加える節点の位置.
	 * @return 力ベクトル.
	 */
	public Vector forceVector(Vector3D f, Vector3D t, Position p)
	{
		double[] ff = {f.x, f.y, f.z, t.x, t.y, t.z};
		Vector a = new Vector(6, ff);
		// m is the inertia tensor times the angular velocity p.w, computed row by row.
		Vector m = new Vector(3);
		for (int i=0; i<3; i++)
			m.set(i, inertia[i][0]*p.w.x + inertia[i][1]*p.w.y + inertia[i][2]*p.w.z);
		m = m.mul(p.w.tilde());
		// The first three entries stay the applied force, and the last three become the applied
		// moment minus the rotational term.
		for (int i=0; i<3; i++) a.add(i+3, -m.get(i));
		return a;
	}


	public Object clone()
	{
		try
		{
			Body b = (Body) super.clone();
			// A fresh array and a cloned position keep the copy from sharing mutable state with
			// this body; p0 is not cloned here.
			b.inertia = new double[3][3];
			for (int i=0; i<3; i++)
				for (int j=0; j<3; j++)
					b.inertia[i][j] = inertia[i][j];
			b.p = (Position) p.clone();
			return b;
		}
		catch (CloneNotSupportedException e)
		{
			throw new InternalError();
		}
	}


	public int hashCode()
	{
		// Folds each double's 64 bits into an int, the same way as Double.hashCode.
		long h = Double.doubleToLongBits(mass);
		int hash = (int) (h ^ (h >>> 32));
		for (int i=0; i<3; i++)
		{
			for (int j=0; j<3; j++)
			{
				h = Double.doubleToLongBits(inertia[i][j]);
				hash = 31*hash + (int) (h ^ (h >>> 32));
			}
		}
		return 31*hash + p.hashCode();
	}


	public boolean equals(Object other)
	{
		if (other instanceof Body)
		{
			Body b = (Body) other;
			return mass == b.mass
				&& Arrays.equals(inertia[0], b.inertia[0])
				&& Arrays.equals(inertia[1], b.inertia[1])
				&& Arrays.equals(inertia[2], b.inertia[2])
				&& p.equals(b.p);
		}
		else return false;
	}
}
