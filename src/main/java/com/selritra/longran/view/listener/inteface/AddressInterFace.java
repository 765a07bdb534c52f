/*
 * Address list callbacks for removing, editing or setting the default address, each identified by
 * id.
 */
package com.selritra.longran.view.listener.inteface;

public interface AddressInterFace {
    void checkRemove(Integer id, boolean responseBoolean);
    void checkModify(Integer id);
    void checkDefault(Integer id, boolean isDefault, int position);
}
