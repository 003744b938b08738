/*
 * Holds one Idealpuntoventa record: the pair idpuntoventa and idtipounidad together with the int
 * noideal, idpersonal and the fechamod and horamod dates. Every field is a plain value read and
 * written through matching getters and setters, with no checks or conversion.
 */
package syveto.model.seminuevos;

import syveto.core.GenericModel;

import java.util.Date;

public class Idealpuntoventa implements GenericModel{
    //INICIO DE ATRIBUTOS
    private int idpuntoventa;
    private int idtipounidad;
    private int idpersonal;
    private int noideal;
    private Date fechamod;
    private Date horamod;
    //FIN DE ATRIBUTOS
    
    //CONSTRUCTORES
    public Idealpuntoventa(){
    
    }
    
    /**
     * Fills only the pair idpuntoventa and idtipounidad, leaving noideal and idpersonal at 0 and
     * both dates null.
     */
    public Idealpuntoventa(int idpuntoventa, int idtipounidad){
        this();
        this.idpuntoventa=idpuntoventa;
        this.idtipounidad=idtipounidad;
    }
    
    /**
     * Fills all six fields, taking the arguments in declaration order.
     */
    public Idealpuntoventa(int idpuntoventa, int idtipounidad, int idpersonal, int noideal, Date fechamod, Date horamod) {
        this.idpuntoventa = idpuntoventa;
        this.idtipounidad = idtipounidad;
        this.idpersonal = idpersonal;
        this.noideal = noideal;
        this.fechamod = fechamod;
        this.horamod = horamod;
    }
    //FIN DE CONSTRUCTORES
    
    //INICIO DE SETTERS
    public void setIdpuntoventa(int idpuntoventa) {
        this.idpuntoventa = idpuntoventa;
    }

    public void setIdtipounidad(int idtipounidad) {
        this.idtipounidad = idtipounidad;
    }
    
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    public void setNoideal(int noideal) {
        this.noideal = noideal;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }
    //FIN DE SETTERS
    
    //INICIO DE GETTERS
    public int getIdpuntoventa() {
        return idpuntoventa;
    }

    public int getIdtipounidad() {
        return idtipounidad;
    }
    
    public int getIdpersonal() {
        return idpersonal;
    }

    /**
     * Returns 0 when noideal was never set, and callers cannot tell that apart from an explicit
     * zero.
     */
    public int getNoideal() {
        return noideal;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }
    //FIN DE GETTERS
}
