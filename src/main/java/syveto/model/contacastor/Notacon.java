/*
 * Holds a record keyed by the long no_nota and the string idoficina, which are the two values the
 * two-argument constructor sets. It also carries two Date values, int and long identifiers,
 * several strings and the double sum_tot. State moves only through the paired setters and getters,
 * and no method derives one field from another. String getters return "" for null, while Date
 * getters return null when unset and numeric getters return 0 or 0.0.
 */
package syveto.model.contacastor;

import syveto.core.GenericModel;

import java.util.Date;

public class Notacon implements GenericModel {

    /**
     * no_nota has the same name and type as the value Observaciones takes in its constructor;
     * neither class holds a reference to the other, so keeping them matched is up to callers.
     */
    private long no_nota;
    private String idoficina;
    private Date fecha;
    private Date hora;
    private int idpersonal;
    /**
     * idpoliza is a long here but an int in MovimientosMA, so a value such as 3000000000 fits this
     * field but exceeds the 2147483647 limit of that one.
     */
    private long idpoliza;
    private String tipo_not;
    private String ofnaorigen;
    private String pers_orig;
    private String ofna_dest;
    private String pers_dest;
    /**
     * sum_tot is set directly and never computed from other fields.
     */
    private double sum_tot;
    private int metodoenvio;
    private long guiacarro;
    /**
     * estatus accepts any String, null included; null reads back as "" from getEstatus.
     */
    private String estatus;
    private int idinforme;

    public Notacon() {

    }

    /**
     * Runs the empty constructor, then stores both keys; all other fields keep their defaults.
     */
    public Notacon(long no_nota, String idoficina) {
        this();
        this.no_nota = no_nota;
        this.idoficina = idoficina;
    }

    public void setNo_nota(long no_nota) {
        this.no_nota = no_nota;
    }

    public void setIdoficina(String idoficina) {
        this.idoficina = idoficina;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public void setHora(Date hora) {
        this.hora = hora;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setIdpoliza(long idpoliza) {
        this.idpoliza = idpoliza;
    }

    public void setTipo_not(String tipo_not) {
        this.tipo_not = tipo_not;
    }

    public void setOfnaorigen(String ofnaorigen) {
        this.ofnaorigen = ofnaorigen;
    }

    public void setPers_orig(String pers_orig) {
        this.pers_orig = pers_orig;
    }

    public void setOfna_dest(String ofna_dest) {
        this.ofna_dest = ofna_dest;
    }

    public void setPers_dest(String pers_dest) {
        this.pers_dest = pers_dest;
    }

    public void setSum_tot(double sum_tot) {
        this.sum_tot = sum_tot;
    }

    public void setMetodoenvio(int metodoenvio) {
        this.metodoenvio = metodoenvio;
    }

    public void setGuiacarro(long guiacarro) {
        this.guiacarro = guiacarro;
    }

    public void setEstatus(String estatus) {
        this.estatus = estatus;
    }

    public void setIdinforme(int idinforme) {
        this.idinforme = idinforme;
    }

    public long getNo_nota() {
        return no_nota;
    }

    public String getIdoficina() {
        return (idoficina == null) ? "" : idoficina;
    }

    public Date getFecha() {
        return fecha;
    }

    public Date getHora() {
        return hora;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    public long getIdpoliza() {
        return idpoliza;
    }

    public String getTipo_not() {
        return (tipo_not == null) ? "" : tipo_not;
    }

    public String getOfnaorigen() {
        return (ofnaorigen == null) ? "" : ofnaorigen;
    }

    public String getPers_orig() {
        return (pers_orig == null) ? "" : pers_orig;
    }

    public String getOfna_dest() {
        return (ofna_dest == null) ? "" : ofna_dest;
    }

    public String getPers_dest() {
        return (pers_dest == null) ? "" : pers_dest;
    }

    public double getSum_tot() {
        return sum_tot;
    }

    public int getMetodoenvio() {
        return metodoenvio;
    }

    public long getGuiacarro() {
        return guiacarro;
    }

    public String getEstatus() {
        return (estatus == null) ? "" : estatus;
    }

    public int getIdinforme() {
        return idinforme;
    }

}
