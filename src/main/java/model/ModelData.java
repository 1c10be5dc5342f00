package model;

/**
 * One text of the history or of the likes; hid is the history id a like was saved from.
 */
public class ModelData {

    private int id;
    private String name;
    private String date;
    private int hid;

    public ModelData() {
    }

    public ModelData(String name, String date, int hid) {
        this.name = name;
        this.date = date;
        this.hid = hid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getHid() {
        return hid;
    }

    public void setHid(int hid) {
        this.hid = hid;
    }
}
