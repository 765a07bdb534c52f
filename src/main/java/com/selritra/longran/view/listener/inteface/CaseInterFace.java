/*
 * Callback for a tapped case item, identified by its id.
 */
package com.selritra.longran.view.listener.inteface;

public interface CaseInterFace {
    void checkCase(Integer id);
}
