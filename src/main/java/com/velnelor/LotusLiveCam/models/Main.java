/*
 * Holds a country listing entry, optionally with the full set of channel fields needed to play it.
 * The nineteen-argument constructor fills both groups, and the six-argument one fills only the
 * country group, leaving channel fields null and KanalNo 0. There are no setters: public country
 * fields are written directly, and channel fields are written only by the constructors or
 * same-package code.
 */
package com.velnelor.LotusLiveCam.models;

public class Main {
    String KanalAdi, ServerUrl, KanalLogo, UserAgent, Headers, PatternText, StaticText, KategoriNo, Bayrak, Aciklama;
    /**
     * Main_url has a getter, but only the nineteen-argument constructor sets it.
     */
    String Main_url, PlayerType;
    int KanalNo;
    public int ulke_id;
    public String country,ulke,country_foto,ulke_flag, ulke_url;
    public Main(int cat_id, String country, String ulke,String country_foto, String ulke_flag, String ulke_url,
                String KanalLogo, String ServerUrl,String KanalAdi,String UserAgent,
                String Headers, String PatternText, String StaticText,String KategoriNo,
                String Bayrak, int KanalNo, String PlayerType,String Aciklama,String Main_url) {

        // The first parameter, named cat_id, is stored as ulke_id; this class has no cat_id field.
        this.ulke_id = cat_id;
        this.country = country;
        this.ulke = ulke;
        this.country_foto = country_foto;
        this.ulke_flag = ulke_flag;
        this.ulke_url = ulke_url;
        this.KanalAdi = KanalAdi;
        this.ServerUrl = ServerUrl;
        this.KanalLogo = KanalLogo;
        this.UserAgent = UserAgent;
        this.Headers = Headers;
        this.PatternText = PatternText;
        this.StaticText = StaticText;
        this.KategoriNo = KategoriNo;
        this.Bayrak = Bayrak;
        this.KanalNo = KanalNo;
        this.PlayerType = PlayerType;
        this.Aciklama = Aciklama;
        this.Main_url = Main_url;
    }
    public Main(int ulke_id,
                 String country,
                 String ulke,
                 String country_foto,
                 String ulke_flag,
                 String ulke_url)
        {
        // Country-only entry: the getters for channel values return null here.
        this.ulke_id = ulke_id;
        this.country = country;
        this.ulke = ulke;
        this.country_foto = country_foto;
        this.ulke_flag = ulke_flag;
        this.ulke_url = ulke_url;
    }
    public String getKanalAdi() { return this.KanalAdi; }

    public String getAciklama() { return this.Aciklama; }

    public String getKanalLogo() {
        return this.KanalLogo;
    }

    public String getServerUrl() { return this.ServerUrl; }

    public String getUserAgent() { return this.UserAgent; }

    public String getHeaders() { return this.Headers; }

    public String getPatternText() { return this.PatternText; }

    public String getStaticText() { return this.StaticText; }

    public String getKategoriNo() { return this.KategoriNo; }

    public String getBayrak() { return this.Bayrak; }

    public String getPlayerType() { return this.PlayerType; }

    public String getMain_url() {return this.Main_url;}

    /**
     * Channel number without a get prefix; 0 when the country-only constructor was used.
     */
    public int KanalNo() { return this.KanalNo;}
}
