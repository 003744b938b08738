/*
 * Holds one record identified by identrada that also carries idseg, idobs, idusuario, observacion,
 * estatus, ubicacion, fecha and a postergaciones count. Setters copy values straight in. The
 * String getters substitute "" for null, while getFecha returns the held Date reference, which may
 * be null.
 */
package syveto.model.monitoreoseg;

import syveto.core.GenericModel;

import java.util.Date;

public class Entradas implements GenericModel {
    private long identrada;
    private long idseg;
    private String observacion;
    private int estatus;
    private String ubicacion;
    private Date fecha;
    private long idobs;
    private int idusuario;
    private int postergaciones;

    public Entradas() {}

    /**
     * Only identrada is set; the other numbers stay 0 and fecha stays null, so callers must
     * null-check getFecha before using it.
     */
    public Entradas( long identrada ) {
        this();
        this.identrada = identrada;
    }

    public void setIdentrada( long identrada ){
        this.identrada = identrada;
    }

    public void setIdseg( long idseg ){
        this.idseg = idseg;
    }

    public void setObservacion( String observacion ){
        this.observacion = observacion;
    }

    public void setEstatus( int estatus ){
        this.estatus = estatus;
    }

    public void setUbicacion( String ubicacion ){
        this.ubicacion = ubicacion;
    }

    /**
     * The Date reference itself is kept, not a copy, so later changes to the passed Date show up
     * in getFecha.
     */
    public void setFecha( Date fecha ){
        this.fecha = fecha;
    }

    public void setIdobs( long idobs ){
        this.idobs = idobs;
    }

    public void setIdusuario( int idusuario ){
        this.idusuario = idusuario;
    }

    public void setPostergaciones( int postergaciones ){
        this.postergaciones = postergaciones;
    }

    public long getIdentrada(){
        return this.identrada;
    }

    public long getIdseg(){
        return this.idseg;
    }

    public String getObservacion(){
        if( this.observacion == null ) return "";
        return this.observacion;
    }

    public int getEstatus(){
        return this.estatus;
    }

    public String getUbicacion(){
        if( this.ubicacion == null ) return "";
        return this.ubicacion;
    }

    public Date getFecha(){
        return this.fecha;
    }

    public long getIdobs(){
        return this.idobs;
    }

    public int getIdusuario(){
        return this.idusuario;
    }

    /**
     * No bound is enforced, so the count can hold any int, negative included.
     */
    public int getPostergaciones(){
        return this.postergaciones;
    }
}
