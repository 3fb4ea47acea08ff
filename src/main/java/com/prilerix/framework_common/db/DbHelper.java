package com.prilerix.framework_common.db;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Log;

import com.prilerix.framework_common.bean.chat.MessageLocalModel;
import com.prilerix.framework_common.bean.common.PushMessageModel;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.List;

import org.litepal.FluentQuery;
import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;
import org.litepal.crud.callback.SaveCallback;

public class DbHelper {
    /**
     * Only the query methods check this flag. Saves, updates, deletes and counts built on other
     * calls ignore it.
     */
    public static boolean enabled = true;
    public static String tag = "litepal";

    /**
     * The field name goes into the condition text as-is; only the value is bound. Failure and
     * exceptions both return false.
     */
    public static boolean saveOrUpdateByField(LitePalSupport obj, String fieldName, String value){
        boolean bln = false;
        try {
            bln = obj.saveOrUpdate(fieldName+"=?", value);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            Log.e(tag, "存储更新e=" + e.getMessage());
        }
        return bln;
    }

    /** Opens the current user's database before the first query on the table of clazz. */
    public static void prepare(Class<?> clazz) {
        LitePal.getDatabase();
    }

    public static void syncSaveOrUpdateByHuid(LitePalSupport obj, String hUid){
        try {
            if(obj.saveOrUpdate("huid=?", hUid))
                Log.e(tag, "同步更新成功！");
            else
                Log.e(tag, "同步更新失败！");

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            Log.e(tag, "存储更新e=" + e.getMessage());
        }
    }

    /**
     * The catch covers only starting the save. The result arrives on the callback and is only
     * logged, so the caller never learns it.
     */
    public static void saveOrUpdateAsyncByHuid(LitePalSupport obj, String hUid){
        try {
            obj.saveOrUpdateAsync("huid=?", hUid).listen(new SaveCallback() {
                @Override
                public void onFinish(boolean success) {
                    if(success){
                        Log.e(tag, "更新成功！");
                    }else{
                        Log.e(tag, "更新失败！");
                    }
                }
            });



        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            Log.e(tag, "存储更新e=" + e.getMessage());
        }
    }

    public static void saveAllAsync(List<? extends LitePalSupport> dataList){

        try {
            LitePal.saveAllAsync(dataList).listen(new SaveCallback() {
                @Override
                public void onFinish(boolean success) {
                    if(success){
                        Log.e(tag, "集合数据异步存储成功！");
                    }else{
                        Log.e(tag, "集合数据异步存储失败！");
                    }
                }
            });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            Log.e(tag, "集合数据异步存储失败！e=" + e.getMessage());
        }
    }



    /**
     * This returns null when disabled or on an exception, which is not the same as an empty list.
     */
    public static <T> List<T> queryAll(Class<T> clazz) {
        List<T> data = null;
        if (enabled) {
            try {
                data = LitePal.findAll(clazz);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                Log.e(tag, "query查询(带一个参数)数据失败 e=" + e.getMessage());
            }
        }
        return data;
    }

    public static <T> List<T> queryByField(Class<T> clazz, String fieldName, String value) {
        List<T> data = null;

        if (enabled) {
            try {
                data = LitePal.where(fieldName+"=?", value).find(clazz);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                Log.e(tag, "query查询(带一个参数)数据失败 e=" + e.getMessage());
            }
        }
        return data;
    }


    public static <T> T queryFirstByField(Class<T> clazz, String fieldName, String value) {
        T data = null;
        if (enabled) {
            try {
                data = LitePal.where(fieldName + "=?", value).findFirst(clazz);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                Log.e(tag, "queryFirst查询(带一个参数)数据失败 e=" + e.getMessage());
            }
        }
        return data;
    }

    public static <T> List<T> queryByTwoFields(Class<T> clazz, String fieldName1, String value1, String fieldName2, String value2) {
        List<T> data = null;

        if (enabled) {
            try {
                data = LitePal.where(fieldName1+"= ? and "+fieldName2+" = ?", value1, value2).find(clazz);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                Log.e(tag, "query查询(带两个参数)数据失败 e=" + e.getMessage());
            }
        }
        return data;
    }

    public static <T> T queryFirstByTwoFields(Class<T> clazz, String fieldName1, String value1, String fieldName2, String value2) {
        T data = null;

        if (enabled) {
            try {
                data = LitePal.where(fieldName1+"=? and "+fieldName2+"=?", value1, value2).findFirst(clazz);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                Log.e(tag, "queryFirst查询(带两个参数)数据失败 e=" + e.getMessage());
            }
        }
        return data;
    }

    /**
     * pageIndex is used as a row offset, not a page number. For example, pageSize 20 and pageIndex
     * 40 returns matching rows 41 to 60.
     */
    public static <T> List<T> queryPage(Class<T> clazz, String keyField, String keyValue, int pageSize, int pageIndex){
        List<T> data = null;

        if (enabled) {
            try {
                data = LitePal.where(keyField+" = ?", keyValue).limit(pageSize).offset(pageIndex).find(clazz);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                Log.e(tag, "queryMsgBySort查询(带1个参数)数据失败 e=" + e.getMessage());
            }
        }
        return data;
    }

    public static <T> List<T> queryPageOrdered(Class<T> clazz, String keyField, String keyValue, int pageSize, int pageIndex, String orderField){
        List<T> data = null;

        if (enabled) {
            try {
                data = LitePal.where(keyField+" = ?", keyValue).order(orderField+" desc").limit(pageSize).offset(pageIndex).find(clazz);

            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                Log.e(tag, "queryMsgBySort查询(带1个参数)数据失败 e=" + e.getMessage());
            }
        }
        return data;
    }

    public static void deleteAll(Class<? extends LitePalSupport> clazz) {
        try {
            LitePal.deleteAll(clazz);
            Log.e(tag, "删除数据成功！");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            Log.e(tag, "删除数据失败！e="+e.getMessage());
        }
    }

    public static void deleteByField(Class<? extends LitePalSupport> clazz, String fieldName, String value){
        try {
            int num = LitePal.deleteAll(clazz, fieldName+"=?", value);
            Log.e(tag, "删除数据(一个参数)成功！个数="+num);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            Log.e(tag, "删除数据(一个参数)失败！e="+e.getMessage());
        }
    }

    /**
     * The lock covers only building the query. The find that runs later on the returned query is
     * outside it.
     */
    public synchronized static FluentQuery where(String... conditions) {
        return LitePal.where(conditions);
    }

    /**
     * Unread rows are stored with isMessageRead "0". There is no enabled check or catch here, so
     * exceptions reach the caller.
     */
    public static void markMessagesRead(String chUid){
        ContentValues cv = new ContentValues();
        cv.put("isMessageRead", true);
        LitePal.updateAll(MessageLocalModel.class, cv, "isMessageRead = ? and chuid = ?", "0", chUid);
    }

    public static int countUnreadByChuid(String chUid){
        List<MessageLocalModel> list = DbHelper.queryByTwoFields(MessageLocalModel.class, "chuid", chUid, "isMessageRead", "0");
        // A failed or disabled query counts as zero.
        if (list == null || list.size() == 0)
            return 0;
        return list.size();
    }

    public static int countUnreadByVisitHuid(String vhUid){
        List<MessageLocalModel> list = DbHelper.queryByTwoFields(MessageLocalModel.class, "visit_huid", vhUid, "isMessageRead", "0");
        if (list == null || list.size() == 0)
            return 0;
        return list.size();
    }

    public static int countUnreadByCtype(String ctype){
        List<MessageLocalModel> list = DbHelper.queryByTwoFields(MessageLocalModel.class, "ctype", ctype, "isMessageRead", "0");
        if (list == null || list.size() == 0)
            return 0;
        return list.size();
    }

    public static int countUnreadMessages(){
        List<MessageLocalModel> list = DbHelper.queryByField(MessageLocalModel.class, "isMessageRead", "0");
        int count = 0;
        if (list == null || list.size() == 0)
            return count;

        // Iterating backwards lets remove(i) run without skipping elements. Rows with an empty
        // chuid, or a ctype of ecg, reg or visit, are not counted.
        for (int i = list.size() - 1; i >=0 ; i--){
            if (TextUtils.isEmpty(list.get(i).getChuid())
                    || TextUtils.equals(list.get(i).getCtype(), "ecg")
                    || TextUtils.equals(list.get(i).getCtype(), "reg")
                    || TextUtils.equals(list.get(i).getCtype(), "visit")){
                list.remove(i);
            }
        }

        count = list.size();
        return count;
    }

    public static int countUnreadPush(){
        // Only rows whose displayUnReadIcon is "1" count.
        List<PushMessageModel> msgList = DbHelper.queryByField(PushMessageModel.class, "displayUnReadIcon", "1");
        if (msgList != null && !msgList.isEmpty()){
            return msgList.size();
        }
        return 0;
    }

    public static void updatePushStatusByType(String msgType){
        // An empty or null type leaves every row untouched.
        if (!TextUtils.isEmpty(msgType)){
            List<PushMessageModel> msgList = DbHelper.queryByField(PushMessageModel.class, "type", msgType);
            if (msgList != null && !msgList.isEmpty()){
                for (PushMessageModel model : msgList){
                    model.updateStatus(false);
                }
            }
        }
    }

    public static <T> T queryFirstDescByTwoFields(Class<T> clazz, String fieldName1, String value1, String fieldName2, String value2) {
        T data = null;

        if (enabled) {
            try {
                // The ordering is ascending on timestamp, so this returns the matching row with
                // the smallest timestamp.
                data = LitePal.where(fieldName1+"=? and "+fieldName2+"=?", value1, value2).order("timestamp").findFirst(clazz);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                Log.e(tag, "queryFirstDesc(带两个参数)数据失败 e=" + e.getMessage());
            }
        }
        return data;
    }

    public static <T> T queryFirstBeforeTimestamp(Class<T> clazz, String field1, String param1, String field2, String param2, String timeField, String timeStamp){
        T data = null;

        if (enabled) {
            try {
                // This returns the latest matching row strictly before timeStamp, which is bound
                // as a string argument.
                data = LitePal.where(field1+"=? and "+field2+"=? and "+timeField+" < ?", param1, param2, timeStamp).order(timeField + " desc").findFirst(clazz);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                Log.e(tag, "queryMsgFirst(带三个参数)数据失败 e=" + e.getMessage());
            }
        }
        return data;
    }

    public static <T> List<T> queryPageByTimestamp(Class<T> clazz, String fieldName, String fieldValue, String timestampFirst, String timestampLast, int limit, int num){
        List<T> data = null;
        if (enabled) {
            try {
                // timestampFirst is the exclusive upper bound and timestampLast the inclusive
                // lower bound. Results come newest first.
                data = LitePal.where(fieldName+" = ? and timestamp < ? and timestamp >= ?", fieldValue, timestampFirst, timestampLast).order("timestamp desc").limit(limit).offset(num).find(clazz);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                Log.e(tag, "queryMsgBySort查询(带1个参数)数据失败 e=" + e.getMessage());
            }
        }
        return data;
    }

    public static <T> List<T> queryPageAfterTimestamp(Class<T> clazz, String fieldName, String fieldValue, String timestamp, int pageSize, int pageIndex){
        List<T> data = null;
        if (enabled) {
            try {
                // Only rows strictly after the timestamp are returned, newest first. pageIndex is
                // a row offset.
                data = LitePal.where(fieldName+" = ? and timestamp > ?", fieldValue, timestamp).order("timestamp desc").limit(pageSize).offset(pageIndex).find(clazz);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                Log.e(tag, "queryMsgBySort查询(带1个参数)数据失败 e=" + e.getMessage());
            }
        }
        return data;
    }

    public static <T> List<T> queryPageByField(Class<T> clazz, String keyField, String keyValue, int limit, int offset){
        List<T> data = null;

        if (enabled) {
            try {
                data = LitePal.where(keyField+" = ? ", keyValue).order("timestamp desc").limit(limit).offset(offset).find(clazz);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                Log.e(tag, "queryMsgBySort查询(带1个参数)数据失败 e=" + e.getMessage());
            }
        }
        return data;
    }
}
