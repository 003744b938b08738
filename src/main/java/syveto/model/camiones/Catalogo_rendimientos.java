/*
 * Holds one catalog row that pairs a tipounidad code and a tipo_viaje code with a double
 * rendimiento value and an int status. Its audit fields cover only the last modification, with no
 * creation fields. Values pass through the setters unchanged, and there are no String fields, so
 * no getter substitutes "" for null.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Catalogo_rendimientos implements GenericModel{
    private int	idrendimiento;
    private int	tipounidad;
    private int	tipo_viaje;
    /**
     * Stored as a double with no rounding or range check, so negative values or NaN are kept
     * exactly as set.
     */
    private double	rendimiento;
    private int	estatus;	
    //auditoria
    private int idpersonalmod;
    private Date fechamod;
    private Date horamod;

    public Catalogo_rendimientos(){
    }

    public Catalogo_rendimientos(int idrendimiento){
	this();
        // Sets only the key. tipounidad, tipo_viaje and rendimiento stay 0 until set.
        this.idrendimiento = idrendimiento;
    }   

    public void setIdrendimiento(int var) {
        this.idrendimiento = var;
    }

    public void setTipounidad(int var) {
        this.tipounidad = var;
    }

    public void setTipo_viaje(int var) {
        this.tipo_viaje = var;
    }

    public void setRendimiento(double var) {
        this.rendimiento = var;
    }

    public void setEstatus(int var) {
        this.estatus = var;
    }

    public void setIdpersonalmod(int var) {
        this.idpersonalmod = var;
    }

    public void setFechamod(Date var) {
        this.fechamod = var;
    }

    public void setHoramod(Date var) {
        this.horamod = var;
    }

    public int getIdrendimiento() {
        return this.idrendimiento;
    }

    public int getTipounidad() {
        return this.tipounidad;
    }

    public int getTipo_viaje() {
        return this.tipo_viaje;
    }

    public double getRendimiento() {
        return this.rendimiento;
    }

    public int getEstatus() {
        return this.estatus;
    }

    public int getIdpersonalmod() {
        return this.idpersonalmod;
    }

    public Date getFechamod() {
        return this.fechamod;
    }

    public Date getHoramod() {
        return this.horamod;
    }

}
