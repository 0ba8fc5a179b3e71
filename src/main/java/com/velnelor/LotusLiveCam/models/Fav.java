/*
 * Carries a favourite channel plus the listing fields used to show it as a category entry (cat_id,
 * kategory, cat_foto) or as a country entry (ulke_id, country, country_foto, ulke_flag, ulke_url).
 * Database reads the channel getters when writing rows, and builds Fav objects with the
 * no-argument constructor and channel setters when reading them. Only channel fields therefore
 * survive a round trip through storage. The constructors differ in which group they fill, and
 * fields a constructor leaves alone stay null, 0 or false.
 */
package com.velnelor.LotusLiveCam.models;

public class Fav {
    /**
     * Together with PlayerType and KanalNo below, these match the table columns in Database;
     * Main_url is the only channel field not stored there.
     */
    String KanalAdi, ServerUrl, KanalLogo, UserAgent, Headers, PatternText, StaticText, KategoriNo, Bayrak, Aciklama;
    String Main_url,PlayerType;
    int KanalNo;
    public int cat_id, ulke_id;
    public String kategory, ulke, cat_foto,country, ulke_flag, cat_url,ulke_url,country_foto;
    public boolean isSelected;
    public Fav() {}

    public Fav(int KanalNo, String KanalAdi, String KategoriNo, String Aciklama, String Bayrak, String KanalLogo,
                String ServerUrl, String PlayerType, String PatternText, String StaticText, String Headers,
                String UserAgent) {
        // Takes arguments in the table's column order and copies channel values into both listing
        // groups so the favourite can be shown as either. cat_id and ulke_id get KanalNo, kategory
        // and country get KanalAdi, cat_foto and country_foto get KanalLogo, ulke_flag gets Bayrak
        // and ulke_url gets ServerUrl, while ulke and cat_url stay null. Example: Fav(7, "A", ...)
        // gives cat_id 7 and country "A".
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
        this.cat_id = KanalNo;
        this.kategory = KanalAdi;
        this.cat_foto = KanalLogo;
        this.ulke_flag = Bayrak;
        this.ulke_url = ServerUrl;
        this.ulke_id = KanalNo;
        this.country = KanalAdi;
        this.country_foto = KanalLogo;
        this.ulke_flag = Bayrak;
        this.ulke_url = ServerUrl;
    }

    // constructor
    public Fav( int ulke_id,
                 String country,
                 String ulke,
                 String country_foto,
                 String ulke_flag,
                 String ulke_url,
                 Boolean isSelected)
    {
        // Country entry with selection state; the Boolean argument is unboxed, so passing null
        // throws NullPointerException. Channel fields stay unset.
        this.ulke_id = ulke_id;
        this.country = country;
        this.ulke = ulke;
        this.country_foto = country_foto;
        this.ulke_flag = ulke_flag;
        this.ulke_url = ulke_url;
        this.isSelected = isSelected;
    }
    // constructor
    public Fav(int ulke_id,
               String country,
                String ulke,
                String country_foto,
               String ulke_flag,
               String ulke_url,
               String KanalLogo,
               String ServerUrl,
               String KanalAdi,
               String UserAgent,
               String Headers,
               String PatternText,
               String StaticText,
               String KategoriNo,
               String Bayrak,
               int KanalNo,
               String PlayerType,
               String Aciklama) {
        // Country entry plus channel data; category fields and isSelected keep their defaults, and
        // Main_url stays null.
        this.ulke_id = ulke_id;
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
    }
    public Fav(int ulke_id,
               String country,
               String ulke,
               String country_foto,
               String ulke_flag,
               String ulke_url)
    {
        // Country fields only, with no channel data and no selection.
        this.ulke_id = ulke_id;
        this.country = country;
        this.ulke = ulke;
        this.country_foto = country_foto;
        this.ulke_flag = ulke_flag;
        this.ulke_url = ulke_url;
    }
    // constructor
    public Fav(int cat_id, String kategory, String ulke, String cat_foto,
               String ulke_flag, String cat_url, String KanalLogo, String ServerUrl,
               String KanalAdi,String UserAgent, String Headers, String PatternText,
               String StaticText,String KategoriNo, String Bayrak, int KanalNo,
               String PlayerType,String Aciklama,String Main_url)
    {
        // Category entry plus channel data. The cat_url argument is stored in ulke_url, so
        // getulke_url returns it while the cat_url field stays null; country and country_foto are
        // not set.
        this.cat_id = cat_id;
        this.kategory = kategory;
        this.ulke = ulke;
        this.cat_foto = cat_foto;
        this.ulke_flag = ulke_flag;
        this.ulke_url = cat_url;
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
    public int getKanalNo() { return this.KanalNo; }

    public String getKanalAdi() {
        return this.KanalAdi;
    }

    public String getAciklama() { return this.Aciklama; }

    public String getKanalLogo() {
        return this.KanalLogo;
    }

    public String getServerUrl() {
        return this.ServerUrl;
    }

    public String getUserAgent() { return this.UserAgent; }

    public String getHeaders() { return this.Headers; }

    public String getPatternText() { return this.PatternText; }

    public String getStaticText() { return this.StaticText; }

    public String getKategoriNo() { return this.KategoriNo; }

    public String getBayrak() { return this.Bayrak; }

    public String getPlayerType() {
        return this.PlayerType;
    }

    public String getMain_url() {return this.Main_url;}

    /// Setters
    public void setKanalNo(int KanalNo) { this.KanalNo = KanalNo; }

    /**
     * Besides setSelected, the setters cover only channel fields, with none for Main_url; listing
     * fields are public and set directly.
     */
    public void setKanalAdi(String KanalAdi) {
        this.KanalAdi = KanalAdi;
    }

    public void setKategoriNo(String KategoriNo) {
        this.KategoriNo = KategoriNo;
    }

    public void setAciklama(String Aciklama) {
        this.Aciklama = Aciklama;
    }

    public void setBayrak(String Bayrak) { this.Bayrak = Bayrak; }

    public void setKanalLogo(String KanalLogo) {
        this.KanalLogo = KanalLogo;
    }

    public void setServerUrl(String ServerUrl) {
        this.ServerUrl = ServerUrl;
    }

    public void setPlayerType(String PlayerType) {
        this.PlayerType = PlayerType;
    }

    public void setPatternText(String PatternText) { this.PatternText = PatternText; }

    public void setStaticText(String StaticText) {this.StaticText = StaticText; }

    public void setHeaders(String Headers) { this.Headers = Headers; }

    public void setUserAgent(String UserAgent) { this.UserAgent = UserAgent; }

    /**
     * Selection state; the seven-argument constructor and setSelected are the only code here that
     * change it.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * The country getters read the public fields; after the twelve-argument constructor they
     * mirror the channel number, name, logo, flag and server URL.
     */
    public int getulke_id() {
        return ulke_id;
    }

    public String getcountry() {
        return country;
    }

    public String getulke_url() {
        return ulke_url;
    }

    public String getcountry_foto() {
        return country_foto;
    }

    public String getulke_flag() {
        return ulke_flag;
    }
    /**
     * Returns the same value as getKanalNo.
     */
    public int KanalNo() { return KanalNo;}
}
