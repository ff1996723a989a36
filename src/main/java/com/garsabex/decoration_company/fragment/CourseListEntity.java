/*
 * Serializable holder for one chapter as returned by RequestServer.cataList. It carries the
 * chapter's code, class id, title and list of sub-directory entries, each with a plain getter and
 * setter.
 */
package com.garsabex.decoration_company.fragment;

import com.garsabex.decoration_company.entity.CourseDirectoryEntity;

import java.io.Serializable;
import java.util.List;

public class CourseListEntity implements Serializable {
    private String cataCode;
    private int classId;
    private String chapterTitle;//目录名称
    /**
     * May arrive null or empty; CourseListFragment checks both before it iterates.
     */
    private List<CourseDirectoryEntity> directory;//子目录

    public String getCataCode() {
        return cataCode;
    }

    public void setCataCode(String cataCode) {
        this.cataCode = cataCode;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public List<CourseDirectoryEntity> getDirectory() {
        return directory;
    }

    public void setDirectory(List<CourseDirectoryEntity> directory) {
        this.directory = directory;
    }
}
