/*
 * Sorts labeled items by ascending label, comparing rather than subtracting so values far apart
 * cannot overflow.
 */
package mbd;

import java.util.Comparator;

public class LabelComparator implements Comparator<LabeledData>
{
	public int compare(LabeledData d1, LabeledData d2)
	{
		int v1 = d1.label(), v2 = d2.label();
		if (v1 < v2) return -1;
		else if (v1 > v2) return 1;
		else return 0;
	}
}
