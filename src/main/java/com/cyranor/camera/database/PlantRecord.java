/*
 * One saved teleprompter script: its row id, text and the time it was saved.
 */
package com.cyranor.camera.database;

public class PlantRecord {
    private final long id;
    private final String content;
    private final long createTime;

    public PlantRecord(long id, String content, long createTime) {
        this.id = id;
        this.content = content;
        this.createTime = createTime;
    }

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }
}
