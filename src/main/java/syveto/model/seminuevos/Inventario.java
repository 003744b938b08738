/*
 * Holds one Inventario record as mutable fields filled by one of several constructors or by
 * setters. The constructors differ in which fields they set: two carry idrecepcion, with or
 * without idpuntoventa, and one carries idinventario and takes estatus as its last argument. No
 * getter replaces zero or null, so a skipped field reads 0 or null.
 */
package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

public class Inventario implements GenericModel{
    //INICIO DE ATRIBUTOS
    private int idinventario;
    private int idpersonal;
    private int idrecepcion;
    private int idpuntoventa;
    private int estatus;
    private Date fechamod;
    private Date horamod;
    //FIN DE ATRIBUTOS
    
    //CONSTRUCTORES
    public Inventario(){
        
    }
    
    public Inventario(int idinventario){
        this();
        this.idinventario=idinventario;
    }

    /**
     * Same as the next constructor but without idpuntoventa, which stays 0, as does idinventario.
     */
    public Inventario(int idpersonal, int idrecepcion, int estatus, Date fechamod, Date horamod) {
        this.idpersonal = idpersonal;
        this.idrecepcion = idrecepcion;
        this.estatus = estatus;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }

    public Inventario(int idpersonal, int idrecepcion, int idpuntoventa, int estatus, Date fechamod, Date horamod) {
        this.idpersonal = idpersonal;
        this.idrecepcion = idrecepcion;
        this.idpuntoventa = idpuntoventa;
        this.estatus = estatus;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }

    /**
     * Here estatus is the last argument, after the two dates, while the other constructors take it
     * before them; idrecepcion and idpuntoventa stay 0. Its parameter types (int, int, Date, Date,
     * int) are in a different order from the five-argument form above (int, int, int, Date, Date),
     * which is what lets both constructors exist.
     */
    public Inventario(int idinventario, int idpersonal, Date fechamod, Date horamod, int estatus) {
        this.idinventario = idinventario;
        this.idpersonal = idpersonal;
        this.estatus = estatus;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }
    //FIN DE CONSTRUCTORES
    
    //INICIO DE SETTERS
    public void setIdinventario(int idinventario) {
        this.idinventario = idinventario;
    }
    
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setIdrecepcion(int idrecepcion) {
        this.idrecepcion = idrecepcion;
    }
    
    public void setIdpuntoventa(int idpuntoventa) {
        this.idpuntoventa = idpuntoventa;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }
    
    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }
    //FIN DE SETTERS
    
    //INICIO DE GETTERS
    public int getIdinventario() {
        return idinventario;
    }
    
    public int getIdpersonal() {
        return idpersonal;
    }

    public int getIdrecepcion() {
        return idrecepcion;
    }
    
    public int getIdpuntoventa() {
        return idpuntoventa;
    }

    public int getEstatus() {
        return estatus;
    }
    
    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }
    //FIN DE GETTERS
}
