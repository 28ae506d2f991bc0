/*
 * Mutable pair of an int index and a float weight.
 */
package app.model;

public class IntFloatPair {
    public int index;
    public float weight;

    public IntFloatPair(int index, float weight) {
        this.index = index;
        this.weight = weight;
    }
}
