package com.velnelor.LotusLiveCam.models;

/**
 * Category row with public fields. The setters are plain assignments to those same fields.
 */
public class Sira {
    public int cat_id;
    public String kategory, ulke, cat_foto, ulke_flag, cat_url;
    public Sira(int cat_idq, String kategoryw, String ulkee, String cat_fotoe, String ulke_flage, String cat_urlt) {

        this.cat_id = cat_idq;
        this.kategory = kategoryw;
        this.ulke = ulkee;
        this.cat_foto = cat_fotoe;
        this.ulke_flag = ulke_flage;
        this.cat_url = cat_urlt;
    }
    /**
     * Leaves cat_id at 0 and all strings null until the setters are called.
     */
    public Sira() {

    }
    public void setcat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public void setkategory(String kategory) {
        this.kategory = kategory;
    }

    public void setulke(String ulke) {
        this.ulke = ulke;
    }

    public void setcat_foto(String cat_foto) {
        this.cat_foto = cat_foto;
    }

    public void setulke_flag(String ulke_flag) {
        this.ulke_flag = ulke_flag;
    }

    public void setcat_url(String cat_url) {
        this.cat_url = cat_url;
    }

}
