package com.evneza.ilearn;

/**
 * One Fill in the Blank question, as DBController.getFillQuestions reads it: the text and the answer
 * to type.
 */
public class Question_fillintheblank {

	private static final long serialVersionUID = 1L;
	public String Question;
	public String TrueAnswer;
}
