/*
 * Serves one user's ECG records and PDF files by combining a local database cache with the server.
 * Read methods concat a local observable with a network one, so subscribers get any cached data
 * first and then the server's data, which is also written back to the database. The constructor
 * has the application component fill the date format and both services, and every network method
 * relies on that. Static helpers keep file names inside the ECG directory and find PDFs that are
 * already stored there.
 */
package com.prilerix.patient.section.ecg_override;

import com.prilerix.framework_common.bean.ecg.EcgReference;
import com.prilerix.framework_common.bean.ecg.RealmPatientEcgObject;
import com.prilerix.framework_common.bean.equipment.EcgMemberModel;
import com.prilerix.framework_common.util.DateUtils;
import com.prilerix.framework_model.patient.bean.SimpleResponseMessageModel;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.framework_common.db.DbHelper;

import rx.Observable;
import rx.Observable.OnSubscribe;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;

public class EcgRepository {
    /**
     * Package-private so EcgRepository_MembersInjector can assign it. It parses measure_time when
     * sorting.
     */
    SimpleDateFormat dateFormat;
    PatientApi ecgService;
    PatientApi fileService;
    /**
     * Every local query filters on ownHuid equal to this value, and records saved from the server
     * are stamped with it.
     */
    private String userHuid;

    public EcgRepository(String userHuid) {
        this.userHuid = userHuid;
        // Injection happens here, so the services and the date format are set before any method
        // can be called on the new instance.
        EhcPatientApplication.getInstance().getPatientComponent().inject(this);
    }

    public Observable<List<RealmPatientEcgObject>> fetchEcgsByDate(String startDate, String endDate) {
        // concat subscribes to the network call only after the local observable completes. The
        // local side emits at most one list and then completes, so the server list always comes
        // second.
        return Observable.concat(loadLocalEcgsByDate(startDate, endDate), fetchEcgList(startDate, endDate));
    }

    private Observable<List<RealmPatientEcgObject>> loadLocalEcgsByDate(final String startDate, final String endDate) {
        return Observable.create(new OnSubscribe<List<RealmPatientEcgObject>>() {
            public void call(Subscriber<? super List<RealmPatientEcgObject>> subscriber) {
                // The date strings are turned into epoch milliseconds and passed as strings to the
                // timestamp range in the query.
                long start = DateUtils.parseDate(startDate, "yyyy-MM-dd").getTime();
                long end = DateUtils.parseDate(endDate, "yyyy-MM-dd").getTime();
                List<RealmPatientEcgObject> ecgObjects = DbHelper.where("ownHuid = ? and timestamp between ? and ?", EcgRepository.this.userHuid, "" + start, "" + end).find(RealmPatientEcgObject.class);
                // With no local rows nothing is emitted and the observable only completes, so
                // concat goes straight on to the server request.
                if (!(ecgObjects == null || ecgObjects.isEmpty())) {
                    for (RealmPatientEcgObject ecgObject : ecgObjects) {
                        ecgObject.getDBChild();
                    }
                    // Sorting is done on a new ArrayList, so the list returned by the query is
                    // left as it was.
                    ArrayList<RealmPatientEcgObject> rxEcgObjectList = new ArrayList();
                    rxEcgObjectList.addAll(ecgObjects);
                    EcgRepository.this.sortByMeasureTime(rxEcgObjectList);
                    subscriber.onNext(rxEcgObjectList);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread(), true);
    }

    public Observable<RealmPatientEcgObject> fetchEcg(String ecgHuid) {
        // body() can be null, for example on an unsuccessful response. The null is passed on to
        // subscribers but skipped by the save.
        return this.ecgService.getEcg(ecgHuid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread(), true).map(ecgResponse -> ecgResponse.body()).doOnNext(RealmPatientEcgObject -> {
            if (RealmPatientEcgObject != null) {
                EcgRepository.this.saveEcgLocally(RealmPatientEcgObject);
            }
        });
    }

    private void saveEcgLocally(RealmPatientEcgObject ecg) {
        EcgMemberModel member = ecg.getMember();
        if (member != null) {
            // The member is saved before the ECG, both keyed by their own huid, so repeated
            // fetches update rows instead of adding new ones.
            DbHelper.syncSaveOrUpdateByHuid(member, member.getHuid());
        }
        DbHelper.syncSaveOrUpdateByHuid(ecg, ecg.getHuid());
    }

    public Observable<RealmPatientEcgObject> getLocalEcg(final String ecgHuid) {
        return Observable.create(new OnSubscribe<RealmPatientEcgObject>() {
            public void call(Subscriber<? super RealmPatientEcgObject> subscriber) {
                RealmPatientEcgObject ecgObject = DbHelper.queryFirstByTwoFields(RealmPatientEcgObject.class, "ownHuid", EcgRepository.this.userHuid, "huid", ecgHuid);
                if (ecgObject != null) {
                    ecgObject.getDBChild();
                    subscriber.onNext(ecgObject);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread(), true);
    }

    public Observable<RealmPatientEcgObject> getEcg(String ecgHuid) {
        // A subscriber can receive the same ECG twice, first the stored copy and then the one from
        // the server.
        return getLocalEcg(ecgHuid).concatWith(fetchEcg(ecgHuid));
    }

    /**
     * Changes only the local copy. read sets read_type to NORMAL, otherwise to UNREAD, and a
     * record that is not stored locally is ignored.
     */
    public void markRead(boolean read, String ecgHuid) {
        RealmPatientEcgObject ecgObject = DbHelper.queryFirstByTwoFields(RealmPatientEcgObject.class, "ownHuid", this.userHuid, "huid", ecgHuid);
        if (ecgObject != null) {
            if (read) {
                ecgObject.setRead_type("NORMAL");
            } else {
                ecgObject.setRead_type("UNREAD");
            }
            DbHelper.syncSaveOrUpdateByHuid(ecgObject, ecgObject.getHuid());
        }
    }

    private Observable<List<RealmPatientEcgObject>> fetchEcgList(String startDate, String endDate) {
        return this.ecgService.getEcgsInRange(this.userHuid, startDate, endDate).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread(), true).map(ecgResponse -> {
            if (ecgResponse.body() != null) {
                // The list is sorted in place in map, so subscribers and the save both see it
                // newest first.
                sortByMeasureTime(ecgResponse.body());
            }
            return ecgResponse.body();
        }).filter(list -> list != null).doOnNext((Action1<List>) rxEcgObjectList -> {
            // An empty list skips the save. A reply without a body emits nothing, so the local
            // list stays.
            if (!rxEcgObjectList.isEmpty()) {
                EcgRepository.this.saveEcgList(rxEcgObjectList);
            }
        });
    }

    // Newest measurement first
    private void sortByMeasureTime(List<RealmPatientEcgObject> rxEcgObjectList) {
        // Comparing ecg2 against ecg1 reverses the order. With ecg1 at 10:00 and ecg2 at 12:00,
        // compare returns a positive value, so ecg2 comes first. A time that does not parse makes
        // the pair compare as equal.
        Collections.sort(rxEcgObjectList, (ecg1, ecg2) -> {
            int ret = -1;
            try {
                ret = Long.compare(EcgRepository.this.dateFormat.parse(ecg2.getMeasure_time()).getTime(), EcgRepository.this.dateFormat.parse(ecg1.getMeasure_time()).getTime());
            } catch (ParseException e) {
                ret = 0;
                e.printStackTrace();
            }
            return ret;
        });
    }

    private void saveEcgList(List<RealmPatientEcgObject> rxEcgObjects) {
        for (RealmPatientEcgObject ecg : rxEcgObjects) {
            // Stamped like EcgRecordPresenter.saveEcgs, so loadLocalEcgsByDate finds the copy.
            ecg.setOwnHuid(this.userHuid);
            ecg.saveSelf(true);
        }
    }

    public static String getEcgDirectory() {
        // getDataPath resolves this relative ECG folder, and resolveEcgPath appends file names to
        // the result directly.
        return EhcPatientApplication.getInstance().getDataPath("/edreamtree/patient/ecg/");
    }

    /**
     * Returns null for a null name or for one that resolves outside the ECG directory. A name such
     * as ../x.pdf canonicalizes to the parent folder and is rejected.
     */
    public static String resolveEcgPath(String fileName) {
        if (fileName == null) {
            return null;
        }
        String directory = getEcgDirectory();
        String path = directory + fileName;
        if (!isInsideDirectory(directory, path)) {
            return null;
        }
        return path;
    }

    private static boolean isInsideDirectory(String directory, String path) {
        try {
            String base = new File(directory).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // The separator is added before the prefix test so that a sibling such as base ecg and
            // target ecg2/a.pdf does not count as inside. If canonicalization throws, the path is
            // treated as outside.
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean ecgFileExists(String fileName) {
        String path = resolveEcgPath(fileName);
        return path != null && new File(path).exists();
    }

    // Uses the cached file when present, otherwise downloads it into the ECG directory
    public Observable<File> downloadEcgFile(final String fileName) {
        // An invalid or null name fails at once with FileNotFoundException carrying the name,
        // before any network call.
        final String ecgPath = resolveEcgPath(fileName);
        if (ecgPath == null) {
            return Observable.error(new FileNotFoundException(String.valueOf(fileName)));
        }
        if (ecgFileExists(fileName)) {
            // Emits the stored File when subscribed, with no scheduler set, so it runs on the
            // subscribing thread.
            return Observable.create(new OnSubscribe<File>() {
                public void call(Subscriber<? super File> subscriber) {
                    subscriber.onNext(new File(ecgPath));
                }
            });
        }
        File ecgFolder = new File(getEcgDirectory());
        if (!ecgFolder.exists()) {
            // The folder is created before the download because FileOutputStream does not create
            // missing directories.
            ecgFolder.mkdirs();
        }
        return EcgFileHelper.downloadFile(ecgPath, fileName, this.fileService);
    }

    public Observable<Response<List<EcgReference>>> fetchEcgReferences() {
        // References are passed straight through with no local caching.
        return this.ecgService.getEcgReferences(this.userHuid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Response<SimpleResponseMessageModel>> uploadEcg(RealmPatientEcgObject ecg, boolean mark) {
        // Passes the record's huid and the mark flag to the service's deleteEcg call on io, and
        // the response arrives on the main thread.
        return this.ecgService.deleteEcg(ecg.getHuid(), mark).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
