/*
 * Holds one title string, set once in the constructor and returned by getText.
 */
package com.dortaro.dynamicaddimageview;

public class Items {
    private String title;
    public Items(String title){
        this.title = title;
    }
    public String getText() {
        return title;
    }
}
