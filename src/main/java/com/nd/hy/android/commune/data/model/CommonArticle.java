/*
 * Holds one article record, read from JSON by Jackson through the @JsonProperty keys on its
 * private fields and kept as a table row by ActiveAndroid through the @Column names, since the
 * class extends Model. Most fields are strings, including the is-prefixed flags, so values are
 * kept exactly as received and nothing is parsed or checked. classType is the only int field and
 * the only column without a JSON key, so the caller fills it through setClassType. The accessors
 * only read and write fields, and toString prints every field.
 */
package com.nd.hy.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Serializable as well as a Model, so an instance can also be put into an Intent extra or a
 * Bundle.
 */
public class CommonArticle extends Model implements Serializable {
    /**
     * 页面模块类型
     */
    @Column(name = "classType")
    private int classType;


    /**
     * befrom and classid are plain strings copied from the JSON keys of the same names into
     * columns of the same names.
     */
    @Column(name = "befrom")
    @JsonProperty("befrom")
    private String befrom;

    @Column(name = "classid")
    @JsonProperty("classid")
    private String classid;
    /**
     * 文件名
     */
    @Column(name = "filename")
    @JsonProperty("filename")
    private String filename;
    /**
     * 第一标题
     */
    @Column(name = "firsttitle")
    @JsonProperty("firsttitle")
    private String firsttitle;
    /**
     * The JSON key id is kept in the column articleId, apart from the row id that ActiveAndroid's
     * Model manages itself, so the server id is held as a plain string.
     */
    @Column(name = "articleId")
    @JsonProperty("id")
    private String articleId;
    /**
     * 是否有图片
     */
    @Column(name = "ispic")
    @JsonProperty("ispic")
    private String ispic;

    /**
     * 是否推荐
     */
    @Column(name = "isgood")
    @JsonProperty("isgood")
    private String isgood;
    /**
     * 是否签发
     */
    @Column(name = "isqf")
    @JsonProperty("isqf")
    private String isqf;


    /**
     * 是否置顶
     */
    @Column(name = "istop")
    @JsonProperty("istop")
    private String istop;
    /**
     * 是否为连接
     */
    @Column(name = "isurl")
    @JsonProperty("isurl")
    private String isurl;
    /**
     * 新闻路径
     */
    @Column(name = "newspath")
    @JsonProperty("newspath")
    private String newspath;
    /**
     * 标题连接
     */
    @Column(name = "titleurl")
    @JsonProperty("titleurl")
    private String titleurl;
    /**
     * 作者
     */
    @Column(name = "writer")
    @JsonProperty("writer")
    private String writer;


    /**
     * 文章标题
     */
    @Column(name = "title")
    @JsonProperty("title")
    private String title;
    /**
     * 简要介绍
     */
    @Column(name = "smalltext")
    @JsonProperty("smalltext")
    private String smalltext;
    /**
     * 标题图片
     */
    @Column(name = "titlepic")
    @JsonProperty("titlepic")
    private String titlepic;
    /**
     * 新闻时间
     */
    @Column(name = "newstime")
    @JsonProperty("newstime")
    private String newstime;


    public String getSmalltext() {
        return smalltext;
    }

    public void setSmalltext(String smalltext) {
        this.smalltext = smalltext;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }


    public String getIsqf() {
        return isqf;
    }

    public void setIsqf(String isqf) {
        this.isqf = isqf;
    }


    public String getIspic() {
        return ispic;
    }

    public void setIspic(String ispic) {
        this.ispic = ispic;
    }

    public String getIstop() {
        return istop;
    }

    public void setIstop(String istop) {
        this.istop = istop;
    }


    public String getIsurl() {
        return isurl;
    }

    public void setIsurl(String isurl) {
        this.isurl = isurl;
    }

    public String getNewspath() {
        return newspath;
    }

    public void setNewspath(String newspath) {
        this.newspath = newspath;
    }

    public String getTitleurl() {
        return titleurl;
    }

    public void setTitleurl(String titleurl) {
        this.titleurl = titleurl;
    }

    public String getWriter() {
        return writer;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }


    public String getNewstime() {
        return newstime;
    }

    public void setNewstime(String newstime) {
        this.newstime = newstime;
    }

    public String getTitlepic() {
        return titlepic;
    }

    public void setTitlepic(String titlepic) {
        this.titlepic = titlepic;
    }


    /**
     * The only primitive accessor pair; every other accessor passes a string through unchanged,
     * null included.
     */
    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIsgood() {
        return isgood;
    }

    public void setIsgood(String isgood) {
        this.isgood = isgood;
    }


    /**
     * Returns the server id read from the JSON key id, not Model's getId(), which is the local row
     * id.
     */
    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getFirsttitle() {
        return firsttitle;
    }

    public void setFirsttitle(String firsttitle) {
        this.firsttitle = firsttitle;
    }


    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }


    public String getBefrom() {
        return befrom;
    }

    public void setBefrom(String befrom) {
        this.befrom = befrom;
    }


    /**
     * String concatenation prints a null field as null, so a partly filled article still logs
     * without throwing; classType appears unquoted because it is an int.
     */
    @Override
    public String toString() {
        return "CommonArticle{" +
                "classType=" + classType +
                ", befrom='" + befrom + '\'' +
                ", classid='" + classid + '\'' +
                ", filename='" + filename + '\'' +
                ", firsttitle='" + firsttitle + '\'' +
                ", articleId='" + articleId + '\'' +
                ", ispic='" + ispic + '\'' +
                ", isgood='" + isgood + '\'' +
                ", isqf='" + isqf + '\'' +
                ", istop='" + istop + '\'' +
                ", isurl='" + isurl + '\'' +
                ", newspath='" + newspath + '\'' +
                ", titleurl='" + titleurl + '\'' +
                ", writer='" + writer + '\'' +
                ", title='" + title + '\'' +
                ", smalltext='" + smalltext + '\'' +
                ", titlepic='" + titlepic + '\'' +
                ", newstime='" + newstime + '\'' +
                '}';
    }
}
