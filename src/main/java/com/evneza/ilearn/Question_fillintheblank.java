package com.evneza.ilearn;

/**
 * Filled from the "question" and "trueans" keys; absent keys become empty strings.
 */
public class Question_fillintheblank {

	private static final long serialVersionUID = 1L;
	public String Question;
	public String TrueAnswer;
}
