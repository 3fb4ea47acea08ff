package com.prilerix.framework_common.bean;

import java.io.File;

/**
 * A file or ECG attached to a consultation or case, shown as a tag. huid names the item (the ECG
 * huid, or a time stamp for a local file); mFile is the local file; imageName the name the upload
 * returned; versionCode keys the cached thumbnail.
 */
public class UserDataBean extends BaseDataBean {
    public String huid;
    public File mFile;
    public String imageName;
    public boolean isEcg;
    public int circleColor;
    public String versionCode;
}
