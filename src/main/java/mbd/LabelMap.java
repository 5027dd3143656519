/*
 * Maps each item's original label to a new index, then rewrites the labels of items and constraint
 * endpoints through that map.
 */
package mbd;

import java.util.HashMap;

public class LabelMap
{
	protected HashMap<Integer, Integer> labelMap;


	public LabelMap()
	{
		labelMap = new HashMap<Integer, Integer>();
	}


	public void put(LabeledData p, int n)
	{
		labelMap.put(Integer.valueOf(p.label()), Integer.valueOf(n));
	}


	public void reset(LabeledData p)
		throws LabelException
	{
		Integer n = labelMap.get(p.label());
		if(n != null)
		{
			p.setLabel(n);
			return;
		}
		// A label never registered with put is rejected rather than left unchanged.
		throw new LabelException("Bad node label");
	}


	public void reset(Constraint c)
	{
		Integer p1 = labelMap.get(c.p1());
		Integer p2 = labelMap.get(c.p2());
		// An endpoint with no entry in the map becomes -1.
		int pp1 = -1, pp2 = -1;
		if(p1 != null) pp1 = p1.intValue();
		if(p2 != null) pp2 = p2.intValue();
		c.setPosition(pp1, pp2);
		// Keeps the lower index first: with 10→0 and 20→1, a constraint from 20 to 10 becomes 1,0
		// and is then swapped.
		if(pp1 > pp2) c.swap();
	}


	public void clear()
	{
		labelMap.clear();
	}
}
