/*
 * Holds one record identified by an int idtipoviaje, with nombre, a tiemporecorrido count, estatus
 * and separate fechamod and horamod dates. Setters store values without checks. getNombre returns
 * "" for null, while both Date getters may return null.
 */
package syveto.model.monitoreoseg;

import syveto.core.GenericModel;

import java.util.Date;

public class Tiposviajes implements GenericModel {
    private int idtipoviaje;
    private String nombre;
    private int tiemporecorrido;
    private int estatus;
    private Date fechamod;
    private Date horamod;

    public Tiposviajes() {}

    public Tiposviajes( int idtipoviaje ) {
        this();
        this.idtipoviaje = idtipoviaje;
    }

    public void setIdtipoviaje( int idtipoviaje ){
        this.idtipoviaje = idtipoviaje;
    }

    public void setNombre( String nombre ){
        this.nombre = nombre;
    }

    /**
     * Any int, negative included, is stored as given.
     */
    public void setTiemporecorrido( int tiemporecorrido ){
        this.tiemporecorrido = tiemporecorrido;
    }

    public void setEstatus( int estatus ){
        this.estatus = estatus;
    }

    public void setFechamod( Date fechamod ){
        this.fechamod = fechamod;
    }

    /**
     * horamod is kept apart from fechamod, and nothing here keeps the two consistent when only one
     * is updated.
     */
    public void setHoramod( Date horamod ){
        this.horamod = horamod;
    }

    public int getIdtipoviaje(){
        return this.idtipoviaje;
    }

    public String getNombre(){
        if( this.nombre == null ) return "";
        return this.nombre;
    }

    public int getTiemporecorrido(){
        return this.tiemporecorrido;
    }

    public int getEstatus(){
        return this.estatus;
    }

    public Date getFechamod(){
        return this.fechamod;
    }

    public Date getHoramod(){
        return this.horamod;
    }
}
