/*
 * Callbacks that add or remove an image item at a given position.
 */
package com.selritra.longran.view.listener.inteface;

public interface DeleteImageInterFace {
    void addItem(int position);
    void removeItem(int position);
}
