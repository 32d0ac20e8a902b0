/*
 * SQLite storage for a quiz: the QUESTIONS table holds the question bank by subject, chapter and
 * question type, and the Chapter table holds rows of correct and incorrect answer counts. The list
 * queries narrow step by step from subject to chapters, then to question types, then to the
 * questions of one type, turning each row into an object. The result queries add up the counts per
 * subject, chapter and type, and return an open Cursor already moved to its first row, which the
 * caller must close. An upgrade drops and rebuilds both tables, so all stored rows are lost.
 */
package com.evneza.ilearn;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evneza.ilearn.component.Chapter;

import java.util.ArrayList;

public class DBController extends SQLiteOpenHelper {
    private static final String DBNAME = "standard7.db";

    Context oContext;

    public DBController(Context oc) {
        // Schema version 1; raising this number makes SQLiteOpenHelper call onUpgrade on existing
        // installs.
        super(
                oc,
                DBNAME,
                null,
                1
        );
        oContext = oc;
    }
    @Override
    public void onCreate(SQLiteDatabase db) {

        // The id column is INTEGER PRIMARY KEY, so SQLite assigns it when the ContentValues leave
        // it out.
        String sSQL = "CREATE TABLE Chapter (id INTEGER PRIMARY KEY, subject TEXT,  chaptertitle TEXT, ChapterTitleDescription TEXT, type TEXT, correctanswer INTEGER, incorrectanswer INTEGER)";
        db.execSQL(sSQL);

        sSQL = "CREATE TABLE QUESTIONS (id INTEGER PRIMARY KEY, SubjectName TEXT, ChapterTitle TEXT, ChapterTitleDescription TEXT, QuestionType TEXT, Question TEXT, Answer1 TEXT, Answer2 TEXT, Answer3 TEXT, Answer4 TEXT, TrueAnswer TEXT)";
        db.execSQL(sSQL);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {
        // Both tables are dropped and rebuilt with no data migration.
        db.execSQL("Drop table if exists Chapter");
        db.execSQL("Drop table if exists QUESTIONS");
        onCreate(db);
    }

    public void insertData(ContentValues oCV)
    {
        SQLiteDatabase oSQLDB = this.getWritableDatabase();

        // The ContentValues keys must match the Chapter column names; SQLiteDatabase.insert
        // returns -1 on failure instead of throwing.
        long l = oSQLDB.insert("Chapter",null,oCV);

        System.out.println("New Row id : "+l);

        oSQLDB.close();
    }

    public void insertQuestions(ContentValues oCV)
    {
        SQLiteDatabase oSQLDB = this.getWritableDatabase();


        // The keys must match the QUESTIONS column names, such as SubjectName, ChapterTitle,
        // QuestionType and TrueAnswer.
        long l = oSQLDB.insert("QUESTIONS",null,oCV);

        System.out.println("<><>New Row id : " + l);

        oSQLDB.close();
    }

    public ArrayList<String> getSubjectList()
    {
        SQLiteDatabase oSQLDB = this.getReadableDatabase();

        Cursor oC =oSQLDB.rawQuery("select Distinct SubjectName from QUESTIONS ",null);

        ArrayList<String> oALSubject = new ArrayList<String>();

        // On an empty cursor moveToFirst fails and isAfterLast is true, so the loop adds nothing
        // and an empty list is returned.
        for(oC.moveToFirst(); !oC.isAfterLast(); oC.moveToNext())
        {
            // A NULL SubjectName makes getString return null, and toString then throws
            // NullPointerException.
            oALSubject.add(oC.getString(0).toString());
            System.out.println("<><>Subject Name : "+oC.getString(0).toString());
        }

        oC.close();
        return oALSubject;
    }

    public ArrayList<Chapter> getChapterList(String sSubjectName)
    {
        SQLiteDatabase oSQLDB = this.getReadableDatabase();

        // DISTINCT removes repeats of each title and description pair. String.valueOf turns a null
        // subject into the text "null", which matches only a stored "null".
        Cursor oC =oSQLDB.rawQuery("select DISTINCT ChapterTitle, ChapterTitleDescription from QUESTIONS where SubjectName = ?", new String[]{String.valueOf(sSubjectName)});

        ArrayList<Chapter> oALChapter = new ArrayList<Chapter>();

        for(oC.moveToFirst(); !oC.isAfterLast(); oC.moveToNext())
        {
            Chapter oChapter = new Chapter();
            oChapter.setChapterTitle(oC.getString(0).toString());
            oChapter.setChapterTitleDescription(oC.getString(1).toString());
            oALChapter.add(oChapter);
           
        }

        oC.close();
        return oALChapter;
    }

    public ArrayList<String> getQuestionType(String sChapterTitle)
    {
        SQLiteDatabase oSQLDB = this.getReadableDatabase();

        // Distinct question types for the chapter title only; the same title under two subjects
        // merges their types.
        Cursor oC = oSQLDB.rawQuery("select Distinct QuestionType from QUESTIONS where ChapterTitle = ?", new String[]{String.valueOf(sChapterTitle)});

        ArrayList<String> oALQtype =  new ArrayList<String>();

        for(oC.moveToFirst(); !oC.isAfterLast(); oC.moveToNext())
        {
            oALQtype.add(oC.getString(0).toString());

            System.out.println("<><>Question Type : "+oC.getString(0).toString());
        }

        oC.close();
        return oALQtype;

    }

    public ArrayList<Question> getQuestions(String sChapterName)
    {
        ArrayList<Question> oALQuestions = new ArrayList<Question>();

        SQLiteDatabase oSQLDB = this.getReadableDatabase();

        // Only rows whose type is exactly 'Objective' are returned. The column indexes 0 to 5
        // follow the order of the select list.
        Cursor oC = oSQLDB.rawQuery("select Question, Answer1, Answer2, Answer3, Answer4, TrueAnswer from QUESTIONS where ChapterTitle = ? and QuestionType='Objective'", new String[]{String.valueOf(sChapterName)});

        for (oC.moveToFirst(); !oC.isAfterLast(); oC.moveToNext()) {
             Question oQ = new Question();
             oQ.Question = oC.getString(0).toString();
             oQ.Answer1 = oC.getString(1).toString();
            oQ.Answer2 = oC.getString(2).toString();
            oQ.Answer3 = oC.getString(3).toString();
            oQ.Answer4 = oC.getString(4).toString();
            oQ.TrueAnswer = oC.getString(5).toString();



            oALQuestions.add(oQ);

        }

        oC.close();
        return oALQuestions;
    }

    public ArrayList<Question_TrueFalse> getTFQuestions(String sChapterName)
    {
        ArrayList<Question_TrueFalse> oALQuestions = new ArrayList<Question_TrueFalse>();

        SQLiteDatabase oSQLDB = this.getReadableDatabase();

        // Matches the exact type text 'True or False' and reads just two answer columns, so
        // indexes 0 to 3 follow this select list.
        Cursor oC = oSQLDB.rawQuery("select Question, Answer1, Answer2,  TrueAnswer from QUESTIONS where ChapterTitle = ? and QuestionType='True or False'", new String[]{String.valueOf(sChapterName)});

        for (oC.moveToFirst(); !oC.isAfterLast(); oC.moveToNext())
        {
            Question_TrueFalse oQ = new Question_TrueFalse();
            oQ.Question = oC.getString(0).toString();
            oQ.Answer1 = oC.getString(1).toString();
            oQ.Answer2 = oC.getString(2).toString();

            oQ.TrueAnswer = oC.getString(3).toString();



            oALQuestions.add(oQ);

        }

        oC.close();
        return oALQuestions;
    }



    public ArrayList<Question_fillintheblank> getFillQuestions(String sChapterName)
    {
        ArrayList<Question_fillintheblank> oALQuestions = new ArrayList<Question_fillintheblank>();

        SQLiteDatabase oSQLDB = this.getReadableDatabase();

        // The type is passed as a bound argument here rather than written into the SQL.
        Cursor oC = oSQLDB.rawQuery("select Question, TrueAnswer from QUESTIONS where ChapterTitle = ? and QuestionType = ?", new String[]{String.valueOf(sChapterName), "Fill in the Blank"});

        for (oC.moveToFirst(); !oC.isAfterLast(); oC.moveToNext())
        {
            Question_fillintheblank oQ = new Question_fillintheblank();
            oQ.Question = oC.getString(0).toString();
            oQ.TrueAnswer = oC.getString(1).toString();

            oALQuestions.add(oQ);
        }

        oC.close();
        return oALQuestions;
    }


    public Cursor getDataList(String sSubject)
    {
        SQLiteDatabase oSQLDB = this.getWritableDatabase();
        // The _id alias supplies the column CursorAdapter requires. Rows are grouped by subject,
        // chapter and type, and HAVING keeps only the groups for the given subject.
        Cursor oCursor = oSQLDB.rawQuery("SELECT sum(correctanswer) as _id, subject,  chaptertitle, ChapterTitleDescription, type , sum(correctanswer), sum(incorrectanswer) from Chapter group by subject, chaptertitle, type having subject=?", new String[]{String.valueOf(sSubject)});

        oCursor.moveToFirst();

        System.out.println("Count : "+oCursor.getCount());


        return oCursor;
    }

    public Cursor getSingleData(String sSubject, String sChapter, String sType)
    {
        SQLiteDatabase oSQLDB = this.getWritableDatabase();
        // Returns at most one group, for the given subject, chapter and type; it has no _id
        // column.
        Cursor oCursor = oSQLDB.rawQuery("SELECT subject,  chaptertitle, ChapterTitleDescription,  type , sum(correctanswer), sum(incorrectanswer) from Chapter group by subject,  chaptertitle, type having subject=? and chaptertitle =? and type=?", new String[]{String.valueOf(sSubject), String.valueOf(sChapter), String.valueOf(sType)});

        oCursor.moveToFirst();

        System.out.println("Count : "+oCursor.getCount());


        return oCursor;
    }


    public Cursor getDataList(Double dMaxResult)
    {
        SQLiteDatabase oSQLDB = this.getWritableDatabase();
        // The cast to real avoids integer division: 3 correct and 1 incorrect give 0.75, which
        // passes a limit of 0.8. Groups whose two sums total zero divide by zero, which SQLite
        // returns as NULL, so they fail the comparison and are left out.
        Cursor oCursor = oSQLDB.rawQuery("SELECT sum(correctanswer) as _id, subject, chaptertitle,ChapterTitleDescription, type , sum(correctanswer), sum(incorrectanswer), cast( sum(correctanswer) as real) / (sum(correctanswer) + sum(incorrectanswer)) as result  from Chapter group by subject, chaptertitle, type having result <= "+dMaxResult ,null);

        oCursor.moveToFirst();

        System.out.println("Count : "+oCursor.getCount());


        return oCursor;
    }

    public void deleteQuestions()
    {
        SQLiteDatabase oSQLDB = this.getWritableDatabase();

        // A null where clause removes every row, clearing the question bank before a new load.
        int i = oSQLDB.delete("QUESTIONS",null,null);

        System.out.println("<><>Delete Status "+i);

    }

    public void deleteResults()
    {
        SQLiteDatabase oSQLDB = this.getWritableDatabase();

        // Clears every stored result row from Chapter.
        int i = oSQLDB.delete("Chapter",null,null);

        System.out.println("<><>Delete Status "+i);

    }
}
