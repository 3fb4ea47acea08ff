/*
 * Turns a doctor's weekly schedule into per-day slot grids for display, and gives each client a
 * colour and a letter label. parseClientColor must run first: it builds the huid-keyed map that
 * parseData uses to swap each schedule's client for the coloured instance. Each day0 to day6 value
 * is a bit mask, and addData reads bits 16 to 35 of it into a map keyed by bit index.
 */
package com.prilerix.framework_common.bean.doctor.clinic;

import android.graphics.Color;
import android.util.Log;

import com.prilerix.framework_common.bean.common.DoctorBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc   日程设置 - 查看 - 医生一周的时钟设置情况
 */

public class ClientScheduleBean {
    private ClientBean client;
    private DoctorBean doctor;
    /**
     * Bit i set means slot i belongs to this entry's client; only bits 16 to 35 are read when the
     * schedule is parsed.
     */
    private long day0;
    private long day1;
    private long day2;
    private long day3;
    private long day4;
    private long day5;
    private long day6;


    public ClientBean getClient() {
        return client;
    }

    public void setClient(ClientBean client) {
        this.client = client;
    }

    public DoctorBean getDoctor() {
        return doctor;
    }

    public void setDoctor(DoctorBean doctor) {
        this.doctor = doctor;
    }

    public long getDay0() {
        return day0;
    }

    public void setDay0(long day0) {
        this.day0 = day0;
    }

    public long getDay1() {
        return day1;
    }

    public void setDay1(long day1) {
        this.day1 = day1;
    }

    public long getDay2() {
        return day2;
    }

    public void setDay2(long day2) {
        this.day2 = day2;
    }

    public long getDay3() {
        return day3;
    }

    public void setDay3(long day3) {
        this.day3 = day3;
    }

    public long getDay4() {
        return day4;
    }

    public void setDay4(long day4) {
        this.day4 = day4;
    }

    public long getDay5() {
        return day5;
    }

    public void setDay5(long day5) {
        this.day5 = day5;
    }

    public long getDay6() {
        return day6;
    }

    public void setDay6(long day6) {
        this.day6 = day6;
    }

    /**
     * 将返回来的数据按照 7天的顺序，生成List<Map,Bean>
     */
    public static List<Map<Integer, ClientBean>> parseData(List<ClientScheduleBean> clientList, Map<String, ClientBean> clinicMap) {
        // Returns null, not an empty list, when there is nothing to parse, so callers must check
        // for null.
        if (clientList == null || clientList.isEmpty()) {
            return null;
        }

        List<Map<Integer, ClientBean>> list = new ArrayList<>();

        HashMap<Integer, ClientBean> map1 = new HashMap<>();
        HashMap<Integer, ClientBean> map2 = new HashMap<>();
        HashMap<Integer, ClientBean> map3 = new HashMap<>();
        HashMap<Integer, ClientBean> map4 = new HashMap<>();
        HashMap<Integer, ClientBean> map5 = new HashMap<>();
        HashMap<Integer, ClientBean> map6 = new HashMap<>();
        HashMap<Integer, ClientBean> map7 = new HashMap<>();
        for (ClientScheduleBean bean : clientList) {
            ClientBean client = bean.getClient();
            // clinicMap must not be null. When the huid is found, the coloured instance from
            // parseClientColor replaces the raw client, so its colour and letter reach the grid.
            if (clinicMap.containsKey(client.getHuid())) {
                client = clinicMap.get(client.getHuid());
            }

            // Each map collects one weekday across all schedule entries, and the order map1 to
            // map7 matches day0 to day6, so list index 0 is day0.
            addData(map1, client, bean.getDay0());
            addData(map2, client, bean.getDay1());
            addData(map3, client, bean.getDay2());
            addData(map4, client, bean.getDay3());
            addData(map5, client, bean.getDay4());
            addData(map6, client, bean.getDay5());
            addData(map7, client, bean.getDay6());
        }
        list.add(map1);
        list.add(map2);
        list.add(map3);
        list.add(map4);
        list.add(map5);
        list.add(map6);
        list.add(map7);

        return list;


    }

    private static void addData(Map<Integer, ClientBean> map, ClientBean client, long data) {
        // Logs every day's mask in binary at error level, once per entry per day.
        Log.e("ClientScheduleBean", "day's slot= " + Long.toBinaryString(data));

        // Covers 20 slots, bit 16 through bit 35. The shift operator binds tighter than &, so the
        // test is (1L << i) & data. For example, data = 196608 sets bits 16 and 17, so keys 16 and
        // 17 map to the client and the other keys get placeholders.
        for (int i = 16; i < 36; i++) {
            if ((1l << i & data) == (1l << i)) {
                // A set bit always overwrites the entry, so a later schedule entry replaces an
                // earlier client in the same slot.
                map.put(i, client);
            } else if (!map.containsKey(i)) {
                //没有设置
                ClientBean bean = new ClientBean();
                // An empty ClientBean marks the slot as unassigned. It is added only when the key
                // is still missing, so it never overwrites a client placed by an earlier entry.
                map.put(i, bean);
            }
        }
    }

    // 设置 不同 客户的颜色
    public static final String[] mClinicColors = new String[]{
            "#d1dafb",
            "#dfedcd",
            "#fbdfd1",
            "#fff2b3",
            "#dfc9ef",
            "#c6f0e6",

    };

    /**
     * 根据返回来的数据，给每个客户 设置 颜色
     */
    public static Map<String, ClientBean> parseClientColor(List<ClientBean> list) throws Exception {
        // Returns an empty map rather than null, so parseData can call containsKey on the result
        // safely.
        if (list == null || list.isEmpty()) {
            return new HashMap<>();
        }
        Map<String, ClientBean> map = new HashMap<String, ClientBean>();
        for (int i = 0; i < list.size(); i++) {
            ClientBean clientBean = list.get(i);
            // Modifies the passed ClientBean objects in place. Color.parseColor turns the hex
            // string into an ARGB int and throws if the string cannot be parsed.
            clientBean.setColor(Color.parseColor(mClinicColors[i % mClinicColors.length]));
            // Labels clients by list position: index 0 becomes "A" and index 2 becomes "C".
            clientBean.setNumber(String.valueOf((char) ('A' + i)));
            // If two clients share a huid, the later one replaces the earlier one in the map,
            // though both have already been coloured.
            map.put(clientBean.getHuid(), clientBean);
        }
        return map;
    }

}
