/*
 * Serializable true/false question holding its text, two answer options and the correct answer.
 */
package com.evneza.ilearn;

import java.io.Serializable;

public class Question_TrueFalse implements Serializable{

	private static final long serialVersionUID = 1L;
	public String Question;
	public String Answer1;
	public String Answer2;
	public String TrueAnswer;
}
