/*
 * Holds update details (version text, content, size, url, package name, a numeric id and a type)
 * as plain fields behind simple accessors; it does not implement Serializable.
 */
package com.rentalix.meetConfidant.entity;

public class FjUpdateEntity {

    private String versions;
    private String content;
    private String size;
    private String url;
    /**
     * Readable through getPackageName, whose name differs from the field's, but this class has no
     * setter for it.
     */
    private String package_name;
    private int verid;

    public String getContent() {
        return content;
    }

    public String getPackageName() {
        return package_name;
    }

    public String getSize() {
        return size;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getVerid() {
        return verid;
    }

    public String getVersions() {
        return versions;
    }

    private int type;

    public void setContent(String content) {
        this.content = content;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVerid(int verid) {
        this.verid = verid;
    }

    public void setVersions(String versions) {
        this.versions = versions;
    }
}
