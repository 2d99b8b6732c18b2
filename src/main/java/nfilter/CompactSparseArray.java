/*
 * Maps int keys to values in two parallel arrays of equal length, with size counting the slots in
 * use. Slots holding the DELETED marker are flagged by garbage. gc squeezes them out in one pass
 * and keeps the order of what remains, and valueAt, keyAt and size run it first, so indices are
 * dense.
 */
package nfilter;

public class CompactSparseArray<E>
{
  private static final Object DELETED = new Object();
  private boolean garbage = false;
  private int[] keys;
  private int size;
  private Object[] values;

  public CompactSparseArray()
  {
    this(10);
  }

  public CompactSparseArray(int initialCapacity)
  {
    int n = idealObjectArraySize(initialCapacity);
    keys = new int[n];
    values = new Object[n];
    size = 0;
  }

  private void gc()
  {
    int n = size;
    int o = 0;
    int[] keysarray = keys;
    Object[] valuesarray = values;
    for (int i = 0; i < n; ++i)
    {
      Object obj = valuesarray[i];
      if (obj == DELETED)
        continue;
      if (i != o)
      {
        keysarray[o] = keysarray[i];
        valuesarray[o] = obj;
      }
      ++o;
    }
    garbage = false;
    size = o;
  }

  /**
   * Rounds up to the first value of 2^i - 12, for i from 4 to 31, that is at least need. The
   * default of 10 objects asks for 40 and gets 52, which idealObjectArraySize turns into 13 slots.
   */
  static int idealIntArraySize(int need)
  {
    for (int i = 4; i < 32; ++i)
    {
      if (need <= (1 << i) - 12)
        return (1 << i) - 12;
    }
    return need;
  }

  static int idealObjectArraySize(int need)
  {
    return idealIntArraySize(need * 4) / 4;
  }

  public void clear()
  {
    int n = size;
    Object[] values = this.values;
    for (int i = 0; i < n; ++i)
      values[i] = null;
    size = 0;
    garbage = false;
  }


  public E valueAt(int index)
  {
    if (garbage)
      gc();
    return (E)values[index];
  }

  public int keyAt(int index)
  {
    if (garbage)
      gc();
    return keys[index];
  }

  public int size()
  {
    if (garbage)
      gc();
    return size;
  }
}
