/*
 * Stores a record keyed by idVale and idGasolinera together with litros and litrosDes amounts, an
 * expiry moment and a creation moment each held as a date field plus a time field, and status,
 * novale, idrelacion and holograma. Its fields and accessors match ValegasMA one for one; only the
 * interface differs, GenericModel here. No setter checks its input, so for example litrosDes may
 * be set above litros without complaint.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Valegas_respaldo implements GenericModel {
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
    

    public Valegas_respaldo() {
    }
   
    /**
     * For example new Valegas_respaldo("A1", 3) leaves litros at 0.0, status at 0 and fechaAlta
     * null.
     */
    public Valegas_respaldo(String idVale, int idGasolinera) {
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
    
    public void setFechaCaduca(Date fechaCaduca) {
        this.fechaCaduca = fechaCaduca;
    }
    
    public void setHoraCaduca(Date horaCaduca) {
        this.horaCaduca = horaCaduca;
    }
    
    public void setIdPersonal(int idPersonal) {
        this.idPersonal = idPersonal;
    }
    
    /**
     * fechaAlta and horaAlta are independent; setting one leaves the other unchanged.
     */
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
    
    /**
     * status starts at 0 when never set, the same value an explicit setStatus(0) gives, so the two
     * cases cannot be told apart.
     */
    public int getStatus() {
        return status;
    }
    
    public int getNovale() {
        return novale;
    }

    public int getIdrelacion() {
        return idrelacion;
    }

    /**
     * A null holograma becomes "", so an unset value and a deliberately empty one read the same.
     */
    public String getHolograma() {
        if (holograma == null) return "";
        return holograma;
    }

}
