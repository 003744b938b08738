/*
 * Holds one link between a ficha tecnica and a condition, keyed by the pair idfichatecnica and
 * idcondicion, with modification date, time and personnel id. It also carries a nombre String that
 * nothing here fills from idcondicion; it holds only what setNombre was given. The getters return
 * stored values, and nombre reads as "" when unset.
 */
package syveto.model.clientes;

import syveto.core.GenericModel;

import java.util.Date;

/*
 * Se crea la clase Condicionesespftop para las funciones del catalogo de
 * Condiciones especiales por ficha tecnica.
 */
public class Condicionesespftop implements GenericModel {
    // ATRIBUTOS
    private int idfichatecnica;
    private int idcondicion;
    private Date fechamod;
    private Date horamod;
    private int idpersonal;
    private String nombre;

    public Condicionesespftop() {}

    /**
     * Sets both halves of the key; both dates stay null, idpersonal stays 0 and nombre stays null
     * until their setters run.
     */
    public Condicionesespftop(
            int idfichatecnica, 
            int idcondicion
    ) {
        this();
        this.idfichatecnica = idfichatecnica;
        this.idcondicion = idcondicion;
    }

    public void setIdfichatecnica(int idfichatecnica) {
        this.idfichatecnica = idfichatecnica;
    }

    public void setIdcondicion(int idcondicion) {
        this.idcondicion = idcondicion;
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

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public int getIdfichatecnica() {
        return idfichatecnica;
    }

    public int getIdcondicion() {
        return idcondicion;
    }

    public Date getFechamod() {
        return fechamod;
    }

    public Date getHoramod() {
        return horamod;
    }

    public int getIdpersonal() {
        return idpersonal;
    }

    /**
     * Returns "" while setNombre has not been called, because nothing else in this class assigns
     * nombre.
     */
    public String getNombre() {
        if(this.nombre == null){
            return "";
        }
        return nombre;
    }
}
