/*
 * Holds the fixed catalogue of companion apps for the extra-apps tab as four parallel arrays: icon
 * resource, display name, description and store package id. Entry i of each array describes the
 * same app, so the arrays must keep the same length and order. getLVCount takes the count from the
 * names array alone.
 */
package ru.drarorix.krcodex;

/* ---------------------- Класс со списками картинок и текста для вкладки доп. приложений ---------------  */
public class AppItems {
    /**
     * One drawable per app, in the same order as appnames; adding or removing an app means editing
     * all four arrays at the same position.
     */
    public Integer[] appicons = {
            R.drawable.app_pddfree,     //значок приложения
            R.drawable.app_holidayskg,  //значок приложения
            R.drawable.app_kgconst,     //значок приложения
            R.drawable.app_latin,       //значок приложения
            R.drawable.app_kgproverbs,  //значок приложения
            R.drawable.app_skibaseskg,  //значок приложения
            R.drawable.app_kzproverbs,  //значок приложения
            R.drawable.app_eposmanas    //значок приложения

    };

    public String[] appnames = {
            "ПДД и Штрафы КР (Free)",
            "Праздники КР",
            "Конституция КР",
            "Латынь. Сборник крылатых фраз",
            "Кыргызские пословицы",
            "Горнолыжные базы КР и РК",
            "Казахские пословицы",
            "Эпос \"Манас\""
    };

    /**
     * Shown as plain text next to the name at the same index; if the order drifts from appnames, a
     * row pairs one app's name with another app's description.
     */
    public String[] appdesc = {
            "ПДД Кыргызской Республики, описание и размер штрафов, доп. функции и материалы",
            "Календарь праздников/событий для Кыргызстана на 2017 год с их полным описанием",
            "Конституция Кыргызской Республики и государственная символика на кыргызском и русском языках",
            "Более 1500 крылатых фраз, выражений, пословиц, цитат на латыне, история языка и правила произношения",
            "Более 2000 народных кыргызских пословиц на кыргызском языке (с переводом на русский язык)",
            "Горнолыжные базы КР и РК - описание, услуги и цены, контакты, расположение, а также маршруты до баз",
            "Около 1500 народных казахских пословиц на казахском языке (с переводом на русский язык)",
            "Сборник из нескольких вариантов кыргызского эпоса \"Манас\" (на кыргызском и русском языках)"
    };

    //ссылки для загрузки из плей маркета
    public String[] applinks = {
            "kg.exampledev.kgpdd",
            "ru.exampledev.holidayskg",
            "kg.exampledev.kgconst",
            "ru.exampledev.latinphrases",
            "kg.exampledev.kgproverbs",
            "ru.exampledev.skibaseskg",
            "ru.exampledev.kzproverbs",
            "ru.exampledev.eposmanas"
    };


    //метод для получения размера массива названий приложений
    public int getLVCount() {
        // Only appnames is measured, so if appicons, appdesc or applinks were shorter, reading
        // them at an index below this count would throw ArrayIndexOutOfBoundsException.
        return appnames.length;
    }
}
