package com.norrevik.earnmoneyforyou;

import java.util.ArrayList;

/**
 * Wraps plain text lines into Infromation objects for the list adapters.
 */
public class Data {
    /**
     * Builds one Infromation per array entry, in array order, with only the line set; an empty
     * array gives an empty list.
     */
    public  ArrayList<Infromation> mainData(String[] arr){
        ArrayList<Infromation> items=new ArrayList<>();
        // Iterate through the array
        for (String anArr : arr) {
            // create a new object
            Infromation infromation = new Infromation();

            // set the line to the array item
            infromation.setLine(anArr);

            // add this new object to the arraylist
            items.add(infromation);
        }
        return items;
    }
}
