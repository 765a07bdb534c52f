/*
 * Callback for a tapped album item, identified by its id.
 */
package com.selritra.longran.view.listener.inteface;

public interface AlbumInterFace {
    void checkAlbumItem(Integer id);
}
