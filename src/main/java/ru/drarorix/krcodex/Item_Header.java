/*
 * Holder for one heading in a code's table of contents: id, text and sec_count, stored as passed.
 */
package ru.drarorix.krcodex;

/* ---------------------- Класс данных для заголовков оглавления кодекса ---------------  */
public class Item_Header {
    public int id;
    public String text;
    public int sec_count;

    public Item_Header(int id, String text, int sec_count) {
        super();
        this.id = id;
        this.text = text;
        this.sec_count = sec_count;
    }
}
