/*
 * Serializable multiple-choice question holding its text, four answer options and the correct
 * answer.
 */
package com.evneza.ilearn;

import java.io.Serializable;

public class Question implements Serializable{

	private static final long serialVersionUID = 1L;
	public String Question;
	public String Answer1;
	public String Answer2;
	public String Answer3;
	public String Answer4;
	public String TrueAnswer;
}
