/*
 * Mutable holder whose four-argument constructor fills folioremision, bultos, empaque and
 * que_contiene. The six numeric fields stay at 0.0 for setters to fill afterwards. The String
 * getters return an empty string instead of null.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Coremisionesweb implements GenericModel {
    private String folioremision;
    private int bultos;
    private String empaque;
    private String que_contiene;
    private double pesot;
    /**
     * mts3, pesoe and the three dimensions are stored as given, and nothing derives mts3 from
     * largo, ancho and alto, or pesoe from mts3. After setting largo 2.0, ancho 1.0 and alto 0.5,
     * a caller still reads mts3 as 0.0 unless it also calls setMts3 with 1.0.
     */
    private double mts3;
    private double pesoe;
    private double largo;
    private double ancho;
    private double alto;

    public Coremisionesweb() {
    }

    /**
     * No argument is checked: null strings are stored as null and masked only later by the
     * getters, and bultos may be zero or negative.
     */
    public Coremisionesweb(String folioremision, int bultos, String empaque, String que_contiene) {
        this();
        this.folioremision = folioremision;
        this.bultos = bultos;
        this.empaque = empaque;
        this.que_contiene = que_contiene;
    }

    public void setFolioremision(String folioremision) {
        this.folioremision = folioremision;
    }

    public void setBultos(int bultos) {
        this.bultos = bultos;
    }

    public void setEmpaque(String empaque) {
        this.empaque = empaque;
    }

    public void setQue_contiene(String que_contiene) {
        this.que_contiene = que_contiene;
    }

    public void setPesot(double pesot) {
        this.pesot = pesot;
    }

    public void setMts3(double mts3) {
        this.mts3 = mts3;
    }

    public void setPesoe(double pesoe) {
        this.pesoe = pesoe;
    }

    public void setLargo(double largo) {
        this.largo = largo;
    }

    public void setAncho(double ancho) {
        this.ancho = ancho;
    }

    public void setAlto(double alto) {
        this.alto = alto;
    }

    public String getFolioremision() {
        return null == folioremision ? "" : folioremision;
    }

    public int getBultos() {
        return this.bultos;
    }

    public String getEmpaque() {
        return null == empaque ? "" : empaque;
    }

    public String getQue_contiene() {
        return null == que_contiene ? "" : que_contiene;
    }

    public double getPesot() {
        return this.pesot;
    }

    public double getMts3() {
        return this.mts3;
    }

    public double getPesoe() {
        return this.pesoe;
    }

    public double getLargo() {
        return this.largo;
    }

    public double getAncho() {
        return this.ancho;
    }

    public double getAlto() {
        return this.alto;
    }
}
