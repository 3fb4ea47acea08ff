/*
 * Moves ECG PDF files between the server and local storage. downloadFile requests a file for the
 * current user's huid, writes the body to disk on an io thread and delivers the File on the main
 * thread. uploadEcgFile posts a PDF as a multipart form, to the user's own endpoint or to a family
 * member's. Each response then stores the returned record and its member in the database, and the
 * uploaded PDF is copied into the ECG directory under the server's file name so a later download
 * finds it there. The copy helper logs its failures and does not throw.
 */
package com.prilerix.patient.section.ecg_override;

import android.text.TextUtils;
import android.util.Log;

import com.prilerix.framework_common.bean.ecg.RealmPatientEcgObject;
import com.prilerix.framework_common.bean.equipment.EcgMemberModel;
import com.prilerix.framework_model.patient.net.ApiConstants2;
import com.prilerix.framework_model.patient.net.PatientApi;
import com.prilerix.patient.EhcPatientApplication;
import com.prilerix.framework_common.db.DbHelper;
import com.prilerix.patient.core.di.PatientComponent;
import com.prilerix.patient.core.util.PrefsUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.util.List;

import retrofit2.Response;

public class EcgFileHelper {
    public static Observable<File> downloadFile(String destPath, final String fileName, PatientApi patientApi) {
        final String destFilePath = destPath;
        // Because of subscribeOn and the first observeOn, the request and the flatMap that writes
        // the file both run on io. The last observeOn moves only the emitted File to the main
        // thread.
        return patientApi.downloadEcg(EhcPatientApplication.getInstance().getCurrentUser().getBean().getHuid(), fileName).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMap(new Func1<ResponseBody, Observable<File>>() {
            public Observable<File> call(ResponseBody responseBody) {
                File file = new File(destFilePath);
                try {
                    // On an IOException, writeResponseToFile has already deleted the file, so
                    // subscribers get onError and no path to a partial file.
                    EcgFileHelper.writeResponseToFile(destFilePath, responseBody, file);
                    return Observable.just(file);
                } catch (IOException e) {
                    e.printStackTrace();
                    return Observable.error(e);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * createNewFile leaves an existing file alone, but the stream below overwrites it. The input
     * stream is closed even on failure, and a failed write removes the file, so a partial copy is
     * never taken for a cached one.
     */
    public static void writeResponseToFile(String destPath, ResponseBody body, File destFile) throws IOException {
        InputStream inputStream = body.byteStream();
        try {
            destFile.createNewFile();
            copyStreamToFile(destPath, inputStream);
        } catch (IOException e) {
            destFile.delete();
            throw e;
        } finally {
            try {
                inputStream.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * destPath is opened directly, so the File passed to writeResponseToFile is only used for
     * createNewFile and delete. An exception is logged and rethrown after the output stream is
     * closed.
     */
    private static void copyStreamToFile(String destPath, InputStream inputStream) throws IOException {
        FileOutputStream output = null;
        try {
            int read;
            output = new FileOutputStream(destPath);
            byte[] buffer = new byte[1024];
            // The loop copies in 1024-byte chunks and writes only the read bytes of each chunk,
            // until read returns -1 at end of stream.
            for (int size = 0; ((read = inputStream.read(buffer)) != -1); size += read) {
                output.write(buffer, 0, read);
            }
        } catch (IOException e2) {
            e2.printStackTrace();
            throw e2;
        } finally {
            if (output != null) {
                output.close();
            }
        }
    }

    // Uploads for the logged-in user, or for the selected family member when one is set
    public static Observable<Response<RealmPatientEcgObject>> uploadEcgFile(File pdfFile, PatientApi fileService) throws Exception {
        List<MultipartBody.Part> files = buildFileParts(pdfFile);
        EhcPatientApplication app = EhcPatientApplication.getInstance();
        String ecgOwner = app.getCurrentUser().getBean().getHuid();
        // The member id comes from shared preferences, so whichever member was last stored there
        // decides the endpoint.
        String member = PrefsUtils.getString(app.getApplicationContext(), "member_id");
        // TextUtils.equals is null-safe. An unset member_id also takes the own upload; any other
        // mismatch takes the member upload below.
        if (TextUtils.isEmpty(member) || TextUtils.equals(ecgOwner, member)) {
            // doOnNext sits after observeOn(mainThread), so the database save and the file copy in
            // saveUploadedEcg run on the main thread.
            return fileService.uploadEcgFiles(files).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext((Action1<Response<RealmPatientEcgObject>>) ecgObjectResponse -> {
                saveUploadedEcg(ecgObjectResponse, pdfFile);
            });
        }
        return fileService.uploadEcgFilesToMember(files, member).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext((Action1<Response<RealmPatientEcgObject>>) ecgObjectResponse -> {
            saveUploadedEcg(ecgObjectResponse, pdfFile);
        });
    }

    /**
     * Builds a form body with a single part named filename, carrying the PDF's name and its bytes
     * as PDF_TYPE, and returns only the part list that the upload calls take.
     */
    private static List<MultipartBody.Part> buildFileParts(File pdfFile) {
        return new MultipartBody.Builder().addFormDataPart("filename", pdfFile.getName(), RequestBody.create(ApiConstants2.PDF_TYPE, pdfFile)).setType(ApiConstants2.FORM_DATA_TYPE).build().parts();
    }

    private static void saveUploadedEcg(Response<RealmPatientEcgObject> response, File pdfFile) {
        PatientComponent component = EhcPatientApplication.getInstance().getPatientComponent();
        RealmPatientEcgObject ecgObject = response.body();
        // The record is stamped with the logged-in user's huid even for a member upload, and the
        // ownHuid field is what EcgRepository's local queries filter on.
        ecgObject.setOwnHuid(EhcPatientApplication.getInstance().getCurrentUser().getBean().getHuid());
        String ecgFileName = ecgObject.getFile_name();
        try {
            // If measure_time does not parse, the date is left unset and the record is still
            // saved.
            ecgObject.setDate(component.getDateFormat().parse(ecgObject.getMeasure_time()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        EcgMemberModel em = ecgObject.getMember();
        if (em != null) {
            // The member is stored before the record, keyed by its own huid, so saving the same
            // member twice updates it instead of adding a second row.
            DbHelper.saveOrUpdateByField(em, "huid", em.getHuid());
        }
        DbHelper.saveOrUpdateByField(ecgObject, "huid", ecgObject.getHuid());
        // resolveEcgPath returns null for a name that would land outside the ECG directory, so the
        // copy only happens for names that stay inside it.
        if (ecgFileName != null && EcgRepository.resolveEcgPath(ecgFileName) != null) {
            // A trailing separator is added to the source folder because moveOrCopyFile joins path
            // and name by plain concatenation.
            copyFile(pdfFile.getAbsoluteFile().getParent() + File.separator, pdfFile.getName(), EcgRepository.getEcgDirectory(), ecgFileName);
        }
    }

    /**
     * Creates the destination directory when it is missing and copies the whole source with a
     * single transferTo call. It deletes the source only when delete is true and the copy did not
     * throw. Errors are logged and the call returns normally.
     */
    private static void moveOrCopyFile(String srcPath, String srcFileName, String dstPath, String dstFileName, boolean delete) {
        FileChannel oFileChannel = null;
        FileChannel iFileChannel = null;
        try {
            File dstDir = new File(dstPath);
            if (!dstDir.exists()) {
                dstDir.mkdirs();
            }
            File srcFile = new File(srcPath + srcFileName);
            iFileChannel = new FileInputStream(srcFile).getChannel();
            oFileChannel = new FileOutputStream(dstPath + dstFileName).getChannel();
            iFileChannel.transferTo(0, iFileChannel.size(), oFileChannel);
            if (delete) {
                srcFile.delete();
            }
        } catch (FileNotFoundException e3) {
            Log.e("PDFutils", e3.getMessage());
        } catch (Exception e4) {
            Log.e("PDFutils", e4.getMessage());
        } finally {
            try {
                if (iFileChannel != null) {
                    // Each channel is null-checked, because an exception while opening leaves the
                    // later channel unopened.
                    iFileChannel.close();
                }
                if (oFileChannel != null) {
                    oFileChannel.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }

    public static void copyFile(String srcPath, String srcFileName, String dstPath, String dstFileName) {
        // The source file is kept.
        moveOrCopyFile(srcPath, srcFileName, dstPath, dstFileName, false);
    }
}
