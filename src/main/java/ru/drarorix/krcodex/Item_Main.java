package ru.drarorix.krcodex;

/* ---------------------- Класс данных для статей и разделов оглавления кодекса ---------------  */
public class Item_Main {
    public int id;
    public String text;
    public int position;

    /**
     * One contents row of a codex table; position 0 marks a section, 1..n an article.
     */
    public Item_Main(int id, String text, int position) {
        super();
        this.id = id;
        this.text = text;
        this.position = position;
    }
}
