package mbd;

import figure.DefaultMatrix;
import figure.Matrix;

/** オイラーパラメータを表すクラス. */
public class EulerParameters implements Cloneable
{
	/** 第 1 回転パラメータ. */
	public double p0;

	/** 第 2 回転パラメータ. */
	public double p1;

	/** 第 3 回転パラメータ. */
	public double p2;

	/** 第 4 回転パラメータ. */
	public double p3;

	public EulerParameters()
	{
		// The default (1,0,0,0) gives the identity rotation.
		this(1.0, 0.0, 0.0, 0.0);
	}

	/** 4 個のパラメータでオイラーパラメータを作成.
	 * @param p0 第 1 回転パラメータ.
	 * @param p1 第 2 回転パラメータ.
	 * @param p2 第 3 回転パラメータ.
	 * @param p3 第 4 回転パラメータ.
	 */
	public EulerParameters(double p0, double p1, double p2, double p3)
	{
		set(p0, p1, p2, p3);
	}


	/** プロパティを指定する.
	 * @param p0 第 1 回転パラメータ.
	 * @param p1 第 2 回転パラメータ.
	 * @param p2 第 3 回転パラメータ.
	 * @param p3 第 4 回転パラメータ.
	 */
	public void set(double p0, double p1, double p2, double p3)
	{
		this.p0 = p0;
		this.p1 = p1;
		this.p2 = p2;
		this.p3 = p3;
	}


	/** 現在のプロパティに値を加える.
	 * @param p0 第 1 回転パラメータの変化分.
	 * @param p1 第 2 回転パラメータの変化分.
	 * @param p2 第 3 回転パラメータの変化分.
	 * @param p3 第 4 回転パラメータの変化分.
	 */
	public void add(double p0, double p1, double p2, double p3)
	{
		this.p0 += p0;
		this.p1 += p1;
		this.p2 += p2;
		this.p3 += p3;
	}


	/** 現在のオイラーパラメータに対応する回転行列を取得する.
	 *
	 * @return 回転行列.
	 */
	public Matrix rotateMatrix()
	{
		Matrix m = new DefaultMatrix(3);
		// The formula assumes unit length; call normalize first, or the result is not orthogonal.
		double p00 = p0*p0;
		m.set(0, 0, 2.0*(p00+p1*p1)-1.0);
		m.set(0, 1, 2.0*(p1*p2-p0*p3));
		m.set(0, 2, 2.0*(p1*p3+p0*p2));
		m.set(1, 0, 2.0*(p1*p2+p0*p3));
		m.set(1, 1, 2.0*(p00+p2*p2)-1.0);
		m.set(1, 2, 2.0*(p2*p3-p0*p1));
		m.set(2, 0, 2.0*(p1*p3-p0*p2));
		m.set(2, 1, 2.0*(p2*p3+p0*p1));
		m.set(2, 2, 2.0*(p00+p3*p3)-1.0);
		return m;
	}


	/** 現在のオイラーパラメータに対応する行列 E を取得する.
	 *
	 * @return E 行列.
	 */
	public Matrix matrixE()
	{
		// E and L are 3×4 and differ only in the sign pattern of the p1 to p3 block.
		Matrix m = new DefaultMatrix(3, 4);
		m.set(0, 0, -p1);
		m.set(0, 1,  p0);
		m.set(0, 2, -p3);
		m.set(0, 3,  p2);
		m.set(1, 0, -p2);
		m.set(1, 1,  p3);
		m.set(1, 2,  p0);
		m.set(1, 3, -p1);
		m.set(2, 0, -p3);
		m.set(2, 1, -p2);
		m.set(2, 2,  p1);
		m.set(2, 3,  p0);
		return m;
	}


	/** 現在のオイラーパラメータに対応する行列 L を取得する.
	 *
	 * @return L 行列.
	 */
	public Matrix matrixL()
	{
		Matrix m = new DefaultMatrix(3, 4);
		m.set(0, 0, -p1);
		m.set(0, 1,  p0);
		m.set(0, 2,  p3);
		m.set(0, 3, -p2);
		m.set(1, 0, -p2);
		m.set(1, 1, -p3);
		m.set(1, 2,  p0);
		m.set(1, 3,  p1);
		m.set(2, 0, -p3);
		m.set(2, 1,  p2);
		m.set(2, 2, -p1);
		m.set(2, 3,  p0);
		return m;
	}


	/** 現在のオイラーパラメータの値を正規化する. */
	public void normalize()
	{
		double d = p0*p0 + p1*p1 + p2*p2 + p3*p3;
		// An all-zero parameter set is left unchanged to avoid dividing by zero.
		if (d == 0) return;
		d = 1.0/Math.sqrt(d);
		p0 *= d;
		p1 *= d;
		p2 *= d;
		p3 *= d;
	}


	public Object clone()
	{
		try
		{
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new InternalError();
		}
	}


	/**
	 * The hash is built from the bit patterns; adding 0.0 turns -0.0 into 0.0, which == treats
	 * as equal.
	 */
	public int hashCode()
	{
		long h[] = {Double.doubleToLongBits(p0 + 0.0),
			Double.doubleToLongBits(p1 + 0.0),
			Double.doubleToLongBits(p2 + 0.0),
			Double.doubleToLongBits(p3 + 0.0)};
		int hash = 0;
		for (int i=0; i<h.length; i++)
			hash = 31*hash + (int) (h[i] ^ (h[i] >>> 32));
		return hash;
	}


	public boolean equals(Object other)
	{
		if (other instanceof EulerParameters)
		{
			EulerParameters b = (EulerParameters) other;
			return p0 == b.p0
				&& p1 == b.p1
				&& p2 == b.p2
				&& p3 == b.p3;
		}
		else return false;
	}


	public String toString()
	{
		return "EulerParameters\t" + p0 + "\t" + p1 + "\t" + p2 + "\t" + p3;
	}
}
