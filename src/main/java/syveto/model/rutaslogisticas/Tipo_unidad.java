/*
 * Holds idtipo_unidad, nombre, idPersonal and two separate Date fields, fechaMod and horaMod, with
 * plain setters and getters and no checks.
 */
package syveto.model.rutaslogisticas;

import syveto.core.GenericModel;

import java.util.Date;

public class Tipo_unidad implements GenericModel {
    
private int idtipo_unidad;
private String nombre;
private int idPersonal;
private Date fechaMod;
private Date horaMod;

    public void setIdtipo_unidad(int idtipo_unidad) {
this.idtipo_unidad = idtipo_unidad;
    }

    public void setNombre(String nombre) {
this.nombre = nombre;
    }

    public void setIdPersonal(int idPersonal) {
this.idPersonal = idPersonal;
    }

    public void setFechaMod(Date fechaMod) {
this.fechaMod = fechaMod;
    }

    public void setHoraMod(Date horaMod) {
this.horaMod = horaMod;
    }


    public int getIdtipo_unidad() {
return idtipo_unidad;
    }

    public String getNombre() {
// Only nombre gets the null guard: a null or never-set nombre reads as an empty string.
if(this.nombre == null){
return "";
}
return nombre;
    }

    public int getIdPersonal() {
return idPersonal;
    }

    public Date getFechaMod() {
return fechaMod;
    }

    public Date getHoraMod() {
return horaMod;
    }


    public Tipo_unidad() { }

    /**
     * Calls the empty constructor, then sets only idtipo_unidad, so idPersonal stays 0 and both
     * dates stay null.
     */
    public Tipo_unidad(int idtipo_unidad) {
        this();
        this.idtipo_unidad = idtipo_unidad;
    }
}
