/*
 * Stores one download record as a mutable row: id, source url, local file name, two timestamps and
 * two byte counters. The full constructor rebuilds a row with every column set, including id,
 * while the no-arg constructor plus setters lets the caller fill it in step by step.
 */
package com.mibedor.operate.bean;

/**
 * Download record of the catalogue zip (greenDAO entity, see FileInfoDtoDao).
 */
public class FileInfoDto {
    /**
     * A boxed Long, so it can be null, unlike the primitive fields below, which start at 0.
     */
    private Long id;
    private String url;
    private String fileName;
    private long createTime;
    private long modifyTime;
    /**
     * length and finished are separate counters and nothing here keeps finished at or below
     * length; a ratio finished / length in long arithmetic throws ArithmeticException while length
     * is still 0.
     */
    private long length;
    private long finished;

    /**
     * The arguments are assigned in declaration order, so callers have to pass them in exactly the
     * order id, url, fileName, createTime, modifyTime, length, finished.
     */
    public FileInfoDto(Long id, String url, String fileName, long createTime, long modifyTime,
                       long length, long finished) {
        this.id = id;
        this.url = url;
        this.fileName = fileName;
        this.createTime = createTime;
        this.modifyTime = modifyTime;
        this.length = length;
        this.finished = finished;
    }

    /**
     * Leaves id and both Strings null and all four longs at 0 until the setters run.
     */
    public FileInfoDto() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public long getFinished() {
        return finished;
    }

    public void setFinished(long finished) {
        this.finished = finished;
    }
}
