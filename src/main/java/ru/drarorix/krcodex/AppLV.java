/*
 * Plain holder for one companion-app row: icon resource id, name, description and store link,
 * stored exactly as passed, with no checks.
 */
package ru.drarorix.krcodex;

/* ---------------------- Класс данных для списка подключаемых приложений ---------------  */
public class AppLV {
    public Integer itemImage;
    public String itemName;
    public String itemDesc;
    public String itemLink;


    public AppLV(Integer image, String title, String desc, String link) {
        super();
        itemImage=image;
        itemName=title;
        itemDesc=desc;
        itemLink=link;
    }
}
