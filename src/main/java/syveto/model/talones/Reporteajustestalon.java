/*
 * Carries one record keyed by cla_talon and no_guia. Besides the keys it holds porcentajeajuste,
 * oficinaajuste and totalajuste as Strings and ten importeajuste amounts as doubles. Every setter
 * stores its argument and every getter returns it, with the five String getters giving "" for
 * null. Nothing sums or checks the amounts, so totalajuste holds only what setTotalajuste was
 * given.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

public class Reporteajustestalon implements GenericModel {
    private String cla_talon;
    private String no_guia;
    /**
     * porcentajeajuste and totalajuste are Strings, so a value such as "12.5" stays text and must
     * be parsed before any arithmetic; an unset one reads back as "", not "0".
     */
    private String porcentajeajuste;
    private String oficinaajuste;
    private String totalajuste;
    /**
     * The ten importeajuste fields start at 0.0 and accept any double, including negatives,
     * unchanged.
     */
    private double importeajusteflete;
    private double importeajusteseguro;
    private double importeajustecapufe;
    private double importeajusterecoleccion;
    private double importeajusteentrega;
    private double importeajustemaniobras;
    private double importeajustecdp;
    private double importeajusteferry;
    private double importeajustecita;
    private double importeajusteotros;

    public Reporteajustestalon() {
    }

    /**
     * Sets only the two keys; the other String fields stay null and read back as "", and all ten
     * amounts read 0.0.
     */
    public Reporteajustestalon(String cla_talon, String no_guia) {
        this();
        this.cla_talon = cla_talon;
        this.no_guia = no_guia;
    }

    public void setCla_talon(String cla_talon) {
        this.cla_talon = cla_talon;
    }

    public void setNo_guia(String no_guia) {
        this.no_guia = no_guia;
    }

    public void setPorcentajeajuste(String porcentajeajuste) {
        this.porcentajeajuste = porcentajeajuste;
    }

    public void setOficinaajuste(String oficinaajuste) {
        this.oficinaajuste = oficinaajuste;
    }

    public void setTotalajuste(String totalajuste) {
        this.totalajuste = totalajuste;
    }

    public void setImporteajusteflete(double importeajusteflete) {
        this.importeajusteflete = importeajusteflete;
    }

    public void setImporteajusteseguro(double importeajusteseguro) {
        this.importeajusteseguro = importeajusteseguro;
    }

    public void setImporteajustecapufe(double importeajustecapufe) {
        this.importeajustecapufe = importeajustecapufe;
    }

    public void setImporteajusterecoleccion(double importeajusterecoleccion) {
        this.importeajusterecoleccion = importeajusterecoleccion;
    }

    public void setImporteajusteentrega(double importeajusteentrega) {
        this.importeajusteentrega = importeajusteentrega;
    }

    public void setImporteajustemaniobras(double importeajustemaniobras) {
        this.importeajustemaniobras = importeajustemaniobras;
    }

    public void setImporteajustecdp(double importeajustecdp) {
        this.importeajustecdp = importeajustecdp;
    }

    public void setImporteajusteferry(double importeajusteferry) {
        this.importeajusteferry = importeajusteferry;
    }

    public void setImporteajustecita(double importeajustecita) {
        this.importeajustecita = importeajustecita;
    }

    public void setImporteajusteotros(double importeajusteotros) {
        this.importeajusteotros = importeajusteotros;
    }

    public String getCla_talon() {
        if (null == cla_talon) {
            return "";
        }
        return cla_talon;
    }

    public String getNo_guia() {
        if (null == no_guia) {
            return "";
        }
        return no_guia;
    }

    public String getPorcentajeajuste() {
        if (null == porcentajeajuste) {
            return "";
        }
        return porcentajeajuste;
    }

    public String getOficinaajuste() {
        if (null == oficinaajuste) {
            return "";
        }
        return oficinaajuste;
    }

    /**
     * Not derived from the amounts: after setImporteajusteflete(100.0) and
     * setImporteajusteseguro(20.0) this still returns "" until setTotalajuste is called.
     */
    public String getTotalajuste() {
        if (null == totalajuste) {
            return "";
        }
        return totalajuste;
    }

    public double getImporteajusteflete() {
        return importeajusteflete;
    }

    public double getImporteajusteseguro() {
        return importeajusteseguro;
    }

    public double getImporteajustecapufe() {
        return importeajustecapufe;
    }

    public double getImporteajusterecoleccion() {
        return importeajusterecoleccion;
    }

    public double getImporteajusteentrega() {
        return importeajusteentrega;
    }

    public double getImporteajustemaniobras() {
        return importeajustemaniobras;
    }

    public double getImporteajustecdp() {
        return importeajustecdp;
    }

    public double getImporteajusteferry() {
        return importeajusteferry;
    }

    public double getImporteajustecita() {
        return importeajustecita;
    }

    /**
     * Returns importeajusteotros as stored; like the other nine amount getters it has no null
     * case, because the field is a primitive double.
     */
    public double getImporteajusteotros() {
        return importeajusteotros;
    }
}
