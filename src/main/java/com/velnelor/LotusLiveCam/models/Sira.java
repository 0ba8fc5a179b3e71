/*
 * Plain category entry with six public fields, filled either by the full constructor or by the
 * no-argument constructor followed by the setters; fields left unset stay null or 0.
 */
package com.velnelor.LotusLiveCam.models;

public class Sira {
    public int cat_id;
    public String kategory, ulke, cat_foto, ulke_flag, cat_url;
    public Sira(int cat_id, String kategory, String ulke, String cat_foto, String ulke_flag, String cat_url) {

        this.cat_id = cat_id;
        this.kategory = kategory;
        this.ulke = ulke;
        this.cat_foto = cat_foto;
        this.ulke_flag = ulke_flag;
        this.cat_url = cat_url;
    }
    /**
     * Leaves every field at its default until the setters run.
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
