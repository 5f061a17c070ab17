/*
 * Holds two int values, first and second, each defaulting to 0, along with an inner PairItem
 * record of name, description and count.
 */
package com.sdk.fpcenter;

public class IntPair {
    public int first;
    public int second;

    public int getSecond() {
        return second;
    }

    public int getFirst() {
        return first;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setFirst(int first) {
        this.first = first;
    }



    /**
     * PairItem is a non-static inner class, so an instance can only be made through an existing
     * IntPair, as pair.new PairItem().
     */
    public class PairItem {
        public String name;
        public String description;
        public int count;

        public void setDescription(String description) {
            this.description = description;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }

        public String getDescription() {
            return description;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
