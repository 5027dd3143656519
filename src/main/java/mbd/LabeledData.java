/*
 * Anything carrying an integer label that LabelMap can read and renumber.
 */
package mbd;

public interface LabeledData
{
 public int label();

 public void setLabel(int label);
}
