/*
 * Models one literature article read from JSON, with journal, domain, source and author
 * sub-objects, plus fields used for list and banner display. Beyond accessors, helper methods
 * derive display text: a joined author list, the journal name and citation line, a trimmed
 * abstract and the leading part of the creation time. Two more helpers build URLs through
 * ApiConstants.host. The text helpers fall back to an empty string rather than null when their
 * source field is null, and getJournalInfo builds on getJournalName.
 */
package com.prilerix.framework_common.bean.doctor;

import com.prilerix.framework_common.constant.ApiConstants;
import android.text.TextUtils;

import com.prilerix.framework_common.bean.doctor.Literature.LiteraAuthorBean;
import com.prilerix.framework_common.bean.doctor.Literature.LiteraDomainBean;
import com.prilerix.framework_common.bean.doctor.Literature.LiteraJournalBean;
import com.prilerix.framework_common.bean.doctor.Literature.LiteraSourcebean;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 文献实体
 */


public class LiteratureBean implements Serializable{
    private int id;// 文献id

    private int favor_id;//0,不是  大于0，是

    private String title; // 标题

    @SerializedName("abstract")
    private String abstracts; // 摘要

    private String content_ref;
    private String keywords; // 关键字
    private String post_date;
    private String issue_no;
    private int ref_count;
    private String create_time;
    private LiteraJournalBean journal;
    private List<LiteraDomainBean> domains;  // 相关专科列表
    private List<LiteraSourcebean> sources; // 来源列表
    private List<LiteraAuthorBean> authors; // 作者列表
    private String date;
    private String provenance; // 来源 给banner使用
    private String author; // 作者 给banner使用

    //给列表使用的url；

    private String url;

    private String imageUrl;
    /**
     * An int, so it reads 0 until a resource id is set.
     */
    private int imageResource;// banner的图片资源id

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAbstracts() {
        return abstracts;
    }

    public void setAbstracts(String abstracts) {
        this.abstracts = abstracts;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getPost_date() {
        return post_date;
    }

    public void setPost_date(String post_date) {
        this.post_date = post_date;
    }

    public String getIssue_no() {
        return issue_no;
    }

    public void setIssue_no(String issue_no) {
        this.issue_no = issue_no;
    }

    public String getContent_ref() {
        return content_ref;
    }

    public void setContent_ref(String content_ref) {
        this.content_ref = content_ref;
    }

    public int getRef_count() {
        return ref_count;
    }

    public void setRef_count(int ref_count) {
        this.ref_count = ref_count;
    }

    public LiteraJournalBean getJournal() {
        return journal;
    }

    public void setJournal(LiteraJournalBean journal) {
        this.journal = journal;
    }

    public List<LiteraDomainBean> getDomains() {
        return domains;
    }

    public void setDomains(List<LiteraDomainBean> domains) {
        this.domains = domains;
    }

    public List<LiteraSourcebean> getSources() {
        return sources;
    }

    public void setSources(List<LiteraSourcebean> sources) {
        this.sources = sources;
    }

    public List<LiteraAuthorBean> getAuthors() {
        return authors;
    }

    public void setAuthors(List<LiteraAuthorBean> authors) {
        this.authors = authors;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getProvenance() {
        return provenance;
    }

    public void setProvenance(String provenance) {
        this.provenance = provenance;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImageResource() {
        return imageResource;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getFavor_id() {
        return favor_id;
    }

    public void setFavor_id(int favor_id) {
        this.favor_id = favor_id;
    }

    /**
     * Appends each non-empty author name followed by a comma, then drops the final comma. Names
     * "A", "" and "B" give "A,B," and then "A,B". If the list is null or empty, or every name is
     * empty, the builder stays empty and "" is returned, skipping the substring that would
     * otherwise get a negative end.
     */
    public String getAuthorsName(){ //获取所有作者
        String result = "";
        if(authors!=null && !authors.isEmpty()){
            StringBuilder builder = new StringBuilder();
            for(LiteraAuthorBean authorBean:authors){
                builder = TextUtils.isEmpty(authorBean.getName())?builder:builder.append(authorBean.getName()+",");
            }
            result = builder.toString();
            result = TextUtils.isEmpty(result)?result:result.substring(0,result.length()-1);
        }
        return result;
    }

    /**
     * Never returns null: a missing journal or an empty journal name both give "".
     */
    public String getJournalName(){
        if(journal!=null){
            return TextUtils.isEmpty(journal.getName())?"":journal.getName();
        }
        return "";
    }

    /**
     * Since + binds tighter than ?:, all three parts sit in the else branch, so an empty journal
     * name gives "" even when the date and issue are set. Name "J", post_date "P" and an empty
     * issue_no give "J.P.".
     */
    public String getJournalInfo(){ // 例如：Developmental Medicine & ChildNeurology.2013,55(8):709.
        return TextUtils.isEmpty(getJournalName())?"":getJournalName()+"."
                +(TextUtils.isEmpty(post_date)?"":post_date+".")
                +(TextUtils.isEmpty(issue_no)?"":issue_no+".");
    }
    /**
     * Passes the base article page address through ApiConstants.host, then appends the numeric id
     * as text.
     */
    public String getDetailUrl(){ //详情界面h5
        return ApiConstants.host("http://api.literature.example/articles/page/")+id;
    }

    /**
     * Keeps at most the first 100 chars. A 150-char abstract gives its first 100, a 40-char one is
     * returned whole, and null or empty gives "".
     */
    public String getAbstractForWx(){ // 给微信使用，截取
        return TextUtils.isEmpty(abstracts)?"":(abstracts.length()>100?abstracts.substring(0,100):abstracts);
    }

    /**
     * Keeps the first 10 characters, so a 19-character timestamp keeps its leading 10 and a
     * shorter value is returned whole.
     */
    public String getCreateTime2Day(){
        return TextUtils.isEmpty(create_time)?"":(create_time.length()>10?create_time.substring(0,10):create_time);
    }

    /**
     * URL-encodes the journal name as UTF-8, so spaces become '+', and appends ".jpg" to the
     * host-resolved base. Only a null journal or a null name gives "". An empty name still builds
     * a URL ending in ".jpg".
     */
    public String getOriginImageUrl(){ // 期刊图片在oss上的地址
        String  url="";
        if(journal!=null && journal.getName()!=null){
            try {
                url = ApiConstants.host("http://oss.journal.example/public/journal/")+ URLEncoder.encode(journal.getName(),"utf-8")+".jpg";
            } catch (UnsupportedEncodingException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return url;
    }
}
