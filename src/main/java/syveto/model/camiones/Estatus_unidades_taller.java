/*
 * Holds one status record as a plain bean. The keyed constructor sets only idestatus_unidades, and
 * every other field keeps its Java default until its setter is called: 0 for the ints and null for
 * the Date and String fields. Setters store values without checks, so callers must supply
 * consistent day counts and flags. Reads return exactly what was written, except
 * getNombre_estatus, which turns a null name into an empty string.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

import java.util.Date;

public class Estatus_unidades_taller implements GenericModel{

    private int idestatus_unidades;
    private String nombre_estatus;
    private int movimiento_permitido;
    private int estatus;
    /**
     * Stored as an int rather than a boolean, so any value passes through, and the class gives no
     * meaning to particular numbers.
     */
    private int aplica_semaforo;
    /**
     * The three day counts are independent ints, and nothing here orders them or checks them
     * against each other or against aplica_semaforo.
     */
    private int dias_semaforo_verde;
    private int dias_semaforo_amarillo;
    private int dias_semaforo_rojo;
    private Date fechamod;
    private Date horamod;
    private int idpersonal;

    public Estatus_unidades_taller() {
    }
    /**
     * Chains to the no-argument constructor and then sets only the key. For example, new
     * Estatus_unidades_taller(5) yields id 5, a null name and all counts at 0.
     */
    public Estatus_unidades_taller(int pKey) {
        this();
        this.idestatus_unidades =  pKey;
    }
    public void setIdestatus_unidades(int idestatus_unidades) {
        this.idestatus_unidades = idestatus_unidades;
    }
    public void setNombre_estatus(String nombre_estatus) {
        this.nombre_estatus = nombre_estatus;
    }
    public void setMovimiento_permitido(int movimiento_permitido) {
        this.movimiento_permitido = movimiento_permitido;
    }
    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }    
    public void setAplica_semaforo(int aplica_semaforo) {
        this.aplica_semaforo = aplica_semaforo;
    }    
    public void setDias_semaforo_verde(int dias_semaforo_verde) {
        this.dias_semaforo_verde = dias_semaforo_verde;
    }
    public void setDias_semaforo_amarillo(int dias_semaforo_amarillo) {
        this.dias_semaforo_amarillo = dias_semaforo_amarillo;
    }    
    public void setDias_semaforo_rojo(int dias_semaforo_rojo) {
        this.dias_semaforo_rojo = dias_semaforo_rojo;
    }
    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }
    public void setHoramod(Date horamod) {
        this.horamod = horamod;
    }
    public void setIdpersonal(int idpersonal) {
        this.idpersonal = idpersonal;
    }

    
    public int getIdestatus_unidades() {
        return idestatus_unidades;
    }
    public String getNombre_estatus() {
        // A null name, such as on an object built by either constructor, is reported as an empty
        // string, so callers cannot tell an unset name from an empty one.
        if( this.nombre_estatus == null ) return "";
        return nombre_estatus;
    }
    public int getMovimiento_permitido() {
        return movimiento_permitido;
    }
    public int getEstatus() {
        return estatus;
    }
    public int getAplica_semaforo() {
        return aplica_semaforo;
    }    
    public int getDias_semaforo_verde() {
        return dias_semaforo_verde;
    }    
    public int getDias_semaforo_amarillo() {
        return dias_semaforo_amarillo;
    }    
    public int getDias_semaforo_rojo() {
        return dias_semaforo_rojo;
    }
    public Date getFechamod() {
        return fechamod;
    }
    /**
     * fechamod and horamod are separate Date fields, and the getters hand back the stored
     * reference, so changing the returned Date changes this object's state.
     */
    public Date getHoramod() {
        return horamod;
    }
    public int getIdpersonal() {
        return idpersonal;
    }
    
}
