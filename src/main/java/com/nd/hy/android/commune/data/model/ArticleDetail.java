/*
 * Maps article JSON onto an ActiveAndroid table row, so one object is both parsed by Jackson and
 * saved as a row. Scalar values stay String columns, even newstime. Attached files nest as
 * FileInfo objects kept in a single JSON-text column rather than in a table of their own.
 * articleId carries no JSON key annotation, so callers set it through setArticleId.
 */
package com.nd.hy.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ArticleDetail extends Model implements Serializable {

    /**
     * Declared as JSON text with ArrayList as the collection and FileInfo as the element type, so
     * the whole list is one column value; it is null until set or parsed.
     */
    @JsonProperty("filelist")
    @Column(name = "filelist", isJsonText = true, collection = ArrayList.class, element = FileInfo.class)
    private List<FileInfo> filelist;

    @JsonProperty("befrom")
    @Column(name = "befrom")
    private String befrom;

    @JsonProperty("classid")
    @Column(name = "classid")
    private String classid;

    @Column(name = "articleId")
    private String articleId;

    @JsonProperty("newstext")
    @Column(name = "newstext")
    private String newstext;

    /**
     * Kept as the raw String from the JSON, so sorting or comparing times needs parsing first;
     * string order matches time order only for fixed-width formats.
     */
    @JsonProperty("newstime")
    @Column(name = "newstime")
    private String newstime;

    public List<FileInfo> getFilelist() {
        return filelist;
    }

    public void setFilelist(List<FileInfo> filelist) {
        this.filelist = filelist;
    }

    public String getBefrom() {
        return befrom;
    }

    public void setBefrom(String befrom) {
        this.befrom = befrom;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getNewstext() {
        return newstext;
    }

    public void setNewstext(String newstext) {
        this.newstext = newstext;
    }

    public String getNewstime() {
        return newstime;
    }

    public void setNewstime(String newstime) {
        this.newstime = newstime;
    }

    /**
     * Not a Model, so a file is saved only inside its parent's filelist column. It implements
     * Serializable because ArticleDetail does and holds a list of these.
     */
    public static class FileInfo implements Serializable {

        @JsonProperty("ext")
        private String ext;

        @JsonProperty("filename")
        private String filename;

        @JsonProperty("filesize")
        private String filesize;

        @JsonProperty("filetime")
        private String filetime;

        /**
         * The JSON key id lands in fileId. filesize and filetime are also Strings, so any numeric
         * use needs parsing.
         */
        @JsonProperty("id")
        private String fileId;

        @JsonProperty("path")
        private String path;


        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getFilesize() {
            return filesize;
        }

        public void setFilesize(String filesize) {
            this.filesize = filesize;
        }

        public String getFiletime() {
            return filetime;
        }

        public void setFiletime(String filetime) {
            this.filetime = filetime;
        }

        public String getFileId() {
            return fileId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getExt() {
            return ext;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

    }
}
