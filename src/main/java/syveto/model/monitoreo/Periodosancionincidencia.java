/*
 * Holds one record of mutable state in private fields, each read and written through a getter and
 * setter pair with no validation and no checks between fields. A caller builds it either empty or
 * with idsanciones_incidencias already set, then fills the rest through the setters in any order.
 * Unset int and double fields read back as zero and unset Date fields as null, while getIdvale
 * turns a null into an empty string.
 */
package syveto.model.monitoreo;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * Modelo del periodo de una sancion por incidencia
 */
public class Periodosancionincidencia implements GenericModel
{
    private int idsanciones_incidencias;
    private Date fechahorainicio;
    private Date fechahoratermino;
    private int estatus;
    private int generavale;
    /**
     * Stored as a double, so a value such as 0.1 is held in binary floating point and sums of
     * several amounts may not come out exact.
     */
    private double cantidad;
    private int periodotiempo;
    private int dias;
    private String idvale;

    /** Constructor por Defauld */
    public Periodosancionincidencia()
    {
    }

    /** Constructor de asignación de Llave Primaria */
    public Periodosancionincidencia( int idsanciones_incidencias )
    {
        this();
        // Only the key is set; every other field keeps its Java default until a setter runs, e.g.
        // getDias() returns 0 and getFechahoratermino() returns null.
        this.idsanciones_incidencias = idsanciones_incidencias;
    }

    public void setIdsanciones_incidencias( int idsanciones_incidencias )
    {
        this.idsanciones_incidencias = idsanciones_incidencias;
    }

    public void setFechahorainicio( Date fechahorainicio )
    {
        // The caller's Date object itself is stored, so later changes made to that object through
        // setTime also show up here.
        this.fechahorainicio = fechahorainicio;
    }

    public void setFechahoratermino( Date fechahoratermino )
    {
        this.fechahoratermino = fechahoratermino;
    }

    public void setEstatus( int estatus )
    {
        this.estatus = estatus;
    }

    public void setGeneravale( int generavale )
    {
        this.generavale = generavale;
    }

    public void setCantidad( double cantidad )
    {
        this.cantidad = cantidad;
    }

    public void setPeriodotiempo( int periodotiempo )
    {
        this.periodotiempo = periodotiempo;
    }

    public void setDias( int dias )
    {
        this.dias = dias;
    }

    public void setIdvale( String idvale )
    {
        this.idvale = idvale;
    }

    public int getIdsanciones_incidencias()
    {
        return idsanciones_incidencias;
    }

    public Date getFechahorainicio()
    {
        return fechahorainicio;
    }

    public Date getFechahoratermino()
    {
        return fechahoratermino;
    }

    public int getEstatus()
    {
        return estatus;
    }

    public int getGeneravale()
    {
        return generavale;
    }

    public double getCantidad()
    {
        return cantidad;
    }

    public int getPeriodotiempo()
    {
        return periodotiempo;
    }

    public int getDias()
    {
        return dias;
    }

    public String getIdvale()
    {
        // A null idvale, whether never set or set to null, reads as an empty string, so callers
        // can call String methods on the result without a null check.
        if( null == idvale )
            return "";

        return idvale;
    }
}
