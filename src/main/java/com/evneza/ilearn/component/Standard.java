package com.evneza.ilearn.component;

import java.io.Serializable;

/**
 * Holds a standard's id and name as the quiz server lists them; both stay null until set.
 */
public class Standard implements Serializable{
    private String StandardID;
    private String StandardName;
    public Standard( ){ }


    public String getStandardID( ) {
        return StandardID; }

    public void setStandardID(String standardID) {
        StandardID = standardID; }

    public String getStandardName( ) {
        return StandardName; }

    public void setStandardName(String standardName) {
        StandardName = standardName; }

}
