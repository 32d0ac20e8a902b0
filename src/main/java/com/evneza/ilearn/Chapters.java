/*
 * Serializable record holding a chapter's subject, number, title and the file names of its three
 * question sets.
 */
package com.evneza.ilearn;

import java.io.Serializable;

public class Chapters implements Serializable{

	private static final long serialVersionUID = 1L;

	public String Subject;
	public String ChapterNumber;
	public String ChapterTitle;
	public String ObjectiveFileName;
	public String TrueFalseFileName;
	public String FillintheBlankFileName;

}
