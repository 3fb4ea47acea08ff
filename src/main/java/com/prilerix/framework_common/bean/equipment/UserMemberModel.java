/*
 * Builds member lists for selection screens from every stored UserMemberModel row returned by
 * DbHelper.queryAll. Each list variant either renames the owner or removes it, then puts a
 * synthetic "all" entry at index 0; the rest of the class is plain field access.
 */
package com.prilerix.framework_common.bean.equipment;

import android.text.TextUtils;

import com.prilerix.framework_common.db.DbHelper;
import com.prilerix.framework_common.bean.base.BaseDBBean;

import java.util.List;

public class UserMemberModel extends BaseDBBean{
    /**
     * Equal to the literal that getList writes into the owner's name.
     */
    public static final String MYSELF = "我";
    public static final String ALL = "全部";
    private String huid;
    private String name;
    private String sex;
    private String sex_t;
    private String birthday;
    private int image;
    private String imageUrl;
    private int fromServer;
    private int imageResourceId;

    public String getHuid() {
        return huid;
    }

    public void setHuid(String huid) {
        this.huid = huid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSex_t() {
        return sex_t;
    }

    public void setSex_t(String sex_t) {
        this.sex_t = sex_t;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }

    public void setImageResourceId(int imageResourceId) {
        this.imageResourceId = imageResourceId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Returns the int flag itself despite the is- prefix.
     */
    public int isFromServer() {
        return fromServer;
    }

    public void setFromServer(int fromServer) {
        this.fromServer = fromServer;
    }

    /**
     * Uses a threshold of 1, so a single stored member yields null rather than a list.
     */
    public static List<UserMemberModel> getListForSelect(String ownerHuid){
        return getList(ownerHuid,1);
    }

    /**
     * 筛选包含“全部”选项
     *
     * @param ownerHuid 本人的 huid
     * @return 成员列表，无成员时为 null
     */
    public static List<UserMemberModel> getListForSelectEcg(String ownerHuid) {
        return getList(ownerHuid,0);
    }

    // 成员数不超过 i 时返回 null，否则将本人改名为“我”并在首位加入“全部”
    private static List<UserMemberModel> getList(String ownerHuid, int i) {
        List<UserMemberModel> data = DbHelper.queryAll(UserMemberModel.class);
        // Example: with i=1 and one stored member the result is null; with two members the caller
        // gets three entries, with "all" first.
        if (data == null || data.size() <= i) {
            return null;
        } else {
            UserMemberModel memberModel = new UserMemberModel();
            for (int j = 0; j < data.size(); j++) {
                // Every record whose huid equals ownerHuid is renamed, not just the first. A null
                // ownerHuid matches records with a null huid, since TextUtils.equals treats two
                // nulls as equal.
                if (TextUtils.equals(data.get(j).getHuid(), ownerHuid)) {
                    data.get(j).setName("我");
                }
            }
            memberModel.setHuid("all");
            memberModel.setName(ALL);
            // Inserted after the loop, so the synthetic entry is never compared with ownerHuid.
            data.add(0, memberModel);
            return data;
        }
    }

    /**
     * 筛选不包含成员本人，首位加入“全部”选项
     * @param ownerHuid 本人的 huid
     * @return 成员列表，无成员时为 null
     */
    public static List<UserMemberModel> getListForSelectEcgExcludeSelf(String ownerHuid) {
        List<UserMemberModel> data = DbHelper.queryAll(UserMemberModel.class);
        if (data == null || data.size() <= 0) {
            return null;
        } else {
            UserMemberModel memberModel = new UserMemberModel();
            // Walking backwards keeps the indexes of unvisited items valid while removing.
            for (int i = data.size() - 1; i >= 0; i--) {
                if (TextUtils.equals(data.get(i).getHuid(), ownerHuid)) {
                    // If the owner is the only member, the result is not null but a list holding
                    // just the "all" entry.
                    data.remove(i);
                }
            }
            memberModel.setHuid("all");
            memberModel.setName(ALL);
            data.add(0, memberModel);
            return data;
        }
    }
}
