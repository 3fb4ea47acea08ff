/*
 * Loads the push message catalog from PatientApi, sorts it newest first when a type is given, and
 * stores each message locally keyed by huid. Everything runs as one Rx chain: the request and the
 * sort run on an IO thread, then the local saves run on the main thread as each list passes
 * through doOnNext. The constructor fills both fields by injection, which must happen before
 * loadMessages is called.
 */
package com.prilerix.patient.section.message;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.prilerix.framework_common.bean.common.PushMessageModel;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.patient.EhcPatientApplication;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;

public class MessageRepository {

    PatientApi patientService;

    SimpleDateFormat dateFormat;

    public MessageRepository() {
        EhcPatientApplication.getInstance().getPatientComponent().inject(this);

    }

    public Observable<List<PushMessageModel>> loadMessages(@Nullable String messageType) {
        return fetchMessages(messageType);

    }

    @Nullable
    private List<PushMessageModel> sortIfNeeded(@Nullable String messageType, List<PushMessageModel> messages) {
        if (!TextUtils.isEmpty(messageType) && messages != null && !messages.isEmpty()) {
            sortByTime(messages);
        }
        return messages;
    }

    private void sortByTime(List<PushMessageModel> messages) {
        // Orders by parsed creation time, newest first. For example, left at 2000 ms and right at
        // 1000 ms returns -1, so the newer left item comes first. An empty time on either side
        // makes the pair compare equal.
        Collections.sort(messages, (lhs, rhs) -> {
            String timeLeft = lhs.getCreate_time();
            String timeRight = rhs.getCreate_time();
            if (TextUtils.isEmpty(timeLeft) || TextUtils.isEmpty(timeRight)) {
                return 0;
            }
            long result1 = 0;
            long result2 = 0;
            try {
                result1 = dateFormat.parse(timeLeft).getTime();
                result2 = dateFormat.parse(timeRight).getTime();
            } catch (ParseException e) {
                ThrowableExtension.printStackTrace(e);
            }
            if (result1 == result2) {
                return 0;
            }
            return (result1 - result2) > 0 ? -1 : 1;
        });
    }


    private Observable<List<PushMessageModel>> fetchMessages(@Nullable final String messageType) {
        return patientService.getPushCatalog()
                .subscribeOn(Schedulers.io())
                .map(response ->
                        sortIfNeeded(messageType, response.body()))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(pushMessageModels -> {
                    if (pushMessageModels == null || pushMessageModels.isEmpty()) {
                        return;
                    }
                    for (PushMessageModel model : pushMessageModels) {
                        model.saveOrUpdate("huid", model.getHuid());
                    }
                });
    }
}
