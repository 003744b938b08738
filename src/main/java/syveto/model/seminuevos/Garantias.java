/*
 * Holds one Garantias record as mutable fields set by constructors or setters and read back by
 * getters. Besides the key-only constructor, three constructors fill different subsets: one with
 * the creation data, one with estatus and observaciones, and one with fechaentrega, each also
 * setting idpersonal, fechamod and horamod. The getters for folio, descripcion and observaciones
 * return an empty string in place of null, while the int and Date getters return the field
 * unchanged.
 */
package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

public class Garantias implements GenericModel{
    //INICIO DE ATRIBUTOS
    private int idgarantia;
    private int idventa;
    private Date fechacreacion;
    private String folio;
    private int tipogarantia;
    private String descripcion;
    private int estatus;
    private Date fechaentrega;
    private String observaciones;
    private int idcarta;
    private int idpersonal;
    private Date fechamod;
    private Date horamod;
    //FIN DE ATRIBUTOS

    //CONSTRUCTORES
    public Garantias(){
    
    }
    
    /**
     * Calls the empty constructor, which does nothing, then sets only idgarantia.
     */
    public Garantias(int idgarantia){
        this();
        this.idgarantia=idgarantia;
    }

    /**
     * Note the parameter order: idcarta comes before estatus, the reverse of their field order.
     * Both are int, so a call written in field order compiles but stores each value in the other
     * field. idgarantia, fechaentrega and observaciones stay at 0 or null.
     */
    public Garantias(int idventa, Date fechacreacion, String folio, int tipogarantia, String descripcion, int idcarta, int estatus, int idpersonal, Date fechamod, Date horamod) {
        this.idventa = idventa;
        this.fechacreacion = fechacreacion;
        this.folio=folio;
        this.tipogarantia=tipogarantia;
        this.descripcion = descripcion;
        this.idcarta=idcarta;
        this.estatus = estatus;
        this.idpersonal = idpersonal;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }

    /**
     * Fills estatus and observaciones for an existing idgarantia; the creation fields such as
     * idventa, folio and fechacreacion stay at 0 or null.
     */
    public Garantias(int idgarantia, int estatus, String observaciones, int idpersonal, Date fechamod, Date horamod) {
        this.idgarantia = idgarantia;
        this.estatus = estatus;
        this.observaciones = observaciones;
        this.idpersonal = idpersonal;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }
    
    /**
     * Fills only fechaentrega plus the common idpersonal, fechamod and horamod for an existing
     * idgarantia; estatus stays 0.
     */
    public Garantias(int idgarantia, Date fechaentrega, int idpersonal, Date fechamod, Date horamod) {
        this.idgarantia = idgarantia;
        this.fechaentrega = fechaentrega;
        this.idpersonal = idpersonal;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }
    //FIN DE CONSTRUCTORES
    
    //INICIO DE SETTERS
    public void setIdgarantia(int idgarantia) {
        this.idgarantia = idgarantia;
    }
    
    public void setIdventa(int idventa) {
        this.idventa = idventa;
    }

    public void setFechacreacion(Date fechacreacion) {
        this.fechacreacion = fechacreacion;
    }

    public void setFolio(String folio) {
        this.folio = folio;
    }
    
    public void setTipogarantia(int tipogarantia) {
        this.tipogarantia=tipogarantia;
    }
    
    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setFechaentrega(Date fechaentrega) {
        this.fechaentrega = fechaentrega;
    }
    
    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public void setIdcarta(int idcarta) {
        this.idcarta = idcarta;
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
    //FIN DE SETTERS

    //INICIO DE GETTERS
    public int getIdgarantia() {
        return idgarantia;
    }
    
    public int getIdventa() {
        return idventa;
    }

    public Date getFechacreacion() {
        return fechacreacion;
    }
    
    public String getFolio() {
        // A null folio is reported as an empty string; getDescripcion and getObservaciones below
        // follow the same rule, so these three String getters never return null.
        if(this.folio==null){
            return "";
        }
        
        return folio;
    }
    
    public int getTipogarantia() {
        return tipogarantia;
    }
    
    public String getDescripcion() {
        if(this.descripcion==null){
            return "";
        }
        
        return descripcion;
    }

    public int getEstatus() {
        return estatus;
    }

    public Date getFechaentrega() {
        return fechaentrega;
    }
    
    public String getObservaciones() {
        if(this.observaciones==null){
            return "";
        }
        
        return observaciones;
    }

    public int getIdcarta() {
        return idcarta;
    }
    
    public int getIdpersonal() {
        return idpersonal;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }
    //FIN DE GETTERS
}
