/*
 * Plain data holder implementing GenericModel, with an integer id, a name, integer type and status
 * codes, and a modification date; each field is written by its own setter and read back by its
 * getter, with no checks.
 */
package syveto.model.talones;

import syveto.core.GenericModel;

import java.util.Date;

public class Motivo_decomiso implements GenericModel{
    private int idmotivo;
    private String nombre;
    private int tipo;
    private int estatus;
    private Date fechamod;

    public Motivo_decomiso() {
    }

    /**
     * Chains to the empty constructor and then sets only the id, so the type and status stay 0 and
     * the name and date stay null until their setters run.
     */
    public Motivo_decomiso(int idmotivo) {
        this();
        this.idmotivo = idmotivo;
    }
    
    public void setIdmotivo(int idmotivo) {
        this.idmotivo = idmotivo;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public void setEstatus(int estatus) {
        this.estatus = estatus;
    }

    public void setFechamod(Date fechamod) {
        this.fechamod = fechamod;
    }

    public int getIdmotivo() {
        return idmotivo;
    }

    /**
     * Returns an empty string when the name was never set or was set to null, so callers can use
     * it without a null check; the stored field keeps its null.
     */
    public String getNombre() {
        if(nombre == null){
            return "";
        }
        return nombre;
    }

    public int getTipo() {
        return tipo;
    }

    public int getEstatus() {
        return estatus;
    }

    public Date getFechamod() {
        return fechamod;
    }
    
    
}
