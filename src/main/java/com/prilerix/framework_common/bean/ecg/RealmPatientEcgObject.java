package com.prilerix.framework_common.bean.ecg;

import android.text.TextUtils;

import com.prilerix.framework_common.bean.base.BaseDBBean;
import com.prilerix.framework_common.bean.equipment.EcgMemberModel;
import com.prilerix.framework_common.db.DbHelper;
import com.prilerix.framework_common.util.DateFormatUtil;
import com.prilerix.framework_common.util.StatusLabelUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One ECG record, as the backend sends it and as it is kept in the local database. A record
 * measured on this phone and not uploaded yet has local set and its huid equal to its
 * measure_time. ownHuid is the user who owns the copy; member (stored in its own table, linked
 * by member_huid) is the family member it was measured on, null for the user. timestamp is the
 * measure time in milliseconds; local files are named after it.
 */
public class RealmPatientEcgObject extends BaseDBBean {

    /** Told when the record was replaced by a newer copy (for example after its upload). */
    public interface OnRefreshListener {
        void onRefresh(RealmPatientEcgObject ecg);
    }

    private String huid;
    private String file_name;
    private String measure_time;
    private int bpm;
    private int duration;
    private String result_type;
    private String read_type;
    private String note;
    private String update_time;
    private EcgMemberModel member;
    private String member_huid;
    private String ownHuid;
    private boolean local;
    private Date date;
    private long timestamp;
    private transient OnRefreshListener onRefreshListener;

    /**
     * The records of one person: those of the member with the given huid, or, for an empty huid,
     * those measured on the user (no member).
     */
    public static List<RealmPatientEcgObject> filterEcgsByMember(String memberHuid, List<RealmPatientEcgObject> ecgs) {
        List<RealmPatientEcgObject> result = new ArrayList<>();
        if (ecgs == null) {
            return result;
        }
        for (RealmPatientEcgObject ecg : ecgs) {
            String huid = ecg.getMember() == null ? ecg.member_huid : ecg.getMember().getHuid();
            if (TextUtils.isEmpty(memberHuid) ? TextUtils.isEmpty(huid) : TextUtils.equals(memberHuid, huid)) {
                result.add(ecg);
            }
        }
        return result;
    }

    /**
     * Stores this record (updating the row with the same huid), and first its member when
     * withMember is set.
     */
    public void saveSelf(boolean withMember) {
        if (member != null) {
            member_huid = member.getHuid();
            if (withMember) {
                DbHelper.syncSaveOrUpdateByHuid(member, member.getHuid());
            }
        }
        timestamp = getTimestamp();
        DbHelper.syncSaveOrUpdateByHuid(this, huid);
    }

    /**
     * Loads the member of a record read from the database (members are stored in their own table).
     */
    public void getDBChild() {
        if (member == null && !TextUtils.isEmpty(member_huid)) {
            member = DbHelper.queryFirstByField(EcgMemberModel.class, "huid", member_huid);
        }
    }

    /** Passes the newer copy of this record to the listener, if one is set. */
    public void setRefresh(RealmPatientEcgObject newer) {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(newer);
        }
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * 0 while unread (read_type UNREAD), 2 once a doctor's result is set, 1 in between (asked for
     * reading).
     */
    public int getReadState() {
        if (TextUtils.isEmpty(read_type) || TextUtils.equals(read_type, "UNREAD")) {
            return 0;
        }
        return StatusLabelUtils.isValidStatus(result_type) ? 2 : 1;
    }

    /** The measure time in milliseconds (0 when there is none that parses). */
    public long getTimestamp() {
        if (timestamp == 0L) {
            if (date != null) {
                timestamp = date.getTime();
            } else if (!TextUtils.isEmpty(measure_time)) {
                try {
                    timestamp = DateFormatUtil.toTimestamp(measure_time);
                } catch (ParseException e) {
                    timestamp = 0L;
                }
            }
        }
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getHuid() {
        return huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getMeasure_time() {
        return measure_time;
    }

    public void setMeasure_time(String measure_time) {
        this.measure_time = measure_time;
        this.timestamp = 0L;
    }

    public int getBpm() {
        return bpm;
    }

    public void setBpm(int bpm) {
        this.bpm = bpm;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getResult_type() {
        return result_type;
    }

    public void setResult_type(String result_type) {
        this.result_type = result_type;
    }

    public String getRead_type() {
        return read_type;
    }

    public void setRead_type(String read_type) {
        this.read_type = read_type;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public EcgMemberModel getMember() {
        return member;
    }

    public void setMember(EcgMemberModel member) {
        this.member = member;
        this.member_huid = member == null ? null : member.getHuid();
    }

    public String getOwnHuid() {
        return ownHuid;
    }

    public void setOwnHuid(String ownHuid) {
        this.ownHuid = ownHuid;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
        this.timestamp = date == null ? 0L : date.getTime();
    }
}
