/*
 * Orders constraints by first node number, breaking ties by second node number.
 */
package mbd;

import java.util.Comparator;

public class ConstraintComparator implements Comparator<Constraint>
{
	public int compare(Constraint c1, Constraint c2)
	{
		if (c1.p1() < c2.p1()) return -1;
		else if (c1.p1() > c2.p1()) return 1;
		else if (c1.p2() < c2.p2()) return -1;
		else if (c1.p2() > c2.p2()) return 1;
		else return 0;
	}
}
