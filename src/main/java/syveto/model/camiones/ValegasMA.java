/*
 * Holds a record keyed by an idVale string and an idGasolinera, with two litre amounts, an expiry
 * moment and a creation moment each split across a date field and a time field, plus status,
 * novale, idrelacion and holograma. It carries the same fields and accessors as Valegas_respaldo
 * but is declared against GenericModelMA instead of GenericModel. Only getIdVale and getHolograma
 * substitute an empty string for null.
 */
package syveto.model.camiones;

import syveto.core.GenericModelMA;

import java.util.Date;

public class ValegasMA implements GenericModelMA {
    private String idVale;
    private int idGasolinera;
    private double litros;
    private double litrosDes;
    private Date fechaCaduca;
    private Date horaCaduca;
    private int idPersonal;
    private Date fechaAlta;
    private Date horaAlta;
    private int status;
    private int novale;
    private int idrelacion;
    private String holograma;
    

    public ValegasMA() {
    }
   
    /**
     * Both key parts are set here; a null idVale is stored as is, and getIdVale() then reports "".
     */
    public ValegasMA(String idVale, int idGasolinera) {
        this();
        this.idVale = idVale;
        this.idGasolinera = idGasolinera;
    }
    
    public void setIdVale(String idVale) {
        this.idVale = idVale;
    }
    
    public void setIdGasolinera(int idGasolinera) {
        this.idGasolinera = idGasolinera;
    }
    
    public void setLitros(double litros) {
        this.litros = litros;
    }
    
    public void setLitrosDes(double litrosDes) {
        this.litrosDes = litrosDes;
    }
    
    /**
     * fechaCaduca and horaCaduca are separate Date objects; nothing here joins them, so each must
     * be set on its own.
     */
    public void setFechaCaduca(Date fechaCaduca) {
        this.fechaCaduca = fechaCaduca;
    }
    
    public void setHoraCaduca(Date horaCaduca) {
        this.horaCaduca = horaCaduca;
    }
    
    public void setIdPersonal(int idPersonal) {
        this.idPersonal = idPersonal;
    }
    
    public void setFechaAlta(Date fechaAlta) {
        this.fechaAlta = fechaAlta;
    }
    
    public void setHoraAlta(Date horaAlta) {
        this.horaAlta = horaAlta;
    }
    
    public void setStatus(int status) {
        this.status = status;
    }
    
    public void setNovale(int novale) {
        this.novale = novale;
    }

    public void setIdrelacion(int idrelacion) {
        this.idrelacion = idrelacion;
    }

    public void setHolograma(String holograma) {
        this.holograma = holograma;
    }
    
    /**
     * A null key reads as an empty string, so an object built with the no-argument constructor and
     * never given an id returns "" here.
     */
    public String getIdVale() {
        if (idVale == null) return "";
        return idVale;
    }
    
    public int getIdGasolinera() {
        return idGasolinera;
    }
    
    public double getLitros() {
        return litros;
    }
    
    public double getLitrosDes() {
        return litrosDes;
    }
    
    public Date getFechaCaduca() {
        return fechaCaduca;
    }
    
    public Date getHoraCaduca() {
        return horaCaduca;
    }
    
    public int getIdPersonal() {
        return idPersonal;
    }
    
    public Date getFechaAlta() {
        return fechaAlta;
    }
    
    public Date getHoraAlta() {
        return horaAlta;
    }
    
    public int getStatus() {
        return status;
    }
    
    public int getNovale() {
        return novale;
    }

    public int getIdrelacion() {
        return idrelacion;
    }

    public String getHolograma() {
        if (holograma == null) return "";
        return holograma;
    }

}
