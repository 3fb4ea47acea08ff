package com.prilerix.framework_common.util;

import com.prilerix.framework_common.bean.common.PatientsConsultChatModel;
import com.prilerix.framework_common.db.DbHelper;

import java.util.List;

/**
 * Local copy of the consultation lists, so a list can be shown before (or without) the network.
 */
public class ConsultCache {

    /** The stored consultations whose field has the value (null when the query fails). */
    public static List<PatientsConsultChatModel> queryByField(String field, String value) {
        return DbHelper.queryByField(PatientsConsultChatModel.class, field, value);
    }

    /** Stores the consultation, replacing the stored one with the same huid. */
    public static void save(PatientsConsultChatModel model) {
        DbHelper.saveOrUpdateByField(model, "huid", model.getHuid());
    }
}
