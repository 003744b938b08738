/*
 * Holds one Maniobra_cedis_reacomodo record as a mutable bean: a private field per value, one
 * getter and one setter for each, and two constructors. Data enters only through the setters or
 * the id constructor and leaves through the getters. No method reads another field or checks its
 * input. Every String getter maps null to an empty string, while the numeric getters return 0 and
 * the Date getters return null until a setter runs.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Maniobra_cedis_reacomodo implements GenericModel{

    /**
     * Row identifier, and the only field the one-argument constructor fills;
     * idmaniobras_especiales is a separate value that only its own setter changes.
     */
    private long idmaniobra_cedis_reacomodo;
    private long idmaniobras_especiales;

    private String folio;

    private int estatus;
    private int tipo_maniobra;

    private long idviaje;

    private String idoficinaviaje;

    private String noeconomico;

    private int idoperador;

    private String idVale;

    private double importe_maniobra;

    private int idpersonal;

    /**
     * fechamod and horamod are two independent Date values; nothing here derives one from the
     * other or fills them automatically.
     */
    private Date fechamod;
    private Date horamod;

    public Maniobra_cedis_reacomodo() {

    }

    /**
     * Runs the empty constructor first, then stores the id, so every other field keeps its Java
     * default (0, 0.0 or null) until its setter is called.
     */
    public Maniobra_cedis_reacomodo(long idmaniobra_cedis_reacomodo)
    {
        this();
        this.idmaniobra_cedis_reacomodo = idmaniobra_cedis_reacomodo;
    }
    
     /**
      * Replaces a missing folio with an empty string, so setFolio(null) followed by getFolio()
      * yields ""; a caller cannot tell an unset folio from an empty one.
      */
     public String getFolio(){
        if(folio == null)
            return "";
         return folio;
    }

    public long getIdmaniobra_cedis_reacomodo(){
        return this.idmaniobra_cedis_reacomodo;
    }

    public long getIdmaniobras_especiales() {
        return idmaniobras_especiales;
    }
    
    public int getEstatus() {
        return estatus;
    }

    public int getTipo_maniobra() {
        return tipo_maniobra;
    }
    
    public long getIdviaje() {
        return idviaje;
    }
   
    public String getIdoficinaviaje() {
        if(idoficinaviaje == null)
            return "";
        return idoficinaviaje;
    }
    
    public String getNoeconomico() {
        if(noeconomico == null)
            return "";
        return noeconomico;
    }

    public int getIdoperador() {
        return idoperador;
    }

    public String getIdVale() {
        if(idVale == null)
            return "";
        return idVale;
    }
    
    public double getImporte_maniobra() {
        return importe_maniobra;
    }
    
    public int getIdpersonal() {
        return idpersonal;
    }
    
    /**
     * Returns the stored Date object itself rather than a copy, or null if setFechamod was never
     * called.
     */
    public Date getFechamod(){
        return this.fechamod;
    }
    
    public Date getHoramod(){
        return this.horamod;
    }

    public void setIdmaniobra_cedis_reacomodo(long idmaniobra_cedis_reacomodo) {
        this.idmaniobra_cedis_reacomodo = idmaniobra_cedis_reacomodo;
    }

    public void setIdmaniobras_especiales(long idmaniobras_especiales) {
        this.idmaniobras_especiales = idmaniobras_especiales;
    }

    public void setFolio(String folio) {
        this.folio = folio;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setTipo_maniobra(int tipo_maniobra) {
        this.tipo_maniobra = tipo_maniobra;
    }

    public void setIdviaje(long idviaje) {
        this.idviaje = idviaje;
    }

    public void setIdoficinaviaje(String idoficinaviaje) {
        this.idoficinaviaje = idoficinaviaje;
    }

    public void setNoeconomico(String noeconomico) {
        this.noeconomico = noeconomico;
    }

    public void setIdoperador(int idoperador) {
        this.idoperador = idoperador;
    }

    public void setIdVale(String idVale) {
        this.idVale = idVale;
    }

    public void setImporte_maniobra(double importe_maniobra) {
        this.importe_maniobra = importe_maniobra;
    }

    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }

}
