/*
 * Holds one history row for a rendimiento value. It has the same key and code fields as
 * Catalogo_rendimientos, but keeps the old and new values side by side along with who changed them
 * and when. The class computes no difference and does not check that the two values differ, so the
 * caller decides which values go in.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Catalogo_rendimientos_historial implements GenericModel{
    /**
     * idrendimiento is the only identifier here, with no separate history key, so several rows for
     * one rendimiento share the same value.
     */
    private int	idrendimiento;
    private int	tipounidad;
    private int	tipo_viaje;
    /**
     * rendimiento_old and rendimiento_new are independent doubles. For example, setting old to 4.5
     * and new to 4.5 is accepted as is.
     */
    private double	rendimiento_old;
    private double	rendimiento_new;
    private int	estatus;	
    //auditoria
    private int idpersonalmod;
    private Date fechamod;
    private Date horamod;

    public Catalogo_rendimientos_historial(){
    }

    public Catalogo_rendimientos_historial(int idrendimiento){
	this();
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

    public void setRendimiento_old(double var) {
        this.rendimiento_old = var;
    }

    public void setRendimiento_new(double var) {
        this.rendimiento_new = var;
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

    public double getRendimiento_old() {
        return this.rendimiento_old;
    }

    public double getRendimiento_new() {
        return this.rendimiento_new;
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
