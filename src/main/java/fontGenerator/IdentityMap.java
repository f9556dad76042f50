/*
 * Maps keys to values by reference equality, using hashCode only to pick a bucket. Keys and values
 * live in separate arrays that double when full, and buckets hold only indexes into them. Keys
 * keep their index for good, while every bucket rebuild in put re-stores all values and so
 * renumbers them. get and put both scan a bucket's pairs from the newest back.
 */
package fontGenerator;

// Map comparing keys by identity; each bucket holds its next free slot at index 0,
// followed by pairs of key and value indices.
public final class IdentityMap {
private Object[] keys;
    private Object[] values;
    /**
     * Index of the last used slot in keys, -1 when empty; valueCount plays the same role for
     * values.
     */
    private int keyCount = -1;
    private int valueCount = -1;
    private int[][] buckets;
    /**
     * Length of a fresh bucket; a bucket whose marker equals it is full, so 21 leaves room for 10
     * pairs.
     */
    private int threshold;

    public IdentityMap() {
      // Ends up with 500 key and value slots and 24 buckets.
      this(500);
    }

    private IdentityMap(int capacity) {
      this(500, 24);
    }
    
    private IdentityMap(int capacity, int max) {
        this.keys = new Object[capacity];
        this.values = new Object[capacity];
        
        this.buckets = new int[max][];
        this.threshold = 21;
        
        int i = max;
        while (--i >= 0) {
            this.buckets[i] = new int[this.threshold];
            this.buckets[i][0] = 1;
        }
    }
    
    public final Object get(Object key) {
        // Clearing the sign bit keeps the index non-negative; the key must be non-null since
        // hashCode is called on it.
        int index = (key.hashCode() & 0x7fffffff) % this.buckets.length;
        int[] bucket = this.buckets[index];
        int current = bucket[0];
      
        // Each pass steps back two slots: current lands on the key index and current + 1 holds its
        // value index; e.g. marker 5 checks the pair at 3-4, then 1-2.
        while (--current > 0) {
            if(key == this.keys[bucket[--current]]) {
                return this.values[bucket[current+1]];
            }
        }
        // An absent key and a key mapped to null both yield null.
        return null;
    }
    
    public final void put(Object key, Object value) {
        int current;
        int[] bucket;
        while (true) {
            int index = (key.hashCode() & 0x7fffffff) % this.buckets.length;
            int slot = current = (bucket = this.buckets[index])[0];
            
            // An existing key keeps its slot and key index; only the value is replaced.
            while (--slot > 0) {
                if(key == this.keys[bucket[--slot]]) {
                    this.values[bucket[slot+1]] = value;
                    return;
                }
            }
            // Room is left for the new pair; otherwise the map is rebuilt and the loop retries, as
            // the key's bucket may have changed.
            if(current != this.threshold) {
                break;
            }
            
            // the bucket is full: rebuild with more buckets or larger ones
            boolean increaseBucketSize = true;
            boolean rehashedValues;

            // Each pass rebuilds every bucket from the previous set. The first pass doubles the
            // bucket count and keeps the bucket length. If a rebuilt bucket reaches its last free
            // pair, the pass repeats in the other mode, where threshold and bucket length grow to
            // 2 * threshold + 1, e.g. 21 to 43.
            do {
                rehashedValues = false;
                Object[] oldValues = this.values;
                // The fresh values array restarts valueCount at -1, so value indexes become dense
                // again.
                this.values = new Object[this.keys.length];
                this.valueCount = -1;
      
                    int[][] oldBuckets = this.buckets;
                int length;
                int bucketSize;
                if(increaseBucketSize) {
                    length = this.buckets.length * 2;
                    bucketSize = oldBuckets[0].length;
                } else {
                  length = this.buckets.length;
                  threshold = bucketSize = 2 * threshold + 1;
                }
          
                this.buckets = new int[length][];
                int i2 = length;
          
                while (--i2 >= 0) {
                    this.buckets[i2] = new int[bucketSize];
                    this.buckets[i2][0] = 1;
                }

                i2 = oldBuckets.length;
            
                while (--i2 >= 0){
                    int[] b = oldBuckets[i2];
                    int n = b[0];
                    
                    while (--n > 0) {
                      int keyIndex = b[--n];
                      Object k = this.keys[keyIndex];
                      Object v = oldValues[b[n+1]];
                      
                      int index2 = (k.hashCode() & 0x7fffffff) % length;
                      int[] b2 = this.buckets[index2];
                      
                      if(b2[0] == b2.length - 2) {
                          if(!rehashedValues) {
                              increaseBucketSize = !increaseBucketSize;
                              rehashedValues = true;
                          }
              
                        int[] newBuffer = new int[b2[0] + 2];
                        System.arraycopy(b2, 0, newBuffer, 0, b2[0]);
                        b2 = this.buckets[index2] = newBuffer;
                      }
          
                    
                      b2[b2[0]] = keyIndex;
                      b2[b2[0] + 1] = this.storeValue(v);
                      
                      b2[0] += 2;
                  }
                }
              } while (rehashedValues);
        }
         
        try {
            this.keys[++this.keyCount] = key;
        } catch (ArrayIndexOutOfBoundsException e) {
            // Doubles on overflow: with 500 slots the 501st key copies 500 entries into 1000.
            System.arraycopy(this.keys, 0, this.keys = new Object[this.keyCount << 1], 0, this.keyCount);
            this.keys[this.keyCount] = key;
        }
        
        bucket[current] = this.keyCount;
        bucket[current+1] = this.storeValue(value);
        // Advances the marker past the new pair.
        bucket[0] = current + 2;
    }

    public final int size() {
        return this.keyCount + 1;
    }

    public final void copyKeys(Object[] copy, int offset) {
        // Keys come out in insertion order; copy needs size() free slots from offset.
        System.arraycopy(this.keys, 0, copy, offset, this.keyCount + 1);
    }

    private int storeValue(Object value) {
        try {
            this.values[++this.valueCount] = value;
        } catch (ArrayIndexOutOfBoundsException e) {
            System.arraycopy(this.values, 0, this.values = new Object[this.valueCount << 1], 0, this.valueCount);
            this.values[this.valueCount] = value;
        }
        // Returns the slot used, which the caller stores as the value index.
        return this.valueCount;
    }
    
    @Override
    public final String toString() {
      int[][] buckets = this.buckets;
      Object[] keys = this.keys;
      Object[] values = this.values;
      
      StringBuffer buffer = new StringBuffer();
      buffer.append("{ ");
      
      int length = buckets.length;
      while (--length >= 0) {
          int[] bucket = buckets[length];
          int current = bucket[0];
        
          // current is the value slot and current - 1 the key slot; the extra decrement skips the
          // key. Output looks like "{ a=1, b=2, }".
          while (--current > 0) {
            if(bucket[current] >= 0) {
                buffer
                .append(keys[bucket[current - 1]] == null ? "null" : keys[bucket[current - 1]].toString())
                .append('=')
                .append(values[bucket[current]] == null ? "null" : values[bucket[current]].toString())
                .append(", ");
            }
            current--;
          }
      }
      buffer.append('}');
      return buffer.toString();
    }
}
