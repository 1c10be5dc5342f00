package utils;

public class Consts {

    /**
     * Index into LANGUAGE of the chosen language, loaded from the int Pref "language".
     */
    public static int LANGPOS = 0;

    /**
     * Each entry names its font asset: the entry plus ".ttf".
     */
    public static String[] LANGUAGE = {"Gujarati", "Hindi"};
}
