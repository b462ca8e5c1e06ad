/*
 * Presents two tribe lists as one indexed sequence. Positions below tribeList's size map into
 * tribeList, and the rest map into roomList, offset by that size. The map starts empty and callers
 * fill it through getMap.
 */
package com.renvovan.travel.alibaba.tribe;

import com.alibaba.mobileim.gingko.model.tribe.YWTribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The groups list: tribes first, then the self-built groups; getMap holds each tribe's member count.
 */
public class TribeAndRoomList {

    private List<YWTribe> tribeList = new ArrayList<>();
    private List<YWTribe> roomList = new ArrayList<>();
    private Map<Long, Integer> map = new HashMap<>();

    public TribeAndRoomList(List<YWTribe> tribeList, List<YWTribe> roomList) {
        this.tribeList = tribeList;
        this.roomList = roomList;
    }

    public int size() {
        return tribeList.size() + roomList.size();
    }

    public Object getItem(int position) {
        if (position < tribeList.size()) {
            return tribeList.get(position);
        }
        // Example: with 3 tribes and 2 rooms, position 4 returns roomList.get(1), and position 5
        // throws.
        return roomList.get(position - tribeList.size());
    }

    public List<YWTribe> getTribeList() {
        return tribeList;
    }

    public Map<Long, Integer> getMap() {
        return map;
    }
}
