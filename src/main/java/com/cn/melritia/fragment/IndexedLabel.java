/*
 * Pairs a label string with an int index.
 */
package com.cn.melritia.fragment;

class IndexedLabel {
    int index;
    String label;

    public IndexedLabel(int index, String label) {
        this.index = index;
        this.label = label;
    }
}
