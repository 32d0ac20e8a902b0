/*
 * Holds a chapter's title and description as a mutable serializable bean, read and written only
 * through its getters and setters.
 */
package com.evneza.ilearn.component;

import java.io.Serializable;

public class Chapter implements Serializable{
    private String ChapterTitle;
    private String ChapterTitleDescription;
    /**
     * Both fields start null and stay null until the matching setter runs.
     */
    public Chapter( ){ }


    public String getChapterTitle( ) {
        return ChapterTitle; }

    public void setChapterTitle(String chapterTitle) {
        ChapterTitle = chapterTitle; }

    public String getChapterTitleDescription( ) {
        return ChapterTitleDescription; }

    public void setChapterTitleDescription(String chapterTitleDescription) {
        ChapterTitleDescription = chapterTitleDescription; }

}
