package ru.drarorix.krcodex;

/* ---------------------- Класс данных для списка основного Меню ---------------  */
public class Item_ListInfo {
    public int id;
    public String codexName;
    public String codexDate;

    /**
     * One main-menu row, filled from info_ru or info_kg by InfoFragment.ReadList.
     */
    public Item_ListInfo(int id, String codexName, String codexDate) {
        super();

        this.id = id;
        this.codexName = codexName; //заголовок названия кодекса
        this.codexDate = codexDate;
    }
}
