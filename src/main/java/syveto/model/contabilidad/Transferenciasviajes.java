/*
 * Holds one trip transfer record: five double amounts, three int status or flag fields, and
 * several String and long identifiers. Values come in through the three-argument constructor or
 * the setters and go out unchanged through the getters. The only exceptions are the two String
 * getters, which map null to an empty string. Nothing here computes or checks any relation between
 * the amounts, so each one is exactly what the last setter stored.
 */
package syveto.model.contabilidad;

import syveto.core.GenericModel;

public class Transferenciasviajes implements GenericModel {

    private long idviaje;
    private String idoficinaviaje;
    private double efectivo;
    private double viaticos;
    private int estatus;
    private long idcuerpodep;
    private String folioviaje;
    private double gastosextraviaje;
    private int estatusviaje;
    /**
     * importeredondeo and aplicaredondeo are set independently; no code here ties the amount to
     * the flag, so callers must keep the two consistent themselves.
     */
    private double importeredondeo;
    private int aplicaredondeo;
    private long idcuerpodepestancias;

    public Transferenciasviajes() {}

    /**
     * Fills only the trip id, office and trip status; every amount stays 0.0, estatus and
     * aplicaredondeo stay 0, and folioviaje stays null, which reads back as an empty string.
     */
    public Transferenciasviajes(long idviaje, String idoficinaviaje, int estatusviaje) {
        this();
        this.idviaje = idviaje;
        this.idoficinaviaje = idoficinaviaje;
        this.estatusviaje = estatusviaje;
    }

    public void setIdviaje(long idviaje) {
        this.idviaje = idviaje;
    }

    public void setIdoficinaviaje(String idoficinaviaje) {
        this.idoficinaviaje = idoficinaviaje;
    }

    public void setEfectivo(double efectivo) {
        this.efectivo = efectivo;
    }

    public void setViaticos(double viaticos) {
        this.viaticos = viaticos;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setIdcuerpodep(long idcuerpodep) {
        this.idcuerpodep = idcuerpodep;
    }

    public void setFolioviaje(String folioviaje) {
        this.folioviaje = folioviaje;
    }

    public void setGastosextraviaje(double gastosextraviaje) {
        this.gastosextraviaje = gastosextraviaje;
    }

    public void setEstatusviaje(int estatusviaje) {
        this.estatusviaje = estatusviaje;
    }

    public void setImporteredondeo(double importeredondeo) {
        this.importeredondeo = importeredondeo;
    }

    public void setAplicaredondeo(int aplicaredondeo) {
        this.aplicaredondeo = aplicaredondeo;
    }

    public void setIdcuerpodepestancias(long idcuerpodepestancias) {
        this.idcuerpodepestancias = idcuerpodepestancias;
    }

    public long getIdviaje() { return this.idviaje; }

    /**
     * An unset office and an empty office both come back as an empty string, so callers cannot
     * tell them apart from this getter alone.
     */
    public String getIdoficinaviaje() {
        if(this.idoficinaviaje == null) return "";
        return  this.idoficinaviaje;
    }

    public double getEfectivo() { return this.efectivo; }

    public double getViaticos() { return this.viaticos; }

    public int getEstatus() { return this.estatus; }

    public long getIdcuerpodep() { return this.idcuerpodep; }

    public String getFolioviaje() {
        if(this.folioviaje == null) return "";
        return this.folioviaje;
    }

    public double getGastosextraviaje() { return this.gastosextraviaje; }

    public int getEstatusviaje() { return this.estatusviaje; }

    public double getImporteredondeo() { return this.importeredondeo; }

    public int getAplicaredondeo() { return this.aplicaredondeo; }

    public long getIdcuerpodepestancias() { return this.idcuerpodepestancias; }

}
