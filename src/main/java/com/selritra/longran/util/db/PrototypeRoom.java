/*
 * Holds the list of rooms from the list response.
 */
package com.selritra.longran.util.db;

import java.util.List;

/**
 * 方案列表接口(UrlTools.PROTOTYPEROOM_LIST_URL)的返回，每项存为 PrototypeRoomTable。
 */
public class PrototypeRoom {

	private List<PrototypeRoomTable> rooms;

	public List<PrototypeRoomTable> getRooms() {
		return rooms;
	}
}
