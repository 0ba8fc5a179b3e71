/*
 * Holds one entry that can describe a category listing, a channel, or both. The public fields
 * carry the listing's id, names, image, flag and URL. The package-private fields carry the
 * channel's stream address, request headers, user agent, pattern and static text, player type and
 * related values. Each constructor fills a different subset and leaves the rest at Java defaults
 * (null, 0, false), so readers must know which constructor built an object. Channel fields are
 * read through getters, and all of them except Main_url can be changed through setters, while
 * listing fields are read or written directly.
 */
package com.velnelor.LotusLiveCam.models;

public class Buhar {
    /**
     * Channel text fields, package-private, so only the getters, the setters and same-package code
     * reach them; the six-argument constructor sets none of them.
     */
    String KanalAdi, ServerUrl, KanalLogo, UserAgent, Headers, PatternText, StaticText, KategoriNo, Bayrak,Aciklama;
    String Main_url,PlayerType;
    /**
     * Channel number; read through KanalNo() rather than a get-prefixed getter, and 0 unless a
     * channel constructor or setKanalNo sets it.
     */
    int KanalNo;
    public int cat_id;
    public String kategory, ulke, cat_foto, ulke_flag, cat_url;
    /**
     * Selection flag, false until setSelected is called; there is no getter, so readers use the
     * public field.
     */
    public boolean isSelected;
    public Buhar() {}
    public Buhar(String bname1, String bsurname1, String bmail1,String Bayrak1,String Headers1,String PlayerType, String PatternText,String ServerUrl, String UserAgent, String KanalAdi,String KategoriNo,String Aciklama ) {
    }
    // constructor
    public Buhar(int cat_id, String kategory, String ulke,String cat_foto, String ulke_flag, String cat_url) {
        // Category-only constructor: every channel field stays null and KanalNo stays 0.
        this.cat_id = cat_id;
        this.kategory = kategory;
        this.ulke = ulke;
        this.cat_foto = cat_foto;
        this.ulke_flag = ulke_flag;
        this.cat_url = cat_url;
    }
    // constructor
    public Buhar(int cat_id, String kategory, String ulke, String cat_foto, String ulke_flag, String cat_url,
                    String KanalLogo, String ServerUrl,String KanalAdi,String UserAgent,String Headers, String PatternText,
                    String StaticText,String KategoriNo, String Bayrak, int KanalNo, String PlayerType,String Aciklama)
    {
        // Fills both listing and channel fields except Main_url, which stays null; the channel
        // arguments come as KanalLogo, ServerUrl, KanalAdi, not in field declaration order, so
        // callers must match the parameter list.
        this.cat_id = cat_id;
        this.kategory = kategory;
        this.ulke = ulke;
        this.cat_foto = cat_foto;
        this.ulke_flag = ulke_flag;
        this.cat_url = cat_url;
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
    public Buhar(int cat_id, String kategory, String ulke, String cat_foto,
                 String ulke_flag, String cat_url, String KanalLogo, String ServerUrl,
                 String KanalAdi,String UserAgent, String Headers, String PatternText,
                 String StaticText,String KategoriNo, String Bayrak, int KanalNo,
                 String PlayerType,String Aciklama,String Main_url)
    {
        // Same as the eighteen-argument constructor plus Main_url, the only way to set that field
        // since it has no setter.
        this.cat_id = cat_id;
        this.kategory = kategory;
        this.ulke = ulke;
        this.cat_foto = cat_foto;
        this.ulke_flag = ulke_flag;
        this.cat_url = cat_url;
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
    /**
     * Returns KanalNo; named without a get prefix, unlike the other getters.
     */
    public int KanalNo() {
        return this.KanalNo;
    }

    /// Setters
    public void setKanalNo(int KanalNo) { this.KanalNo = KanalNo; }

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

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
