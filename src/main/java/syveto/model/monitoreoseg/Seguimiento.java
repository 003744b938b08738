/*
 * Holds one record identified by the idseg passed to its one-argument constructor that also
 * carries idsol, idunidadsol, a uubicacion text, a ufecha date, estatus, clvamago and idconvoy.
 * Values go in through setters without checks. uubicacion and clvamago read back as "" when null,
 * while ufecha can come back null.
 */
package syveto.model.monitoreoseg;

import syveto.core.GenericModel;

import java.util.Date;

public class Seguimiento implements GenericModel {
    private long idseg;
    private long idsol;
    private String uubicacion;
    private Date ufecha;
    private int estatus;
    private long idunidadsol;
    private String clvamago;
    private int    idconvoy;

    public Seguimiento() {}

    public Seguimiento( long idseg ) {
        this();
        this.idseg = idseg;
    }

    public void setIdseg( long idseg ){
        this.idseg = idseg;
    }

    public void setIdsol( long idsol ){
        this.idsol = idsol;
    }

    public void setUubicacion( String uubicacion ){
        this.uubicacion = uubicacion;
    }

    /**
     * The Date reference is stored as passed, so mutating that Date afterwards also changes what
     * getUfecha returns.
     */
    public void setUfecha( Date ufecha ){
        this.ufecha = ufecha;
    }

    public void setEstatus( int estatus ){
        this.estatus = estatus;
    }

    public void setIdunidadsol( long idunidadsol ){
        this.idunidadsol = idunidadsol;
    }

    public void setClvamago( String clvamago ){
        this.clvamago = clvamago;
    }

    public void setIdconvoy( int idconvoy ){
        this.idconvoy = idconvoy;
    }

    public long getIdseg(){
        return this.idseg;
    }

    public long getIdsol(){
        return this.idsol;
    }

    public String getUubicacion(){
        if( this.uubicacion == null ) return "";
        return this.uubicacion;
    }

    public Date getUfecha(){
        return this.ufecha;
    }

    public int getEstatus(){
        return this.estatus;
    }

    public long getIdunidadsol(){
        return this.idunidadsol;
    }

    public String getClvamago(){
        if( this.clvamago == null ) return "";
        return this.clvamago;
    }

    /**
     * idconvoy is an int while the other ids here are long, so values beyond int range cannot be
     * held.
     */
    public int getIdconvoy(){
        return this.idconvoy;
    }
}
