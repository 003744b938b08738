/*
 * Holds one record made of six text fields, two double fields and nine int fields including
 * id_gasto, with no Dates at all. Every String getter maps null to an empty string. The number
 * getters return 0 or 0.0 for a field that was never set, so a fresh instance reads as empty text
 * and zeros rather than nulls.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Permisosgastos implements GenericModel {
    private int id_gasto;
    private String nombre;
    private String genera;
    private String aplica;
    /**
     * importemax and importemaxb are binary floating point, so a value such as 0.1 is held only
     * approximately, and equality tests on them can miss by rounding.
     */
    private double importemax;
    private String tipoimporte;
    private String tiempo;
    /**
     * limite and cantidadlimite are independent ints; nothing here compares one with the other or
     * rejects negative values.
     */
    private int limite;
    private int cantidadlimite;
    /**
     * This tipo is a String, whereas the tipo fields in Parametrosestatus and Partes are ints.
     */
    private String tipo;
    private int estatus;
    private double importemaxb;
    private int visible;
    private int totalvales;
    private int gen_par;
    private int ocupaguia;
    private int reembolsable;

    public Permisosgastos() {
    }

    /**
     * Sets only id_gasto; the text fields read as empty and every number as 0 until set.
     */
    public Permisosgastos(int id_gasto) {
        this.id_gasto = id_gasto;
    }

    public void setId_gasto(int id_gasto) {
        this.id_gasto = id_gasto;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setGenera(String genera) {
        this.genera = genera;
    }

    public void setAplica(String aplica) {
        this.aplica = aplica;
    }

    public void setImportemax(double importemax) {
        this.importemax = importemax;
    }

    public void setTipoimporte(String tipoimporte) {
        this.tipoimporte = tipoimporte;
    }

    public void setTiempo(String tiempo) {
        this.tiempo = tiempo;
    }

    public void setLimite(int limite) {
        this.limite = limite;
    }

    public void setCantidadlimite(int cantidadlimite) {
        this.cantidadlimite = cantidadlimite;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setImportemaxb(double importemaxb) {
        this.importemaxb = importemaxb;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public void setTotalvales(int totalvales) {
        this.totalvales = totalvales;
    }

    public void setGen_par(int gen_par) {
        this.gen_par = gen_par;
    }

    public void setOcupaguia(int ocupaguia) {
        this.ocupaguia = ocupaguia;
    }

    public void setReembolsable(int reembolsable) {
        this.reembolsable = reembolsable;
    }

    public int getId_gasto() {
        return id_gasto;
    }

    public String getNombre() {
        if (nombre == null) return "";
        return nombre;
    }

    public String getGenera() {
        if (genera == null) return "";
        return genera;
    }

    public String getAplica() {
        if (aplica == null) return "";
        return aplica;
    }

    public double getImportemax() {
        return importemax;
    }

    public String getTipoimporte() {
        if (tipoimporte == null) return "";
        return tipoimporte;
    }

    public String getTiempo() {
        if (tiempo == null) return "";
        return tiempo;
    }

    public int getLimite() {
        return limite;
    }

    public int getCantidadlimite() {
        return cantidadlimite;
    }

    public String getTipo() {
        if (tipo == null) return "";
        return tipo;
    }

    public int getEstatus() {
        return estatus;
    }

    public double getImportemaxb() {
        return importemaxb;
    }

    public int getVisible() {
        return visible;
    }

    public int getTotalvales() {
        return totalvales;
    }

    public int getGen_par() {
        return gen_par;
    }

    public int getOcupaguia() {
        return ocupaguia;
    }

    public int getReembolsable() {
        return reembolsable;
    }

}
